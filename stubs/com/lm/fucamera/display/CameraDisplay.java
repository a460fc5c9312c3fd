// Stand-in for the camera display: plays the bottom animation (ten steps over 300 ms) on a thread
// of its own and reports it to the callback.
package com.lm.fucamera.display;

import com.lm.fucamera.display.animation.DisplayAnimationCallback;

public class CameraDisplay {
    private static final int STEPS = 10;

    public static void playBottomAnimation(final DisplayAnimationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onAnimationStart();
                for (int step = 1; step <= STEPS; step++) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    callback.onAnimationProgress(step / (float) STEPS);
                }
                callback.onAnimationEnd();
            }
        }, "display animation").start();
    }
}

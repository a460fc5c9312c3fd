// Stand-in for the camera display's animation callback: the display calls it on its own thread.
package com.lm.fucamera.display.animation;

public interface DisplayAnimationCallback {
    void onAnimationStart();

    /**
     * From 0 to 1.
     */
    void onAnimationProgress(float progress);

    void onAnimationEnd();

    void onAnimationRepeat();
}

/*
 * A horizontal layout with a SeekBar in the spare width and a level text after it. The text starts
 * invisible until setTextVisible shows it. Every progress change rewrites the text. The start and
 * end of a user drag are reported with the bar's progress at that moment, when a listener is set.
 */
package com.tormerex.selfiesoda.uimodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A level slider with the level shown beside it. Reports where a drag starts and ends.
 */
public class FaceModeLevelAdjustBar extends LinearLayout {
    private final SeekBar seekBar;
    private final TextView levelText;
    private FaceLevelListener listener;

    public FaceModeLevelAdjustBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        levelText = new TextView(context);
        // INVISIBLE rather than GONE keeps the text's space, so showing it later does not change
        // the bar's width.
        levelText.setVisibility(INVISIBLE);
        // Width 0 with weight 1 makes the bar fill whatever width the text leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(levelText);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for programmatic changes as well as drags, so the text always follows the
                // bar.
                resetLevel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The listener is optional; a drag made before one is set is not reported.
                if (listener != null) {
                    listener.onSlideStart(bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onSlideEnd(bar.getProgress());
                }
            }
        });
    }

    public void setOnLevelChangeListener(FaceLevelListener listener) {
        this.listener = listener;
    }

    public void setTextVisible(int visibility) {
        levelText.setVisibility(visibility);
    }

    /**
     * Shows the slider's level again.
     */
    public void resetLevel() {
        // Reads the bar's current progress, so a progress of 35 shows as "35".
        levelText.setText(String.valueOf(seekBar.getProgress()));
    }

    public interface FaceLevelListener {
        void onSlideStart(int progress);

        void onSlideEnd(int progress);

        void onStop();
    }
}

/*
 * A vertical layout with a horizontal ProgressBar above a label. setViewData sets the dp width,
 * the label and the holder's current progress. It then registers the view as the data's progress
 * listener, so later changes arrive through onProgressChanged. The bar keeps ProgressBar's default
 * maximum of 100.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ProgressBarData;

/**
 * A horizontal progress bar (0 to 100) over its label, following the holder's progress.
 */
public class PopupViewProgress extends LinearLayout
        implements ItemView<ProgressBarData>, ProgressBarData.OnProgressChangedListener {
    private ProgressBar progressBar;
    private TextView labelView;

    public PopupViewProgress(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The horizontal style gives a determinate bar that can show a value; the default style
        // only spins.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        labelView = new TextView(context);
        addView(progressBar);
        addView(labelView);
    }

    public static PopupViewProgress create(Context context) {
        return new PopupViewProgress(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(ProgressBarData data) {
        setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dip2px(getContext(), data.width),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        data.label.applyTo(labelView);
        // The float progress is truncated, not rounded, so 42.9 shows as 42.
        progressBar.setProgress((int) data.holder.progress);
        // Registering after the initial value is set means later updates build on the value
        // already shown.
        data.setProgressListener(this);
    }

    @Override
    public void onProgressChanged(float progress) {
        // Applies the same truncation to every update from the holder.
        progressBar.setProgress((int) progress);
    }
}

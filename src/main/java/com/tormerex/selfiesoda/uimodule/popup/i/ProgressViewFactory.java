/*
 * Makes the view for a progress bar item; unlike the other factories here, it gets the view from
 * the static PopupViewProgress.create rather than a constructor, then passes the ProgressBarData
 * via setViewData and returns it.
 */
package com.tormerex.selfiesoda.uimodule.popup.i;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ProgressBarData;
import com.tormerex.selfiesoda.uimodule.popup.widget.PopupViewProgress;

public class ProgressViewFactory implements ItemFactory<ProgressBarData> {
    @Override
    public ItemView<ProgressBarData> create(Context context, ProgressBarData progressBarData) {
        PopupViewProgress progressView = PopupViewProgress.create(context);
        progressView.setViewData(progressBarData);
        return progressView;
    }
}

/*
 * A text row bound to ChoiceData's check holder. Each click flips the holder and then redraws,
 * showing secondText while the holder is checked and firstText otherwise. The holder's state is
 * read afresh on each redraw rather than cached in the view.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ChoiceData;

/**
 * Shows the first text, or the second while the holder is checked; a click toggles the holder.
 */
public class ChoicePopupView extends TextView implements ItemView<ChoiceData> {

    public ChoicePopupView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(final ChoiceData data) {
        final ChoiceData.CheckHolder holder = data.getHolder();
        // Full width, with the item's dp height converted to pixels.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(), data.height)));
        showText(data);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping first and redrawing second keeps the shown text in step with the new
                // state.
                holder.setChecked(!holder.checked);
                showText(data);
            }
        });
    }

    private void showText(ChoiceData data) {
        (data.getHolder().checked ? data.secondText : data.firstText).applyTo(this);
    }
}

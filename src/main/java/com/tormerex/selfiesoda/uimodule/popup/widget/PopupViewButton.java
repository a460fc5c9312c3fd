/*
 * A centred text button that shows its ButtonBarData's normal item. It switches to the pressed
 * item while the view is pressed and back to the normal item on release. The click listener comes
 * from the data, and the height is the data's dp height.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;

/**
 * A button showing the normal item of its ButtonBarData, and its pressed item while pressed.
 */
public class PopupViewButton extends TextView implements ItemView<ButtonBarData> {
    /**
     * Kept so that setPressed can reapply the right item on every change of press state.
     */
    private ButtonBarData data;

    public PopupViewButton(Context context) {
        super(context);
    }

    public static PopupViewButton newInstance(Context context) {
        return new PopupViewButton(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(ButtonBarData data) {
        this.data = data;
        data.normalItem.applyTo(this);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(), data.height)));
        setOnClickListener(data.clickListener);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        (pressed ? data.pressedItem : data.normalItem).applyTo(this);
    }
}

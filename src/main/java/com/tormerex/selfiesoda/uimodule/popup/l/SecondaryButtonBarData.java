/*
 * ButtonBarData subtype with no extra state; the click listener is forwarded unchanged.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import android.view.View;

public class SecondaryButtonBarData extends ButtonBarData {

    public SecondaryButtonBarData(View.OnClickListener clickListener) {
        super(clickListener);
    }
}

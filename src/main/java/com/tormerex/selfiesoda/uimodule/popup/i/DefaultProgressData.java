/*
 * Default-type progress bar preset: the given ProgressHolder is passed through unchanged, a small
 * black "progress" label is attached, and width is set to 230.
 */
package com.tormerex.selfiesoda.uimodule.popup.i;

import com.tormerex.selfiesoda.uimodule.popup.l.ProgressBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class DefaultProgressData extends ProgressBarData {
    public DefaultProgressData(ProgressBarData.ProgressHolder holder) {
        super(ProgressBarData.TYPE_DEFAULT, holder);
        setLabel(new TextData("progress", TextData.COLOR_BLACK, TextData.TEXT_SIZE_SMALL));
        width = 230;
    }
}

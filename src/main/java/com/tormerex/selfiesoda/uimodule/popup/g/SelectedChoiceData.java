/*
 * Choice preset whose two texts carry the same label at extra-large size, black for the first and
 * accent color for the second, with height reset to ChoiceData.DEFAULT_HEIGHT (48).
 */
package com.tormerex.selfiesoda.uimodule.popup.g;

import com.tormerex.selfiesoda.uimodule.popup.l.ChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class SelectedChoiceData extends ChoiceData {
    public SelectedChoiceData(CheckHolder checkHolder) {
        super(checkHolder);
        height = DEFAULT_HEIGHT;

        TextData firstText = new TextData("已选择", TextData.COLOR_BLACK, TextData.TEXT_SIZE_XLARGE);
        TextData secondText = new TextData("已选择", TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);

        setFirstText(firstText);
        setSecondText(secondText);
    }
}

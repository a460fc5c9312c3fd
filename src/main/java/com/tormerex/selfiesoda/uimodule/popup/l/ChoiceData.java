/*
 * Choice row data with two texts and a CheckHolder that carries the checked state and its
 * listener; setListener writes into that holder, so every ChoiceData sharing one holder shares one
 * listener.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

public class ChoiceData extends PopupItem {
    public static final int DEFAULT_HEIGHT = 48;

    public TextData firstText;
    public TextData secondText;

    private CheckHolder holder;

    public ChoiceData(CheckHolder holder) {
        this.holder = holder;
    }

    public void setFirstText(TextData firstText) {
        this.firstText = firstText;
    }

    public void setSecondText(TextData secondText) {
        this.secondText = secondText;
    }

    public void setListener(OnChoiceCheckedListener listener) {
        holder.listener = listener;
    }

    public CheckHolder getHolder() {
        return holder;
    }

    public static class CheckHolder {
        public boolean checked;
        private OnChoiceCheckedListener listener;

        /**
         * The flag is updated first, then the listener is called directly, so setListener must
         * have run before the first setChecked.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
            listener.onChecked(checked);
        }
    }

    public interface OnChoiceCheckedListener {
        void onChecked(boolean checked);
    }
}

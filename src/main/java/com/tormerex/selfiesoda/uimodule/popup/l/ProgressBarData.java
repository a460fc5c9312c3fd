/*
 * Progress bar data: an int type, an optional label and a ProgressHolder that keeps the current
 * progress and its listener; setProgressListener stores into the holder, so all data sharing a
 * holder share its listener.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

public class ProgressBarData extends PopupItem {
    public static final int TYPE_DEFAULT = 0;
    public int type;
    public TextData label;

    public ProgressHolder holder;

    public ProgressBarData(int type, ProgressHolder holder) {
        this.type = type;
        this.holder = holder;
    }

    public void setLabel(TextData label) {
        this.label = label;
    }

    public void setProgressListener(OnProgressChangedListener listener) {
        holder.listener = listener;
    }

    public static class ProgressHolder {
        public float progress;
        private OnProgressChangedListener listener;

        /**
         * The value is stored first, then the listener is called directly, so setProgressListener
         * must have run before the first setProgress.
         */
        public void setProgress(float progress) {
            this.progress = progress;
            listener.onProgressChanged(progress);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }
}

package com.tormerex.selfiesoda.uimodule.a;

/**
 * Tracks a hold on a panel (a drag on its level bar): started, ended, or dismissed while open.
 */
public class FilterHoldHelper {
    private final HoldListener listener;
    private boolean holding;

    public FilterHoldHelper(HoldListener listener) {
        this.listener = listener;
    }

    public void hold() {
        holding = true;
        listener.onHoldStart();
    }

    public void cancel() {
        holding = false;
        listener.onHoldEnd();
    }

    /**
     * Ends a hold that is still open, as a dismissal.
     */
    public void finish() {
        if (holding) {
            holding = false;
            listener.onHoldDismiss();
        }
    }

    public interface HoldListener {
        void onHoldStart();

        void onHoldEnd();

        void onHoldDismiss();
    }
}

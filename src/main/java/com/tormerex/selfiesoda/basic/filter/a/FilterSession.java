package com.tormerex.selfiesoda.basic.filter.a;

/**
 * Whether swipes on the camera move through the looks (after a look was chosen) or the filters.
 */
public class FilterSession {
    private static final int STATE_FILTER = 0;
    private static final int STATE_LOOKS = 1;
    private static final FilterSession instance = new FilterSession();

    private int panelState = STATE_FILTER;

    public static FilterSession getInstance() {
        return instance;
    }

    public boolean isLooksMode() {
        return panelState == STATE_LOOKS;
    }

    /**
     * A look was chosen.
     */
    public void enterLooksMode() {
        panelState = STATE_LOOKS;
    }

    public void setPanelState(int panelState) {
        this.panelState = panelState;
    }
}

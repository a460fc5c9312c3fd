package com.tormerex.selfiesoda.h;

import com.tormerex.selfiesoda.basic.filter.LooksItem;

import java.util.List;

/**
 * Keeps the strip position of the look last applied; -1 for none.
 */
public class FilterProgressReporter {
    private int progress = -1;

    public void onEffectSelected(long id) {
        List<LooksItem> looks = LooksItem.getAll();
        progress = -1;
        for (int i = 0; i < looks.size(); i++) {
            if (looks.get(i).getItem().getId() == id) {
                progress = i;
            }
        }
    }

    public int getProgress() {
        return progress;
    }
}

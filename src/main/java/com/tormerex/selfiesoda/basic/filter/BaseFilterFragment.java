package com.tormerex.selfiesoda.basic.filter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.tormerex.selfiesoda.basic.filter.b.FilterAdapter;
import com.tormerex.selfiesoda.uimodule.view.FaceModeLevelAdjustBar;

import java.util.HashMap;

/**
 * A panel of the effect bar: a strip of the items of its group (the first of getDefaultIds) from
 * the filter list, shown in its container by FilterFragmentManager.
 */
public abstract class BaseFilterFragment extends Fragment implements FilterListenerBase {

    protected View rootView;
    protected View filterContainer;
    protected FilterAdapter adapter;
    protected FaceModeLevelAdjustBar levelAdjustBar;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected FilterCallback callback;

    /**
     * 0 for dark controls on a light bottom area, 1 for light controls over a full-screen preview.
     */
    protected int styleMode;
    protected int cameraRatio;
    protected int bottomHeight;
    /**
     * True shows no item as selected.
     */
    protected boolean clearSelection;

    /**
     * This panel's group and the groups its strip shows; null until the list is loaded.
     */
    protected FilterGroup panelData;
    protected FilterGroup[] filterGroups;
    protected long groupId;
    /**
     * Chosen item id by group id.
     */
    protected HashMap<Long, Long> selectionMap;

    protected abstract long[] getDefaultIds();

    public abstract void bindFilterItems();

    /**
     * Runs once, right after the panel is created: it then follows the filter list.
     */
    public void initView() {
        FilterManager.getInstance().addPanel(this);
        if (FilterManager.getInstance().isReady()) {
            onFilterDataReady();
        }
    }

    public void setFilterCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Binds the strip once the subclass has taken the new data, if the strip exists.
     */
    @Override
    public void onFilterDataReady() {
        panelData = AppEnv.getInstance().getFilterRepository().getGroup(getDefaultIds()[0]);
        applyFilterIds(getDefaultIds());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    bindFilterItems();
                }
            }
        });
    }

    @Override
    public void onRequestResult(int command) {
    }

    /**
     * Marks the saved look as the choice of each group.
     */
    protected void applyFilterIds(long[] groupIds) {
        selectionMap = new HashMap<>();
        for (long id : groupIds) {
            selectionMap.put(id, FilterManager.getInstance().getSelectedId());
        }
    }

    public void onShown() {
        if (callback != null) {
            callback.onPanelOpened();
        }
    }

    public void onResumed() {
        refreshOnResume();
    }

    public void refreshOnResume() {
    }

    public void onHidden() {
        onHide();
    }

    public void onHide() {
    }

    public void onEffectSelected(long id) {
    }

    public void updateItemSelection() {
    }

    public void openFromLink(String target, Bundle args) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBottomHeight(bottomHeight);
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
        if (rootView != null) {
            rootView.setMinimumHeight(bottomHeight);
        }
    }

    public void setCameraRatio(int cameraRatio) {
        this.cameraRatio = cameraRatio;
        styleMode = cameraRatio == 0 ? 1 : 0;
        applyCameraRatio(cameraRatio);
    }

    protected void applyCameraRatio(int cameraRatio) {
        if (adapter != null) {
            adapter.setStyleMode(styleMode);
        }
    }

    public int getPanelHeight() {
        return rootView == null ? 0 : rootView.getHeight();
    }

    /**
     * Moves the choice to the item before or after the chosen one, as a click would.
     */
    public void selectPrevious() {
        selectBy(-1);
    }

    public void selectNext() {
        selectBy(1);
    }

    private void selectBy(int step) {
        if (panelData == null || selectionMap == null) {
            return;
        }
        int position = -1;
        for (int i = 0; i < panelData.items.size(); i++) {
            if (panelData.items.get(i).getId() == selectionMap.get(panelData.groupId)) {
                position = i;
            }
        }
        position += step;
        if (position >= 0 && position < panelData.items.size()) {
            onItemStepped(position, panelData.items.get(position));
        }
    }

    protected abstract void onItemStepped(int position, FilterItem item);

    public interface FilterCallback {
        void onItemHighlighted(FilterGroup group, boolean isSwitchToPanel);

        void onItemConfirmed(FilterItem item, boolean isSwitchToPanel);

        void onItemChosen(FilterItem item);

        void onSeekStarted(int panelId, int itemId);

        void onSeekChanged(int panelId, int itemId);

        void onPanelOpened();

        void onPanelClosed();
    }
}

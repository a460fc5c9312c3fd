/*
 * Shows a horizontal list of looks in a panel and passes each user action on it to a
 * SimplePattern, which must be set before onCreate. onFilterDataReady takes the first filter
 * group. onCreateView inflates the layout, builds the adapter from the pattern's looks list, and
 * calls init, which binds the items if the groups are already present. A tap on a look goes
 * through itemListener to applyFilterItem, which records the choice in selectionMap under the
 * pattern id and lets the pattern persist and report it. Slides on the level bar go to the
 * pattern, and a hold runs while the finger is down.
 */
package com.tormerex.selfiesoda.basic.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.common.display.DisplayUtils;
import com.lemon.faceu.sdk.utils.Logger;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.a.LooksReportListener;
import com.tormerex.selfiesoda.basic.filter.b.FilterAdapter;
import com.tormerex.selfiesoda.h.FilterProgressReporter;
import com.tormerex.selfiesoda.uimodule.a.FilterHoldHelper;
import com.tormerex.selfiesoda.uimodule.view.EffectsButton;
import com.tormerex.selfiesoda.uimodule.view.FaceModeLevelAdjustBar;

import java.util.HashMap;

public abstract class FilterPanelFragment extends BaseFilterFragment {

    public static final int MARGIN_UNSET = -1;
    private static final String TAG = "SimpleFragment";
    /**
     * getPanelHeight converts this to pixels on every call, so the height follows the device
     * density.
     */
    private static final int PANEL_HEIGHT_DP = 167;
    private static final int DEFAULT_RECYCLER_MARGIN = 10;


    protected SimplePattern simplePattern;

    protected RecyclerView filterRecycler;
    /**
     * MARGIN_UNSET (-1) means "not set": the layout's own bottom margin is kept. This is read only
     * in onCreateView.
     */
    private int recyclerBottomMargin = MARGIN_UNSET;
    private LooksReportListener reportListener;
    private EffectsButton foldButton;
    protected TextView retryText;
    protected FilterGroup filterGroup;
    protected ViewGroup adjustBarContainer;
    protected FilterProgressReporter progressReporter;
    protected FilterHoldHelper holdHelper;


    /**
     * Must run before onCreate, which throws otherwise. setFilterCallback also calls into the
     * pattern, so this must come before that call too.
     */
    public void setSimplePattern(SimplePattern simplePattern) {
        if (simplePattern == null) {
            throw new IllegalArgumentException("simplePattern can't null");
        }
        this.simplePattern = simplePattern;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (simplePattern == null) {
            throw new IllegalStateException("simplePattern can't null, you need call setSimplePattern method!");
        }
    }

    @Override
    public void onFilterDataReady() {
        super.onFilterDataReady();
        // prepareFilterData runs before index 0 is read, so index 0 reflects whatever the subclass
        // does to filterGroups there. The array must hold at least one entry by then.
        prepareFilterData();
        filterGroup = filterGroups[0];
    }

    public abstract void prepareFilterData();

    protected int getLayoutResource() {
        return R.layout.fragment_simple_filter;
    }

    /**
     * The value goes unchanged into LayoutParams.bottomMargin, which is in pixels. It only takes
     * effect if set before onCreateView.
     */
    public void setRecyclerBottomMargin(int marginDp) {
        recyclerBottomMargin = marginDp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(getLayoutResource(), container, false);
        filterRecycler = rootView.findViewById(R.id.recyclerview_choose_filter);
        retryText = rootView.findViewById(R.id.tv_net_retry);

        retryText.setOnClickListener(retryClickListener);
        if (recyclerBottomMargin != MARGIN_UNSET) {
            // The cast holds only while the recycler's parent in the layout is a FrameLayout. Any
            // other parent throws ClassCastException here.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) filterRecycler.getLayoutParams();
            lp.bottomMargin = recyclerBottomMargin;
            filterRecycler.setLayoutParams(lp);
        }

        // init fold button
        foldButton = rootView.findViewById(R.id.btn_panel_down);
        // styleMode 0 picks ic_fold_n and any other value picks the _w variant. setCameraRatio
        // repeats this choice.
        foldButton.setBackgroundResource(styleMode == 0
                ? R.drawable.ic_fold_n : R.drawable.ic_fold_n_w);
        foldButton.setOnClickEffectButtonListener(new EffectsButton.ButtonClickListener() {
            @Override
            public void onClickEffect() {
                // The title is empty when no group has arrived yet, "looks" for the looks group
                // id, and "filter" for any other group. The default onFoldClicked ignores it.
                String title = filterGroup == null ? "" : filterGroup.groupId == LooksItem.LOOKS_GROUP_ID
                        ? "looks" : "filter";
                onFoldClicked(title);
            }
        });

        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // clearSelection and styleMode are copied into the adapter once here. A later
        // setClearSelection changes only what bindFilterItems passes, not the adapter's own flag.
        adapter = createAdapter();
        adapter.setClearSelection(clearSelection);
        adapter.setStyleMode(styleMode);

        filterContainer = rootView.findViewById(R.id.filter_container);

        filterRecycler.setAdapter(adapter);

        // This clears a view animation on the recycler itself. It does not touch the RecyclerView
        // item animator.
        filterRecycler.setAnimation(null);

        // 大眼瘦脸/美妆部分
        levelAdjustBar = rootView.findViewById(R.id.lv_face_model_adjustor_bar);
        adjustBarContainer = rootView.findViewById(R.id.adjust_bar_container);
        applyCameraRatio(cameraRatio);

        // init runs last because it uses levelAdjustBar and, through bindFilterItems, the adapter
        // and retryText, all assigned above.
        init();

        return rootView;
    }

    public void setClearSelection(boolean clearSelection){
        this.clearSelection = clearSelection;
    }

    /**
     * Called once per onCreateView. It reads the pattern's looks list at that moment and wires the
     * adapter to itemListener.
     */
    protected FilterAdapter createAdapter() {
        return new FilterAdapter(getContext(), itemListener, simplePattern.getLooksList());
    }

    protected void init() {
        // holdHelper is created before the bar listener is set, so onSlideStart can call hold on
        // it.
        holdHelper = new FilterHoldHelper(pressListener);

        initFilterBarIfReady();

        levelAdjustBar.setOnLevelChangeListener(new FaceModeLevelAdjustBar.FaceLevelListener() {
            @Override
            public void onSlideStart(int progress) {
                simplePattern.onSlideStart(progress);

                // hold here and cancel in onSlideEnd bracket the drag. The pattern is notified
                // first in both cases.
                holdHelper.hold();
                levelAdjustBar.setTextVisible(View.VISIBLE);
                levelAdjustBar.resetLevel();

            }

            @Override
            public void onSlideEnd(int progress) {
                simplePattern.onSlideEnd(progress);

                holdHelper.cancel();
            }

            @Override
            public void onStop() {

            }

        });
    }

    /**
     * The fold button closes the panel through its pattern.
     */
    protected void onFoldClicked(String title) {
        simplePattern.notifyFinished();
    }

    public void setReportListener(LooksReportListener listener) {
        reportListener = listener;
    }

    @Override
    public void setFilterCallback(FilterCallback callback) {
        super.setFilterCallback(callback);
        simplePattern.setCallback(callback);
    }

    private void initFilterBarIfReady() {
        // Binds only when the first group slot is filled. Otherwise FilterManager is reset
        // instead.
        if (filterGroups != null && filterGroups.length > 0 && filterGroups[0] != null) {
            bindFilterItems();
        } else {
            FilterManager.getInstance().resetFilter();
        }
    }


    protected void onFilterApplied(long groupId, int filterPos) {

    }

    @Override
    public int getPanelHeight() {
        return DisplayUtils.dip2px(getContext(), PANEL_HEIGHT_DP);
    }

    @Override
    protected long[] getDefaultIds() {
        // Holds one element, the pattern id. refreshOnResume passes this array to applyFilterIds.
        return new long[]{simplePattern.getPatternId()};
    }


    @Override
    public void bindFilterItems() {
        // panelData must be non-null here, since its groupId is read before any check.
        groupId = panelData.groupId;

        if (filterGroup != null) {
            Logger.i(TAG, "init bar and item");
            if (clearSelection) {
                // With clearSelection the adapter gets a fresh empty map, so nothing shows as
                // selected while selectionMap itself stays intact.
                adapter.bindData(groupId, filterGroup.groupId, filterGroup, new HashMap<Long, Long>());
            } else {
                adapter.bindData(groupId, filterGroup.groupId, filterGroup, selectionMap);
            }

            // The first get filters out a missing entry, so the unboxing on the next line never
            // sees null.
            if (selectionMap != null && selectionMap.get(simplePattern.getPatternId()) != null) {
                long selectedId = selectionMap.get(simplePattern.getPatternId());
                handleSelectedId(selectedId);
            }

            retryText.setVisibility(View.GONE);
        } else {
            adapter.showEmptyState();
            Logger.e(TAG, "filter groups and item is null ");
        }
    }

    private void handleSelectedId(long selectedId) {
    }

    @Override
    public void onEffectSelected(long id) {
        if (progressReporter != null) {
            progressReporter.onEffectSelected(id);
        }
    }

    /**
     * Order matters here. The position hook runs first, then the pattern handles the click, then
     * the selection is stored under the pattern id whatever groupId is. For example, item id 42
     * gives selectionMap {LOOKS_GROUP_ID: 42}, which persistSelection then finds and saves.
     */
    protected void applyFilterItem(int position, long groupId, FilterItem filterItem, boolean isPatternModel, boolean isSlide) {
        onFilterPositionChanged(position, isSlide);
        simplePattern.onLooksClicked(position, groupId, filterItem);
        if (selectionMap == null) {
            selectionMap = new HashMap<>();
        }
        selectionMap.put(simplePattern.getPatternId(), filterItem.getId());
        if (adapter != null) {
            adapter.updateSelection(groupId, filterItem.getId());
        }
        // The selection is saved only when clearSelection is off. It stays in selectionMap either
        // way.
        if (!clearSelection) {
            simplePattern.persistSelection(filterGroups, selectionMap);
        }
        // position is passed as the progress. The pattern compares it with the reporter's progress
        // to set the event's increase flag.
        simplePattern.postStyleEvent(filterItem.getDisplayName(), position, filterGroup, progressReporter);
        // The reporter hears about the item only when the clicked group is the pattern's own
        // group.
        if (groupId == simplePattern.getPatternId() && progressReporter != null) {
            progressReporter.onEffectSelected(filterItem.getId());
        }
    }


    public void onFilterPositionChanged(int position, boolean isSlide) {

    }

    protected void onPanelDismiss() {

    }

    public void onFilterListEmpty() {

    }

    @Override
    public void updateItemSelection() {
    }

    @Override
    public void onHide() {
        super.onHide();

        // Both this view and holdHelper are still null until onCreateView has run.
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.GONE);
        }

        if (holdHelper != null) {
            holdHelper.finish();
        }
    }

    @Override
    public void refreshOnResume() {
        // Defaults are applied only once FilterManager reports ready. Otherwise nothing happens.
        if (FilterManager.getInstance().isReady()) {
            applyFilterIds(getDefaultIds());
        }
    }

    /**
     * Assumes every item is as wide as child 0. For example, width 100 and position 3 give a
     * center at 350. With a scroll offset of 120 that lands at 230 on screen, and a 400-wide
     * recycler (center 200) scrolls by 30. The method returns early when no child is laid out yet.
     */
    public void centerItemAt(int position) {
        if (filterRecycler == null) {
            return;
        }

        if (filterRecycler.getChildAt(0) == null) {
            return;
        }

        View item = filterRecycler.getChildAt(0);
        int itemWidth = item.getWidth();

        int centerOfItem = position * itemWidth + itemWidth / 2;
        int scrollOffset = getScrollOffset((LinearLayoutManager) filterRecycler.getLayoutManager());
        int itemCenterOnScreen = centerOfItem - scrollOffset;
        int recyclerCenter = filterRecycler.getWidth() / 2;
        if (itemCenterOnScreen != recyclerCenter) {
            filterRecycler.smoothScrollBy(itemCenterOnScreen - recyclerCenter, 0);
        }
    }

    public int getScrollOffset(LinearLayoutManager manager) {
        int firstVisiblePos = manager.findFirstVisibleItemPosition();
        View firstItem = manager.findViewByPosition(firstVisiblePos);
        // Estimates how far the list is scrolled. First visible position 1, width 100 and left -20
        // give 100 + 20 = 120. A visible item is required, so centerItemAt checks for a child
        // first.
        return firstVisiblePos * firstItem.getWidth() - firstItem.getLeft();
    }


    @Override
    public void setCameraRatio(int cameraRatio) {
        super.setCameraRatio(cameraRatio);
        // foldButton is null before onCreateView. It is refreshed here so the icon follows the
        // current styleMode.
        if (foldButton != null) {
            foldButton.setBackgroundResource(styleMode == 0
                    ? R.drawable.ic_fold_n : R.drawable.ic_fold_n_w);
        }
    }


    @Override
    public void onRequestResult(final int command) {
        super.onRequestResult(command);
        // Only REQUEST_FAILED is handled. panelData is checked on the main thread when the runnable
        // runs, not when the result arrived.
        if (command == FilterManager.REQUEST_FAILED) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The list is emptied only if no panel data has arrived by the time the
                    // runnable runs.
                    if (panelData == null) {
                        onFilterListEmpty();
                        if (adapter != null) adapter.clear();
                    }
                }
            });
        }
    }

    /**
     * A retry resets FilterManager, puts the adapter in its empty state and hides the retry text.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FilterManager.getInstance().resetFilter();
            if (adapter != null) {
                adapter.showEmptyState();
            }

            if (retryText != null) {
                retryText.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Adds onItemSelected to the base item callbacks. SimplePattern extends this, so a pattern can
     * receive every item event.
     */
    public interface FilterItemListener extends FilterListenerBase.FilterListenerCallback {
        void onItemSelected(long styleId, int position);
    }

    /**
     * Given to the adapter in createAdapter. Item events go through here to the fragment and the
     * pattern.
     */
    protected FilterItemListener itemListener = new FilterItemListener() {
        @Override
        public void onItemSelected(long styleId, int position) {
            centerItemAt(position);

            // Unlike applyFilterItem, this path records the style only into an existing map and
            // never creates one.
            if (selectionMap != null) {
                selectionMap.put(simplePattern.getPatternId(), styleId);
            }
            onFilterApplied(styleId, position);
        }

        @Override
        public void onLooksClicked(int position, long groupId, FilterItem selectedEffect) {
            // Both flags are false. Neither one changes what applyFilterItem does.
            applyFilterItem(position, groupId, selectedEffect, false, false);
        }

        @Override
        public void onScrollPosition(int position) {
            simplePattern.onScrollPosition(position);
        }

        @Override
        public void onItemDisabled(FilterItem selectedEffect) {
            simplePattern.onItemDisabled(selectedEffect);
        }
    };

    /**
     * Only a dismiss has an effect. It calls the onPanelDismiss hook.
     */
    protected FilterHoldHelper.HoldListener pressListener = new FilterHoldHelper.HoldListener() {

        @Override
        public void onHoldStart() {

        }

        @Override
        public void onHoldEnd() {

        }

        @Override
        public void onHoldDismiss() {
            onPanelDismiss();
        }
    };
}

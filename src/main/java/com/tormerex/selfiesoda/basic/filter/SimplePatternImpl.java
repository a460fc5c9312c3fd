/*
 * Handles the looks pattern, whose id is LooksItem.LOOKS_GROUP_ID and whose list is
 * LooksItem.getAll(). A chosen look's id is kept in selectedId so the slide handlers can log and
 * forward it. A selection is reported, saved to FilterManager and settings, announced with a
 * StyleSwitchEvent and confirmed through the callback. setCallback must run before any slide,
 * since both slide handlers use the callback without a null check.
 */
package com.tormerex.selfiesoda.basic.filter;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.common.i.StyleFilterEvent;
import com.lemon.faceu.common.i.StyleSwitchEvent;
import com.lemon.faceu.common.l.StatsLogger;
import com.lemon.faceu.plugin.camera.c.CameraController;
import com.lemon.faceu.plugin.camera.c.CameraManager;
import com.lemon.faceu.plugin.camera.c.CameraUtils;
import com.lemon.faceu.sdk.event.EventDispatcher;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.a.FilterSession;
import com.tormerex.selfiesoda.basic.filter.b.FilterFragment;
import com.tormerex.selfiesoda.datareport.core.DataReporter;
import com.tormerex.selfiesoda.datareport.core.ReportChannel;
import com.tormerex.selfiesoda.h.FilterProgressReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimplePatternImpl implements SimplePattern {

    public static final String CLICK_WAY_KEY = "click_way";
    public static final String CLICK_WAY_NORMAL = "normal";

    private FilterFragment hostFragment;
    private FilterManager selectionStore;
    private BaseFilterFragment.FilterCallback callback;

    /**
     * Set by onLooksClicked and onItemSelected and 0 until either runs. It is narrowed to int when
     * passed to the seek callbacks.
     */
    private long selectedId;

    public SimplePatternImpl(FilterFragment fragment) {
        hostFragment = fragment;
        selectionStore = FilterManager.getInstance();
    }

    @Override
    public void setCallback(BaseFilterFragment.FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void postStyleEvent(String styleName, int progress, FilterGroup filterGroup, FilterProgressReporter progressReporter) {
        // Skipped when styleName is empty per DipUtils.isEmpty or either object is null. increase
        // is true only when progress exceeds the reporter's current progress, so 3 against 2 gives
        // true and 2 against 2 gives false.
        if (!DipUtils.isEmpty(styleName) && filterGroup != null && progressReporter != null) {
            boolean increase = progress > progressReporter.getProgress();
            StyleFilterEvent styleEvent = new StyleFilterEvent();
            styleEvent.groupId = filterGroup.groupId;
            styleEvent.styleName = styleName;
            styleEvent.increase = increase;
            styleEvent.title = AppEnv.getInstance().getContext().getString(R.string.style_title);

            EventDispatcher.getInstance().post(styleEvent);
        }
    }

    @Override
    public void persistSelection(FilterGroup[] filterGroups, HashMap<Long, Long> selectionMap) {
        Long selectedId = selectionMap.get(getPatternId());
        // Only an entry stored under this pattern's id is saved, posted and kept as the setting.
        if (selectedId == null) {
            return;
        }
        if (selectionStore != null) {
            selectionStore.saveSelected(selectedId);
        }

        // The id is stored as a decimal string. The event flag is false only for 5000000L and true
        // for every other id.
        AppEnv.getInstance().getSettings().setString("user_style_select_id", String.valueOf(selectedId));
        StyleSwitchEvent event = new StyleSwitchEvent(selectedId != 5000000L);
        EventDispatcher.getInstance().post(event);
    }

    @Override
    public List<LooksItem> getLooksList() {
        return LooksItem.getAll();
    }

    @Override
    public void notifyFinished() {
        if (callback != null) {
            callback.onPanelClosed();
        }
    }

    @Override
    public void onLooksClicked(int position, long groupId, FilterItem selectedEffect) {
        // The camera pauses only when it is open and not recording, so a recording keeps running.
        pauseCameraIfNeeded();

        selectedId = selectedEffect.itemId;
        FilterSession.getInstance().enterLooksMode();

        // 上报滤镜使用情况
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("looks", selectedEffect.getDisplayName());
        reportMap.put("looks_id", "" + selectedEffect.getId());
        reportMap.put(CLICK_WAY_KEY, CLICK_WAY_NORMAL);
        DataReporter.report("click_special_effect_looks", reportMap, ReportChannel.TOUTIAO);

        // The item is fetched again from the repository by id. The confirm flag is always false on
        // this path.
        FilterItem selectedItem = AppEnv.getInstance().getFilterRepository().getFilterItem(selectedId);
        if (callback != null) {
            callback.onItemConfirmed(selectedItem, false);
        }
    }

    @Override
    public void onSlideStart(int progress) {
        // Uses the first label when the setting is 1 and the second otherwise, with selectedId
        // appended, so id 42 yields the label followed by 42.
        String click_source = AppEnv.getInstance().getSettings().getInt("sys_last_style_slide_type", 0) == 1 ? "Sytle_Makeup" : "Sytle_Filter";
        StatsLogger.getInstance().logSlide(click_source + selectedId, 15, progress,
                false);

        // callback is not null-checked here, unlike notifyFinished and the item handlers.
        callback.onSeekStarted(15, (int) selectedId);
    }

    @Override
    public void onSlideEnd(int progress) {
        String click_source = AppEnv.getInstance().getSettings().getInt("sys_last_style_slide_type", 0) == 1 ? "Sytle_Makeup" : "Sytle_Filter";
        StatsLogger.getInstance().logSlide(click_source + selectedId, 15, progress,
                true);

        callback.onSeekChanged(15, (int) selectedId);
    }

    @Override
    public void onStop() {

    }

    @Override
    public long getPatternId() {
        return LooksItem.LOOKS_GROUP_ID;
    }

    @Override
    public void onItemSelected(long styleId, int position) {
        selectedId = styleId;

        // 上报滤镜使用情况
        Map<String, String> reportMap = new HashMap<>();
        // position indexes the looks list directly, so it must be in range or get throws
        // IndexOutOfBoundsException.
        reportMap.put("looks", getLooksList().get(position).getName());
        reportMap.put("looks_id", "" + styleId);
        reportMap.put(CLICK_WAY_KEY, CLICK_WAY_NORMAL);
        DataReporter.report("click_special_effect_looks", reportMap, ReportChannel.TOUTIAO);

        FilterSession.getInstance().enterLooksMode();

        if(selectionStore != null) {
            selectionStore.saveSelected(styleId);
        }

        AppEnv.getInstance().getSettings().setString("user_style_select_id", String.valueOf(styleId));
        StyleSwitchEvent event = new StyleSwitchEvent(styleId != 5000000L);
        EventDispatcher.getInstance().post(event);

        // Position 0 skips the camera pause and the style event, reports -1 to the host and
        // confirms with true. Other positions post a style event with progress position - 1, so
        // position 3 gives 2.
        if (position != 0) {
            pauseCameraIfNeeded();

            FilterGroup filterGroup = new FilterGroup();
            filterGroup.groupId = LooksItem.LOOKS_GROUP_ID;
            postStyleEvent(getLooksList().get(position).getName(), position - 1, filterGroup, hostFragment.progressReporter);

            hostFragment.onEffectSelected(styleId);

        } else {
            hostFragment.onEffectSelected(-1L);
            // The panel state is set to 0 only while the host fragment is not resumed.
            if (!hostFragment.isResumed()){
                FilterSession.getInstance().setPanelState(0);
            }
        }

        if (callback != null) {
            FilterItem selectedItem = AppEnv.getInstance().getFilterRepository().getFilterItem(styleId);
            callback.onItemConfirmed(selectedItem, position == 0);
        }
    }

    private void pauseCameraIfNeeded() {
        if (CameraManager.getInstance().isCameraOpened()
                && !CameraUtils.isRecording()) {
            CameraController.getInstance().pauseCamera();
        }
    }

    @Override
    public void onScrollPosition(int position) {
    }

    @Override
    public void onItemDisabled(FilterItem selectedEffect) {

    }
}

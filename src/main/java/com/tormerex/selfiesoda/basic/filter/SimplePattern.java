/*
 * Contract a filter panel delegates to: it receives item and level-bar events through the two
 * listener types it extends, supplies the looks list and its own id as the selection key, and
 * handles closing, event posting and saving.
 */
package com.tormerex.selfiesoda.basic.filter;

import com.lemon.faceu.common.h.FilterGroup;
import com.tormerex.selfiesoda.h.FilterProgressReporter;
import com.tormerex.selfiesoda.uimodule.view.FaceModeLevelAdjustBar;

import java.util.HashMap;
import java.util.List;

public interface SimplePattern extends FilterPanelFragment.FilterItemListener, FaceModeLevelAdjustBar.FaceLevelListener {

    long getPatternId();

    void setCallback(BaseFilterFragment.FilterCallback callback);

    void notifyFinished();

    void postStyleEvent(String styleName, int progress, FilterGroup filterGroup, FilterProgressReporter progressReporter);

    void persistSelection(FilterGroup[] filterGroups, HashMap<Long, Long> selectionMap);

    List<LooksItem> getLooksList();

}

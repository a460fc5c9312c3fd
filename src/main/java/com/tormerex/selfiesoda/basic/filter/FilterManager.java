/*
 * Singleton that fetches the filter group list over HTTP, parses data.groups with Gson into
 * AppEnv's filter repository, and then notifies every registered panel. Panels register with
 * addPanel and read isReady to catch up if they join after a load. init with requestList clears
 * ready and starts a request whose result arrives in onSceneSuccess or onSceneFailed. The chosen
 * look's id is stored as a string in the app settings. After a successful load, the matching item
 * is passed to the panel listener if it is found. onDetach drops the listener and all panels.
 */
package com.tormerex.selfiesoda.basic.filter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.data.ApiUrls;
import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.common.net.HttpScene;
import com.tormerex.selfiesoda.effect.EffectFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the filter list into AppEnv's filter repository, tells the panels, and keeps the chosen
 * look, which it hands to the panel listener once the list is loaded.
 */
public class FilterManager implements HttpScene.Callback {
    public static final int REQUEST_FAILED = 1001;
    private static final String SELECTED_KEY = "user_style_select_id";
    private static final FilterManager instance = new FilterManager();

    /**
     * Copy-on-write list: each notification loop iterates a snapshot, so a panel added or cleared
     * during the loop does not throw.
     */
    private final List<FilterListenerBase> panels = new CopyOnWriteArrayList<>();
    private EffectFragment.PanelListener listener;
    private boolean ready;

    public static FilterManager getInstance() {
        return instance;
    }

    public void setListener(EffectFragment.PanelListener listener) {
        this.listener = listener;
    }

    public void addPanel(FilterListenerBase panel) {
        panels.add(panel);
    }

    /**
     * With requestList, the list is requested again.
     */
    public void init(Context context, boolean requestList) {
        if (requestList) {
            // Cleared before the request, so a panel that joins meanwhile waits for the new list
            // instead of binding the old one.
            ready = false;
            AppEnv.getInstance().getNetworkManager().execute(
                    new HttpScene(ApiUrls.beautyFilterUrl, new HashMap<String, Object>(), null), this);
        }
    }

    @Override
    public void onSceneSuccess(HttpScene scene, JSONObject response) {
        List<FilterGroup> groups;
        try {
            groups = new Gson().fromJson(response.getJSONObject("data").getJSONArray("groups").toString(),
                    new TypeToken<List<FilterGroup>>() {}.getType());
        } catch (JSONException e) {
            // A response without data or groups is handled like a network failure: panels get
            // REQUEST_FAILED and ready is left unchanged.
            onSceneFailed(scene, response);
            return;
        }
        AppEnv.getInstance().getFilterRepository().setGroups(groups);
        // Set before the loop, so a panel that reads isReady during notification sees true.
        ready = true;
        for (FilterListenerBase panel : panels) {
            panel.onFilterDataReady();
        }
        // Runs after the panels have been told, so the listener sees the look only once the
        // repository holds the new groups.
        FilterItem selected = AppEnv.getInstance().getFilterRepository().getFilterItem(getSelectedId());
        if (listener != null && selected != null) {
            listener.onItemSelected(selected);
        }
    }

    @Override
    public void onSceneFailed(HttpScene scene, JSONObject response) {
        for (FilterListenerBase panel : panels) {
            panel.onRequestResult(REQUEST_FAILED);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Loads the list again.
     */
    public void resetFilter() {
        init(AppEnv.getInstance().getContext(), true);
    }

    public void saveSelected(long id) {
        AppEnv.getInstance().getSettings().setString(SELECTED_KEY, String.valueOf(id));
    }

    /**
     * 0 when no look was kept.
     */
    public long getSelectedId() {
        try {
            // A null or non-numeric stored value makes parseLong throw NumberFormatException,
            // which yields 0.
            return Long.parseLong(AppEnv.getInstance().getSettings().getString(SELECTED_KEY, null));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onDetach() {
        listener = null;
        panels.clear();
    }
}

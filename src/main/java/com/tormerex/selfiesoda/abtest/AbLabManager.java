/*
 * Holds the current A/B test entities, keyed by class, and keeps them in step with the server.
 * Construction registers two entity classes, maps each annotation key to its class, restores any
 * entity stored earlier, and subscribes to device-id events. request() fetches config only when a
 * device id exists and the hourly limit has passed. ConfigResponseCallback then parses the reply,
 * blanks stored JSON for keys loaded at start, replaces entityMap, stores each new entity as JSON
 * and notifies global and then per-class listeners. getEntity reads under the same lock the
 * replacement step holds.
 */
package com.tormerex.selfiesoda.abtest;

import com.lemon.faceu.common.data.ApiUrls;
import com.lemon.faceu.common.events.DeviceIdEvent;
import com.lemon.faceu.sdk.event.EventDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AbLabManager {
    public static final String CLIENT_AB_PARAM_KEY = "clientABParam";
    public static final String DATA_KEY = "data";
    public static final String EMPTY_VALUE = "";
    public static final String CLIENT_AB_VID = "clientABVid";
    private com.lemon.faceu.sdk.event.EventListener eventListener;
    private static volatile AbLabManager instance;

    /**
     * Current entities keyed by concrete class; emptied and refilled on each response, and read by
     * getEntity under the manager's lock.
     */
    Map<Class<?>, Object> entityMap = new HashMap<>();
    private List<Class<? extends AbLabItem>> entityClasses = new ArrayList<>();

    private boolean loaded;
    /**
     * Keys restored from storage in initEntities; each response writes an empty string over these
     * keys before saving new JSON.
     */
    List<String> abLibNames = new ArrayList<>();
    /**
     * Annotation key to entity class; the parser looks up each of these keys in the response's
     * clientABParam object.
     */
    Map<String, Class<? extends AbLabItem>> symbolToClass = new HashMap<>();
    /**
     * Listeners are held weakly, so one no longer referenced elsewhere is dropped on the next
     * notify instead of being kept alive here.
     */
    private Map<Class<?>, List<WeakReference<AbLabListener>>> listenersByClass = new HashMap<>();
    private List<WeakReference<AbLabListener>> globalListeners = new ArrayList<>();
    AbLabCache cache;
    AbLabResponseParser parser;
    AbRequestPolicy policy;
    AbVidReporter reporter;

    /**
     * Entity classes must be added before initEntities runs, since it only walks entityClasses.
     */
    private AbLabManager() {
        cache = new AbLabCache();
        parser = new AbLabParser();
        policy = new AbRequestPolicy();
        reporter = new ClientAbReporter();
        entityClasses.add(ClientAbTestEntity.class);
        entityClasses.add(IntelligentFaceAbTestEntity.class);
        initEntities();
        eventListener = new DeviceIdListener(this);
        EventDispatcher.getInstance().addListener(DeviceIdEvent.class, eventListener);
    }

    private void initEntities() {
        for (Class<? extends AbLabItem> clazz : entityClasses) {
            AbLabEntitySymbol ann = clazz.getAnnotation(AbLabEntitySymbol.class);
            // A registered class without the annotation fails construction with
            // IllegalArgumentException.
            if (ann == null) throw new IllegalArgumentException("IAbEntity must have AbLabEntitySymbol!");
            String key = ann.abLibName();
            if (key == null) throw new IllegalArgumentException("AbLabEntitySymbol abLibName can't be null");
            symbolToClass.put(key, clazz);
            // Restore path: stored JSON is parsed with Gson; a missing or empty value leaves that
            // class with no entity until a response arrives.
            String json = AbLabCache.readStored(key);
            if (AbLabHelper.isNotEmpty(json)) {
                AbLabItem entity = AbLabHelper.parse(clazz, json);
                if (entity != null) {
                    entityMap.put(clazz, entity);
                    abLibNames.add(key);
                }
            }
            AbLabLogger.info(" abEntityMap : " + entityMap);
        }
    }

    /**
     * Double-checked locking on a volatile field, so the constructor with its storage reads and
     * event registration runs once.
     */
    public static AbLabManager getInstance() {
        if (instance == null) {
            synchronized (AbLabManager.class) {
                if (instance == null) {
                    instance = new AbLabManager();
                }
            }
        }
        return instance;
    }

    /**
     * At most once an hour, and only once the device id is known.
     */
    public void request(final boolean onPermissionGranted) {
        // Example: with a response saved 30 minutes ago isRequestExpired is false and the call
        // returns with no network traffic; at 61 minutes it goes ahead.
        if (!policy.hasDeviceId() || !policy.isRequestExpired()) {
            return;
        }
        new AbLibRequest(ApiUrls.abTestConfigUrl).request(onPermissionGranted, new ConfigResponseCallback(this));
    }

    public void refresh() {
        request(false);
    }

    /**
     * Returns null when no entity of that class is loaded; synchronized with the replacement block
     * in onResponse so it does not see a half-filled map.
     */
    public synchronized <T> T getEntity(Class<T> clazz) {
        return clazz.cast(entityMap.get(clazz));
    }

    public void addGlobalListener(@android.support.annotation.NonNull AbLabListener listener) {
        globalListeners.add(new WeakReference<>(listener));
    }

    /**
     * Global listeners run before per-class ones, so a listener registered in both places is
     * called twice.
     */
    final void notifyListeners(Class<? extends AbLabItem> entityClass) {
        notifyLiveListeners(globalListeners);
        List<WeakReference<AbLabListener>> listeners = this.listenersByClass.get(entityClass);
        if (listeners != null) {
            notifyLiveListeners(listeners);
        }
    }

    /**
     * Calls every live listener; cleared references are removed.
     */
    private void notifyLiveListeners(List<WeakReference<AbLabListener>> listeners) {
        Iterator<WeakReference<AbLabListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AbLabListener listener = iterator.next().get();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onAbChanged();
            }
        }
    }

    /**
     * Removes only the first live match by equals; cleared references passed on the way are left
     * for notifyLiveListeners to prune.
     */
    public void removeGlobalListener(@android.support.annotation.NonNull AbLabListener listener) {
        Iterator<WeakReference<AbLabListener>> iterator = globalListeners.iterator();
        while (iterator.hasNext()) {
            AbLabListener registered = iterator.next().get();
            if (registered != null && registered.equals(listener)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * A list is created on first use for each class; adding the same listener twice registers it
     * twice.
     */
    public void addListener(Class<? extends AbLabItem> entityClass, @android.support.annotation.NonNull AbLabListener listener) {
        List<WeakReference<AbLabListener>> listeners = listenersByClass.get(entityClass);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByClass.put(entityClass, listeners);
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(Class<? extends AbLabItem> entityClass, @android.support.annotation.NonNull AbLabListener listener) {
        List<WeakReference<AbLabListener>> listeners = this.listenersByClass.get(entityClass);
        if (listeners == null) {
            return;
        }
        Iterator<WeakReference<AbLabListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AbLabListener registered = iterator.next().get();
            if (registered != null && registered.equals(listener)) {
                iterator.remove();
                break;
            }
        }
    }

    static class DeviceIdListener extends com.lemon.faceu.sdk.event.EventListener {
        final AbLabManager manager;

        DeviceIdListener(AbLabManager abLabManager) {
            manager = abLabManager;
        }

        @Override
        public boolean onEvent(com.lemon.faceu.sdk.event.Event event) {
            // Passes true, so the request carries user_type 1; the hourly limit inside request
            // still applies.
            if(manager.policy.hasDeviceId()){
                manager.request(true);
            }
            return false;
        }
    }

    static class ConfigResponseCallback implements AbLibRequest.ResponseCallback {
        final AbLabManager manager;

        ConfigResponseCallback(AbLabManager abLabManager) {
            manager = abLabManager;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            // Saved before parsing, so even a reply that fails to parse starts a new one-hour
            // wait.
            AbLabHelper.saveRequestTime();
            AbLabLogger.info("onResponse -- jsonObject : " + jsonObject);
            List<AbLabItem> items;
            try {
                // Expected shape is data holding a clientABParam object and an optional
                // clientABVid string; a missing object or a value of another type throws and the
                // reply is dropped before cache or entityMap change.
                JSONObject jsonData = (JSONObject) jsonObject.get(DATA_KEY);
                JSONObject jsonABParam = (JSONObject) jsonData.get(CLIENT_AB_PARAM_KEY);
                items = manager.parser.parse(jsonABParam, manager.symbolToClass);
                // clientABVid is optional; without it nothing is reported.
                String abVid = (String) jsonData.opt(CLIENT_AB_VID);
                if(abVid != null){
                    manager.reporter.reportClientAbVid(abVid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Blanks stored JSON for keys loaded at start so a key absent from this reply is not
            // restored on the next launch; keys present in the reply are rewritten below.
            for (String abLibName : manager.abLibNames) {
                manager.cache.put(abLibName, EMPTY_VALUE);
            }
            synchronized (manager) {
                manager.entityMap.clear();
                // A null or empty result leaves entityMap empty and notifies no listener.
                if (items == null || items.isEmpty()) {
                    return;
                }
                for (AbLabItem item : items) {
                    // Keyed by runtime class, matching the Class argument callers pass to
                    // getEntity.
                    manager.entityMap.put(item.getClass(), item);
                }
            }
            for (AbLabItem eachData : items) {
                // Written with fastjson but read back with Gson in initEntities, so both must map
                // the entity's fields the same way.
                String json = com.alibaba.fastjson.JSONObject.toJSONString(eachData);
                manager.cache.put(eachData.getKey(), json);
                manager.notifyListeners(eachData.getClass());
            }
            AbLabLogger.info("onResponse -- abEntityMap : " + manager.entityMap);
        }
    }
}

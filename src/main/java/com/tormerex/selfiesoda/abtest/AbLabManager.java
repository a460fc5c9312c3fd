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

/**
 * Holds one parsed item per class and notifies weakly held listeners when a response replaces
 * them.
 */
public class AbLabManager {
    public static final String CLIENT_AB_PARAM_KEY = "clientABParam";
    public static final String DATA_KEY = "data";
    public static final String EMPTY_KEY = "";
    public static final String CLIENT_AB_VID = "clientABVid";
    private com.lemon.faceu.sdk.event.EventListener eventListener;
    private static volatile AbLabManager instance;

    Map<Class<?>, Object> entityMap = new HashMap<>();
    private List<Class<? extends AbLabItem>> entityClasses = new ArrayList<>();

    private boolean loaded;
    List<String> abLibNames = new ArrayList<>();
    Map<String, Class<? extends AbLabItem>> symbolToClass = new HashMap<>();
    private Map<Class<?>, List<WeakReference<AbLabListener>>> listenersByClass = new HashMap<>();
    private List<WeakReference<AbLabListener>> globalListeners = new ArrayList<>();
    AbLabCache cache;
    AbLabResponseParser parser;
    AbRequestPolicy policy;
    AbVidReporter reporter;

    /**
     * initEntities fills symbolToClass, which every later response parse relies on.
     */
    private AbLabManager() {
        cache = new AbLabCache();
        parser = new AbLabParser();
        policy = new AbRequestPolicy();
        reporter = new ClientAbReporter();
        entityClasses.add(ClientAbTestEntity.class);
        entityClasses.add(IntelligentFaceAbTestEntity.class);
        initEntities();
        eventListener = new AbLabManager$1(this);
        EventDispatcher.getInstance().addListener(DeviceIdEvent.class, eventListener);
    }

    private void initEntities() {
        // Restores each registered class from stored JSON so values are available before any
        // network response.
        for (Class<? extends AbLabItem> clazz : entityClasses) {
            AbLabEntitySymbol ann = clazz.getAnnotation(AbLabEntitySymbol.class);
            // A registered class without the annotation fails construction of the singleton.
            if (ann == null) throw new IllegalArgumentException("IAbEntity must have AbLabEntitySymbol!");
            String key = ann.abLibName();
            if (key == null) throw new IllegalArgumentException("AbLabEntitySymbol abLibName can't be null");
            symbolToClass.put(key, clazz);
            String json = AbLabCache.readStored(key);
            if (AbLabHelper.isNotEmpty(json)) {
                AbLabItem entity = AbLabHelper.parse(clazz, json);
                // Only names restored here go into abLibNames, which a response later blanks in
                // the cache.
                if (entity != null) {
                    entityMap.put(clazz, entity);
                    abLibNames.add(key);
                }
            }
            AbLabLogger.info(" abEntityMap : " + entityMap);
        }
    }

    /**
     * Double-checked locking; needs instance to stay volatile so no half-built manager is seen.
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
        if (!policy.hasDeviceId() || !policy.isRequestExpired()) {
            return;
        }
        new AbLibRequest(ApiUrls.abTestConfigUrl).request(onPermissionGranted, new AbLabManager$2(this));
    }

    /**
     * Refresh is a request not triggered by a permission grant.
     */
    public void refresh() {
        request(false);
    }

    /**
     * Synchronized to pair with the locked rebuild of entityMap; returns null when no item exists
     * for the class.
     */
    public synchronized <T> T getEntity(Class<T> clazz) {
        return clazz.cast(entityMap.get(clazz));
    }

    /**
     * Only a weak reference is kept; the caller must hold the listener or it is dropped silently.
     */
    public void addGlobalListener(@android.support.annotation.ae AbLabListener listener) {
        globalListeners.add(new WeakReference<>(listener));
    }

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
     * Removes one matching entry; a listener added twice needs two removals.
     */
    public void removeGlobalListener(@android.support.annotation.ae AbLabListener listener) {
        Iterator<WeakReference<AbLabListener>> iterator = globalListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<AbLabListener> ref = iterator.next();
            AbLabListener temp = ref.get();
            if (temp != null && temp.equals(listener)) {
                iterator.remove();
                break;
            }
        }
    }

    public void addListener(Class<? extends AbLabItem> entityClass, @android.support.annotation.ae AbLabListener listener) {
        List<WeakReference<AbLabListener>> listeners = listenersByClass.get(entityClass);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByClass.put(entityClass, listeners);
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(Class<? extends AbLabItem> entityClass, @android.support.annotation.ae AbLabListener listener) {
        List<WeakReference<AbLabListener>> listeners = this.listenersByClass.get(entityClass);
        if (listeners == null) {
            return;
        }
        Iterator<WeakReference<AbLabListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<AbLabListener> ref = iterator.next();
            AbLabListener temp = ref.get();
            if (temp != null && temp.equals(listener)) {
                iterator.remove();
                break;
            }
        }
    }
}

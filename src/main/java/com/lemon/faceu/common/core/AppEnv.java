/*
 * Holds the app-wide context, the three key-value stores, the network manager, the filter
 * repository and the device id behind one shared instance. init must run before the getters: apart
 * from getNetworkManager and isEffectEnabled, each returns null until then. init also installs a
 * global RxJava error handler and starts a task on the TaskExecutor IO pool. That task reads or
 * creates the device id, stores it in the volatile field and then posts DeviceIdEvent through the
 * main looper, so listeners of that event can read getDeviceId.
 */
package com.lemon.faceu.common.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lemon.faceu.common.events.DeviceIdEvent;
import com.lemon.faceu.common.h.FilterRepository;
import com.lemon.faceu.common.net.NetworkManager;
import com.lemon.faceu.sdk.event.EventDispatcher;
import com.lemon.faceu.sdk.thread.TaskExecutor;
import com.lemon.faceu.sdk.thread.pool.ThreadType;
import com.lemon.faceu.sdk.utils.Logger;
import com.tormerex.selfiesoda.storage.KeyValueStore;

import java.util.UUID;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's environment: context, stores, network and device id. init runs first, at the start.
 */
public class AppEnv {
    private static final String DEVICE_ID_KEY = "device_id";
    private static final AppEnv instance = new AppEnv();

    private Context context;
    private KeyValueStore settings;
    private KeyValueStore configStore;
    private UserStorage userStorage;
    private final NetworkManager networkManager = new NetworkManager();
    private FilterRepository filterRepository;
    private volatile String deviceId;

    public static AppEnv getInstance() {
        return instance;
    }

    /**
     * The device id is learnt off the main thread: the stored one, or a new one the first time.
     * DeviceIdEvent is then posted on the main thread.
     */
    public void init(Context context) {
        // The application context is kept rather than the one passed in, so the shared instance
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
        // An error that a stream leaves unhandled ends only that stream.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                Logger.e("AppEnv", "unhandled: " + error);
            }
        });
        settings = new KeyValueStore(this.context, "settings");
        configStore = new KeyValueStore(this.context, "config");
        userStorage = new UserStorage(new KeyValueStore(this.context, "user"));
        filterRepository = new FilterRepository();
        // Set back to null so that after a repeated init, getDeviceId reports nothing until the
        // new background read finishes.
        deviceId = null;
        // Captured in a final local for the anonymous task, which then uses this store even if a
        // later init replaces settings.
        final KeyValueStore store = settings;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String id = store.readString(DEVICE_ID_KEY);
                // When the read gives null, a random UUID is made and written back, so later
                // launches reuse the same id.
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    store.write(DEVICE_ID_KEY, id);
                }
                // Written before the post, and the field is volatile, so a main-thread listener
                // that reacts to DeviceIdEvent sees the id.
                deviceId = id;
                // EventDispatcher.post delivers on the calling thread, so posting through the main
                // looper makes the event's listeners run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.getInstance().post(new DeviceIdEvent());
                    }
                });
            }
        }, "device id", ThreadType.IO);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null until the device id is known.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public KeyValueStore getSettings() {
        return settings;
    }

    public KeyValueStore getConfigStore() {
        return configStore;
    }

    public FilterRepository getFilterRepository() {
        return filterRepository;
    }

    /**
     * Effects run on every device this build supports.
     */
    public boolean isEffectEnabled() {
        return true;
    }

    public UserStorage getUserStorage() {
        return userStorage;
    }

    /**
     * Wraps the store named "user". Its constructor is package-private, so it is built here in
     * init rather than by callers.
     */
    public static class UserStorage {
        private final KeyValueStore keyValueStore;

        UserStorage(KeyValueStore keyValueStore) {
            this.keyValueStore = keyValueStore;
        }

        public KeyValueStore getKeyValueStore() {
            return keyValueStore;
        }
    }
}

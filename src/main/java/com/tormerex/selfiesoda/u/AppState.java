package com.tormerex.selfiesoda.u;

/**
 * State shared across the camera screen.
 */
public class AppState {
    private static final AppState instance = new AppState();

    /**
     * The kind of the panel last shown: "filter", "beauty", "looks" or "pose".
     */
    public String filterType = "";

    public static AppState getInstance() {
        return instance;
    }
}

package com.lemon.faceu.common.l;

import com.tormerex.selfiesoda.datareport.core.DataReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how level bars are used.
 */
public class StatsLogger {
    private static final StatsLogger instance = new StatsLogger();

    public static StatsLogger getInstance() {
        return instance;
    }

    /**
     * One event when a slide starts and one when it ends, with the source, the panel and the level.
     */
    public void logSlide(String source, int panelId, int progress, boolean ended) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("panel_id", String.valueOf(panelId));
        params.put("progress", String.valueOf(progress));
        DataReporter.report(ended ? "slide_end" : "slide_start", params);
    }
}

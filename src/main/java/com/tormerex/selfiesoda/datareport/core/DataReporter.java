package com.tormerex.selfiesoda.datareport.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsService;

/**
 * Hands events with their params to the analytics service, on the default channel unless one is
 * given.
 */
public class DataReporter {

    public static void report(String event) {
        report(event, new HashMap<String, String>());
    }

    public static void report(String event, Map<String, String> params) {
        report(event, params, ReportChannel.DEFAULT);
    }

    public static void report(String event, Map<String, String> params, ReportChannel channel) {
        reportWithParams(event, new JSONObject(params), channel);
    }

    public static void reportWithParams(String event, JSONObject params, ReportChannel channel) {
        AnalyticsService.onEvent(channel.name(), event, params);
    }
}

/*
 * Turns the response's clientABParam object into entities, choosing each class by key.
 */
package com.tormerex.selfiesoda.abtest;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface AbLabResponseParser {
    List<AbLabItem> parse(JSONObject jsonABParam, Map<String, Class<? extends AbLabItem>> symbolToClass);
}

/*
 * Contract for entities: each reports the key it is stored under.
 */
package com.tormerex.selfiesoda.abtest;

public interface AbLabItem {
    String getKey();
}

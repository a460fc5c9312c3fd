package com.tormerex.selfiesoda.datareport.core;

/**
 * The analytics channel an event goes to.
 */
public enum ReportChannel {
    DEFAULT,
    TOUTIAO
}

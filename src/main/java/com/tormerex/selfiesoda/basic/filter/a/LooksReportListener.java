package com.tormerex.selfiesoda.basic.filter.a;

/**
 * Set on the looks panel by whoever reports its use.
 */
public interface LooksReportListener {
}

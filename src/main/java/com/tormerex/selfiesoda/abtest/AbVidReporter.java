/*
 * Reports the experiment version id taken from a config response.
 */
package com.tormerex.selfiesoda.abtest;

public interface AbVidReporter {
    void reportClientAbVid(String abVid);
}

/*
 * The kinds of work TaskExecutor.execute takes; IO is the only one.
 */
package com.lemon.faceu.sdk.thread.pool;

public enum ThreadType {
    IO
}

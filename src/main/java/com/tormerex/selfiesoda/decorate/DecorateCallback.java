/*
 * Callback that receives a decorate result (type, path and text) or a reset.
 */
package com.tormerex.selfiesoda.decorate;

public interface DecorateCallback {
        void onDecorateResult(int decorateType, String path, String text);

        void onDecorateReset();
    }

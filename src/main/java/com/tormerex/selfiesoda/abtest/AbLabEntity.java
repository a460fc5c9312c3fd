/*
 * Base for entities whose key is read lazily from the AbLabEntitySymbol annotation and kept.
 */
package com.tormerex.selfiesoda.abtest;

abstract class AbLabEntity implements AbLabItem {
    private String key;

    @Override
    public String getKey() {
        if (key == null) {
            key = getClass().getAnnotation(AbLabEntitySymbol.class).abLibName();
        }
        return key;
    }
}

package com.tormerex.selfiesoda.decorate;

/**
 * Source of text content, given through getTextStream rather than as a plain String.
 */
public interface TextProvider {
    h.b.y<String> getTextStream();
}

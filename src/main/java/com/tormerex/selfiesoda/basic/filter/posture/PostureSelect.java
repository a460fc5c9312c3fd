package com.tormerex.selfiesoda.basic.filter.posture;

/**
 * A pose to choose, and where the choice came from (0 for a link).
 */
public class PostureSelect {
    public final int posId;
    public final int from;

    public PostureSelect(int posId, int from) {
        this.posId = posId;
        this.from = from;
    }
}

package com.tormerex.selfiesoda.abtest;

/**
 * Requests only when a non-empty device id exists, passing true as the permission-granted flag.
 */
class AbLabManager$1 extends com.lemon.faceu.sdk.event.EventListener {
    final AbLabManager manager;

    AbLabManager$1(AbLabManager abLabManager) {
        super();
        manager = abLabManager;
    }

    @Override
    public boolean onEvent(com.lemon.faceu.sdk.event.Event event) {
        if(manager.policy.hasDeviceId()){
            manager.request(true);
        }
        return false;
    }
}

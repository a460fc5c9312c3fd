package com.lemon.faceu.common.events;

import com.lemon.faceu.sdk.event.Event;

/**
 * Posted once AppEnv knows the device id.
 */
public class DeviceIdEvent extends Event {
}

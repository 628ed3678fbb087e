package com.cz.foundation.util.extend;

import java.util.UUID;

/**
 * Stand-in for the platform SDK's device info: a device id made once as a random UUID and kept.
 */
public class QileDeviceInfoHelper {
    private static final QileDeviceInfoHelper helper = new QileDeviceInfoHelper();
    private final String driverId = UUID.randomUUID().toString();

    public static QileDeviceInfoHelper defaultHelper() {
        return helper;
    }

    public String getDriverId() {
        return driverId;
    }
}

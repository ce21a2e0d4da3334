/*
 * Maps NetworkManager device state numbers to constants; the listed values go in steps of ten from
 * 0 to 120.
 */
package com.solravel.lccl.network.enums;

/**
 * NetworkManager's device states (the Device.State property).
 */
public enum ENMDeviceState {

    NM_DEVICE_STATE_UNKNOWN(0),
    NM_DEVICE_STATE_UNMANAGED(10),
    NM_DEVICE_STATE_UNAVAILABLE(20),
    NM_DEVICE_STATE_DISCONNECTED(30),
    NM_DEVICE_STATE_PREPARE(40),
    NM_DEVICE_STATE_CONFIG(50),
    NM_DEVICE_STATE_NEED_AUTH(60),
    NM_DEVICE_STATE_IP_CONFIG(70),
    NM_DEVICE_STATE_IP_CHECK(80),
    NM_DEVICE_STATE_SECONDARIES(90),
    NM_DEVICE_STATE_ACTIVATED(100),
    NM_DEVICE_STATE_DEACTIVATING(110),
    NM_DEVICE_STATE_FAILED(120);

    private final int value;

    ENMDeviceState(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives NM_DEVICE_STATE_UNKNOWN.
     */
    public static ENMDeviceState fromValue(int value) {
        // Linear scan over all constants, e.g. 70 gives IP_CONFIG. A number between steps, such as
        // 75, or any unlisted number falls back to UNKNOWN, the same result as a real 0.
        for (ENMDeviceState s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return NM_DEVICE_STATE_UNKNOWN;
    }
}

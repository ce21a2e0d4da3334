/*
 * Maps NetworkManager device type numbers to constants. The numbers have a gap: 3 and 4 are not
 * listed.
 */
package com.solravel.lccl.network.enums;

/**
 * NetworkManager's device types (the Device.DeviceType property).
 */
public enum ENMDeviceType {

    NM_DEVICE_TYPE_UNKNOWN(0),
    NM_DEVICE_TYPE_ETHERNET(1),
    NM_DEVICE_TYPE_WIFI(2),
    NM_DEVICE_TYPE_BT(5),
    NM_DEVICE_TYPE_OLPC_MESH(6),
    NM_DEVICE_TYPE_WIMAX(7),
    NM_DEVICE_TYPE_MODEM(8),
    NM_DEVICE_TYPE_INFINIBAND(9),
    NM_DEVICE_TYPE_BOND(10),
    NM_DEVICE_TYPE_VLAN(11),
    NM_DEVICE_TYPE_ADSL(12),
    NM_DEVICE_TYPE_BRIDGE(13),
    NM_DEVICE_TYPE_GENERIC(14),
    NM_DEVICE_TYPE_TEAM(15),
    NM_DEVICE_TYPE_TUN(16),
    NM_DEVICE_TYPE_IP_TUNNEL(17),
    NM_DEVICE_TYPE_MACVLAN(18),
    NM_DEVICE_TYPE_VXLAN(19),
    NM_DEVICE_TYPE_VETH(20);

    private final int value;

    ENMDeviceType(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives NM_DEVICE_TYPE_UNKNOWN.
     */
    public static ENMDeviceType fromValue(int value) {
        // Linear scan, e.g. 13 gives BRIDGE. The gap values 3 and 4, negatives and anything above
        // 20 fall back to UNKNOWN, the same result as a real 0.
        for (ENMDeviceType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return NM_DEVICE_TYPE_UNKNOWN;
    }
}

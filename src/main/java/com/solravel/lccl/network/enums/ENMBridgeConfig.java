package com.solravel.lccl.network.enums;

/**
 * How the br0 bridge is set up in the NetworkManager profiles.
 */
public enum ENMBridgeConfig {
    /**
     * The constants carry no data; only name and order tell them apart.
     */
    NM_BRIDGE_CONFIGURED_NO,
    NM_BRIDGE_CONFIGURED_YES,
    NM_BRIDGE_CONFIGURED_INVALID
}

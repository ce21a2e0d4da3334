/*
 * Lifecycle states of a NetworkManager active connection, from unknown through activating and
 * activated to deactivating and deactivated.
 */
package com.solravel.lccl.network;

public enum ENetworkManagerActiveConnectionState
{

    NM_ACTIVE_CONNECTION_STATE_UNKNOWN,
    NM_ACTIVE_CONNECTION_STATE_ACTIVATING, NM_ACTIVE_CONNECTION_STATE_ACTIVATED, NM_ACTIVE_CONNECTION_STATE_DEACTIVATING, NM_ACTIVE_CONNECTION_STATE_DEACTIVATED;


}

/*
 * Connectivity levels mirroring NetworkManager's, each holding a numeric code equal to its
 * ordinal.
 */
package com.solravel.lccl.network;

/**
 * Basically NetworkManager connectivity enum, decouples this model from NM
 */
public enum ENetworkConnectivityState
{

    NM_CONNECTIVITY_UNKNOWN(0),
    NM_CONNECTIVITY_NONE(1),
    NM_CONNECTIVITY_PORTAL(2),
    NM_CONNECTIVITY_LIMITED(3),
    NM_CONNECTIVITY_FULL(4);
    private final int value;


    ENetworkConnectivityState(int value)
    {
        this.value = value;
    }

    public static ENetworkConnectivityState fromValue(int value)
    {
        // Looks the code up by array index, so codes outside 0 to 4 throw
        // ArrayIndexOutOfBoundsException.
        return ENetworkConnectivityState.values()[value];
    }
}

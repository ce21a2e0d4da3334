/*
 * NetworkManager daemon states, each keeping its numeric code in steps of ten.
 */
package com.solravel.lccl.network;

public enum ENetworkManagerState
{


    NM_STATE_UNKNOWN(0),
    NM_STATE_ASLEEP(10),
    NM_STATE_DISCONNECTED(20),
    NM_STATE_DISCONNECTING(30),
    NM_STATE_CONNECTING(40),
    NM_STATE_CONNECTED_LOCAL(50),
    NM_STATE_CONNECTED_SITE(60),
    NM_STATE_CONNECTED_GLOBAL(70);
    private final int value;

    ENetworkManagerState(int value)
    {
        this.value = value;
    }

    public static ENetworkManagerState fromValue(int value)
    {
        // Divides by ten to reach the ordinal, e.g. 70 gives index 7, CONNECTED_GLOBAL, and 55
        // truncates to 5, CONNECTED_LOCAL; codes of 80 and above, or -10 and below, throw.
        return ENetworkManagerState.values()[value / 10];
    }

    public int getValue()
    {
        return value;
    }
}

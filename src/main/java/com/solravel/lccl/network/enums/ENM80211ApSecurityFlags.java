/*
 * Defines the single-bit access-point security flags as 32-bit D-Bus unsigned values and reduces a
 * combined mask of them to a coarse label of "WPA", "WEP" or "NONE". toSec asks checkMask about
 * one group of flags at a time: key-management flags first, then the WEP cipher flags.
 */
package com.solravel.lccl.network.enums;

import org.freedesktop.dbus.UInt32;

public enum ENM80211ApSecurityFlags {

    /**
     * Every constant after this one holds exactly one bit, so an access point's mask is an OR of
     * several of them; this one is zero and so can never match in checkMask.
     */
    NM_802_11_AP_SEC_NONE(new UInt32(0x00000000L),""),
    NM_802_11_AP_SEC_PAIR_WEP40(new UInt32(0x00000001L),""),
    NM_802_11_AP_SEC_PAIR_WEP104(new UInt32(0x00000002L),""),
    NM_802_11_AP_SEC_PAIR_TKIP(new UInt32(0x00000004L),""),
    NM_802_11_AP_SEC_PAIR_CCMP(new UInt32(0x00000008L),""),
    NM_802_11_AP_SEC_GROUP_WEP40(new UInt32(0x00000010L),""),
    NM_802_11_AP_SEC_GROUP_WEP104(new UInt32(0x00000020L),""),
    NM_802_11_AP_SEC_GROUP_TKIP(new UInt32(0x00000040L),""),
    NM_802_11_AP_SEC_GROUP_CCMP(new UInt32(0x00000080L),""),
    NM_802_11_AP_SEC_KEY_MGMT_PSK(new UInt32(0x00000100L),""),
    NM_802_11_AP_SEC_KEY_MGMT_802_1X(new UInt32(0x00000200L),""),
    NM_802_11_AP_SEC_KEY_MGMT_SAE(new UInt32(0x00000400L),""),
    NM_802_11_AP_SEC_KEY_MGMT_OWE(new UInt32(0x00000800L),""),
    NM_802_11_AP_SEC_KEY_MGMT_OWE_TM(new UInt32(0x00001000L),""),
    NM_802_11_AP_SEC_KEY_MGMT_EAP_SUITE_B_192(new UInt32(0x00002000L),"");

    private final UInt32 mask;
    private final String description;

    ENM80211ApSecurityFlags(UInt32 mask, String description) {
        this.mask = mask;
        this.description = description;
    }

    public UInt32 getMask() {
        return mask;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Key-management bits win over WEP bits: a mask with both PSK and WEP40 set gives "WPA".
     * 802.1X and EAP Suite B bits are checked too, so a mask of only 0x200 gives "WPA".
     */
    public static String toSec(UInt32 mask) {
        if (checkMask(mask, NM_802_11_AP_SEC_KEY_MGMT_PSK,
                NM_802_11_AP_SEC_KEY_MGMT_SAE,
                NM_802_11_AP_SEC_KEY_MGMT_OWE,
                NM_802_11_AP_SEC_KEY_MGMT_OWE_TM,
                NM_802_11_AP_SEC_KEY_MGMT_802_1X,
                NM_802_11_AP_SEC_KEY_MGMT_EAP_SUITE_B_192)) {
            return "WPA";
        } else if (checkMask(mask, NM_802_11_AP_SEC_PAIR_WEP40,
                NM_802_11_AP_SEC_PAIR_WEP104,
                NM_802_11_AP_SEC_GROUP_WEP40,
                NM_802_11_AP_SEC_GROUP_WEP104)) {
            return "WEP";
        }
        // Reached when no key-management or WEP bit is set. For example, 0x0 gives "NONE", and so
        // does 0x08, which is pairwise CCMP alone.
        return "NONE";
    }

    /**
     * Returns true as soon as any listed flag shares a bit with the mask, and false if none does
     * or no flags are passed. Example: mask 0x0C against PAIR_CCMP (0x08) gives 0x08, which is
     * positive.
     */
    private static boolean checkMask(UInt32 mask, ENM80211ApSecurityFlags ... flags) {
        for (ENM80211ApSecurityFlags flag : flags) {
            // The "> 0" test matches any shared bit, because every flag mask is at most 0x2000 and
            // the AND can never reach the int sign bit.
            if ((mask.intValue() & flag.getMask().intValue()) > 0) {
                return true;
            }
        }
        return false;
    }
}

package com.solravel.lccl.network;

/**
 * Each type carries a short config key, a readable name used by the admin site, and flags saying
 * whether it needs or uses the modem, iptables NAT and Wi-Fi.
 */
public enum ENetworkType
{
    //# Possible values: MODEM | ETH0_STATIC | ETH0_DHCP | ROUTER_NAT_ETH_TO_MODEM | ETH0_STATIC_FALLBACK_MODEM | ETH0_DHCP_FALLBACK_MODEM | ROUTER_NAT_ETH_FALLBACKMODEM | ROUTER_NAT_ETH | WIFI_AP
    MODEM(
            "m" /*JSON=jsonpPresetKey*/,
            true /*requires modem*/,
            "MODEM",
            true /*using modem*/,
            false /*not using iptables*/,
            false /*not using wifi*/
    ),
    ETH0_STATIC(
            "s" /*JSON=jsonpPresetKey*/,
            false /*does not require modem*/,
            "ETH0_STATIC",
            false /*not using modem*/,
            false /*not using iptables*/,
            false /*not using wifi*/
    ),
    ETH0_DHCP(
            "d" /*JSON=jsonpPresetKey*/,
            false /*does not require modem*/,
            "ETH0_DHCP",
            false /*not using modem*/,
            false /*not using iptables*/,
            false /*not using wifi*/
    ),
    //rnsm == Route Nat (via iptables) Static Modem
    ROUTER_NATETH0_TO_MODEM(
            "rnsm" /*JSON=jsonpPresetKey*/,
            true,
            "ROUTER_NAT_ETH_TO_MODEM",
            true,
            true,
            false),
    //smf == Static eth with  Modem Fallback
    ETH0_STATIC_FALLBACK_MODEM(
            "smf" /*JSON=jsonpPresetKey*/,
            false /*does not require modem*/,
            "ETH0_STATIC_FALLBACK_MODEM",
            true /*using modem*/,
            false /*not using iptables*/,
            false /*not using wifi*/
    ),
    ETH0_DHCP_FALLBACK_MODEM(
            "dmf" /*JSON=jsonpPresetKey*/,
            false /*does not require modem*/,
            "ETH0_DHCP_FALLBACK_MODEM",
            true /*using modem*/,
            false /*not using iptables*/,
            false /*not using wifi*/
    ),

    //rdsmf === Route Nat via dhcp/static Modem eth0 Fallback
    ROUTER_NATETHMODEM(
            "rdsmf" /*JSON=jsonpPresetKey*/,
            false /*does not require modem*/,
            "ROUTER_NAT_ETH_FALLBACKMODEM",
            true /*using modem*/,
            true /*using iptables*/,
            false /*not using wifi*/
    ),

    //rdsf = Router Nat eth /w dhcp/static Fallback
    ROUTER_NAT_ETH(
            "rdsf" /*JSON=jsonpPresetKey*/,
            false,
            "ROUTER_NAT_ETH",
            false,
            true,
            false
    ),

    WIFI_AP(
            "wap" /*JSON=jsonpPresetKey*/,
            false,
            "WIFI_AP",
            false /*not using modem*/,
            false,
            true /*using wifi*/
    );


    final boolean usesModem;
    final boolean usesIPtables;
    final boolean usesWifi;
    final String configKey;
    final boolean requireModem;
    final String readableName;

    /**
     * The argument order differs from the field order. When adding a constant, follow the
     * parameter list: key, requireModem, name, usesModem, usesIPtables, usesWifi.
     */
    ENetworkType(String configKey, boolean requireModem, String readableName, boolean usesModem, boolean usesIPtables, boolean usesWifi)
    {
        this.configKey = configKey;
        this.requireModem = requireModem;
        this.readableName = readableName;
        this.usesIPtables = usesIPtables;
        this.usesModem = usesModem;
        this.usesWifi = usesWifi;
    }

    /**
     * Matches the readable name exactly, case included, against names such as
     * "ROUTER_NAT_ETH_TO_MODEM". These names can differ from the constant names. Returns null when
     * nothing matches, including for a null name.
     */
    public static ENetworkType parseAsReadableName(String name)
    {
        for (ENetworkType t : ENetworkType.values())
        {
            if (t.readableName.equals(name))
            {
                return t;
            }
        }
        return null;
    }


    public boolean isUsesIPtables()
    {
        return usesIPtables;
    }

    public boolean isUsesModem()
    {
        return usesModem;
    }

    public boolean isUsesWifi()
    {
        return usesWifi;
    }

    public String getConfigKey()
    {
        return configKey;
    }

    public boolean isRequireModem()
    {
        return requireModem;
    }

    /**
     * The readable name doubles as the admin site's config key.
     */
    public String getAdminSiteConfigKey()
    {
        return readableName;
    }
}

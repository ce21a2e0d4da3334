package com.solravel.lccl2.settings.api;

/**
 * Components by which the configuration is grouped.
 */
public enum SettingsComponent {
    HARDWARE,
    BLUETOOTH,
    CHARGEPOINTSTATE,
    CONFIGPROFILE,
    NETWORKPROFILE
}

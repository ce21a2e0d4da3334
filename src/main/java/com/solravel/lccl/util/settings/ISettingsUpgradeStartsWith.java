package com.solravel.lccl.util.settings;

/**
 * An Upgrader for a key that starts with a predefined key
 */
public interface ISettingsUpgradeStartsWith extends ISettingsUpgrade {

}

package com.solravel.lccl.util.settings;

/**
 * An Upgrader for keys that ends with a predefined key
 */
public interface ISettingsUpgradeEndsWith extends ISettingsUpgrade {

}

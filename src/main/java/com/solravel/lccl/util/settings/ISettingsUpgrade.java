package com.solravel.lccl.util.settings;

import java.util.Set;

/**
 * One upgrade rule for stored settings; upgrade returns null when the key does not match this
 * rule.
 */
public interface ISettingsUpgrade {
		
		/**
		 * Return the keys needed in this upgrade
		 */
		Set<String> getKeys();
		/**
		 * 
		 * @param oldKey The old key
		 * @param oldValue The old value of the key
		 * @return A key-value pair with the upgrades
		 */
		UpgradeSetting upgrade(String oldKey, String oldValue);
}

/*
 * Mutable holder that pairs a key with a set of alternative names, creating the set on the first
 * addAlias call.
 */
package com.solravel.lccl.util.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Define key aliases for settings
 */
public final class KeyAlias {
	private String key;
	private Set<String> aliasses;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public Set<String> getAliasses() {
		return aliasses;
	}
	public void setAliasses(Set<String> aliasses) {
		this.aliasses = aliasses;
	}
	public void addAlias(String alias) {
		if (this.aliasses == null)
			this.aliasses = new HashSet<String>();
		this.aliasses.add(alias);
	}
	/**
	 * Returns false when no aliases were ever set or added. The key itself does not count as its
	 * own alias.
	 */
	public boolean hasAlias(String key) {
		if (this.aliasses != null)
			return this.aliasses.contains(key);
		return false;
	}
}

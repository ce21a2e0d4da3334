/*
 * Extends AbstractScreen without overriding anything, adding only an empty updateLatestEvent.
 */
package com.solravel.lccl.screen;

public final class NullScreen extends AbstractScreen {
	
	public void updateLatestEvent() { }
}

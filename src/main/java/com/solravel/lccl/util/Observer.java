/*
 * Callback with no arguments, used to signal that something changed.
 */
package com.solravel.lccl.util;

public interface Observer {

	void update();

}

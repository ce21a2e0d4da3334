/*
 * Declares a ping operation that returns a boolean, with a nested callback type whose method takes
 * no arguments.
 */
package com.solravel.ocpp.json;

public interface IPingable {
	
	public static interface IPongHandler {
		void pong();
	}		

	public abstract boolean ping();
}

/*
 * Supplies a status text, built on demand by createStatus.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

public interface IStatusProvider {
	public String createStatus();
}

/*
 * Contract for a reconnect strategy: the network types it serves, a blocking online procedure, and
 * the interface device it uses.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.ocpp.AbstractOCPP;

import java.util.EnumSet;

public interface IReconnectProcedure {

	public EnumSet<ENetworkType> getSupportedNetworkTypes();

	public void doProcedure(AbstractOCPP ocpp) throws InterruptedException;

	public String getCurrentlyUsedIfDevice();

}

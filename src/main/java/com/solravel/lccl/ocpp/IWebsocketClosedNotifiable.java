package com.solravel.lccl.ocpp;

/**
 * Told when the websocket of a charge point connected to the local central system has closed.
 *
 */
public interface IWebsocketClosedNotifiable
{
	/**
	 * cpid names the charge point whose websocket closed.
	 */
	void webSocketClosed(String cpid);
}

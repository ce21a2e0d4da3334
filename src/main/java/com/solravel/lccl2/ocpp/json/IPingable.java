package com.solravel.lccl2.ocpp.json;

/**
 * Implemented by objects that are capable of "pinging" its creator ("ponging").
 */
public interface IPingable {
	/**
	 * Handler to get pong notifications from the pingable source.
	 */
	public static interface IPongHandler {
		/**
		 * called if IPingable source has pinged us back.
		 */
		public void pong();
	}

	/**
	 * @return true if pinged, otherwise returns false.
	 */
	public boolean ping();
}

package com.solravel.lccl.ocpp;

/**
 * {@link IOCPP} extended with {@link #goOffline()}
 *
 */
public interface IJOCPP extends IOCPP 
{
    /**
     * sets the central system and websocket to offline status (not running)
     */
	void goOffline();
}

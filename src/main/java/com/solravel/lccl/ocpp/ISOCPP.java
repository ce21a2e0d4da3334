package com.solravel.lccl.ocpp;

import org.glassfish.grizzly.http.server.HttpHandler;

/**
 * {@link IOCPP} over SOAP: the central system calls the charge point back on the handler served at
 * /ws.
 *
 */
public interface ISOCPP extends IOCPP
{
    /**
     * creates the SOAP handler for the calls of the central system
     */
	HttpHandler createHandler();
}

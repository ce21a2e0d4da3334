/*
 * Builds the JAX-WS tube chains for client and server endpoints, putting a LoggingFilterTubeImpl
 * at a fixed place in each chain.
 */
package com.solravel.lcc.controller.utils.ws.log;

import com.sun.xml.ws.api.pipe.ClientTubeAssemblerContext;
import com.sun.xml.ws.api.pipe.ServerTubeAssemblerContext;
import com.sun.xml.ws.api.pipe.Tube;
import com.sun.xml.ws.api.pipe.TubelineAssembler;

public class LoggingTubelineAssembler implements TubelineAssembler {

    @Override
    public Tube createClient(ClientTubeAssemblerContext context) {
        final Tube bottom = context.createTransportTube();
        // Each call wraps the tube passed to it, so outbound messages pass the handler, MU,
        // addressing and security tubes before the logging tube, which sits directly above
        // transport.
        return context.createHandlerTube(context.createClientMUTube(context.createWsaTube(context.createSecurityTube(new LoggingFilterTubeImpl
                (bottom, true)))));
    }

    @Override
    public Tube createServer(ServerTubeAssemblerContext context) {
        final Tube bottom = context.getTerminalTube();
        final Tube handler = context.createHandlerTube(bottom);
        final Tube monitor = context.createMonitoringTube(handler);
        final Tube mu = context.createServerMUTube(monitor);
        final Tube wsa = context.createWsaTube(mu);
        final Tube security = context.createSecurityTube(wsa);
        // On the server, the logging tube is the outermost head, wrapping security, so it is the
        // first tube an incoming request reaches.
        return new LoggingFilterTubeImpl(security, false);
    }

}

/*
 * Connects the OCPP 1.5 charge-point client to its central system over JSON on a WebSocket.
 * createService builds the outgoing client with WebSocketUtil and installs a
 * ChargepointService15Impl over the shared cpservice to answer calls arriving on the same socket.
 * boot, once the inherited bootedAlreadyOnce flag is set, sends a heartbeat in place of a new boot
 * unless force is given. copy builds a fresh instance over the same server and cpservice.
 */
package com.solravel.lccl.ocpp15_pnb;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketUtil;
import com.solravel.ws.centralsystems15.smart.CentralSystemService;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JOCPP15 extends OCPP15 implements IJOCPP {

    /**
     * Type key returned by getType that tells this JSON variant apart from SOCPP15_PBN.
     */
    public static final String JOCPP15 = "JOCPP15_PBN";
    private final static Logger LOG = Logger.getLogger(JOCPP15.class.getSimpleName());

    public JOCPP15(Settings settings, IServer server, IChargepointServerService cpservice) {
        super(settings, server, cpservice);
    }

    @Override
    protected CentralSystemService createService(Settings settings, String centralSystemURL) {
        try {
            // The client context is built from the settings and URL, and the inbound handler wraps
            // the cpservice inherited from OCPP15.
            return WebSocketUtil.createClientService15_PNB(createJOCCPClientContext(settings, centralSystemURL),
                    new ChargepointService15Impl(cpservice));
        } catch (Throwable ex) {
            LOG.log(Level.SEVERE, "Unable to create service", ex);
            // Any Throwable, Errors included, is logged and becomes a null service, so callers
            // must handle null and not an exception.
            return null;
        }
    }

    @Override
    protected synchronized RegistrationStatus boot(CentralSystemService cs, boolean force) {

        // After the first boot only force reaches super.boot; otherwise the heartbeat's
        // registration status stands in for the boot result.
        if (bootedAlreadyOnce && !force) {
            RegistrationStatus result = heartBeat(cs, true);
            return result;
        }

        return super.boot(cs, force);
    }

    @Override
    public String getType() {
        return JOCPP15;
    }

    @Override
    public IOCPP copy() {
        // Settings are read fresh from the server, not kept from construction, so the copy follows
        // the server's current configuration.
        return new JOCPP15(getServer().getSettings(), getServer(), cpservice);
    }

    @Override
    public String getProtocolName() {
        return "ocpp/json";
    }

}

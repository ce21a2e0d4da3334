/*
 * Runs OCPP 1.5 over JSON WebSocket on top of OCPP15. The client service it builds carries a
 * ChargepointService15Impl, so calls coming back from the central system reach the same backend.
 * After bootedAlreadyOnce is set, an unforced boot sends only a heartbeat.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketUtil;
import com.solravel.ws.central.system15.CentralSystemService;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JOCPP15 extends OCPP15 implements IJOCPP {

    public static final String JOCPP15 = "JOCPP15";
    private static final Logger LOG = Logger.getLogger(JOCPP15.class.getSimpleName());

    public JOCPP15(final Settings settings, final IServer server, final IChargepointServerService service) {

        super(settings, server, service);
    }

    @Override
    protected CentralSystemService createService(Settings settings, String location) {
        // Any Throwable, including Errors, is logged and turned into a null return, so callers get
        // null instead of an exception.
        try {
            return WebSocketUtil.createClientService15(createJOCCPClientContext(settings, location), new ChargepointService15Impl(cpservice));
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to create service", e);
        }
        return null;
    }

    @Override
    protected synchronized RegistrationStatus boot(CentralSystemService service, boolean forced) {
        // An unforced repeat boot tries a heartbeat first; if that throws, failed() is called and
        // a full boot follows.
        if (bootedAlreadyOnce && !forced) {
            try {
                return heartBeat(service, true);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "", t);
                failed();
            }
        }
        // A throw from the full boot also calls failed() and yields OFFLINE. The method is
        // synchronized, so concurrent boots run one after another.
        try {
            return super.boot(service, forced);
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "", t);
            failed();
        }
        return RegistrationStatus.OFFLINE;
    }

    @Override
    public String getType() {
        return JOCPP15;
    }

    @Override
    public String getProtocolName() {
        return "ocpp/json";
    }

    @Override
    public IOCPP copy() {
        // The copy is built from the server's current settings, not the ones given at
        // construction, and it shares the same backend.
        return new JOCPP15(getServer().getSettings(), getServer(), cpservice);
    }

}

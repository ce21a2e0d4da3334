/*
 * Builds the OCPP handler for a charge point. It hands the configured endpoint location and the
 * charge point identity to WebSocketUtil.createClientService, along with one service
 * implementation for each protocol version the license allows. It then picks the version-specific
 * IOCPP from the type of client service that comes back. The detected version name is stored in
 * the config profile settings, so a later attempt that fails with IllegalArgumentException can
 * still build a handler for the last known version, or for 1.5 when none was stored. getOCCPJ then
 * checks the built handler's type against the license and swaps in NoOCPP when that type is not
 * allowed.
 */
package com.solravel.lccl.ocppj;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.ocpp12.ChargepointService12Impl;
import com.solravel.lccl.ocpp12.JOCPP12;
import com.solravel.lccl.ocpp15.ChargepointService15Impl;
import com.solravel.lccl.ocpp15.JOCPP15;
import com.solravel.lccl.ocpp16.ChargepointService16ImplJson;
import com.solravel.lccl.ocpp16.JOCPP16;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketUtil;

import java.net.URISyntaxException;
import java.util.logging.Logger;

public class JOCPP
{
    /**
     * Also used as the logger name.
     */
    public static final String JOCPP = "JOCPP";

    private static final Logger LOG = Logger.getLogger(JOCPP);

    /**
     * The license check here covers every handler doGetOCPPJ returns, including the fallback ones
     * built in its catch block, so a fallback to JOCPP15 that the license forbids still ends up as
     * NoOCPP.
     */
    public IOCPP  getOCCPJ(Settings settings, ChargePoint chargePoint, IChargepointServerService chargepointService, ChargePointServer chargePointServer) {
        IOCPP ret = doGetOCPPJ(settings, chargePoint, chargepointService, chargePointServer);

        if (ret !=null)
        {
            String type = ret.getType();
            if (! chargePointServer.getLicense().isOCPPTypeAllowed(type)) {
                LOG.severe("The license does not allow this ocpp type '"+type+"', fallbacking to using no ocpp implementation");
                return new NoOCPP(settings, chargePointServer, chargePoint.getAuthorizationListImpl());
            }
        }

        return ret;
    }

    private IOCPP doGetOCPPJ(Settings settings, ChargePoint chargePoint, IChargepointServerService chargepointService, ChargePointServer chargePointServer) {
        String location = settings.getConfigProfileSettings().getOcppEndpointLocation();

        // Appends a trailing slash when missing, so "abc" becomes "abc/". A null location throws
        // NullPointerException here, outside the try, so it reaches the caller unwrapped.
        if (!location.endsWith("/")) location = location + "/";

        try {
        	// A version gets a service implementation only if the license allows it; a disallowed
        	// version is passed on as null.
        	ChargepointService12Impl service12 = chargePointServer.getLicense().isOCPPTypeAllowed("JOCPP12") ? new ChargepointService12Impl(chargepointService) : null;
        	ChargepointService15Impl service15 = chargePointServer.getLicense().isOCPPTypeAllowed("JOCPP15") ? new ChargepointService15Impl(chargepointService) : null;
        	com.solravel.lccl.ocpp15_pnb.ChargepointService15Impl service15pnb = chargePointServer.getLicense().isOCPPTypeAllowed("JOCPP15_PBN") ? new com.solravel.lccl.ocpp15_pnb.ChargepointService15Impl(chargepointService) : null;
        	ChargepointService16ImplJson service16 = chargePointServer.getLicense().isOCPPTypeAllowed("JOCPP16") ? new ChargepointService16ImplJson(chargepointService) : null;

        	Object service = WebSocketUtil.createClientService(
                    location,
                    chargePoint.getIdentity(),
                    settings.getConfigProfileSettings().getOcppTimeoutConnect(),
                    settings.getConfigProfileSettings().getOcppTimeoutRead(),
                    null,
                    service12,
                    service15,
                    service15pnb,
                    service16
                    );

            // The checks run in this order and the first matching type wins. Each match records
            // its version name in settings before returning, and the catch block below reads that
            // name on a later failure.
            if (service instanceof com.solravel.ws.central.system15.CentralSystemService)
            {
                settings.getConfigProfileSettings().setOcppInternalAutodetectedVersion("JOCPP15");
                return new JOCPP15(settings, chargePointServer, chargepointService).setService((com.solravel.ws.central.system15.CentralSystemService) service);
            }

            if (service instanceof com.solravel.ws.central.system.CentralSystemService)
            {
                settings.getConfigProfileSettings().setOcppInternalAutodetectedVersion("JOCPP12");
                return new JOCPP12(settings, chargePointServer, chargepointService).setService((com.solravel.ws.central.system.CentralSystemService) service);
            }

            if (service instanceof com.solravel.ws.centralsystems15.smart.CentralSystemService)
            {
                settings.getConfigProfileSettings().setOcppInternalAutodetectedVersion("JOCPP15_PBN");
                return new com.solravel.lccl.ocpp15_pnb.JOCPP15(settings, chargePointServer, chargepointService).setService((com.solravel.ws.centralsystems15.smart.CentralSystemService) service);
            }

            if (service instanceof com.solravel.ws.centralsystems16.CentralSystemService)
            {
                settings.getConfigProfileSettings().setOcppInternalAutodetectedVersion("JOCPP16");
                return new JOCPP16(settings, chargePointServer, chargepointService).setService((com.solravel.ws.centralsystems16.CentralSystemService) service);
            }

            // Thrown inside the try, so it is caught just below and leads to a fallback handler
            // rather than reaching the caller.
            throw new IllegalArgumentException("Unknown ocpp protocol version");
        }
        catch ( IllegalArgumentException iae )
        {
            // Fallback handlers are built without setService and use the version stored by the
            // last successful detection.
            String version = settings.getConfigProfileSettings().getOcppInternalAutodetectedVersion();

            if (null != version)
            {
                switch (version)
                {
                    case "JOCPP12":

                        return new JOCPP12(settings, chargePointServer, chargepointService);

                    case "JOCPP15":

                        return new JOCPP15(settings, chargePointServer, chargepointService);

                    case "JOCPP15_PBN":

                    	return new com.solravel.lccl.ocpp15_pnb.JOCPP15(settings, chargePointServer, chargepointService);

                    case "JOCPP16":

                        return new JOCPP16(settings, chargePointServer, chargepointService);
                }
            }

            // Reached when no version was ever stored or the stored name matches none of the four
            // cases.
            return new JOCPP15(settings, chargePointServer, chargepointService);
        }
        catch ( URISyntaxException e )
        {
            throw new IllegalArgumentException(e);
        }
        catch (Throwable e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}

/*
 * Runs OCPP 1.2 over a JSON WebSocket transport and reuses the OCPP12 behaviour otherwise. The
 * central system client is built through WebSocketUtil with a ChargepointService12Impl that
 * handles calls coming back from the central system. After the first boot, an unforced boot is
 * answered by a heartbeat instead of a new boot.
 */
package com.solravel.lccl.ocpp12;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketUtil;
import com.solravel.ws.central.system.CentralSystemService;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JOCPP12 extends OCPP12 implements IJOCPP {

   public static final String JOCPP12 = "JOCPP12";
   private static final Logger LOG = Logger.getLogger(JOCPP12.class.getSimpleName());

   public JOCPP12(final Settings settings, final IServer server, IChargepointServerService service) {
      super(settings, server, service);
   }

   @Override
   protected CentralSystemService createService(final Settings settings, String location) {
      try {
         return WebSocketUtil.createClientService12(createJOCCPClientContext(settings, location), new ChargepointService12Impl(cpservice));
      } catch (Throwable e) {
         LOG.log(Level.SEVERE, "Unable to create service", e);
         return null;
      }
   }

   @Override
   protected synchronized RegistrationStatus boot(final CentralSystemService service, final boolean forced) {
      // Once booted, an unforced call sends a heartbeat with true; a forced call goes through the
      // full parent boot.
      if (bootedAlreadyOnce && !forced)
         return heartBeat(service, true);
      return super.boot(service,forced);
   }

   @Override
   public String getType() {
      return JOCPP12;
   }

   @Override
   public String getProtocolName() {
      return "ocpp/json";
   }

   @Override
   public IOCPP copy() {
      // The copy shares the server and the service callback but reads the server's current
      // settings.
      return new JOCPP12(getServer().getSettings(), getServer(), cpservice);
   }
}

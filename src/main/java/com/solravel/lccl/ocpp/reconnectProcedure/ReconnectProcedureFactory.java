/*
 * Chooses the reconnect procedure for a server from its network configuration. A DNSMasq network
 * manager takes precedence when present. Otherwise the current network type, defaulting to
 * ETH0_STATIC when unset, is matched against each registered procedure's supported types in list
 * order, and the first match wins.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.IServer;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory to decide which type of reconnect procedure to use
 */
public class ReconnectProcedureFactory {

   /**
    * These instances are shared between calls, unlike the DNSMasq and fallback procedures, which
    * are created fresh each time.
    */
   private final List<IReconnectProcedure> procedures = new ArrayList<>();

   public ReconnectProcedureFactory() {
      procedures.add(new EthReconnectProcedure());
      procedures.add(new ModemReconnectProcedure());
      procedures.add(new EthWithModemFallBackProcedure());
   }

   /**
    * Reconnect procedure for server implementation
    *
    * @return reconnect procedure
    */
   public IReconnectProcedure createProcedure(IServer server) {
      INetworkConfigurator networkConfigurator = server.getNetworkConfigurator();
      DNSMasqNetworkManager dnsMasqNetworkManager = networkConfigurator.getDnsMasqNetworkManager();
      if (dnsMasqNetworkManager != null)
         return new DNSMasqProcedure<>(dnsMasqNetworkManager);
      ENetworkType networkType = networkConfigurator.getCurrentType();
      if (networkType == null)
         networkType = ENetworkType.ETH0_STATIC;
      for (IReconnectProcedure proc : procedures) {
         if (proc.getSupportedNetworkTypes().contains(networkType))
            return proc;
      }
      // Reached when no registered procedure lists the type.
      return new EthReconnectProcedure();
   }
}

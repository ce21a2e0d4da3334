package com.solravel.lccl.extensions;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.NewChargeProcessContext;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;
import com.solravel.lccl.transaction.flow.step.IChargeStep;

import java.util.List;

import org.glassfish.grizzly.http.server.HttpServer;

/**
 * Base implementation of {@link IExtension} with empty defaults.
 */
public abstract class AbstractExtension implements IExtension
{


   /**
    * Provides the data for OCPP data transfers. None by default.
    *
    * @return the provider, or null
    */
   @Override
   public IOCPP.IDataTransferDataProvider getDataTransferDataProvider()
   {
      return null;
   }

   /**
    * Does nothing by default; subclasses override this to take part in server setup.
    */
   @Override
   public void init(AbstractChargingServer chargingServer)
   {
   }

   ;

   /**
    * Starts nothing by default and returns null, not an empty list, so callers must allow for
    * null.
    */
   @Override
   public List<IExtensionChargeProcessHandle> startOnChargeprocess(
         ChargeProcessController chargeProcessController,
         IChargeContext context)
   {
      return null;
   }

   ;

   /**
    * Creates handles for the given connector. None by default.
    *
    * @param connector
    * @return the handles, or null
    */
   @Override
   public List<IExtensionConnectorHandle> createConnectorHandles(
         final Connector<?> connector,
         IServer server)
   {
      // Null means this extension adds no handles to the connector, so callers must check for it.
      return null;
   }

   /**
    * Notifies the extension of a power outage at the charge point.
    *
    * @param cp
    */
   @Override
   public void poweroutage(ChargePoint cp)
   {
   }

   /**
    * Hook invoked with the started server.
    *
    * @param server
    */
   @Override
   public void started(AbstractChargingServer server)
   {
   }

   /**
    * Allows adding or removing steps of the charge process.
    *
    * @param steps the steps that are supposed to be executed in the charge
    *              process
    * @param ctx
    */
   @Override
   public void insertSteps(List<IChargeStep> steps, NewChargeProcessContext ctx)
   {
   }

   /**
    * Adds no state handlers by default.
    */
   @Override
   public void createStateHandlers(IChargePoint chargePoint)
   {

   }

   /**
    * Registers additional HTTP handlers on the server.
    */
   @Override
   public void addHTTPHandlers(ChargePointServer chargePointServer,
                               HttpServer server)
   {

   }
   /**
    * Returns an extension for the authorize step, or null.
    *
    * @return
    */
   @Override
   public IAuthorizeStepExtension getAuthorizeStepExtension() {
      // Null by default, as the interface allows.
      return null;
   }

   /**
    * Returns null by default, so callers must allow for a missing data transfer result.
    */
   @Override
   public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService service, String messageId, String data, String chargeBoxIdentity) {
      return null;
   }

}

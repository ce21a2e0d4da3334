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
 * Hooks a vendor extension into the charging server.
 */
public interface IExtension
{


   /**
    * Handle of an extension running along a charge process.
    */
   public static interface IExtensionChargeProcessHandle
   {
      /**
       * Ends the extension's work for the charge process. ScheduledFutureChargeprocessHandle does
       * this by cancelling its task without interrupting a run already in progress.
       */
      public void stop();
   }
   ;

   /**
    * Handle of an extension managing a connector of a charge point.
    */
   public static interface IExtensionConnectorHandle
   {


      /**
       * Begins the handle's work for its connector.
       */
      public void start();

      /**
       * Ends the work begun by start.
       */
      public void stop();
   }
   ;

   /**
    * @return vendor ID of the extension
    */
   public String getVendorID();

   /**
    * Handles an OCPP data transfer for this extension.
    */
   public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService service,
                                          String messageId,
                                          String data,
                                          String chargeBoxIdentity);

   /**
    * Provides the data for OCPP data transfers.
    *
    * @return the provider, or null
    */
   public IOCPP.IDataTransferDataProvider getDataTransferDataProvider();

   /**
    * Registers additional HTTP handlers on the server.
    */
   public void addHTTPHandlers(ChargePointServer chargePointServer,
                               HttpServer server);

   /**
    * Returns an extension for the authorize step, or null.
    *
    * @return
    */
   public IAuthorizeStepExtension getAuthorizeStepExtension();

   /**
    * @param chargingServer
    */
   public void init(AbstractChargingServer chargingServer);

   /**
    * Starts the extension's handlers for a charge process.
    *
    * @param context
    */
   public List<IExtensionChargeProcessHandle> startOnChargeprocess(
         ChargeProcessController chargeProcessController,
         IChargeContext context);

   /**
    * Creates handles for the given connector.
    *
    * @param connector
    * @return
    */
   public List<IExtensionConnectorHandle> createConnectorHandles(
         Connector<?> connector,
         final IServer server);

   /**
    * Notifies the extension of a power outage at the charge point.
    *
    * @param cp
    */
   public void poweroutage(ChargePoint cp);

   /**
    * Hook invoked with the started server.
    *
    * @param server
    */
   public void started(AbstractChargingServer server);

   /**
    * Allows adding or removing steps of the charge process.
    *
    * @param steps the steps that are supposed to be executed in the charge process
    * @param ctx
    */
   public void insertSteps(List<IChargeStep> steps,
                           NewChargeProcessContext ctx);

   /**
    * Adds state handlers to the charge point.
    *
    * @param chargePoint
    */
   public void createStateHandlers(IChargePoint chargePoint);
}

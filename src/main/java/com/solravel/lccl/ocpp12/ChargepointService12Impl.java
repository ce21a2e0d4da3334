/*
 * Receives OCPP 1.2 requests from the central system and hands each one to the charge point server
 * service, then turns the service's answer into the matching protocol response. Every operation
 * first checks the charge box identity, and when the service rejects it a SOAP fault of type
 * IDENTITYMISMATCH is raised before the service is touched. Boolean results become ACCEPTED or
 * REJECTED, and enum results are mapped status by status with REJECTED as the fallback. XML
 * calendar times are converted to Date before they are forwarded.
 */
package com.solravel.lccl.ocpp12;

import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.ws.chargepoint.AvailabilityStatus;
import com.solravel.ws.chargepoint.AvailabilityType;
import com.solravel.ws.chargepoint.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint.ChargePointService;
import com.solravel.ws.chargepoint.ClearCacheRequest;
import com.solravel.ws.chargepoint.ClearCacheResponse;
import com.solravel.ws.chargepoint.ClearCacheStatus;
import com.solravel.ws.chargepoint.ConfigurationStatus;
import com.solravel.ws.chargepoint.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint.ObjectFactory;
import com.solravel.ws.chargepoint.RemoteStartStopStatus;
import com.solravel.ws.chargepoint.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint.ResetRequest;
import com.solravel.ws.chargepoint.ResetResponse;
import com.solravel.ws.chargepoint.ResetStatus;
import com.solravel.ws.chargepoint.ResetType;
import com.solravel.ws.chargepoint.UnlockConnectorRequest;
import com.solravel.ws.chargepoint.UnlockConnectorResponse;
import com.solravel.ws.chargepoint.UnlockStatus;
import com.solravel.ws.chargepoint.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint.UpdateFirmwareResponse;

import java.util.Date;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingType;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.AddressingFeature;

/**
 * ChargepointService that gets called from OCPP SOAP server
 */
@WebService(name = "ChargePointService", targetNamespace = "urn://Ocpp/Cp/2010/08/", endpointInterface = "com.solravel.ws.chargepoint.ChargePointService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso(value = {ObjectFactory.class})
public class ChargepointService12Impl implements ChargePointService {

   // All request handling is delegated to this service; the class holds no other state.
   private final IChargepointServerService chargepointServerService;

   public ChargepointService12Impl(IChargepointServerService serverService) {
      this.chargepointServerService = serverService;
   }

   // When the service rejects the identity, the fault message is the identity followed by " not
   // found.".
   private void checkChargeBoxIdentity(String chargeBoxIdentity) {
      if (!chargepointServerService.checkChargeBoxIdentity(chargeBoxIdentity))
         SoapFault12Util.throwSoapException(SoapFault12Util.OCCPSoapFaultType.IDENTITYMISMATCH, chargeBoxIdentity + " not found.");
   }

   @Override
   public UnlockConnectorResponse unlockConnector(UnlockConnectorRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      Integer conn = parameters.getConnectorId();
      UnlockConnectorResponse resp = new UnlockConnectorResponse();
      // The connector id is passed on unchanged, and the service's boolean result decides the
      // status.
      if (chargepointServerService.unlock(conn, chargeBoxIdentity))
         resp.setStatus(UnlockStatus.ACCEPTED);
      else
         resp.setStatus(UnlockStatus.REJECTED);
      return resp;
   }

   @Override
   public ResetResponse reset(ResetRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      ResetType type = parameters.getType();

      ResetResponse resp = new ResetResponse();
      // The reset type is forwarded as its protocol string value rather than as the enum.
      if (chargepointServerService.reset(type.value(), chargeBoxIdentity))
         resp.setStatus(ResetStatus.ACCEPTED);
      else
         resp.setStatus(ResetStatus.REJECTED);

      return resp;
   }

   @Override
   public ChangeAvailabilityResponse changeAvailability(ChangeAvailabilityRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      AvailabilityType type = parameters.getType();
      Integer conn = parameters.getConnectorId();
      ChangeAvailabilityResponse resp = new ChangeAvailabilityResponse();
      // Only OPERATIVE maps to true; any other availability type, including null, requests
      // inoperative.
      switch (chargepointServerService.changeAvailability(type == AvailabilityType.OPERATIVE, conn, chargeBoxIdentity)) {
         case ACCEPTED:
            resp.setStatus(AvailabilityStatus.ACCEPTED);
            break;
         case SCHEDULED:
            resp.setStatus(AvailabilityStatus.SCHEDULED);
            break;
         // Every service status other than ACCEPTED and SCHEDULED becomes REJECTED.
         default:
            resp.setStatus(AvailabilityStatus.REJECTED);
            break;
      }
      return resp;
   }

   @Override
   public GetDiagnosticsResponse getDiagnostics(GetDiagnosticsRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      String location = parameters.getLocation();
      Integer retries = parameters.getRetries();
      Integer retryInterval = parameters.getRetryInterval();
      XMLGregorianCalendar startTime = parameters.getStartTime();
      Date startDate = null;
      // Absent start or stop times are passed on as null rather than converted.
      if (startTime != null)
         startDate = HelperMethods.gregToDate(startTime);
      XMLGregorianCalendar stopTime = parameters.getStopTime();
      Date stopDate = null;
      if (stopTime != null)
         stopDate = HelperMethods.gregToDate(stopTime);

      GetDiagnosticsResponse resp = new GetDiagnosticsResponse();

      // The service returns the diagnostics file name, which is the only field set on the
      // response.
      resp.setFileName(chargepointServerService.getDiagnostics(location, retries, retryInterval, startDate, stopDate, chargeBoxIdentity));
      return resp;
   }

   @Override
   public ClearCacheResponse clearCache(ClearCacheRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      ClearCacheResponse resp = new ClearCacheResponse();
      chargepointServerService.clearCache(chargeBoxIdentity);
      // The status is ACCEPTED whatever the service does, since its result is not consulted.
      resp.setStatus(ClearCacheStatus.ACCEPTED);
      return resp;
   }

   @Override
   public UpdateFirmwareResponse updateFirmware(UpdateFirmwareRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);

      String location = parameters.getLocation();
      Integer retries = parameters.getRetries();
      Integer retryInterval = parameters.getRetryInterval();
      XMLGregorianCalendar retrieveTime = parameters.getRetrieveDate();
      Date retrieveDate = null;
      if (retrieveTime != null)
         retrieveDate = HelperMethods.gregToDate(retrieveTime);

      UpdateFirmwareResponse resp = new UpdateFirmwareResponse();
      // Both the converted Date and the original calendar are forwarded; the response gets no
      // status and is returned empty.
      chargepointServerService.updateFirmware(location, retries, retryInterval, retrieveDate, retrieveTime, chargeBoxIdentity);
      return resp;
   }

   @Override
   public ChangeConfigurationResponse changeConfiguration(ChangeConfigurationRequest parameters, String chargeBoxIdentity) {

      checkChargeBoxIdentity(chargeBoxIdentity);

      String sKey = parameters.getKey();
      String sValue = parameters.getValue();

      ChangeConfigurationResponse resp = new ChangeConfigurationResponse();

      ChargepointServerService.Status res = chargepointServerService.changeConfiguration(chargeBoxIdentity, sKey, sValue);
      // NOTSUPPORTED maps to NOT_SUPPORTED, and any other status falls through to REJECTED.
      switch (res) {
         case ACCEPTED:
            resp.setStatus(ConfigurationStatus.ACCEPTED);
            break;
         case NOTSUPPORTED:
            resp.setStatus(ConfigurationStatus.NOT_SUPPORTED);
            break;
         default:
            resp.setStatus(ConfigurationStatus.REJECTED);
            break;
      }

      return resp;
   }

   @Override
   public RemoteStartTransactionResponse remoteStartTransaction(RemoteStartTransactionRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      String sIdTag = parameters.getIdTag();

      RemoteStartTransactionResponse res = new RemoteStartTransactionResponse();

      // Only the id tag is read from the request, and the connector id passed on is always 0.
      if (chargepointServerService.remoteStartTransaction(sIdTag, 0, chargeBoxIdentity))
         res.setStatus(RemoteStartStopStatus.ACCEPTED);
      else
         res.setStatus(RemoteStartStopStatus.REJECTED);
      return res;
   }

   @Override
   public RemoteStopTransactionResponse remoteStopTransaction(RemoteStopTransactionRequest parameters, String chargeBoxIdentity) {
      checkChargeBoxIdentity(chargeBoxIdentity);
      Integer transId = parameters.getTransactionId();

      RemoteStopTransactionResponse res = new RemoteStopTransactionResponse();
      // The service's boolean result decides between ACCEPTED and REJECTED.
      if (chargepointServerService.remoteStopTransaction(transId, chargeBoxIdentity))
         res.setStatus(RemoteStartStopStatus.ACCEPTED);
      else
         res.setStatus(RemoteStartStopStatus.REJECTED);
      return res;
   }
}

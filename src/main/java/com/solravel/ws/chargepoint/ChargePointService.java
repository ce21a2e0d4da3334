package com.solravel.ws.chargepoint;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Action;
import javax.xml.ws.BindingType;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.AddressingFeature;

/**
 * The methods here are the operations the charge point exposes. Each one takes its request body
 * plus a chargeBoxIdentity sent as a SOAP header, not in the body.
 */
@WebService(name = "ChargePointService", targetNamespace = "urn://Ocpp/Cp/2010/08/")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
public interface ChargePointService {


    /**
     * 
     * @param unlockConnectorRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.UnlockConnectorResponse
     */
    @WebMethod(operationName = "UnlockConnector", action = "/UnlockConnector")
    @WebResult(name = "unlockConnectorResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/UnlockConnector")
    public UnlockConnectorResponse unlockConnector(
        @WebParam(name = "unlockConnectorRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        UnlockConnectorRequest unlockConnectorRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param resetRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.ResetResponse
     */
    @WebMethod(operationName = "Reset", action = "/Reset")
    @WebResult(name = "resetResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/Reset")
    public ResetResponse reset(
        @WebParam(name = "resetRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        ResetRequest resetRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param changeAvailabilityRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.ChangeAvailabilityResponse
     */
    @WebMethod(operationName = "ChangeAvailability", action = "/ChangeAvailability")
    @WebResult(name = "changeAvailabilityResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/ChangeAvailability")
    public ChangeAvailabilityResponse changeAvailability(
        @WebParam(name = "changeAvailabilityRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        ChangeAvailabilityRequest changeAvailabilityRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param getDiagnosticsRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.GetDiagnosticsResponse
     */
    @WebMethod(operationName = "GetDiagnostics", action = "/GetDiagnostics")
    @WebResult(name = "getDiagnosticsResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/GetDiagnostics")
    public GetDiagnosticsResponse getDiagnostics(
        @WebParam(name = "getDiagnosticsRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        GetDiagnosticsRequest getDiagnosticsRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param clearCacheRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.ClearCacheResponse
     */
    @WebMethod(operationName = "ClearCache", action = "/ClearCache")
    @WebResult(name = "clearCacheResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/ClearCache")
    public ClearCacheResponse clearCache(
        @WebParam(name = "clearCacheRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        ClearCacheRequest clearCacheRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param updateFirmwareRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.UpdateFirmwareResponse
     */
    @WebMethod(operationName = "UpdateFirmware", action = "/UpdateFirmware")
    @WebResult(name = "updateFirmwareResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/UpdateFirmware")
    public UpdateFirmwareResponse updateFirmware(
        @WebParam(name = "updateFirmwareRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        UpdateFirmwareRequest updateFirmwareRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param changeConfigurationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.ChangeConfigurationResponse
     */
    @WebMethod(operationName = "ChangeConfiguration", action = "/ChangeConfiguration")
    @WebResult(name = "changeConfigurationResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/ChangeConfiguration")
    public ChangeConfigurationResponse changeConfiguration(
        @WebParam(name = "changeConfigurationRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        ChangeConfigurationRequest changeConfigurationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param remoteStartTransactionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.RemoteStartTransactionResponse
     */
    @WebMethod(operationName = "RemoteStartTransaction", action = "/RemoteStartTransaction")
    @WebResult(name = "remoteStartTransactionResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/RemoteStartTransaction")
    public RemoteStartTransactionResponse remoteStartTransaction(
        @WebParam(name = "remoteStartTransactionRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        RemoteStartTransactionRequest remoteStartTransactionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param remoteStopTransactionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint.RemoteStopTransactionResponse
     */
    @WebMethod(operationName = "RemoteStopTransaction", action = "/RemoteStopTransaction")
    @WebResult(name = "remoteStopTransactionResponse", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
    @Action(
            input = "/RemoteStopTransaction")
    public RemoteStopTransactionResponse remoteStopTransaction(
        @WebParam(name = "remoteStopTransactionRequest", targetNamespace = "urn://Ocpp/Cp/2010/08/", partName = "parameters")
        RemoteStopTransactionRequest remoteStopTransactionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2010/08/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

}

package com.solravel.ws.chargepoint16;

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
@WebService(name = "ChargePointService", targetNamespace = "urn://Ocpp/Cp/2015/10/")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
public interface ChargePointService {


    /**
     * 
     * @param cancelReservationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.CancelReservationResponse
     */
    @WebMethod(operationName = "CancelReservation", action = "/CancelReservation")
    @WebResult(name = "cancelReservationResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/CancelReservation")
    public CancelReservationResponse cancelReservation(
        @WebParam(name = "cancelReservationRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        CancelReservationRequest cancelReservationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param changeAvailabilityRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.ChangeAvailabilityResponse
     */
    @WebMethod(operationName = "ChangeAvailability", action = "/ChangeAvailability")
    @WebResult(name = "changeAvailabilityResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/ChangeAvailability")
    public ChangeAvailabilityResponse changeAvailability(
        @WebParam(name = "changeAvailabilityRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        ChangeAvailabilityRequest changeAvailabilityRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param changeConfigurationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.ChangeConfigurationResponse
     */
    @WebMethod(operationName = "ChangeConfiguration", action = "/ChangeConfiguration")
    @WebResult(name = "changeConfigurationResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/ChangeConfiguration")
    public ChangeConfigurationResponse changeConfiguration(
        @WebParam(name = "changeConfigurationRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        ChangeConfigurationRequest changeConfigurationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param clearCacheRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.ClearCacheResponse
     */
    @WebMethod(operationName = "ClearCache", action = "/ClearCache")
    @WebResult(name = "clearCacheResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/ClearCache")
    public ClearCacheResponse clearCache(
        @WebParam(name = "clearCacheRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        ClearCacheRequest clearCacheRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param clearChargingProfileRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.ClearChargingProfileResponse
     */
    @WebMethod(operationName = "ClearChargingProfile", action = "/ClearChargingProfile")
    @WebResult(name = "clearChargingProfileResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/ClearChargingProfile")
    public ClearChargingProfileResponse clearChargingProfile(
        @WebParam(name = "clearChargingProfileRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        ClearChargingProfileRequest clearChargingProfileRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param dataTransferRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.DataTransferResponse
     */
    @WebMethod(operationName = "DataTransfer", action = "/DataTransfer")
    @WebResult(name = "dataTransferResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/DataTransfer")
    public DataTransferResponse dataTransfer(
        @WebParam(name = "dataTransferRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        DataTransferRequest dataTransferRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param getCompositeScheduleRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.GetCompositeScheduleResponse
     */
    @WebMethod(operationName = "GetCompositeSchedule", action = "/GetCompositeSchedule")
    @WebResult(name = "getCompositeScheduleResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/GetCompositeSchedule")
    public GetCompositeScheduleResponse getCompositeSchedule(
        @WebParam(name = "getCompositeScheduleRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        GetCompositeScheduleRequest getCompositeScheduleRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param getConfigurationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.GetConfigurationResponse
     */
    @WebMethod(operationName = "GetConfiguration", action = "/GetConfiguration")
    @WebResult(name = "getConfigurationResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/GetConfiguration")
    public GetConfigurationResponse getConfiguration(
        @WebParam(name = "getConfigurationRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        GetConfigurationRequest getConfigurationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param getDiagnosticsRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.GetDiagnosticsResponse
     */
    @WebMethod(operationName = "GetDiagnostics", action = "/GetDiagnostics")
    @WebResult(name = "getDiagnosticsResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/GetDiagnostics")
    public GetDiagnosticsResponse getDiagnostics(
        @WebParam(name = "getDiagnosticsRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        GetDiagnosticsRequest getDiagnosticsRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param getLocalListVersionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.GetLocalListVersionResponse
     */
    @WebMethod(operationName = "GetLocalListVersion", action = "/GetLocalListVersion")
    @WebResult(name = "getLocalListVersionResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/GetLocalListVersion")
    public GetLocalListVersionResponse getLocalListVersion(
        @WebParam(name = "getLocalListVersionRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        GetLocalListVersionRequest getLocalListVersionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param remoteStartTransactionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.RemoteStartTransactionResponse
     */
    @WebMethod(operationName = "RemoteStartTransaction", action = "/RemoteStartTransaction")
    @WebResult(name = "remoteStartTransactionResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/RemoteStartTransaction")
    public RemoteStartTransactionResponse remoteStartTransaction(
        @WebParam(name = "remoteStartTransactionRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        RemoteStartTransactionRequest remoteStartTransactionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param remoteStopTransactionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.RemoteStopTransactionResponse
     */
    @WebMethod(operationName = "RemoteStopTransaction", action = "/RemoteStopTransaction")
    @WebResult(name = "remoteStopTransactionResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/RemoteStopTransaction")
    public RemoteStopTransactionResponse remoteStopTransaction(
        @WebParam(name = "remoteStopTransactionRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        RemoteStopTransactionRequest remoteStopTransactionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param reserveNowRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.ReserveNowResponse
     */
    @WebMethod(operationName = "ReserveNow", action = "/ReserveNow")
    @WebResult(name = "reserveNowResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/ReserveNow")
    public ReserveNowResponse reserveNow(
        @WebParam(name = "reserveNowRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        ReserveNowRequest reserveNowRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param resetRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.ResetResponse
     */
    @WebMethod(operationName = "Reset", action = "/Reset")
    @WebResult(name = "resetResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/Reset")
    public ResetResponse reset(
        @WebParam(name = "resetRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        ResetRequest resetRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param sendLocalListRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.SendLocalListResponse
     */
    @WebMethod(operationName = "SendLocalList", action = "/SendLocalList")
    @WebResult(name = "sendLocalListResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/SendLocalList")
    public SendLocalListResponse sendLocalList(
        @WebParam(name = "sendLocalListRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        SendLocalListRequest sendLocalListRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param setChargingProfileRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.SetChargingProfileResponse
     */
    @WebMethod(operationName = "SetChargingProfile", action = "/SetChargingProfile")
    @WebResult(name = "setChargingProfileResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/SetChargingProfile")
    public SetChargingProfileResponse setChargingProfile(
        @WebParam(name = "setChargingProfileRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        SetChargingProfileRequest setChargingProfileRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param triggerMessageRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.TriggerMessageResponse
     */
    @WebMethod(operationName = "TriggerMessage", action = "/TriggerMessage")
    @WebResult(name = "triggerMessageResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/TriggerMessage")
    public TriggerMessageResponse triggerMessage(
        @WebParam(name = "triggerMessageRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        TriggerMessageRequest triggerMessageRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param unlockConnectorRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.UnlockConnectorResponse
     */
    @WebMethod(operationName = "UnlockConnector", action = "/UnlockConnector")
    @WebResult(name = "unlockConnectorResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/UnlockConnector")
    public UnlockConnectorResponse unlockConnector(
        @WebParam(name = "unlockConnectorRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        UnlockConnectorRequest unlockConnectorRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param updateFirmwareRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.chargepoint16.UpdateFirmwareResponse
     */
    @WebMethod(operationName = "UpdateFirmware", action = "/UpdateFirmware")
    @WebResult(name = "updateFirmwareResponse", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
    @Action(
            input = "/UpdateFirmware")
    public UpdateFirmwareResponse updateFirmware(
        @WebParam(name = "updateFirmwareRequest", targetNamespace = "urn://Ocpp/Cp/2015/10/", partName = "parameters")
        UpdateFirmwareRequest updateFirmwareRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cp/2015/10/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

}

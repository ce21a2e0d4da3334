package com.solravel.ws.central.system15;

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
 * The operations of the OCPP 1.5 central system service. Each one takes its request body
 * plus a chargeBoxIdentity sent as a SOAP header, not in the body.
 */
@WebService(name = "CentralSystemService", targetNamespace = "urn://Ocpp/Cs/2012/06/")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
public interface CentralSystemService {


    /**
     * 
     * @param authorizeRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.AuthorizeResponse
     */
    @WebMethod(operationName = "Authorize", action = "/Authorize")
    @WebResult(name = "authorizeResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/Authorize")
    public AuthorizeResponse authorize(
        @WebParam(name = "authorizeRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        AuthorizeRequest authorizeRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param startTransactionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.StartTransactionResponse
     */
    @WebMethod(operationName = "StartTransaction", action = "/StartTransaction")
    @WebResult(name = "startTransactionResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/StartTransaction")
    public StartTransactionResponse startTransaction(
        @WebParam(name = "startTransactionRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        StartTransactionRequest startTransactionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param stopTransactionRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.StopTransactionResponse
     */
    @WebMethod(operationName = "StopTransaction", action = "/StopTransaction")
    @WebResult(name = "stopTransactionResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/StopTransaction")
    public StopTransactionResponse stopTransaction(
        @WebParam(name = "stopTransactionRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        StopTransactionRequest stopTransactionRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param heartbeatRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.HeartbeatResponse
     */
    @WebMethod(operationName = "Heartbeat", action = "/Heartbeat")
    @WebResult(name = "heartbeatResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/Heartbeat")
    public HeartbeatResponse heartbeat(
        @WebParam(name = "heartbeatRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        HeartbeatRequest heartbeatRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param meterValuesRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.MeterValuesResponse
     */
    @WebMethod(operationName = "MeterValues", action = "/MeterValues")
    @WebResult(name = "meterValuesResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/MeterValues")
    public MeterValuesResponse meterValues(
        @WebParam(name = "meterValuesRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        MeterValuesRequest meterValuesRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param bootNotificationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.BootNotificationResponse
     */
    @WebMethod(operationName = "BootNotification", action = "/BootNotification")
    @WebResult(name = "bootNotificationResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/BootNotification")
    public BootNotificationResponse bootNotification(
        @WebParam(name = "bootNotificationRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        BootNotificationRequest bootNotificationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param statusNotificationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.StatusNotificationResponse
     */
    @WebMethod(operationName = "StatusNotification", action = "/StatusNotification")
    @WebResult(name = "statusNotificationResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/StatusNotification")
    public StatusNotificationResponse statusNotification(
        @WebParam(name = "statusNotificationRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        StatusNotificationRequest statusNotificationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param firmwareStatusNotificationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.FirmwareStatusNotificationResponse
     */
    @WebMethod(operationName = "FirmwareStatusNotification", action = "/FirmwareStatusNotification")
    @WebResult(name = "firmwareStatusNotificationResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/FirmwareStatusNotification")
    public FirmwareStatusNotificationResponse firmwareStatusNotification(
        @WebParam(name = "firmwareStatusNotificationRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        FirmwareStatusNotificationRequest firmwareStatusNotificationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param diagnosticsStatusNotificationRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse
     */
    @WebMethod(operationName = "DiagnosticsStatusNotification", action = "/DiagnosticsStatusNotification")
    @WebResult(name = "diagnosticsStatusNotificationResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/DiagnosticsStatusNotification")
    public DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
        @WebParam(name = "diagnosticsStatusNotificationRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        DiagnosticsStatusNotificationRequest diagnosticsStatusNotificationRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

    /**
     * 
     * @param dataTransferRequest
     * @param chargeBoxIdentity
     * @return
     *     returns com.solravel.ws.central.system15.DataTransferResponse
     */
    @WebMethod(operationName = "DataTransfer", action = "/DataTransfer")
    @WebResult(name = "dataTransferResponse", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
    @Action(
            input = "/DataTransfer")
    public DataTransferResponse dataTransfer(
        @WebParam(name = "dataTransferRequest", targetNamespace = "urn://Ocpp/Cs/2012/06/", partName = "parameters")
        DataTransferRequest dataTransferRequest,
        @WebParam(name = "chargeBoxIdentity", targetNamespace = "urn://Ocpp/Cs/2012/06/", header = true, partName = "ChargeBoxIdentity")
        String chargeBoxIdentity);

}

/*
 * Stand-in for an OCPP central system, SOAP side (a host the project does not rebuild): the project's
 * CentralSystemService interfaces of OCPP 1.2, 1.5 and 1.5 smart, published on loopback, answered by
 * CentralSystemStub; CS->CP operations are called on the charge point's own service (/ws) through its
 * ChargePointService interfaces. See CentralSystemStub.
 */
package com.solravel.stub.centralsystem;

import com.solravel.centralsystems.ws.util.WSUtil;
import com.solravel.lccl2.ocpp.json.Message;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingType;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.SOAPBinding;

public class SoapCentralSystem {

    /** The charge point's own service, when not taken from the WS-Addressing From of its requests. */
    static String cpUrl;
    /** Per charge point: its OCPP version and the From address of its last request. */
    static final Map<String, String[]> CHARGE_POINTS = new ConcurrentHashMap<>();
    private static String base;

    static List<Endpoint> start(int port) {
        base = "http://127.0.0.1:" + port;
        List<Endpoint> endpoints = new ArrayList<>();
        endpoints.add(Endpoint.publish(base + "/ocpp12", new Ocpp12()));
        endpoints.add(Endpoint.publish(base + "/ocpp15", new Ocpp15()));
        endpoints.add(Endpoint.publish(base + "/ocpp15smart", new Ocpp15Smart()));
        return endpoints;
    }

    @SuppressWarnings("unchecked")
    static void stop(Object endpoints) {
        ((List<Endpoint>) endpoints).forEach(Endpoint::stop);
    }

    static <T> T answer(WebServiceContext context, String version, String cpId, String action, Object request, Class<T> type) {
        String from = WSUtil.getWSAdressingFromHeader(context);
        CHARGE_POINTS.put(cpId, new String[] {version, from != null ? from : ""});
        try {
            return Message.deserialize(CentralSystemStub.answer(cpId, action, Message.serializeToNode(request)), type);
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }

    /** Calls the operation named action (its OCPP name) with the JSON payload on the charge point; returns the answer as JSON. */
    static String call(String cpId, String action, String json) throws Exception {
        String[] cp = CHARGE_POINTS.get(cpId);
        if (cp == null) {
            throw new IllegalStateException("no SOAP request seen from " + cpId);
        }
        String url = cpUrl != null ? cpUrl : cp[1];
        Class<?> type;
        Object port;
        if ("1.5".equals(cp[0])) {
            type = com.solravel.ws.chargepoint15.ChargePointService.class;
            port = com.solravel.chargepoint15.ws.util.WSUtil.createClientService(url, base + "/ocpp15", true, false, 10000, 60000, null);
        } else {
            type = "1.2".equals(cp[0]) ? com.solravel.ws.chargepoint.ChargePointService.class : com.solravel.ws.chargepoint15.smart.ChargePointService.class;
            // no WSDL of these ships with the project: the one the charge point serves names its service
            URL wsdl = new URL(url + "?wsdl");
            Matcher service = Pattern.compile("<service name=\"([^\"]+)\"").matcher(new String(wsdl.openStream().readAllBytes(), StandardCharsets.UTF_8));
            service.find();
            port = Service.create(wsdl, new QName(type.getAnnotation(WebService.class).targetNamespace(), service.group(1))).getPort(type);
        }
        for (Method method : type.getMethods()) {
            if (action.equals(method.getAnnotation(WebMethod.class).operationName())) {
                Object request = Message.deserialize(CentralSystemStub.tree(json), method.getParameterTypes()[0]);
                return Message.serialize(method.invoke(port, request, cpId));
            }
        }
        throw new IllegalArgumentException("no operation " + action);
    }

    @WebService(endpointInterface = "com.solravel.ws.central.system.CentralSystemService", serviceName = "CentralSystemService",
            portName = "CentralSystemServiceSoap12", targetNamespace = "urn://Ocpp/Cs/2010/08/")
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    @Addressing(required = false)
    public static class Ocpp12 implements com.solravel.ws.central.system.CentralSystemService {

        @Resource
        private WebServiceContext context;

        public com.solravel.ws.central.system.AuthorizeResponse authorize(com.solravel.ws.central.system.AuthorizeRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "Authorize", request, com.solravel.ws.central.system.AuthorizeResponse.class);
        }

        public com.solravel.ws.central.system.StartTransactionResponse startTransaction(com.solravel.ws.central.system.StartTransactionRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "StartTransaction", request, com.solravel.ws.central.system.StartTransactionResponse.class);
        }

        public com.solravel.ws.central.system.StopTransactionResponse stopTransaction(com.solravel.ws.central.system.StopTransactionRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "StopTransaction", request, com.solravel.ws.central.system.StopTransactionResponse.class);
        }

        public com.solravel.ws.central.system.HeartbeatResponse heartbeat(com.solravel.ws.central.system.HeartbeatRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "Heartbeat", request, com.solravel.ws.central.system.HeartbeatResponse.class);
        }

        public com.solravel.ws.central.system.MeterValuesResponse meterValues(com.solravel.ws.central.system.MeterValuesRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "MeterValues", request, com.solravel.ws.central.system.MeterValuesResponse.class);
        }

        public com.solravel.ws.central.system.BootNotificationResponse bootNotification(com.solravel.ws.central.system.BootNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "BootNotification", request, com.solravel.ws.central.system.BootNotificationResponse.class);
        }

        public com.solravel.ws.central.system.StatusNotificationResponse statusNotification(com.solravel.ws.central.system.StatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "StatusNotification", request, com.solravel.ws.central.system.StatusNotificationResponse.class);
        }

        public com.solravel.ws.central.system.FirmwareStatusNotificationResponse firmwareStatusNotification(com.solravel.ws.central.system.FirmwareStatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "FirmwareStatusNotification", request, com.solravel.ws.central.system.FirmwareStatusNotificationResponse.class);
        }

        public com.solravel.ws.central.system.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(com.solravel.ws.central.system.DiagnosticsStatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.2", chargeBoxIdentity, "DiagnosticsStatusNotification", request, com.solravel.ws.central.system.DiagnosticsStatusNotificationResponse.class);
        }
    }

    @WebService(endpointInterface = "com.solravel.ws.central.system15.CentralSystemService", serviceName = "CentralSystemService",
            portName = "CentralSystemServiceSoap12", targetNamespace = "urn://Ocpp/Cs/2012/06/")
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    @Addressing(required = false)
    public static class Ocpp15 implements com.solravel.ws.central.system15.CentralSystemService {

        @Resource
        private WebServiceContext context;

        public com.solravel.ws.central.system15.AuthorizeResponse authorize(com.solravel.ws.central.system15.AuthorizeRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "Authorize", request, com.solravel.ws.central.system15.AuthorizeResponse.class);
        }

        public com.solravel.ws.central.system15.StartTransactionResponse startTransaction(com.solravel.ws.central.system15.StartTransactionRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "StartTransaction", request, com.solravel.ws.central.system15.StartTransactionResponse.class);
        }

        public com.solravel.ws.central.system15.StopTransactionResponse stopTransaction(com.solravel.ws.central.system15.StopTransactionRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "StopTransaction", request, com.solravel.ws.central.system15.StopTransactionResponse.class);
        }

        public com.solravel.ws.central.system15.HeartbeatResponse heartbeat(com.solravel.ws.central.system15.HeartbeatRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "Heartbeat", request, com.solravel.ws.central.system15.HeartbeatResponse.class);
        }

        public com.solravel.ws.central.system15.MeterValuesResponse meterValues(com.solravel.ws.central.system15.MeterValuesRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "MeterValues", request, com.solravel.ws.central.system15.MeterValuesResponse.class);
        }

        public com.solravel.ws.central.system15.BootNotificationResponse bootNotification(com.solravel.ws.central.system15.BootNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "BootNotification", request, com.solravel.ws.central.system15.BootNotificationResponse.class);
        }

        public com.solravel.ws.central.system15.StatusNotificationResponse statusNotification(com.solravel.ws.central.system15.StatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "StatusNotification", request, com.solravel.ws.central.system15.StatusNotificationResponse.class);
        }

        public com.solravel.ws.central.system15.FirmwareStatusNotificationResponse firmwareStatusNotification(com.solravel.ws.central.system15.FirmwareStatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "FirmwareStatusNotification", request, com.solravel.ws.central.system15.FirmwareStatusNotificationResponse.class);
        }

        public com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "DiagnosticsStatusNotification", request, com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse.class);
        }

        public com.solravel.ws.central.system15.DataTransferResponse dataTransfer(com.solravel.ws.central.system15.DataTransferRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5", chargeBoxIdentity, "DataTransfer", request, com.solravel.ws.central.system15.DataTransferResponse.class);
        }
    }

    @WebService(endpointInterface = "com.solravel.ws.centralsystems15.smart.CentralSystemService", serviceName = "CentralSystemService",
            portName = "CentralSystemServiceSoap12", targetNamespace = "urn://Ocpp/Cs/2012/06/")
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    @Addressing(required = false)
    public static class Ocpp15Smart implements com.solravel.ws.centralsystems15.smart.CentralSystemService {

        @Resource
        private WebServiceContext context;

        public com.solravel.ws.centralsystems15.smart.AuthorizeResponse authorize(com.solravel.ws.centralsystems15.smart.AuthorizeRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "Authorize", request, com.solravel.ws.centralsystems15.smart.AuthorizeResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.StartTransactionResponse startTransaction(com.solravel.ws.centralsystems15.smart.StartTransactionRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "StartTransaction", request, com.solravel.ws.centralsystems15.smart.StartTransactionResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.StopTransactionResponse stopTransaction(com.solravel.ws.centralsystems15.smart.StopTransactionRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "StopTransaction", request, com.solravel.ws.centralsystems15.smart.StopTransactionResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.HeartbeatResponse heartbeat(com.solravel.ws.centralsystems15.smart.HeartbeatRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "Heartbeat", request, com.solravel.ws.centralsystems15.smart.HeartbeatResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.MeterValuesResponse meterValues(com.solravel.ws.centralsystems15.smart.MeterValuesRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "MeterValues", request, com.solravel.ws.centralsystems15.smart.MeterValuesResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.BootNotificationResponse bootNotification(com.solravel.ws.centralsystems15.smart.BootNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "BootNotification", request, com.solravel.ws.centralsystems15.smart.BootNotificationResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.StatusNotificationResponse statusNotification(com.solravel.ws.centralsystems15.smart.StatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "StatusNotification", request, com.solravel.ws.centralsystems15.smart.StatusNotificationResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationResponse firmwareStatusNotification(com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "FirmwareStatusNotification", request, com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "DiagnosticsStatusNotification", request, com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationResponse.class);
        }

        public com.solravel.ws.centralsystems15.smart.DataTransferResponse dataTransfer(com.solravel.ws.centralsystems15.smart.DataTransferRequest request, String chargeBoxIdentity) {
            return answer(context, "1.5smart", chargeBoxIdentity, "DataTransfer", request, com.solravel.ws.centralsystems15.smart.DataTransferResponse.class);
        }
    }
}

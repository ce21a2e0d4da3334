/*
 * Serves the OCPP 1.6 SOAP central-system side for charge points. Each handler unpacks the
 * generated request type, delegates to the shared IProxyOcpp held by the superclass as ocpp, and
 * converts the result back into the generated response type, mapping token statuses and stop
 * reasons between the two enum sets. Boot and heartbeat also pass the caller's address, taken from
 * the WS-Addressing From header of the injected WebServiceContext, and the protocol tag from
 * getOCPPType; the JSON subclass overrides both. createSoapHandler mounts this instance on the
 * server and returns the locator that gives the endpoint URL and creates clients back to charge
 * points.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.AbstractCentralSystemService;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.DiagnosticsStatus;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.IWebsocketClosedNotifiable;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.AuthorizationStatus;
import com.solravel.ws.centralsystems16.AuthorizeRequest;
import com.solravel.ws.centralsystems16.AuthorizeResponse;
import com.solravel.ws.centralsystems16.BootNotificationRequest;
import com.solravel.ws.centralsystems16.BootNotificationResponse;
import com.solravel.ws.centralsystems16.CentralSystemService;
import com.solravel.ws.centralsystems16.DataTransferRequest;
import com.solravel.ws.centralsystems16.DataTransferResponse;
import com.solravel.ws.centralsystems16.DataTransferStatus;
import com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationResponse;
import com.solravel.ws.centralsystems16.FirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.FirmwareStatusNotificationResponse;
import com.solravel.ws.centralsystems16.HeartbeatRequest;
import com.solravel.ws.centralsystems16.HeartbeatResponse;
import com.solravel.ws.centralsystems16.IdTagInfo;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.MeterValue;
import com.solravel.ws.centralsystems16.MeterValuesRequest;
import com.solravel.ws.centralsystems16.MeterValuesResponse;
import com.solravel.ws.centralsystems16.ObjectFactory;
import com.solravel.ws.centralsystems16.Reason;
import com.solravel.ws.centralsystems16.SampledValue;
import com.solravel.ws.centralsystems16.StartTransactionRequest;
import com.solravel.ws.centralsystems16.StartTransactionResponse;
import com.solravel.ws.centralsystems16.StatusNotificationRequest;
import com.solravel.ws.centralsystems16.StatusNotificationResponse;
import com.solravel.ws.centralsystems16.StopTransactionRequest;
import com.solravel.ws.centralsystems16.StopTransactionResponse;
import com.sun.xml.ws.api.addressing.AddressingVersion;
import com.sun.xml.ws.api.addressing.WSEndpointReference;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.api.message.HeaderList;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.ws.Action;
import javax.xml.ws.BindingType;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.AddressingFeature;

import org.glassfish.grizzly.jaxws.JaxwsHandler;

/**
 * Addressing is enabled but not required, so a request without a From header is still accepted;
 * getFromAddress then falls back to its internal URI.
 */
@WebService(name = "CentralSystemService", targetNamespace = "urn://Ocpp/Cp/2015/10/", endpointInterface = "com.solravel.ws.centralsystems16.CentralSystemService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType(value = "http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({
        ObjectFactory.class
})
public class CentralSystemsService16Impl extends AbstractCentralSystemService
        implements CentralSystemService, IWebsocketClosedNotifiable {

    private static final Logger LOGGER = Logger.getLogger(CentralSystemsService16Impl.class.getSimpleName());

    // The proxy goes to the superclass, and every handler below reaches it as ocpp.
    public CentralSystemsService16Impl(IProxyOcpp ocpp) {
        super(ocpp);
    }

    // Tries the public and the JDK-internal addressing property first, then the raw WS-Addressing From header.
    private static String getWSAdressingFromHeader(WebServiceContext wsContext) {
        // Returns null when the context is null, or when none of the three sources gives an
        // endpoint reference.
        if (wsContext != null) {
            WSEndpointReference from = (WSEndpointReference) wsContext.getMessageContext().get("com.sun.xml.ws.api.addressing.from");
            if (from != null)
                return from.getAddress();
            from = (WSEndpointReference) wsContext.getMessageContext().get("com.sun.xml.internal.ws.api.addressing.from");
            if (from != null)
                return from.getAddress();
            // Last resort: the From header is looked up by its W3C QName, and the true argument
            // marks it as understood while it is fetched.
            HeaderList headerList = (HeaderList) wsContext.getMessageContext().get("com.sun.xml.ws.api.message.HeaderList");
            if (headerList != null) {
                Header f = headerList.get(new QName("http://www.w3.org/2005/08/addressing", "From"), true);
                if (f != null) {
                    // If parsing fails, the exception is dropped and from keeps the null it
                    // already had, so the method falls through to return null.
                    try {
                        from = f.readAsEPR(AddressingVersion.W3C);
                    } catch (XMLStreamException ex) {
                    }
                    if (from != null)
                        return from.getAddress();
                }
            }
        }
        return null;
    }

    // Maps the internal token status to the 1.6 authorization status. CONCURRENTTX becomes
    // CONCURRENT_TX. UNKNOWN, a null code and any code not listed become BLOCKED. For example, a
    // token whose code is EXPIRED gives EXPIRED, while one with no code gives BLOCKED.
    private static AuthorizationStatus createAuthStatus(TokenStatusCode tokenStatusCode) {
        if (tokenStatusCode != null) {
            switch (tokenStatusCode) {
                case ACCEPTED:
                    return AuthorizationStatus.ACCEPTED;
                case BLOCKED:
                    return AuthorizationStatus.BLOCKED;
                case CONCURRENTTX:
                    return AuthorizationStatus.CONCURRENT_TX;
                case EXPIRED:
                    return AuthorizationStatus.EXPIRED;
                case INVALID:
                    return AuthorizationStatus.INVALID;
                case UNKNOWN:
                    return AuthorizationStatus.BLOCKED;
            }
        }
        return AuthorizationStatus.BLOCKED;
    }

    // A null token gives an IdTagInfo with no status, expiry or parent set. Otherwise the expiry
    // date is converted with the inherited convertDate and the status goes through
    // createAuthStatus.
    private static IdTagInfo convertToken(Token token) {
        IdTagInfo ret = new IdTagInfo();
        if (token != null) {
            ret.setExpiryDate(convertDate(token.getExpirationDate()));
            ret.setStatus(createAuthStatus(token.getTokenStatusCode()));
            ret.setParentIdTag(token.getParentCode());
        }
        return ret;
    }

    // Maps the 1.6 stop reason to the internal one. HARD_RESET and REBOOT both become HARDRESET,
    // DE_AUTHORIZED becomes AUTHORIZATIONFAILED, EV_DISCONNECTED becomes PLUGGED_OUT and
    // POWER_LOSS becomes POWEROUTAGE. A null reason becomes OTHER.
    private static EStopReason convert(Reason reason) {
        if (reason != null)
            switch (reason) {
                case DE_AUTHORIZED:
                    return EStopReason.AUTHORIZATIONFAILED;
                case EMERGENCY_STOP:
                    return EStopReason.EMERGENCY_STOP;
                case EV_DISCONNECTED:
                    return EStopReason.PLUGGED_OUT;
                case HARD_RESET:
                    return EStopReason.HARDRESET;
                case LOCAL:
                    return EStopReason.LOCAL;
                case OTHER:
                    return EStopReason.OTHER;
                case POWER_LOSS:
                    return EStopReason.POWEROUTAGE;
                case REBOOT:
                    return EStopReason.HARDRESET;
                case REMOTE:
                    return EStopReason.REMOTESTOP;
                case SOFT_RESET:
                    return EStopReason.SOFTRESET;
                case UNLOCK_COMMAND:
                    return EStopReason.UNLOCKCONNECTOR;
            }
        return EStopReason.OTHER;
    }

    // Injected by the JAX-WS runtime through @Resource. The setter allows it to be set by hand,
    // and getFromAddress is the only reader here.
    @Resource
    private WebServiceContext wsContext;

    public WebServiceContext getWsContext() {
        return wsContext;
    }

    public void setWsContext(WebServiceContext wsContext) {
        this.wsContext = wsContext;
    }

    public String getFromAddress(String cpid) {
        String from = getWSAdressingFromHeader(wsContext);
        if (from == null || from.isEmpty()) {
            from = "internal://internal/ws";
        }
        LOGGER.info("ws-addressing from " + from);
        return from;
    }

    @Override
    public AuthorizeResponse authorize(AuthorizeRequest parameters, String chargeBoxIdentity) {
        // Builds the IdTagInfo inline with the same mapping as convertToken. A null token from the
        // proxy gives an IdTagInfo with no status.
        Token t = ocpp.authorize(parameters.getIdTag(), chargeBoxIdentity);
        AuthorizeResponse response = new AuthorizeResponse();
        IdTagInfo value = new IdTagInfo();
        if (t != null) {
            value.setParentIdTag(t.getParentCode());
            value.setStatus(createAuthStatus(t.getTokenStatusCode()));
            value.setExpiryDate(convertDate(t.getExpirationDate()));
        }
        response.setIdTagInfo(value);
        return response;
    }

    @Override
    @Action(input = "/BootNotification", output = "/BootNotificationResponse")
    public com.solravel.ws.centralsystems16.BootNotificationResponse bootNotification(BootNotificationRequest parameters, String chargeBoxIdentity) {
        LOGGER.info("Boot notif for " + chargeBoxIdentity);
        BootNotificationResponse resp = new BootNotificationResponse();
        // The sender address and protocol tag go with the boot data, so the proxy learns how the
        // charge point is reached and which protocol it speaks.
        IProxyOcpp.BootResult result = ocpp.boot(chargeBoxIdentity, parameters.getChargePointSerialNumber(),
                parameters.getChargeBoxSerialNumber(), parameters.getChargePointModel(),
                parameters.getChargePointVendor(), parameters.getFirmwareVersion(),
                parameters.getIccid(), parameters.getImsi(), parameters.getMeterSerialNumber(),
                parameters.getMeterType(), getFromAddress(chargeBoxIdentity), getOCPPType());
        resp.setCurrentTime(convertDate(result.getCurrentTime()));
        RegistrationStatus status = result.getStatus();
        // Only ACCEPTED, PENDING and REJECTED produce a response. Any other status is logged and
        // thrown as IllegalStateException("offline"), so the charge point gets an error out of the
        // call instead of a BootNotificationResponse.
        switch (status) {
            case ACCEPTED:
            case PENDING:
            case REJECTED:
                // Converts the status by its string value, so the internal and generated enums
                // must share the same value strings.
                resp.setStatus(com.solravel.ws.centralsystems16.RegistrationStatus.fromValue(status.getValue()));
                resp.setInterval(result.getInterval());
                break;
            default:
                LOGGER.info("Boot status: " + status);
                throw new IllegalStateException("offline");
        }
        return resp;
    }

    // Tags this endpoint as SOAP 1.6 in boot, heartbeat and handler labels; the JSON subclass
    // returns "JOCPP16" instead.
    protected String getOCPPType() {
        return "SOCPP16";
    }

    @Override
    public DataTransferResponse dataTransfer(DataTransferRequest parameters, String chargeBoxIdentity) {
        DataTransferResponse response = new DataTransferResponse();
        // The status is converted by its string value into the generated enum, and the reply data
        // is passed through unchanged.
        ChargepointServerService.DatatransferResult result = ocpp.datatransfer(parameters.getVendorId(), parameters.getMessageId(),
                parameters.getData(), chargeBoxIdentity);
        response.setStatus(DataTransferStatus.fromValue(result.getStatus().value()));
        response.setData(result.getData());
        return response;
    }

    @Override
    public DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(DiagnosticsStatusNotificationRequest parameters,
                                                                               String chargeBoxIdentity) {
        DiagnosticsStatusNotificationResponse resp = new DiagnosticsStatusNotificationResponse();
        // The diagnostics status is converted by its string value; the response has no fields to
        // fill.
        ocpp.diagnosticsStatus(DiagnosticsStatus.fromValue(parameters.getStatus().value()), chargeBoxIdentity);
        return resp;
    }

    @Override
    public FirmwareStatusNotificationResponse firmwareStatusNotification(FirmwareStatusNotificationRequest parameters,
                                                                         String chargeBoxIdentity) {
        FirmwareStatusNotificationResponse resp = new FirmwareStatusNotificationResponse();
        // The firmware status is converted by its string value, and the proxy's middle argument is
        // given null. The response stays empty.
        ocpp.firmwareStatus(FirmwareStatus.fromValue(parameters.getStatus().value()), null, chargeBoxIdentity);
        return resp;
    }

    @Override
    public HeartbeatResponse heartbeat(HeartbeatRequest parameters, String chargeBoxIdentity) {
        HeartbeatResponse resp = new HeartbeatResponse();
        // Heartbeat reports the same address and tag as boot. Unlike boot, only ACCEPTED is
        // answered, with the current time; PENDING or REJECTED also throw
        // IllegalStateException("offline").
        IProxyOcpp.BootResult res = ocpp.heartBeat(chargeBoxIdentity, getFromAddress(chargeBoxIdentity), getOCPPType());
        if (res.getStatus() == RegistrationStatus.ACCEPTED) {
            resp.setCurrentTime(convertDate(res.getCurrentTime()));
        } else
            throw new IllegalStateException("offline");
        return resp;
    }

    @Override
    public StatusNotificationResponse statusNotification(StatusNotificationRequest parameters,
                                                         String chargeBoxIdentity) {
        StatusNotificationResponse resp = new StatusNotificationResponse();
        // All fields pass through as they are, except the timestamp, which goes through the
        // inherited convert.
        ocpp.statusNotification(chargeBoxIdentity, parameters.getConnectorId(), parameters.getErrorCode(),
                parameters.getStatus(), parameters.getInfo(), convert(parameters.getTimestamp()),
                parameters.getVendorId(), parameters.getVendorErrorCode());
        return resp;
    }

    @Override
    public StartTransactionResponse startTransaction(StartTransactionRequest parameters, String chargeBoxIdentity) {
        StartTransactionResponse resp = new StartTransactionResponse();
        // The transaction id comes straight from the proxy result. The token goes through
        // convertToken, so a null token gives an IdTagInfo with no status.
        IProxyOcpp.StartTransactionResult res = ocpp.startTransaction(chargeBoxIdentity, parameters.getConnectorId(),
                parameters.getIdTag(), parameters.getMeterStart(), convert(parameters.getTimestamp()),
                parameters.getReservationId());
        resp.setTransactionId(res.getTransID());
        resp.setIdTagInfo(convertToken(res.getToken()));
        return resp;
    }

    @Override
    public StopTransactionResponse stopTransaction(StopTransactionRequest parameters,
                                                   String chargeBoxIdentity) {
        StopTransactionResponse resp = new StopTransactionResponse();
        // The stop reason goes through convert(Reason), so a missing reason is reported as OTHER.
        // The returned token becomes the IdTagInfo.
        Token res = ocpp.stopTransaction(chargeBoxIdentity, parameters.getTransactionId(),
                parameters.getIdTag(), parameters.getMeterStop(), convert(parameters.getTimestamp()),
                convert(parameters.getReason()));
        resp.setIdTagInfo(convertToken(res));
        return resp;
    }

    @Override
    public MeterValuesResponse meterValues(MeterValuesRequest parameters, String chargeBoxIdentity) {
        MeterValuesResponse resp = new MeterValuesResponse();
        // Meter values are converted before the call, and the response has no fields.
        ocpp.meterValues(chargeBoxIdentity,
                convertMeterValue(parameters.getMeterValue()),
                parameters.getConnectorId(), parameters.getTransactionId());

        return resp;
    }

    // Null entries in the request list are skipped. An empty list gives an empty list, which is
    // still passed to the proxy.
    private List<IProxyOcpp.MeterValue> convertMeterValue(List<MeterValue> meterValue) {
        List<IProxyOcpp.MeterValue> ret = new ArrayList<>();
        for (MeterValue v : meterValue) {
            if (v != null)
                ret.add(convert(v));
        }
        return ret;
    }

    // Converts the timestamp with the inherited convert and converts the sampled values in order.
    private IProxyOcpp.MeterValue convert(MeterValue v) {
        return new IProxyOcpp.MeterValue(convert(v.getTimestamp()), convertSampledValue(v.getSampledValue()));
    }

    // Converts every sampled value in list order, with no check for null entries.
    private List<IProxyOcpp.SampledValue> convertSampledValue(List<SampledValue> sampledValue) {
        List<IProxyOcpp.SampledValue> ret = new ArrayList<>();
        for (SampledValue v : sampledValue) {
            ret.add(convert(v));
        }
        return ret;
    }

    // A sample with no measurand is recorded as ENERGY_ACTIVE_IMPORT_REGISTER. The other fields
    // are passed as they are.
    private IProxyOcpp.SampledValue convert(SampledValue v) {
        return new IProxyOcpp.SampledValue(v.getValue(), v.getContext(),
                v.getFormat(), v.getMeasurand() == null ? Measurand.ENERGY_ACTIVE_IMPORT_REGISTER : v.getMeasurand(), v.getPhase(),
                v.getLocation(), v.getUnit());

    }

    @Override
    public LocalSmartChargingManager.ILocalSmartServerLocationHandler createSoapHandler(IServer chargePointServer, Settings settings, LocalSmartChargingManager localSmartChargingManager, String path) {
        // Mounts this service object as a Grizzly JAX-WS handler at path, labelled with the
        // protocol tag for logging.
        final JaxwsHandler handler = new JaxwsHandler(this, false);
        chargePointServer.addHandler(handler, path, "local CPMS soap " + getOCPPType());
        // The locator lets the smart-charging manager find this endpoint and talk back to charge
        // points through the SOAP 1.6 client.
        return new LocalSmartChargingManager.ILocalSmartServerLocationHandler() {

            @Override
            public String getServerLocation() {
                String hostFromSystem = null;
                try {
                    hostFromSystem = NetUtil.getHostFromSystem(settings.getConfigProfileSettings().getSmartLocalNetworkDevice());
                } catch (SocketException | UnknownHostException e) {
                    // If the device lookup fails, the error is logged as SEVERE and the configured
                    // static IP is used instead.
                    LOGGER.log(Level.SEVERE, "", e);
                    hostFromSystem = settings.getNetworkProfileSettings().getStaticIp();
                }
                return "http://" + hostFromSystem + ":" + settings.getConfigProfileSettings().getHttpListeningPort() + "" + path;
            }

            @Override
            public IChargepointServerService createClient(LocalSmartChargingManager manager, String location, String chargeBoxIdentity, long connectionTimeout, long readTimeout) {
                // Only the manager is passed on; location, chargeBoxIdentity and both timeouts are
                // ignored by this client.
                return new ChargepointServerService16Client(manager);
            }
        };
    }

    @Override
    public void webSocketClosed(String cpid) {
        // Forwards the closed-socket event to the proxy with the charge point id. The JSON
        // subclass inherits this unchanged.
        ocpp.webSocketClosed(cpid);
    }
}

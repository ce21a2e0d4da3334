/*
 * Receives OCPP 1.5 SOAP requests from charge points and forwards them to the protocol proxy
 * inherited as ocpp, translating between the 1.5 web service types and the internal types shared
 * with OCPP 1.6. Each operation builds its response object, calls the proxy with the charge box
 * identity and converted values, then copies the result back. Boot and heartbeat also pass the
 * sender's WS-Addressing From address, read from the per-request context. The same instance can be
 * mounted as a local SOAP endpoint by createSoapHandler, which also reports that endpoint's URL
 * and creates 1.5 clients for the local smart charging manager.
 */
package com.solravel.lccl.ocpp15;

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
import com.solravel.ws.central.system15.AuthorizationStatus;
import com.solravel.ws.central.system15.AuthorizeRequest;
import com.solravel.ws.central.system15.AuthorizeResponse;
import com.solravel.ws.central.system15.BootNotificationRequest;
import com.solravel.ws.central.system15.BootNotificationResponse;
import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.central.system15.DataTransferRequest;
import com.solravel.ws.central.system15.DataTransferResponse;
import com.solravel.ws.central.system15.DataTransferStatus;
import com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse;
import com.solravel.ws.central.system15.FirmwareStatusNotificationRequest;
import com.solravel.ws.central.system15.FirmwareStatusNotificationResponse;
import com.solravel.ws.central.system15.HeartbeatRequest;
import com.solravel.ws.central.system15.HeartbeatResponse;
import com.solravel.ws.central.system15.IdTagInfo;
import com.solravel.ws.central.system15.MeterValue;
import com.solravel.ws.central.system15.MeterValuesRequest;
import com.solravel.ws.central.system15.MeterValuesResponse;
import com.solravel.ws.central.system15.StartTransactionRequest;
import com.solravel.ws.central.system15.StartTransactionResponse;
import com.solravel.ws.central.system15.StatusNotificationRequest;
import com.solravel.ws.central.system15.StatusNotificationResponse;
import com.solravel.ws.central.system15.StopTransactionRequest;
import com.solravel.ws.central.system15.StopTransactionResponse;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.Location;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.ObjectFactory;
import com.solravel.ws.centralsystems16.ReadingContext;
import com.solravel.ws.centralsystems16.UnitOfMeasure;
import com.solravel.ws.centralsystems16.ValueFormat;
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
import javax.xml.ws.BindingType;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.AddressingFeature;

import org.glassfish.grizzly.jaxws.JaxwsHandler;

/**
 * Bare parameter style means each operation receives its request element directly, with the charge
 * box identity as a second parameter. Addressing is accepted but not required, and the binding is
 * SOAP 1.2 over HTTP.
 */
@WebService(endpointInterface = "com.solravel.ws.central.system15.CentralSystemService", targetNamespace = "urn://Ocpp/Cs/2012/06/",
name = "CentralSystemService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType(value = "http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({ObjectFactory.class})
public class CentralSystemsService15Impl extends AbstractCentralSystemService implements CentralSystemService, IWebsocketClosedNotifiable {

  protected static final Logger LOGGER = Logger.getLogger(CentralSystemsService15Impl.class.getSimpleName());
  /**
   * Injected Web Service Context.
   */
  @Resource
  private WebServiceContext wsContext;

  public CentralSystemsService15Impl(IProxyOcpp ocpp) {
    super(ocpp);
  }

  // Tries three sources for the sender's From address in turn: the parsed From reference under the
  // RI property key, then the same under the JDK-internal key, then the raw From header from the
  // header list, parsed as a W3C endpoint reference. Returns null when there is no context, no
  // source holds a From, or parsing fails.
  private static String getWSAdressingFromHeader(WebServiceContext wsContext) {
    if (wsContext != null) {
      WSEndpointReference from = (WSEndpointReference) wsContext.getMessageContext().get("com.sun.xml.ws.api.addressing.from");
      if (from != null) {
        return from.getAddress();
      } else {
        from = (WSEndpointReference) wsContext.getMessageContext().get("com.sun.xml.internal.ws.api.addressing.from");
        if (from != null) {
          return from.getAddress();
        } else {
          // fall back to reading the WS-Addressing From header directly
          HeaderList headerList = (HeaderList) wsContext.getMessageContext().get(HeaderList.class.getName());
          if (headerList != null) {
            Header f = headerList.get(new QName("http://www.w3.org/2005/08/addressing", "From"), true);
            if (f != null) {
              try {
                // A parse failure leaves from null, so the method ends with null rather than
                // failing the request.
                from = f.readAsEPR(AddressingVersion.W3C);
              } catch (XMLStreamException ex) {
                // ignore
              }
              if (from != null) {
                return from.getAddress();
              }
            }
          }
        }
      }
    }
    return null;
  }

  // Maps token status codes to 1.5 authorization statuses one to one, except UNKNOWN, which
  // becomes BLOCKED. A null code or any value outside the switch also yields BLOCKED, so ACCEPTED
  // is returned only for an ACCEPTED token.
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

  // A null token yields an IdTagInfo with no fields set rather than null, so start and stop
  // transaction responses always carry an IdTagInfo element.
  private static IdTagInfo convertToken(Token token) {
    IdTagInfo ret = new IdTagInfo();
    if (token != null) {
      ret.setExpiryDate(convertDate(token.getExpirationDate()));
      ret.setStatus(createAuthStatus(token.getTokenStatusCode()));
      ret.setParentIdTag(token.getParentCode());
    }
    return ret;
  }

  public WebServiceContext getWsContext() {
    return wsContext;
  }

  public void setWsContext(WebServiceContext wsContext) {
    this.wsContext = wsContext;
  }

  // The address comes only from the current request context. A missing or empty From is replaced
  // by a fixed internal placeholder address, so callers always get a non-empty value.
  public String getFromAddress(String cpid) {
    String from = getWSAdressingFromHeader(wsContext);
    if (from == null || from.isEmpty()) {
      from = "internal://internal/ws";
    }
    LOGGER.finest("ws-addresing from " + from);
    return from;
  }


  @Override
  public AuthorizeResponse authorize(AuthorizeRequest parameters, String chargeBoxIdentity) {
    // Uses the same field mapping as convertToken; a null token leaves the IdTagInfo empty.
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
  public BootNotificationResponse bootNotification(BootNotificationRequest parameters, String chargeBoxIdentity) {
    BootNotificationResponse resp = new BootNotificationResponse();
    // Forwards all identification fields from the request together with the sender address and the
    // protocol type string.
    IProxyOcpp.BootResult result = ocpp.boot(chargeBoxIdentity, parameters.getChargePointSerialNumber(), parameters.getChargeBoxSerialNumber(),
        parameters.getChargePointModel(),
        parameters.getChargePointVendor(),
        parameters.getFirmwareVersion(),
        parameters.getIccid(),
        parameters.getImsi(),
        parameters.getMeterSerialNumber(),
        parameters.getMeterType(),
        getFromAddress(chargeBoxIdentity), getOCPPType());
    resp.setCurrentTime(convertDate(result.getCurrentTime()));
    RegistrationStatus status = result.getStatus();
    // Only ACCEPTED and REJECTED are answered. Both are mapped by their shared string value and
    // carry the heartbeat interval. Any other status throws IllegalStateException, which the
    // JAX-WS runtime returns as a fault instead of a response.
    switch (status) {
      case ACCEPTED:
      case REJECTED:
        resp.setStatus(com.solravel.ws.central.system15.RegistrationStatus.fromValue(status.getValue()));
        resp.setHeartbeatInterval(result.getInterval());
        break;
      default:
        throw new IllegalStateException("offline");
    }
    return resp;

  }

  // Protected, so subclasses can override it. The value is passed in boot and heartbeat calls and
  // appears in the handler label in createSoapHandler.
  protected String getOCPPType() {
    return "SOCPP15";
  }

  @Override
  public DataTransferResponse dataTransfer(DataTransferRequest parameters, String chargeBoxIdentity) {
    DataTransferResponse response = new DataTransferResponse();
    // The status is mapped by its string value from the internal result to the 1.5 enum; the data
    // string is passed back unchanged.
    ChargepointServerService.DatatransferResult result = ocpp.datatransfer(parameters.getVendorId(), parameters.getMessageId(), parameters.getData(), chargeBoxIdentity);
    response.setStatus(DataTransferStatus.fromValue(result.getStatus().value()));
    response.setData(result.getData());
    return response;
  }

  @Override
  public DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(DiagnosticsStatusNotificationRequest parameters, String chargeBoxIdentity) {
    DiagnosticsStatusNotificationResponse resp = new DiagnosticsStatusNotificationResponse();
    ocpp.diagnosticsStatus(DiagnosticsStatus.fromValue(parameters.getStatus().value()), chargeBoxIdentity);

    return resp;

  }

  @Override
  public FirmwareStatusNotificationResponse firmwareStatusNotification(FirmwareStatusNotificationRequest parameters, String chargeBoxIdentity) {
    FirmwareStatusNotificationResponse resp = new FirmwareStatusNotificationResponse();
    // Only the status and identity are forwarded; the second argument is always null here.
    ocpp.firmwareStatus(FirmwareStatus.fromValue(parameters.getStatus().value()), null, chargeBoxIdentity);
    return resp;
  }

  @Override
  public HeartbeatResponse heartbeat(HeartbeatRequest parameters, String chargeBoxIdentity) {
    HeartbeatResponse resp = new HeartbeatResponse();
    // Passes the same sender address and protocol type as bootNotification.
    IProxyOcpp.BootResult res = ocpp.heartBeat(chargeBoxIdentity, getFromAddress(chargeBoxIdentity), getOCPPType());
    // Only an ACCEPTED status gets a reply with the current time; any other status throws
    // IllegalStateException instead.
    if (res.getStatus() == RegistrationStatus.ACCEPTED) {
      resp.setCurrentTime(convertDate(res.getCurrentTime()));
      return resp;
    } else {
      throw new IllegalStateException("offline");
    }
  }

  @Override
  public StatusNotificationResponse statusNotification(StatusNotificationRequest parameters, String chargeBoxIdentity) {
    StatusNotificationResponse resp = new StatusNotificationResponse();
    // Error code, status and timestamp are converted to the internal types; info and vendor fields
    // pass through unchanged.
    ocpp.statusNotification(chargeBoxIdentity, parameters.getConnectorId(),
        convert(parameters.getErrorCode()),
        convert(parameters.getStatus()),
        parameters.getInfo(),
        convert(parameters.getTimestamp()),
        parameters.getVendorId(),
        parameters.getVendorErrorCode());
    return resp;

  }

  // Maps 1.5 error codes to their 1.6 namesakes, except MODE_3_ERROR, which becomes
  // EV_COMMUNICATION_ERROR.
  private ChargePointErrorCode convert(com.solravel.ws.central.system15.ChargePointErrorCode errorCode) {
    if (errorCode != null) {
      switch (errorCode) {
        case CONNECTOR_LOCK_FAILURE:
          return ChargePointErrorCode.CONNECTOR_LOCK_FAILURE;
        case HIGH_TEMPERATURE:
          return ChargePointErrorCode.HIGH_TEMPERATURE;
        case MODE_3_ERROR:
          return ChargePointErrorCode.EV_COMMUNICATION_ERROR;
        case NO_ERROR:
          return ChargePointErrorCode.NO_ERROR;
        case POWER_METER_FAILURE:
          return ChargePointErrorCode.POWER_METER_FAILURE;
        case POWER_SWITCH_FAILURE:
          return ChargePointErrorCode.POWER_SWITCH_FAILURE;
        case READER_FAILURE:
          return ChargePointErrorCode.READER_FAILURE;
        case RESET_FAILURE:
          return ChargePointErrorCode.RESET_FAILURE;
        case GROUND_FAILURE:
          return ChargePointErrorCode.GROUND_FAILURE;
        case OVER_CURRENT_FAILURE:
          return ChargePointErrorCode.OVER_CURRENT_FAILURE;
        case WEAK_SIGNAL:
          return ChargePointErrorCode.WEAK_SIGNAL;
        case UNDER_VOLTAGE:
          return  ChargePointErrorCode.UNDER_VOLTAGE;
      }
    }
    // fall back for missing or unmapped error codes
    return ChargePointErrorCode.OTHER_ERROR;
  }

  // OCCUPIED becomes CHARGING, and null or any unlisted status becomes AVAILABLE. For example, a
  // 1.5 connector reporting OCCUPIED appears to the rest of the system as CHARGING.
  private ChargePointStatus convert(com.solravel.ws.central.system15.ChargePointStatus status) {
    if (status != null) {
      switch (status) {
        case AVAILABLE:
          return ChargePointStatus.AVAILABLE;
        case FAULTED:
          return ChargePointStatus.FAULTED;
        case OCCUPIED:
          return ChargePointStatus.CHARGING;
        case RESERVED:
          return ChargePointStatus.RESERVED;
        case UNAVAILABLE:
          return ChargePointStatus.UNAVAILABLE;
      }
    }
    return ChargePointStatus.AVAILABLE;
  }

  @Override
  public StartTransactionResponse startTransaction(StartTransactionRequest parameters, String chargeBoxIdentity) {
    StartTransactionResponse resp = new StartTransactionResponse();
    // Forwards the reservation id as well. The transaction id and token from the proxy's result
    // become the response, with the token converted by convertToken.
    IProxyOcpp.StartTransactionResult res =
        ocpp.startTransaction(chargeBoxIdentity, parameters.getConnectorId(), parameters.getIdTag(), parameters.getMeterStart(),
            convert(parameters.getTimestamp()), parameters.getReservationId());
    resp.setTransactionId(res.getTransID());
    resp.setIdTagInfo(convertToken(res.getToken()));
    return resp;
  }

  @Override
  public StopTransactionResponse stopTransaction(StopTransactionRequest parameters, String chargeBoxIdentity) {
    StopTransactionResponse resp = new StopTransactionResponse();
    // Every stop reached through this endpoint is reported with EStopReason.OTHER.
    Token res = ocpp.stopTransaction(chargeBoxIdentity, parameters.getTransactionId(), parameters.getIdTag(), parameters.getMeterStop(),
        convert(parameters.getTimestamp()),
        EStopReason.OTHER);
    resp.setIdTagInfo(convertToken(res));
    return resp;
  }

  @Override
  public MeterValuesResponse meterValues(MeterValuesRequest parameters, String chargeBoxIdentity) {
    MeterValuesResponse resp = new MeterValuesResponse();
    // Meter values are converted element by element, then forwarded with the connector and
    // transaction id.
    ocpp.meterValues(chargeBoxIdentity, convertMeterValue(parameters.getValues()), parameters.getConnectorId(), parameters.getTransactionId());
    return resp;
  }

  // Keeps input order; the list is iterated directly, so it must not be null.
  private List<IProxyOcpp.MeterValue> convertMeterValue(List<MeterValue> meterValue) {
    List<IProxyOcpp.MeterValue> ret = new ArrayList<>();
    for (MeterValue v : meterValue) {
      ret.add(convert(v));
    }
    return ret;
  }

  private IProxyOcpp.MeterValue convert(MeterValue v) {
    return new IProxyOcpp.MeterValue(convert(v.getTimestamp()), convertSampledValue(v.getValue()));
  }

  // Same order-preserving, non-null precondition as convertMeterValue, applied to the sampled
  // values of one reading.
  private List<IProxyOcpp.SampledValue> convertSampledValue(List<MeterValue.Value> sampledValue) {
    List<IProxyOcpp.SampledValue> ret = new ArrayList<>();
    for (MeterValue.Value v : sampledValue) {
      ret.add(convert(v));
    }
    return ret;
  }

  // The fifth argument is always null here. Each enum field is converted separately, so an unknown
  // value in one field nulls only that field.
  private IProxyOcpp.SampledValue convert(MeterValue.Value v) {
    return new IProxyOcpp.SampledValue(v.getValue(), convert(v.getContext()), convert(v.getFormat()),
        convert(v.getMeasurand()), null,
        convert(v.getLocation()), convert(v.getUnit())
    );
  }

  // This converter and the four below it map by string value into the 1.6 enum. Each returns null
  // for null input, or when the 1.6 enum rejects the value with IllegalArgumentException. A value
  // present in both versions maps across; one missing from 1.6 becomes null instead of failing the
  // request.
  private ValueFormat convert(com.solravel.ws.central.system15.ValueFormat format) {
    if (format != null) {
      try {
        return ValueFormat.fromValue(format.value());
      } catch (IllegalArgumentException ex) {
        return null;

      }
    }
    return null;
  }

  private Location convert(com.solravel.ws.central.system15.Location location) {
    if (location != null) {
      try {
        return Location.fromValue(location.value());
      } catch (IllegalArgumentException ex) {
        return null;

      }
    }
    return null;
  }

  private Measurand convert(com.solravel.ws.central.system15.Measurand measurand) {
    if (measurand != null) {
      try {
        return Measurand.fromValue(measurand.value());
      } catch (IllegalArgumentException ex) {
        return null;

      }
    }
    return null;
  }

  private UnitOfMeasure convert(com.solravel.ws.central.system15.UnitOfMeasure unit) {
    if (unit != null) {
      try {
        return UnitOfMeasure.fromValue(unit.value());
      } catch (IllegalArgumentException ex) {
        return null;

      }
    }
    return null;
  }

  private ReadingContext convert(com.solravel.ws.central.system15.ReadingContext context) {
    if (context != null) {
      try {
        return ReadingContext.fromValue(context.value());
      } catch (IllegalArgumentException ex) {
        return null;

      }
    }
    return null;
  }


  @Override
  public LocalSmartChargingManager.ILocalSmartServerLocationHandler createSoapHandler(IServer chargePointServer, final Settings settings, LocalSmartChargingManager localSmartChargingManager, final String path) {
    JaxwsHandler handler = new JaxwsHandler(this, false);
    chargePointServer.addHandler(handler, path, "local CPMS soap " + getOCPPType());
    return new LocalSmartChargingManager.ILocalSmartServerLocationHandler() {
      @Override
      public String getServerLocation() {
        String hostFromSystem;
        try {
          // Prefers the address of the configured local network device. If it cannot be read, the
          // error is logged and the static IP from the network profile is used.
          hostFromSystem = NetUtil.getHostFromSystem(settings.getConfigProfileSettings().getSmartLocalNetworkDevice());
        } catch (SocketException | UnknownHostException e) {
          LOGGER.log(Level.SEVERE, "", e);
          hostFromSystem = settings.getNetworkProfileSettings().getStaticIp();
        }
        // Joins scheme, host, the configured HTTP listening port and path with nothing between
        // port and path, so path must start with a slash. Otherwise a path such as cs would be
        // glued onto the port number.
        return "http://" + hostFromSystem + ":" + settings.getConfigProfileSettings().getHttpListeningPort() + "" + path;
      }

      @Override
      public IChargepointServerService createClient(final LocalSmartChargingManager manager, String location, String chargeBoxIdentity, long connectionTimeout, long readTimeout) {
        // Builds the client from the manager alone.
        return new ChargepointServerService15Client(manager);
      }
    };
  }

  @Override
  public void webSocketClosed(String cpid) {
    ocpp.webSocketClosed(cpid);
  }
}

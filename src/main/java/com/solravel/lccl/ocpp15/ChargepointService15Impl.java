/*
 * Turns the SOAP operations a central system sends to a charge point into calls on one
 * IChargepointServerService, and translates between the generated OCPP 1.5 request and response
 * types and that service's results. Every operation first checks the chargeBoxIdentity through
 * checkChargeBoxIdentity, which throws a SOAP IdentityMismatch fault before any backend call is
 * made. Boolean results become ACCEPTED or REJECTED, and enum results are mapped case by case or
 * by matching string values. The private convert helpers turn incoming AuthorisationData into
 * Token objects for the local list. The backend given to the constructor is the only state, and
 * every call shares it.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.ws.chargepoint15.AuthorisationData;
import com.solravel.ws.chargepoint15.AuthorizationStatus;
import com.solravel.ws.chargepoint15.AvailabilityStatus;
import com.solravel.ws.chargepoint15.AvailabilityType;
import com.solravel.ws.chargepoint15.CancelReservationRequest;
import com.solravel.ws.chargepoint15.CancelReservationResponse;
import com.solravel.ws.chargepoint15.CancelReservationStatus;
import com.solravel.ws.chargepoint15.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint15.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint15.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint15.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint15.ChargePointService;
import com.solravel.ws.chargepoint15.ClearCacheRequest;
import com.solravel.ws.chargepoint15.ClearCacheResponse;
import com.solravel.ws.chargepoint15.ClearCacheStatus;
import com.solravel.ws.chargepoint15.ConfigurationStatus;
import com.solravel.ws.chargepoint15.DataTransferRequest;
import com.solravel.ws.chargepoint15.DataTransferResponse;
import com.solravel.ws.chargepoint15.DataTransferStatus;
import com.solravel.ws.chargepoint15.GetConfigurationRequest;
import com.solravel.ws.chargepoint15.GetConfigurationResponse;
import com.solravel.ws.chargepoint15.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint15.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint15.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint15.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint15.KeyValue;
import com.solravel.ws.chargepoint15.ObjectFactory;
import com.solravel.ws.chargepoint15.RemoteStartStopStatus;
import com.solravel.ws.chargepoint15.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint15.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint15.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint15.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint15.ReservationStatus;
import com.solravel.ws.chargepoint15.ReserveNowRequest;
import com.solravel.ws.chargepoint15.ReserveNowResponse;
import com.solravel.ws.chargepoint15.ResetRequest;
import com.solravel.ws.chargepoint15.ResetResponse;
import com.solravel.ws.chargepoint15.ResetStatus;
import com.solravel.ws.chargepoint15.ResetType;
import com.solravel.ws.chargepoint15.SendLocalListRequest;
import com.solravel.ws.chargepoint15.SendLocalListResponse;
import com.solravel.ws.chargepoint15.UnlockConnectorRequest;
import com.solravel.ws.chargepoint15.UnlockConnectorResponse;
import com.solravel.ws.chargepoint15.UnlockStatus;
import com.solravel.ws.chargepoint15.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint15.UpdateFirmwareResponse;
import com.solravel.ws.chargepoint15.UpdateStatus;
import com.solravel.ws.chargepoint15.UpdateType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingType;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.AddressingFeature;

/**
 * Publishes the class as a JAX-WS endpoint in the OCPP 1.5 charge point namespace with bare
 * parameters, so each request body arrives as one object; WS-Addressing is enabled but not
 * required.
 */
@WebService(
        name = "ChargePointService",
        targetNamespace = "urn://Ocpp/Cp/2012/06/",
        endpointInterface = "com.solravel.ws.chargepoint15.ChargePointService")
@SOAPBinding(
        parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(
        enabled = true,
        required = false,
        responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({
    // Lists the generated ObjectFactory so JAXB binds all the OCPP 1.5 message types that the
    // endpoint interface uses.
    ObjectFactory.class
})
public class ChargepointService15Impl implements ChargePointService {

    // Backend that does the real work for every operation; it is final and set once in the
    // constructor.
    private final IChargepointServerService chargepointServerService;

    public ChargepointService15Impl(IChargepointServerService serverService) {

        this.chargepointServerService = serverService;
    }

    // Returns normally only when the backend recognises the identity; otherwise it throws a
    // SOAPFaultException. For example, an unknown "CB1" gives the reason text "CB1 not found.",
    // which replaces the default IdentityMismatch reason.
    private void checkChargeBoxIdentity(String chargeBoxIdentity) {
        if (!chargepointServerService.checkChargeBoxIdentity(chargeBoxIdentity)) {
            SoapFault15Util.throwSoapException(SoapFault15Util.OCCPSoapFaultType.IDENTITYMISMATCH, chargeBoxIdentity + " not found.");

        }

    }

    /**
     * Method unlocks a connector on a charging station.
     *
     * @param parameters
     * @return returns response
     */
    @Override
    public UnlockConnectorResponse unlockConnector(UnlockConnectorRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        Integer conn = parameters.getConnectorId();
        UnlockConnectorResponse resp = new UnlockConnectorResponse();
        if (chargepointServerService.unlock(conn, chargeBoxIdentity)) {
            resp.setStatus(UnlockStatus.ACCEPTED);
        } else {
            resp.setStatus(UnlockStatus.REJECTED);
        }
        return resp;
    }

    /**
     * Method restarts the charging station.
     *
     * @param parameters
     * @return returns response
     */
    @Override
    public ResetResponse reset(ResetRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        ResetType type = parameters.getType();
        ResetResponse resp = new ResetResponse();
        // The reset type reaches the backend as its XML string value rather than as the generated
        // enum.
        if (chargepointServerService.reset(type.value(), chargeBoxIdentity)) {
            resp.setStatus(ResetStatus.ACCEPTED);
        } else {
            resp.setStatus(ResetStatus.REJECTED);
        }
        return resp;
    }

    @Override
    public ChangeAvailabilityResponse changeAvailability(ChangeAvailabilityRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        AvailabilityType type = parameters.getType();
        Integer conn = parameters.getConnectorId();
        ChangeAvailabilityResponse resp = new ChangeAvailabilityResponse();
        // The availability type collapses to a boolean that is true only for OPERATIVE. Any
        // backend status other than ACCEPTED or SCHEDULED falls to default and is answered
        // REJECTED.
        switch (chargepointServerService.changeAvailability(type == AvailabilityType.OPERATIVE, conn, chargeBoxIdentity)) {
            case ACCEPTED:
                resp.setStatus(AvailabilityStatus.ACCEPTED);
                break;
            case SCHEDULED:
                resp.setStatus(AvailabilityStatus.SCHEDULED);
                break;
            default:
                resp.setStatus(AvailabilityStatus.REJECTED);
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
        // Start and stop times are optional; a missing one stays null and is passed to the backend
        // as null instead of being converted.
        Date startDate = null;
        if (startTime != null) {
            startDate = HelperMethods.gregToDate(startTime);
        }
        XMLGregorianCalendar stopTime = parameters.getStopTime();
        Date stopDate = null;
        if (stopTime != null) {
            stopDate = HelperMethods.gregToDate(stopTime);
        }
        GetDiagnosticsResponse resp = new GetDiagnosticsResponse();
        // The response carries only the file name the backend returns; this operation sets no
        // status.
        resp.setFileName(chargepointServerService.getDiagnostics(location, retries, retryInterval, startDate, stopDate, chargeBoxIdentity));
        return resp;
    }

    /**
     * Method clears the authorization cache.
     *
     * @param parameters
     * @return returns response
     */
    @Override
    public ClearCacheResponse clearCache(ClearCacheRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        ClearCacheResponse resp = new ClearCacheResponse();
        // Whatever the backend does, the response is ACCEPTED, because no result of clearCache is
        // read here.
        chargepointServerService.clearCache(chargeBoxIdentity);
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
        if (retrieveTime != null) {
            retrieveDate = HelperMethods.gregToDate(retrieveTime);
        }
        UpdateFirmwareResponse resp = new UpdateFirmwareResponse();
        // The backend gets both the converted Date and the raw XMLGregorianCalendar; the response
        // object is returned without any fields set.
        chargepointServerService.updateFirmware(location, retries, retryInterval, retrieveDate, retrieveTime, chargeBoxIdentity);

        return resp;
    }

    /**
     * Method sets the new value for the specified configuration key.
     *
     * @param parameters
     * @return returns response
     */
    @Override
    public ChangeConfigurationResponse changeConfiguration(ChangeConfigurationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        String sKey = parameters.getKey();
        String sValue = parameters.getValue();
        ChangeConfigurationResponse resp = new ChangeConfigurationResponse();
        // Only NOTSUPPORTED is singled out; every other status apart from ACCEPTED, not just
        // REJECTED, becomes REJECTED.
        ChargepointServerService.Status res = chargepointServerService.changeConfiguration(chargeBoxIdentity, sKey, sValue);
        switch (res) {
            case ACCEPTED:
                resp.setStatus(ConfigurationStatus.ACCEPTED);
                break;
            case NOTSUPPORTED:
                resp.setStatus(ConfigurationStatus.NOT_SUPPORTED);
                break;
            default:
                resp.setStatus(ConfigurationStatus.REJECTED);
        }
        return resp;
    }

    @Override
    public RemoteStartTransactionResponse remoteStartTransaction(RemoteStartTransactionRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        String sIdTag = parameters.getIdTag();
        RemoteStartTransactionResponse res = new RemoteStartTransactionResponse();
        // The connector id is passed through as received, with no check here.
        if (chargepointServerService.remoteStartTransaction(sIdTag, parameters.getConnectorId(), chargeBoxIdentity)) {
            res.setStatus(RemoteStartStopStatus.ACCEPTED);
        } else {
            res.setStatus(RemoteStartStopStatus.REJECTED);
        }
        return res;
    }

    @Override
    public RemoteStopTransactionResponse remoteStopTransaction(RemoteStopTransactionRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        Integer transId = parameters.getTransactionId();
        RemoteStopTransactionResponse res = new RemoteStopTransactionResponse();
        if (chargepointServerService.remoteStopTransaction(transId, chargeBoxIdentity)) {
            res.setStatus(RemoteStartStopStatus.ACCEPTED);
        } else {
            res.setStatus(RemoteStartStopStatus.REJECTED);
        }
        return res;
    }

    /**
     * Method performs the specified action on the Charging Station.
     *
     * @param parameters
     * @return returns response
     */
    @Override
    public DataTransferResponse dataTransfer(DataTransferRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        final DataTransferResponse resp = new DataTransferResponse();

        try {
            // The backend status becomes a DataTransferStatus by its string value. Any
            // IllegalArgumentException thrown by the backend call or by fromValue is handled by
            // the catch below.
            final ChargepointServerService.DatatransferResult data = chargepointServerService.dataTransfer(parameters.getMessageId(), parameters.getVendorId(), parameters.getData(), chargeBoxIdentity);
            resp.setData(data.getData());
            resp.setStatus(DataTransferStatus.fromValue(data.getStatus().value()));
        } catch (IllegalArgumentException e) {
            resp.setData(null);
            // The exception text picks the status and the data is cleared. For example, a message
            // "unknown vendor x" contains "vendor" and gives UNKNOWN_VENDOR_ID, while any other
            // message gives UNKNOWN_MESSAGE_ID.
            resp.setStatus(e.getMessage().contains("vendor") ? DataTransferStatus.UNKNOWN_VENDOR_ID : DataTransferStatus.UNKNOWN_MESSAGE_ID);
        }

        return resp;
    }

    @Override
    public GetConfigurationResponse getConfiguration(GetConfigurationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        final GetConfigurationResponse resp = new GetConfigurationResponse();
        // The backend answers with a map keyed by configuration key, in which a null entry marks a
        // key it does not know.
        final Map<String, ChargepointServerService.ConfigEntry> r = chargepointServerService.getConfiguration(chargeBoxIdentity, parameters.getKey());

        for (String key : r.keySet()) {
            final ChargepointServerService.ConfigEntry e = r.get(key);
            // Each returned key lands in exactly one list. Known keys go to configurationKey with
            // their value and readonly flag, and null entries go to unknownKey, in the map's
            // iteration order.
            if (e != null) {
                KeyValue k = new KeyValue();
                k.setKey(key);
                k.setValue(e.getValue());
                k.setReadonly(e.isReadonly());
                resp.getConfigurationKey().add(k);
            } else {
                resp.getUnknownKey().add(key);
            }
        }

        return resp;
    }

    @Override
    public GetLocalListVersionResponse getLocalListVersion(GetLocalListVersionRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        final GetLocalListVersionResponse resp = new GetLocalListVersionResponse();
        resp.setListVersion(chargepointServerService.getLocalListVersion(chargeBoxIdentity));
        return resp;
    }

    @Override
    public SendLocalListResponse sendLocalList(SendLocalListRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        final SendLocalListResponse resp = new SendLocalListResponse();
        // An update type of FULL becomes true and any other type becomes false. The incoming list
        // is converted to Tokens before the backend sees it.
        final ChargepointServerService.LocalListResult result = chargepointServerService.sendLocalList(chargeBoxIdentity,
                parameters.getListVersion(), parameters.getHash(), parameters.getUpdateType() == UpdateType.FULL, convert(parameters.getLocalAuthorisationList()));
        resp.setHash(result.getHash());
        // The backend status is mapped to UpdateStatus by string value, so both enums need the
        // same values.
        resp.setStatus(UpdateStatus.fromValue(result.getStatus().value()));
        return resp;
    }

    // A null list gives an empty list and null entries are dropped, so the backend never receives
    // a null list or null tokens from here.
    private List<Token> convert(List<AuthorisationData> localAuthorisationList) {
        final List<Token> ret = new ArrayList<Token>();

        if (localAuthorisationList != null) {

            for (AuthorisationData data : localAuthorisationList) {
                final Token t = convert(data);
                if (t != null) {
                    ret.add(t);
                }
            }
        }
        return ret;
    }

    // Returns null only for a null entry. Without idTagInfo only the token code is set, and
    // parent, status and expiry are left untouched.
    private Token convert(AuthorisationData data) {

        if (data != null) {
            final Token ret = new Token();
            ret.setTokenCode(data.getIdTag());

            if (data.getIdTagInfo() != null) {
                ret.setParentCode(data.getIdTagInfo().getParentIdTag());

                final TokenStatusCode tokenStatusCode = convertAuthData(data);

                ret.setTokenStatusCode(tokenStatusCode);
                ret.setExpirationDate(convert(data.getIdTagInfo().getExpiryDate()));
            }

            return ret;
        }

        return null;
    }

    // It relies on idTagInfo being non-null, which the caller checks first. A null status, or any
    // status not handled in the switch, leaves the default INVALID.
    private TokenStatusCode convertAuthData(AuthorisationData data) {
        TokenStatusCode tokenStatusCode = TokenStatusCode.INVALID;
        AuthorizationStatus status = data.getIdTagInfo().getStatus();
        if (status != null) {
            switch (status) {
                case ACCEPTED:
                    tokenStatusCode = TokenStatusCode.ACCEPTED;
                    break;
                case BLOCKED:
                    tokenStatusCode = TokenStatusCode.BLOCKED;
                    break;
                case CONCURRENT_TX:
                    tokenStatusCode = TokenStatusCode.CONCURRENTTX;
                    break;
                case EXPIRED:
                    tokenStatusCode = TokenStatusCode.EXPIRED;
                    break;
                case INVALID:
                    tokenStatusCode = TokenStatusCode.INVALID;
                    break;
            }
        }
        return tokenStatusCode;
    }

    // A null-tolerant conversion used for both token expiry and reservation expiry; the instant
    // comes from the calendar's GregorianCalendar form, so its timezone offset is kept.
    private Date convert(XMLGregorianCalendar expiryDate) {
        if (expiryDate != null) {
            return expiryDate.toGregorianCalendar().getTime();
        }
        return null;
    }

    @Override
    public ReserveNowResponse reserveNow(ReserveNowRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        // The id tag and parent tag are resolved to a backend Token before reserving, so the
        // reservation refers to that token; the third argument is passed as null.
        final Token token = chargepointServerService.findOrCreateToken(parameters.getIdTag(), parameters.getParentIdTag(), null, chargeBoxIdentity);

        final ReserveNowResponse response = new ReserveNowResponse();
        // The expiry goes through the null-tolerant convert, and the backend's reservation status
        // is mapped to ReservationStatus by string value.
        response.setStatus(ReservationStatus.fromValue(chargepointServerService.reserveNow(chargeBoxIdentity, parameters.getReservationId(), parameters.getConnectorId(), convert(parameters.getExpiryDate()), token).value()));

        return response;
    }

    @Override
    public CancelReservationResponse cancelReservation(CancelReservationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        CancelReservationResponse resp = new CancelReservationResponse();
        // The backend's boolean decides between ACCEPTED and REJECTED for the given reservation
        // id.
        resp.setStatus(chargepointServerService.cancelReservation(chargeBoxIdentity, parameters.getReservationId()) ? CancelReservationStatus.ACCEPTED : CancelReservationStatus.REJECTED);
        return resp;
    }

}

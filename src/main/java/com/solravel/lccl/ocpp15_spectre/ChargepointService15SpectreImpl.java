/*
 * Answers OCPP 1.5 calls from the central system for the signed namespace variant as a JAX-WS SOAP
 * endpoint. Each operation first checks the charge box identity, aborting with a SOAP fault on
 * mismatch, then takes the fields from the request, hands them to the IChargepointServerService
 * delegate, and maps its boolean, enum or object result onto the generated response types. Enums
 * are mapped either case by case or through matching value strings. Private convert helpers turn
 * AuthorisationData into Token and XMLGregorianCalendar into Date. The delegate, set in the
 * constructor, is the only state.
 */
package com.solravel.lccl.ocpp15_spectre;

import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.ws.chargepoint15.spectre.AuthorisationData;
import com.solravel.ws.chargepoint15.spectre.AuthorizationStatus;
import com.solravel.ws.chargepoint15.spectre.AvailabilityStatus;
import com.solravel.ws.chargepoint15.spectre.AvailabilityType;
import com.solravel.ws.chargepoint15.spectre.CancelReservationRequest;
import com.solravel.ws.chargepoint15.spectre.CancelReservationResponse;
import com.solravel.ws.chargepoint15.spectre.CancelReservationStatus;
import com.solravel.ws.chargepoint15.spectre.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint15.spectre.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint15.spectre.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint15.spectre.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint15.spectre.ChargePointService;
import com.solravel.ws.chargepoint15.spectre.ClearCacheRequest;
import com.solravel.ws.chargepoint15.spectre.ClearCacheResponse;
import com.solravel.ws.chargepoint15.spectre.ClearCacheStatus;
import com.solravel.ws.chargepoint15.spectre.ConfigurationStatus;
import com.solravel.ws.chargepoint15.spectre.DataTransferRequest;
import com.solravel.ws.chargepoint15.spectre.DataTransferResponse;
import com.solravel.ws.chargepoint15.spectre.DataTransferStatus;
import com.solravel.ws.chargepoint15.spectre.GetConfigurationRequest;
import com.solravel.ws.chargepoint15.spectre.GetConfigurationResponse;
import com.solravel.ws.chargepoint15.spectre.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint15.spectre.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint15.spectre.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint15.spectre.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint15.spectre.KeyValue;
import com.solravel.ws.chargepoint15.spectre.ObjectFactory;
import com.solravel.ws.chargepoint15.spectre.RemoteStartStopStatus;
import com.solravel.ws.chargepoint15.spectre.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint15.spectre.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint15.spectre.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint15.spectre.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint15.spectre.ReservationStatus;
import com.solravel.ws.chargepoint15.spectre.ReserveNowRequest;
import com.solravel.ws.chargepoint15.spectre.ReserveNowResponse;
import com.solravel.ws.chargepoint15.spectre.ResetRequest;
import com.solravel.ws.chargepoint15.spectre.ResetResponse;
import com.solravel.ws.chargepoint15.spectre.ResetStatus;
import com.solravel.ws.chargepoint15.spectre.ResetType;
import com.solravel.ws.chargepoint15.spectre.SendLocalListRequest;
import com.solravel.ws.chargepoint15.spectre.SendLocalListResponse;
import com.solravel.ws.chargepoint15.spectre.UnlockConnectorRequest;
import com.solravel.ws.chargepoint15.spectre.UnlockConnectorResponse;
import com.solravel.ws.chargepoint15.spectre.UnlockStatus;
import com.solravel.ws.chargepoint15.spectre.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint15.spectre.UpdateFirmwareResponse;
import com.solravel.ws.chargepoint15.spectre.UpdateStatus;
import com.solravel.ws.chargepoint15.spectre.UpdateType;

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
 * BARE style gives each operation its request object and the charge box identity as separate
 * parameters; WS-Addressing is accepted but not required, and the binding string is the JAX-WS
 * SOAP 1.2 over HTTP binding.
 */
@WebService(
        name = "ChargePointService",
        targetNamespace = "urn://Ocpp/Cp/2015/07/signed/",
        endpointInterface = "com.solravel.ws.chargepoint15.spectre.ChargePointService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(
        enabled = true,
        required = false,
        responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({ObjectFactory.class})
public class ChargepointService15SpectreImpl implements ChargePointService {

    // Every operation delegates to this service; it is set once and never replaced.
    private final IChargepointServerService chargepointServerService;

    public ChargepointService15SpectreImpl(IChargepointServerService serverService) {
        this.chargepointServerService = serverService;
    }

    // Every public operation calls this first. On a false check SoapFault15Util throws an
    // unchecked SOAPFaultException with code Sender, subcode IdentityMismatch and the reason
    // "<identity> not found.", so the operation ends before the delegate is asked to do anything.
    private void checkChargeBoxIdentity(String chargeBoxIdentity) {
        boolean identiyOk = chargepointServerService.checkChargeBoxIdentity(chargeBoxIdentity);

        if (!identiyOk) {
            SoapFault15Util.throwSoapException(SoapFault15Util.OCCPSoapFaultType.IDENTITYMISMATCH, chargeBoxIdentity + " not found.");
        }
    }

    @Override
    public UnlockConnectorResponse unlockConnector(
            UnlockConnectorRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        Integer conn = parameters.getConnectorId();

        UnlockConnectorResponse resp = new UnlockConnectorResponse();

        // The connector id goes through unchanged; true maps to Accepted, false to Rejected.
        if (chargepointServerService.unlock(conn, chargeBoxIdentity)) {
            resp.setStatus(UnlockStatus.ACCEPTED);
        } else {
            resp.setStatus(UnlockStatus.REJECTED);
        }

        return resp;
    }

    @Override
    public ResetResponse reset(ResetRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ResetType type = parameters.getType();
        ResetResponse resp = new ResetResponse();

        // The reset type is passed as its XML value string, not as the generated enum.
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

        // Operative becomes true and any other type false. Accepted and Scheduled map across;
        // every other result, Rejected included, becomes Rejected.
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

        // Start and stop times are optional; an absent one stays a null Date for the delegate.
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

        // The file name comes straight from the delegate; retries and retry interval pass as
        // Integers without defaults.
        resp.setFileName(chargepointServerService.getDiagnostics(location, retries, retryInterval, startDate, stopDate, chargeBoxIdentity));

        return resp;
    }

    @Override
    public ClearCacheResponse clearCache(ClearCacheRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ClearCacheResponse resp = new ClearCacheResponse();

        // The cache status is Accepted whatever the delegate does, as long as it returns without
        // throwing.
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

        // An absent retrieve date stays null; the delegate gets both the converted Date and the
        // raw calendar.
        Date retrieveDate = null;
        if (retrieveTime != null) {
            retrieveDate = HelperMethods.gregToDate(retrieveTime);
        }
        // The response is returned with no fields set.
        UpdateFirmwareResponse resp = new UpdateFirmwareResponse();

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

        // Accepted and NOTSUPPORTED map to their own statuses; any other result becomes Rejected.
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

        // The id tag and connector id pass unchanged; true maps to Accepted, false to Rejected.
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

    @Override
    public DataTransferResponse dataTransfer(DataTransferRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        DataTransferResponse resp = new DataTransferResponse();

        try {
            ChargepointServerService.DatatransferResult data = chargepointServerService.dataTransfer(parameters.getMessageId(), parameters.getVendorId(),
                    parameters.getData(), chargeBoxIdentity);
            resp.setData(data.getData());
            // The delegate's status is matched by its value string, so both enums must share the
            // same literals.
            resp.setStatus(DataTransferStatus.fromValue(data.getStatus().value()));
        } catch (IllegalArgumentException e) {
            resp.setData(null);
            resp.setStatus(e.getMessage().contains("vendor") ? DataTransferStatus.UNKNOWN_VENDOR_ID : DataTransferStatus.UNKNOWN_MESSAGE_ID);
        }

        return resp;
    }

    @Override
    public GetConfigurationResponse getConfiguration(GetConfigurationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        GetConfigurationResponse resp = new GetConfigurationResponse();

        // The delegate returns one entry per key; a null entry marks a key it does not know. Known
        // keys go to configurationKey with value and read-only flag, the rest to unknownKey, in
        // the map's iteration order.
        Map<String, ChargepointServerService.ConfigEntry> r = chargepointServerService.getConfiguration(chargeBoxIdentity, parameters.getKey());
        for (String key : r.keySet()) {
            ChargepointServerService.ConfigEntry e = r.get(key);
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

        GetLocalListVersionResponse resp = new GetLocalListVersionResponse();

        // The list version is passed through as the delegate reports it.
        resp.setListVersion(chargepointServerService.getLocalListVersion(chargeBoxIdentity));

        return resp;
    }

    @Override
    public SendLocalListResponse sendLocalList(SendLocalListRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        SendLocalListResponse resp = new SendLocalListResponse();

        // Full becomes true and any other update type false; a null authorisation list arrives at
        // the delegate as an empty list.
        ChargepointServerService.LocalListResult result = chargepointServerService.sendLocalList(chargeBoxIdentity, parameters.getListVersion(), parameters.getHash(),
                parameters.getUpdateType() == UpdateType.FULL, convert(parameters.getLocalAuthorisationList()));

        resp.setHash(result.getHash());
        // The delegate's status is matched to UpdateStatus by value string, and its hash is
        // returned unchanged.
        resp.setStatus(UpdateStatus.fromValue(result.getStatus().value()));

        return resp;
    }

    // Never returns null: a null list gives an empty list and null entries are skipped, so two
    // entries and one null give two tokens.
    private List<Token> convert(List<AuthorisationData> localAuthorisationList) {
        List<Token> ret = new ArrayList<>();

        if (localAuthorisationList != null) {
            for (AuthorisationData data : localAuthorisationList) {
                Token t = convert(data);

                if (t != null) {
                    ret.add(t);
                }
            }
        }

        return ret;
    }

    // The token always gets the id tag; parent, status and expiry are filled only when idTagInfo
    // is present, otherwise they stay at Token's defaults.
    private Token convert(AuthorisationData data) {
        if (data != null) {
            Token ret = new Token();

            ret.setTokenCode(data.getIdTag());

            if (data.getIdTagInfo() != null) {
                ret.setParentCode(data.getIdTagInfo().getParentIdTag());
                TokenStatusCode tokenStatusCode = convertAuthData(data);
                ret.setTokenStatusCode(tokenStatusCode);
                ret.setExpirationDate(convert(data.getIdTagInfo().getExpiryDate()));
            }
            return ret;
        } else {
            return null;
        }
    }

    // Only called with idTagInfo present. Starts at INVALID, so a null status or any status
    // without a case here also yields INVALID.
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
                default:
                    break;
            }
        }
        return tokenStatusCode;
    }

    // The calendar is turned into an absolute instant using its own time zone; null in gives null
    // out.
    private Date convert(XMLGregorianCalendar expiryDate) {
        if (expiryDate != null) {
            return expiryDate.toGregorianCalendar().getTime();
        }
        return null;
    }

    @Override
    public ReserveNowResponse reserveNow(ReserveNowRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        // The token is looked up or created from the id tag and parent id tag, with null for the
        // third argument, before the reservation is made.
        Token token = chargepointServerService.findOrCreateToken(parameters.getIdTag(), parameters.getParentIdTag(), null, chargeBoxIdentity);

        ReserveNowResponse response = new ReserveNowResponse();
        // The reservation is made with the converted expiry and the delegate's status is matched
        // to ReservationStatus by value string.
        response.setStatus(ReservationStatus.fromValue(chargepointServerService
                .reserveNow(chargeBoxIdentity, parameters.getReservationId(), parameters.getConnectorId(),
                        convert(parameters.getExpiryDate()), token).value()));
        return response;
    }

    @Override
    public CancelReservationResponse cancelReservation(CancelReservationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        CancelReservationResponse resp = new CancelReservationResponse();
        // true maps to Accepted, false to Rejected.
        resp.setStatus(chargepointServerService.cancelReservation(chargeBoxIdentity, parameters.getReservationId()) ?
                CancelReservationStatus.ACCEPTED : CancelReservationStatus.REJECTED);
        return resp;
    }

}

/*
 * Exposes the OCPP 1.5 charge point commands as a SOAP endpoint and forwards each one to an
 * IChargepointServerService. Every public operation first checks the chargeBoxIdentity. It then
 * unpacks the request fields, calls the matching delegate method with that identity, and maps the
 * delegate's boolean, status enum or result object back onto the response enum. Private convert
 * helpers do the heavier translation. They turn a local authorisation list into Token objects and
 * XML calendars into Date values. They also turn charging profiles into a SmartProfile whose
 * schedule sections hold absolute or relative milliseconds and a Current, with power limits
 * converted through the delegate's energy calculator.
 */
package com.solravel.lccl.ocpp15_pnb;

import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.ws.chargepoint15.smart.AuthorisationData;
import com.solravel.ws.chargepoint15.smart.AuthorizationStatus;
import com.solravel.ws.chargepoint15.smart.AvailabilityStatus;
import com.solravel.ws.chargepoint15.smart.AvailabilityType;
import com.solravel.ws.chargepoint15.smart.CancelReservationRequest;
import com.solravel.ws.chargepoint15.smart.CancelReservationResponse;
import com.solravel.ws.chargepoint15.smart.CancelReservationStatus;
import com.solravel.ws.chargepoint15.smart.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint15.smart.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint15.smart.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint15.smart.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint15.smart.ChargePointService;
import com.solravel.ws.chargepoint15.smart.ChargingProfile;
import com.solravel.ws.chargepoint15.smart.ChargingSchedule;
import com.solravel.ws.chargepoint15.smart.ChargingSchedulePeriod;
import com.solravel.ws.chargepoint15.smart.ClearCacheRequest;
import com.solravel.ws.chargepoint15.smart.ClearCacheResponse;
import com.solravel.ws.chargepoint15.smart.ClearCacheStatus;
import com.solravel.ws.chargepoint15.smart.ClearChargingProfileRequest;
import com.solravel.ws.chargepoint15.smart.ClearChargingProfileResponse;
import com.solravel.ws.chargepoint15.smart.ConfigurationStatus;
import com.solravel.ws.chargepoint15.smart.DataTransferRequest;
import com.solravel.ws.chargepoint15.smart.DataTransferResponse;
import com.solravel.ws.chargepoint15.smart.DataTransferStatus;
import com.solravel.ws.chargepoint15.smart.GenericStatus;
import com.solravel.ws.chargepoint15.smart.GetConfigurationRequest;
import com.solravel.ws.chargepoint15.smart.GetConfigurationResponse;
import com.solravel.ws.chargepoint15.smart.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint15.smart.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint15.smart.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint15.smart.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint15.smart.KeyValue;
import com.solravel.ws.chargepoint15.smart.ObjectFactory;
import com.solravel.ws.chargepoint15.smart.RemoteStartStopStatus;
import com.solravel.ws.chargepoint15.smart.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint15.smart.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint15.smart.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint15.smart.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint15.smart.ReservationStatus;
import com.solravel.ws.chargepoint15.smart.ReserveNowRequest;
import com.solravel.ws.chargepoint15.smart.ReserveNowResponse;
import com.solravel.ws.chargepoint15.smart.ResetRequest;
import com.solravel.ws.chargepoint15.smart.ResetResponse;
import com.solravel.ws.chargepoint15.smart.ResetStatus;
import com.solravel.ws.chargepoint15.smart.ResetType;
import com.solravel.ws.chargepoint15.smart.SendLocalListRequest;
import com.solravel.ws.chargepoint15.smart.SendLocalListResponse;
import com.solravel.ws.chargepoint15.smart.SetChargingProfileRequest;
import com.solravel.ws.chargepoint15.smart.SetChargingProfileResponse;
import com.solravel.ws.chargepoint15.smart.UnlockConnectorRequest;
import com.solravel.ws.chargepoint15.smart.UnlockConnectorResponse;
import com.solravel.ws.chargepoint15.smart.UnlockStatus;
import com.solravel.ws.chargepoint15.smart.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint15.smart.UpdateFirmwareResponse;
import com.solravel.ws.chargepoint15.smart.UpdateStatus;
import com.solravel.ws.chargepoint15.smart.UpdateType;

import java.math.BigDecimal;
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
 * Die Implementierung der Services für Chargepoint-Systeme. Mit diesen Services
 * werden Remote-Kommandos am Chargepoint ausgeführt.
 */

@WebService(
        name = "ChargePointService",
        targetNamespace = "urn://Ocpp/Cp/2013/09/",
        endpointInterface = "com.solravel.ws.chargepoint15.smart.ChargePointService")

@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({ObjectFactory.class})
public class ChargepointService15Impl implements ChargePointService {

    // The single collaborator that does all the work; this class holds no other state, so each
    // call is independent apart from what the delegate keeps.
    private final IChargepointServerService chargepointServerService;

    public ChargepointService15Impl(IChargepointServerService chargepointServerService) {
        this.chargepointServerService = chargepointServerService;
    }

    // Every public operation calls this before touching its parameters. An identity the delegate
    // does not recognise is reported as an IDENTITYMISMATCH SOAP fault through SoapFault15Util,
    // with the text "<id> not found.".
    private void checkChargeBoxIdentity(String chargeBoxIdentity) {
        if (!chargepointServerService.checkChargeBoxIdentity(chargeBoxIdentity)) {
            SoapFault15Util.throwSoapException(SoapFault15Util.OCCPSoapFaultType.IDENTITYMISMATCH, chargeBoxIdentity + " not found.");
        }
    }

    /**
     * Mit diesem Befehl wird durch die Zentrale über den Ladepunkt ein Stecker freigegeben.
     */
    public UnlockConnectorResponse unlockConnector(UnlockConnectorRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        Integer conn = parameters.getConnectorId();
        UnlockConnectorResponse resp = new UnlockConnectorResponse();

        // The delegate's boolean maps directly: true gives ACCEPTED and false gives REJECTED. The
        // connector ID is passed on unchanged, even when it is null.
        if (chargepointServerService.unlock(conn, chargeBoxIdentity)) {
            resp.setStatus(UnlockStatus.ACCEPTED);
        } else {
            resp.setStatus(UnlockStatus.REJECTED);
        }

        return resp;
    }

    /**
     * Mit diesem Befehl wird durch die Zentrale ein Reset-Befehl für das Chargepoint-System ausgelöst.
     */
    public ResetResponse reset(ResetRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ResetType type = parameters.getType();

        ResetResponse resp = new ResetResponse();

        // The reset type is passed as its wire value string, not as the enum, so the delegate
        // compares strings.
        if (chargepointServerService.reset(type.value(), chargeBoxIdentity)) {
            resp.setStatus(ResetStatus.ACCEPTED);
        } else {
            resp.setStatus(ResetStatus.REJECTED);
        }
        return resp;
    }

    /**
     * Mit diesem Befehl wird durch die Zentrale die Verfügbarkeit des Chargepoint-Systems verändert.
     */
    public ChangeAvailabilityResponse changeAvailability(ChangeAvailabilityRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        AvailabilityType type = parameters.getType();
        Integer conn = parameters.getConnectorId();

        ChangeAvailabilityResponse resp = new ChangeAvailabilityResponse();

        // The availability enum collapses to a boolean, true only for OPERATIVE. ACCEPTED and
        // SCHEDULED from the delegate are kept, and any other result, including ones added to the
        // delegate's enum later, becomes REJECTED.
        switch (chargepointServerService.changeAvailability(AvailabilityType.OPERATIVE == type, conn, chargeBoxIdentity)) {
            case ACCEPTED:
                resp.setStatus(AvailabilityStatus.ACCEPTED);
                break;
            case SCHEDULED:
                resp.setStatus(AvailabilityStatus.SCHEDULED);
                break;
            default:
                resp.setStatus(AvailabilityStatus.REJECTED);
                break;
        }

        return resp;
    }

    /**
     * Mittels diesem Kommando kann das Zentralsystem Diagnose-Daten des Ladepunktes anfordern.
     */
    public GetDiagnosticsResponse getDiagnostics(GetDiagnosticsRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String location = parameters.getLocation();
        Integer retries = parameters.getRetries();
        Integer retryInterval = parameters.getRetryInterval();
        XMLGregorianCalendar startTime = parameters.getStartTime();

        // The start and stop bounds are optional in the request and stay null when absent, so the
        // delegate receives null for an open-ended range.
        Date startDate = null;

        if (null != startTime) {
            startDate = HelperMethods.gregToDate(startTime);
        }

        XMLGregorianCalendar stopTime = parameters.getStopTime();

        Date stopDate = null;

        if (null != stopTime) {
            stopDate = HelperMethods.gregToDate(stopTime);
        }

        GetDiagnosticsResponse resp = new GetDiagnosticsResponse();

        // Whatever file name the delegate returns goes into the response as is, including null.
        resp.setFileName(chargepointServerService.getDiagnostics(location, retries, retryInterval, startDate, stopDate, chargeBoxIdentity));

        return resp;
    }

    /**
     * Mit diesem Befehl wird durch die Zentrale ein ClearCache-Befehl  über ein Chargepoint-System ausgelöst.
     */
    public ClearCacheResponse clearCache(ClearCacheRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ClearCacheResponse resp = new ClearCacheResponse();

        // Any return value of clearCache is not read; the response status is set to ACCEPTED after
        // the call on every path that reaches it.
        chargepointServerService.clearCache(chargeBoxIdentity);

        resp.setStatus(ClearCacheStatus.ACCEPTED);


        return resp;
    }

    /**
     * Das Hochladen von Firmwaredaten initiieren.
     */
    public UpdateFirmwareResponse updateFirmware(UpdateFirmwareRequest parameters, java.lang.String chargeBoxIdentity) {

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
        // Both forms of the retrieve time are passed on: the converted Date, or null when absent,
        // and the original calendar. The response is returned with no field set.
        chargepointServerService.updateFirmware(location, retries, retryInterval, retrieveDate, retrieveTime, chargeBoxIdentity);

        return resp;
    }

    /**
     * Ändert Konfigurationseinträge des Ladepunktes.
     */
    public ChangeConfigurationResponse changeConfiguration(ChangeConfigurationRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String sKey = parameters.getKey();
        String sValue = parameters.getValue();

        ChangeConfigurationResponse resp = new ChangeConfigurationResponse();

        // The delegate's Status enum is mapped by case: ACCEPTED stays ACCEPTED, NOTSUPPORTED
        // becomes NOT_SUPPORTED, and every other value becomes REJECTED.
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
                break;
        }

        return resp;
    }

    /**
     * Mit diesem Befehl wird durch die Zentrale ein RemoteStartTransaction-Befehl ausgelöst.
     */
    public RemoteStartTransactionResponse remoteStartTransaction(RemoteStartTransactionRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String sIdTag = parameters.getIdTag();

        RemoteStartTransactionResponse res = new RemoteStartTransactionResponse();

        // The connector ID is optional in the request and passed through unchanged, so the
        // delegate may receive null and must pick a connector itself.
        if (chargepointServerService.remoteStartTransaction(sIdTag, parameters.getConnectorId(), chargeBoxIdentity)) {
            res.setStatus(RemoteStartStopStatus.ACCEPTED);
        } else {
            res.setStatus(RemoteStartStopStatus.REJECTED);
        }

        return res;
    }

    /**
     * Mit diesem Befehl wird durch die Zentrale ein RemoteStopTransaction-Befehl ausgelöst.
     */
    public RemoteStopTransactionResponse remoteStopTransaction(RemoteStopTransactionRequest parameters, java.lang.String chargeBoxIdentity) {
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
     * Der Operation DataTransfer muss als Request von der Zentrale verschickt werden, der Response der DataTransfer-Response wird dann dort ausgewertet.
     */
    public DataTransferResponse dataTransfer(DataTransferRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        DataTransferResponse resp = new DataTransferResponse();


        try {
            // The delegate's result status is mapped to the SOAP enum by its wire value through
            // fromValue, so both enums have to share the same string values.
            ChargepointServerService.DatatransferResult data = chargepointServerService.dataTransfer(parameters.getMessageId(), parameters.getVendorId(), parameters.getData(), chargeBoxIdentity);
            resp.setData(data.getData());
            resp.setStatus(DataTransferStatus.fromValue(data.getStatus().value()));
        } catch (IllegalArgumentException e) {
            resp.setData(null);
            if (e.getMessage().contains("vendor")) {
                resp.setStatus(DataTransferStatus.UNKNOWN_VENDOR_ID);
            } else {
                resp.setStatus(DataTransferStatus.UNKNOWN_MESSAGE_ID);
            }
        }

        return resp;
    }

    /**
     * Mit dieser Aktion soll die Zentrale die Ladepunkt-Konfiguration abrufen.
     */
    public GetConfigurationResponse getConfiguration(GetConfigurationRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        GetConfigurationResponse resp = new GetConfigurationResponse();

        // The delegate returns one entry per key. A null value marks an unknown key: for keys "A"
        // and "B" with B mapped to null, A becomes a KeyValue with its value and readonly flag,
        // and B is listed under unknownKey.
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

    /**
     * Liefert die Version der lokalen Autorisierungsliste des Ladepunktes.
     */
    public GetLocalListVersionResponse getLocalListVersion(GetLocalListVersionRequest parameters, java.lang.String chargeBoxIdentity) {

        checkChargeBoxIdentity(chargeBoxIdentity);

        GetLocalListVersionResponse resp = new GetLocalListVersionResponse();

        // The version number comes straight from the delegate without any conversion.
        resp.setListVersion(chargepointServerService.getLocalListVersion(chargeBoxIdentity));


        return resp;
    }

    /**
     * Sendet Informationen über die lokale Whitelist des Ladepunktes.
     */
    public SendLocalListResponse sendLocalList(SendLocalListRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        SendLocalListResponse resp = new SendLocalListResponse();


        // The update type is reduced to a boolean, true only for FULL. The authorisation list is
        // converted to tokens before the call, so a null list reaches the delegate as an empty
        // list.
        ChargepointServerService.LocalListResult result = chargepointServerService.sendLocalList(
                chargeBoxIdentity,
                parameters.getListVersion(),
                parameters.getHash(),
                parameters.getUpdateType() == UpdateType.FULL,
                convert(parameters.getLocalAuthorisationList())
        );

        resp.setHash(result.getHash());

        // The list status is mapped to UpdateStatus by wire value, in the same way as the data
        // transfer status.
        resp.setStatus(UpdateStatus.fromValue(result.getStatus().value()));


        return resp;
    }


    // Never returns null: a missing list yields an empty list, and null entries are dropped
    // because the single-item convert returns null for them.
    private List<Token> convert(List<AuthorisationData> localAuthorisationList) {
        List<Token> ret = new ArrayList<>();


        if (null != localAuthorisationList) {
            for (AuthorisationData data : localAuthorisationList) {
                Token t = convert(data);
                if (null != t) {
                    ret.add(t);
                }
            }
        }

        return ret;
    }

    // The token code is always copied. Parent code, status and expiry are set only when idTagInfo
    // is present, so a bare idTag gives a Token with only its code. Null input returns null, which
    // the list converter skips.
    private Token convert(AuthorisationData data) {
        if (null != data) {
            Token ret = new Token();

            ret.setTokenCode(data.getIdTag());
            if (null != data.getIdTagInfo()) {
                ret.setParentCode(data.getIdTagInfo().getParentIdTag());

                TokenStatusCode tokenStatusCode = convertAuthData(data);
                ret.setTokenStatusCode(tokenStatusCode);
                ret.setExpirationDate(convert(data.getIdTagInfo().getExpiryDate()));
            }
            return ret;
        }

        return null;
    }

    // Starts from INVALID, so a null status, or any status not named in the switch, leaves the
    // token INVALID. The other named statuses map one to one, with CONCURRENT_TX becoming
    // CONCURRENTTX.
    private TokenStatusCode convertAuthData(AuthorisationData data) {
        TokenStatusCode tokenStatusCode = TokenStatusCode.INVALID;
        AuthorizationStatus status = data.getIdTagInfo().getStatus();
        if (null != status) {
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

    // Converts through GregorianCalendar to a Date and passes null through as null. The expiry,
    // validity and schedule start conversions all rely on this null handling.
    private Date convert(XMLGregorianCalendar expiryDate) {
        if (null != expiryDate) {
            return expiryDate.toGregorianCalendar().getTime();
        } else {
            return null;
        }
    }

    /**
     * Mit diesem Befehl wird eine bestimmte Connector-ID für einen bestimmten Tag reserviert.
     */
    public ReserveNowResponse reserveNow(ReserveNowRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        // The token is looked up or created before the reservation, from the idTag and optional
        // parent idTag, with null as the third argument. Because of this order, the token step
        // runs even when the reservation is later refused.
        Token token = chargepointServerService.findOrCreateToken(parameters.getIdTag(), parameters.getParentIdTag(), null, chargeBoxIdentity);

        ReserveNowResponse response = new ReserveNowResponse();
        // The delegate's reservation result is mapped to ReservationStatus by wire value. The
        // expiry date is converted first and may be null.
        response.setStatus(ReservationStatus.fromValue(
                chargepointServerService.reserveNow(
                        chargeBoxIdentity,
                        parameters.getReservationId(),
                        parameters.getConnectorId(),
                        convert(parameters.getExpiryDate()),
                        token
                ).value()));


        return response;
    }

    /**
     * Mit diesem Befehl wird eine Buchung, die durch einen ReserveNow-Befehl erzeugt wurde, aufgehoben.
     */
    public CancelReservationResponse cancelReservation(CancelReservationRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        CancelReservationResponse resp = new CancelReservationResponse();

        // The delegate's boolean picks ACCEPTED or REJECTED, and nothing else is reported.
        resp.setStatus(chargepointServerService.cancelReservation(chargeBoxIdentity, parameters.getReservationId()) ?
                CancelReservationStatus.ACCEPTED :
                CancelReservationStatus.REJECTED);


        return resp;
    }

    public SetChargingProfileResponse setChargingProfile(SetChargingProfileRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        SetChargingProfileResponse ret = new SetChargingProfileResponse();

        // The whole request is converted to a SmartProfile before the delegate sees it. Its
        // boolean result becomes ACCEPTED or REJECTED.
        ret.setStatus(chargepointServerService.addChargeProfile(convert(parameters), chargeBoxIdentity) ? GenericStatus.ACCEPTED : GenericStatus.REJECTED);


        return ret;
    }


    // Builds one SmartProfile for the request's connector, with one Profile per charging profile
    // in request order. The purpose, kind and recurrency enums are matched by constant name
    // through Enum.valueOf, which throws IllegalArgumentException when a name has no match, so the
    // two enum sets must keep identical names. Those fields are set only when present.
    private SmartProfile convert(SetChargingProfileRequest parameters) {
        SmartProfile ret = new SmartProfile();

        ret.setConnectorID(parameters.getConnectorId());

        for (ChargingProfile profile : parameters.getCsChargingProfiles()) {
            SmartProfile.Profile p = new SmartProfile.Profile();

            p.setProfileID(profile.getChargingProfileId());
            if (profile.getChargingProfilePurpose() != null) {
                p.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.valueOf(profile.getChargingProfilePurpose().name()));
            }
            p.setStackLevel(profile.getStackLevel());
            if (profile.getChargingProfileKind() != null) {
                p.setChargingProfileKind(SmartProfile.ChargingProfileKindType.valueOf(profile.getChargingProfileKind().name()));
            }

            if (profile.getRecurrencyKind() != null) {
                p.setRecurrencyKind(SmartProfile.RecurrencyKindType.valueOf(profile.getRecurrencyKind().name()));
            }

            p.setValidFrom(convert(profile.getValidFrom()));
            p.setValidTo(convert(profile.getValidTo()));

            SmartProfile.ChargingSchedule convertSchedule = convertSchedule(profile.getChargingSchedule());
            p.setChargingSchedule(convertSchedule);

            ret.addProfile(p);
        }


        return ret;
    }

    // A null schedule still yields a new, empty ChargingSchedule, so the profile never holds null
    // here. When a schedule is present, the Schedule must be set before its duration, because the
    // duration is written onto the object that getSchedule returns.
    private SmartProfile.ChargingSchedule convertSchedule(ChargingSchedule s) {
        SmartProfile.ChargingSchedule ret = new SmartProfile.ChargingSchedule();

        if (s != null) {
            ret.setChargingScheduleId(s.getChargingScheduleId());
            Date start = convert(s.getStartSchedule());
            ret.setStartSchedule(start);
            ret.setSchedule(convertS(s.getChargingSchedulePeriod(), start, s.getChargingScheduleId()));
            ret.getSchedule().setDuration(s.getDuration());
        }

        return ret;
    }

    // Keeps the period order as received, and a null period list gives an empty Schedule that
    // still carries the schedule ID.
    private Schedule<Current> convertS(List<ChargingSchedulePeriod> chargingSchedulePeriods, Date start, int id) {
        List<ScheduleSection<Current>> schedule = new ArrayList<>();

        if (chargingSchedulePeriods != null) {
            for (ChargingSchedulePeriod period : chargingSchedulePeriods) {
                schedule.add(convert(period, start));
            }
        }

        return new Schedule<>(schedule, id);
    }

    // Each period becomes one section of Current. An absent phase count gives UNKNOWN, exactly 3
    // gives PHASE3, and any other count gives PHASE1.
    private ScheduleSection<Current> convert(ChargingSchedulePeriod period, Date start) {

        EPhase phases = period.getNumberPhases() == null ? EPhase.UNKNOWN : period.getNumberPhases() == 3 ? EPhase.PHASE3 : EPhase.PHASE1;

        BigDecimal maxPower = period.getMaxPower();

        // Max power takes precedence over max current. Only when power is absent is the current
        // limit used, and when both are absent the section gets a current of 0.
        if (maxPower == null) {
            BigDecimal maxCurrent = period.getMaxCurrent();

            Current c;

            if (maxCurrent != null) {
                c = new Current(maxCurrent.doubleValue(), phases);
            } else {
                c = new Current(0., phases);
            }
            // Start offsets are in seconds and become milliseconds. A period starting at 900 with
            // a schedule start at time T begins at T + 900000 ms, and without a start it holds the
            // relative 900000.
            return new ScheduleSection<Current>(
                    (start == null ? period.getStartPeriod() * 1000 : start.getTime() + period.getStartPeriod() * 1000),
                    c
            );
        } else {
            // A power limit is turned into a Current with the same phases, using the delegate's
            // energy calculator. Because of this, every section in the schedule is expressed as
            // current.
            return new ScheduleSection<Current>(
                    (start == null ? period.getStartPeriod() * 1000 : start.getTime() + period.getStartPeriod() * 1000),
                    (new Power(maxPower.doubleValue(), phases)).toCurrent(chargepointServerService.getEnergyCalculator())
            );
        }
    }

    /**
     * Mit diesem Befehl wird ein Ladeprofil entfernt.
     */
    public ClearChargingProfileResponse clearChargingProfile(ClearChargingProfileRequest parameters, java.lang.String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ClearChargingProfileResponse ret = new ClearChargingProfileResponse();

        // Only the profile ID from the request is passed; the delegate's boolean becomes ACCEPTED
        // or REJECTED.
        ret.setStatus(chargepointServerService.removeChargeProfile(parameters.getChargingProfileId(), chargeBoxIdentity) ? GenericStatus.ACCEPTED : GenericStatus.REJECTED);


        return ret;
    }

}

/*
 * Sends OCPP 1.6 central-system requests to a charge point through a generated web-service client,
 * and translates between the library's own types (tokens, smart profiles, schedules, status enums)
 * and the wire types. setEndpointURL builds one ChargePointService client and keeps it in a single
 * field, which getService returns whatever charge box identity is passed. Every request method
 * dereferences that client, so setEndpointURL or setService must have set it first. Each request
 * method fills a request object, calls the client and maps the response status, mostly by matching
 * enum value strings. The LocalSmartChargingManager supplies the energy calculator, the clock and
 * token lookup.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.ocpp.AbstractChargepointServerService;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.chargepoint16.WSUtil;
import com.solravel.ws.chargepoint16.AuthorizationData;
import com.solravel.ws.chargepoint16.AuthorizationStatus;
import com.solravel.ws.chargepoint16.AvailabilityType;
import com.solravel.ws.chargepoint16.CancelReservationRequest;
import com.solravel.ws.chargepoint16.CancelReservationResponse;
import com.solravel.ws.chargepoint16.CancelReservationStatus;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint16.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint16.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint16.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint16.ChargePointService;
import com.solravel.ws.chargepoint16.ChargingProfile;
import com.solravel.ws.chargepoint16.ChargingProfileKindType;
import com.solravel.ws.chargepoint16.ChargingProfilePurposeType;
import com.solravel.ws.chargepoint16.ChargingProfileStatus;
import com.solravel.ws.chargepoint16.ChargingRateUnitType;
import com.solravel.ws.chargepoint16.ChargingSchedule;
import com.solravel.ws.chargepoint16.ChargingSchedulePeriod;
import com.solravel.ws.chargepoint16.ClearCacheRequest;
import com.solravel.ws.chargepoint16.ClearChargingProfileRequest;
import com.solravel.ws.chargepoint16.ClearChargingProfileResponse;
import com.solravel.ws.chargepoint16.ClearChargingProfileStatus;
import com.solravel.ws.chargepoint16.DataTransferRequest;
import com.solravel.ws.chargepoint16.DataTransferResponse;
import com.solravel.ws.chargepoint16.GetCompositeScheduleRequest;
import com.solravel.ws.chargepoint16.GetCompositeScheduleResponse;
import com.solravel.ws.chargepoint16.GetConfigurationRequest;
import com.solravel.ws.chargepoint16.GetConfigurationResponse;
import com.solravel.ws.chargepoint16.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint16.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint16.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint16.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint16.IdTagInfo;
import com.solravel.ws.chargepoint16.KeyValue;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.RecurrencyKindType;
import com.solravel.ws.chargepoint16.RemoteStartStopStatus;
import com.solravel.ws.chargepoint16.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint16.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint16.ReserveNowRequest;
import com.solravel.ws.chargepoint16.ReserveNowResponse;
import com.solravel.ws.chargepoint16.ResetRequest;
import com.solravel.ws.chargepoint16.ResetResponse;
import com.solravel.ws.chargepoint16.ResetStatus;
import com.solravel.ws.chargepoint16.ResetType;
import com.solravel.ws.chargepoint16.SendLocalListRequest;
import com.solravel.ws.chargepoint16.SendLocalListResponse;
import com.solravel.ws.chargepoint16.SetChargingProfileRequest;
import com.solravel.ws.chargepoint16.SetChargingProfileResponse;
import com.solravel.ws.chargepoint16.TriggerMessageRequest;
import com.solravel.ws.chargepoint16.UnlockConnectorRequest;
import com.solravel.ws.chargepoint16.UnlockConnectorResponse;
import com.solravel.ws.chargepoint16.UnlockStatus;
import com.solravel.ws.chargepoint16.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;
import com.solravel.ws.chargepoint16.UpdateType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Adapter for a single OCPP 1.6 endpoint, even though most methods take a charge box identity.
 */
public class ChargepointServerService16Client extends AbstractChargepointServerService
{
    /**
     * Source of the energy calculator used for current/power conversion, of the current time, and
     * of token lookups. It is dereferenced without null checks, so it must be non-null.
     */
    private final LocalSmartChargingManager manager;
    /**
     * The one client shared by all charge box identities. setEndpointURL or setService assigns it,
     * and getService reads it; it is null until one of those runs.
     */
    private ChargePointService service;

    public ChargepointServerService16Client(LocalSmartChargingManager localSmartChargingManager)
    {
        manager = localSmartChargingManager;
    }

    /**
     * Builds a local-list entry from a token: the id tag, the parent tag, the expiry date and a
     * status. The status starts as BLOCKED and is kept when the token has no status code or a code
     * outside the five listed cases, so an unknown status never comes out as accepted.
     */
    private static final AuthorizationData convert(Token t)
    {
        AuthorizationData data = new AuthorizationData();
        data.setIdTag(t.getTokenCode());
        IdTagInfo info = new IdTagInfo();
        info.setParentIdTag(t.getParentCode());
        info.setExpiryDate(convertDate(t.getExpirationDate()));
        AuthorizationStatus status = AuthorizationStatus.BLOCKED;
        if (t.getTokenStatusCode() != null)
        {
            switch (t.getTokenStatusCode())
            {
            case ACCEPTED:
                status = AuthorizationStatus.ACCEPTED;
                break;
            case BLOCKED:
                status = AuthorizationStatus.BLOCKED;
                break;
            case CONCURRENTTX:
                status = AuthorizationStatus.CONCURRENT_TX;
                break;
            case EXPIRED:
                status = AuthorizationStatus.EXPIRED;
                break;
            case INVALID:
                status = AuthorizationStatus.INVALID;
                break;
            }
        }
        info.setStatus(status);
        data.setIdTagInfo(info);
        return data;
    }

    /**
     * Turns an internal schedule into a wire ChargingSchedule in the given unit. Period starts go
     * from millisecond timestamps to whole seconds. For ABSOLUTE profiles they are offsets from
     * now, which is also sent as startSchedule; for RELATIVE and RECURRING profiles the section
     * timestamp is already treated as an offset.
     */
    private static ChargingSchedule convertChargingSchedule(Date now,
            Schedule<?> schedule, SchedulingUnitType type,
            EnergyCalculator calculator, SmartProfile.ChargingProfileKindType kind)
    {
        ChargingSchedule ret = new ChargingSchedule();
        // The unit is looked up by the unit type's short name, so that name must match a
        // ChargingRateUnitType value.
        ret.setChargingRateUnit(ChargingRateUnitType.fromValue(type
                .getShortName()));
        if (kind == SmartProfile.ChargingProfileKindType.ABSOLUTE)
            ret.setStartSchedule(DateUtil.convertDate(now));
        for (ScheduleSection<? extends AbstractElectricNotation> section : schedule
                .getSchedule())
        {
            ChargingSchedulePeriod period = new ChargingSchedulePeriod();
            switch(kind)
            {
            case RELATIVE:
            case RECURRING:
                // Relative timestamps are divided as they stand; for example, a section at 90000
                // ms becomes startPeriod 90.
                period.setStartPeriod((int) section.getTimestamp() / 1000);
                break;
            case ABSOLUTE:
                // Subtracting now makes the offset relative to the sent startSchedule; for
                // example, a section at now + 900000 ms becomes startPeriod 900.
                period.setStartPeriod((int) (section.getTimestamp() - now.getTime()) / 1000); 
                break;
            }
            // Limits are converted to the requested unit with the calculator and rounded half-up
            // to one decimal; for example, 15.96 A becomes 16.0. For any unit other than AMP or
            // WATT, no limit is set on the period.
            if (type == SchedulingUnitType.AMP)
            {
                BigDecimal decimal = new BigDecimal((section.getLimit()
                        .toCurrent(calculator).getCurrent()));
                decimal = decimal.setScale(1, RoundingMode.HALF_UP);
                period.setLimit(decimal);
            }
            else if(type == SchedulingUnitType.WATT)
            {
                BigDecimal decimal = new BigDecimal((section.getLimit()
                        .toPower(calculator).getPower()));
                decimal = decimal.setScale(1, RoundingMode.HALF_UP);
                period.setLimit(decimal);
            }
            // Only PHASE1 maps to 1 phase; every other phase value, including UNKNOWN, is sent as
            // 3.
            period.setNumberPhases((section.getLimit().getPhases() == EPhase.PHASE1) ? 1 : 3);
            ret.getChargingSchedulePeriod().add(period);
        }
        return ret;
    }

    @Override
    public void setEndpointURL(String endpointURL,
            Settings settings, String serverLocation, String chargeBoxIdentity)
    {
        // The client is rebuilt when there is no client yet, no URL was stored before, or the URL
        // differs. Calling again with the same URL therefore keeps the existing client.
        boolean changed = getService(chargeBoxIdentity) == null
                || this.endpointURL == null
                || !this.endpointURL.equals(endpointURL);
        // The URL is stored even when it is null, but a null URL never builds a client. A
        // previously built client stays in place in that case.
        this.endpointURL = endpointURL;
        if (changed && endpointURL != null)
        {

            // The connect and read timeouts passed to the client are one third of the configured
            // OCPP values; for example, a configured 30000 becomes 10000. WS-Addressing enablement
            // and requirement come from the same config profile settings.
            service = WSUtil.createClientService(
                    endpointURL, serverLocation, settings
                            .getConfigProfileSettings().isOcppWsaEnabled(),
                    settings.getConfigProfileSettings().isOcppWsaRequired(),
                    settings.getConfigProfileSettings()
                            .getOcppTimeoutConnect() / 3l, settings
                            .getConfigProfileSettings().getOcppTimeoutRead() / 3l, null);
        }
    }

    /**
     * No vendor extensions are offered by this client; every vendorId yields null.
     */
    @Override
    public IExtension findExtension(String vendorId)
    {
        return null;
    }

    @Override
    public String getType()
    {
        // The type string and version identify this implementation as the OCPP 1.6 SOAP client.
        return "SOCPP16";
    }

    @Override
    public double getVersion()
    {
        return 1.6d;
    }

    @Override
    public EnergyCalculator getEnergyCalculator()
    {
        return manager.getEnergyCalculator();
    }

    @Override
    public Date getCurrentDate()
    {
        // Time comes from the manager, so schedule calculations follow the manager's clock rather
        // than the system clock.
        return manager.getCurrentTime();
    }

    /**
     * Fixed answers: every connector is reported present and no cable is ever reported attached,
     * whatever the arguments.
     */
    @Override
    public boolean hasConnector(int connectorId, String chargeBoxIdentity)
    {
        return true;
    }

    @Override
    public boolean isCableAttached(int connectorId, String chargeBoxIdentity)
    {
        return false;
    }

    /**
     * Only looks up the token by idTag and charge box identity through the manager. The parent tag
     * and expiry arguments do not take part, and nothing is created here.
     */
    @Override
    public Token findOrCreateToken(String idTag, String parentIdTag,
            Date expiryDate, String chargeBoxIdentity)
    {
        return manager.lookUpToken(idTag, chargeBoxIdentity);
    }

    /**
     * Returns true only when the charge point answers ACCEPTED. A rejection gives false, and
     * transport errors propagate from the client call.
     */
    @Override
    public boolean remoteStopTransaction(Integer transId,
            String chargeBoxIdentity)
    {
        RemoteStopTransactionRequest parameters = new RemoteStopTransactionRequest();
        parameters.setTransactionId(transId);
        RemoteStopTransactionResponse resp = getService(chargeBoxIdentity)
                .remoteStopTransaction(parameters, chargeBoxIdentity);
        return resp.getStatus() == RemoteStartStopStatus.ACCEPTED;
    }

    /**
     * Ignores the identity and returns the shared client, which may be null. Subclasses can
     * override this and setService to route by identity.
     */
    protected ChargePointService getService(String chargeBoxIdentity)
    {
        return service;
    }

    protected void setService(ChargePointService service)
    {
        this.service = service;
    }

    /**
     * Sends the id tag and connector. A null connector is passed through to the request as it is,
     * and success means an ACCEPTED status only.
     */
    @Override
    public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, String chargeBoxIdentity)
    {
        RemoteStartTransactionRequest parameters = new RemoteStartTransactionRequest();
        parameters.setIdTag(sIdTag);
        parameters.setConnectorId(connectorNumber);

        RemoteStartTransactionResponse resp = getService(chargeBoxIdentity)
                .remoteStartTransaction(parameters, chargeBoxIdentity);
        return resp.getStatus() == RemoteStartStopStatus.ACCEPTED;
    }

    /**
     * The smart profile is not included in the request; this overload sends the same request as
     * the three-argument version.
     */
    @Override
    public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, SmartProfile smartProfile, String chargeBoxIdentity)
    {
        return remoteStartTransaction(sIdTag, connectorNumber, chargeBoxIdentity);
    }

    /**
     * The response status is mapped by its string value, so the ChargepointServerService.Status
     * values must match the wire enum's values.
     */
    @Override
    public ChargepointServerService.Status changeConfiguration(
            String chargeBoxIdentity, String key, String value)
    {
        ChangeConfigurationRequest parameters = new ChangeConfigurationRequest();
        parameters.setKey(key);
        parameters.setValue(value);
        ChangeConfigurationResponse resp = getService(chargeBoxIdentity)
                .changeConfiguration(parameters, chargeBoxIdentity);
        return ChargepointServerService.Status.fromValue(resp.getStatus().value());
    }

    /**
     * The request carries the location, the retry settings, and retrieveTime as the retrieve date.
     * The call returns nothing, so there is no confirmation beyond the call completing.
     */
    @Override
    public void updateFirmware(String location, Integer retries,
            Integer retryInterval, Date retrieveDate,
            XMLGregorianCalendar retrieveTime, String chargeBoxIdentity)
    {
        UpdateFirmwareRequest parameters = new UpdateFirmwareRequest();
        parameters.setLocation(location);
        parameters.setRetries(retries);
        parameters.setRetryInterval(retryInterval);
        parameters.setRetrieveDate(retrieveTime);
        getService(chargeBoxIdentity).updateFirmware(parameters, chargeBoxIdentity);
    }

    @Override
    public void clearCache(String chargeBoxIdentity)
    {
        // A ClearCache request has no fields; its response is discarded.
        getService(chargeBoxIdentity).clearCache(new ClearCacheRequest(), chargeBoxIdentity);
    }

    /**
     * The start and stop dates are converted to XML calendar form. The returned value is the file
     * name from the charge point's response.
     */
    @Override
    public String getDiagnostics(String location, Integer retries,
            Integer retryInterval, Date startDate, Date stopDate, String chargeBoxIdentity)
    {
        GetDiagnosticsRequest parameters = new GetDiagnosticsRequest();
        parameters.setLocation(location);
        parameters.setRetries(retries);
        parameters.setRetryInterval(retryInterval);
        parameters.setStartTime(convertDate(startDate));
        parameters.setStopTime(convertDate(stopDate));
        GetDiagnosticsResponse resp = getService(chargeBoxIdentity).getDiagnostics(parameters, chargeBoxIdentity);
        return resp.getFileName();
    }

    /**
     * true maps to OPERATIVE and false to INOPERATIVE. The status is mapped by value string, as in
     * changeConfiguration.
     */
    @Override
    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn, String chargeBoxIdentity)
    {
        ChangeAvailabilityRequest parameters = new ChangeAvailabilityRequest();
        parameters.setConnectorId(conn);
        parameters.setType(on ? AvailabilityType.OPERATIVE
                : AvailabilityType.INOPERATIVE);
        ChangeAvailabilityResponse resp = getService(chargeBoxIdentity)
                .changeAvailability(parameters, chargeBoxIdentity);
        return ChargepointServerService.Status.fromValue(resp.getStatus().value());
    }

    /**
     * The type string must be one of ResetType's values, because it is looked up with fromValue.
     * Only ACCEPTED gives true.
     */
    @Override
    public boolean reset(String type, String chargeBoxIdentity)
    {
        ResetRequest parameters = new ResetRequest();
        parameters.setType(ResetType.fromValue(type));
        ResetResponse resp = getService(chargeBoxIdentity).reset(parameters, chargeBoxIdentity);
        return resp.getStatus() == ResetStatus.ACCEPTED;
    }

    /**
     * Only UNLOCKED counts as success; any other unlock status returns false.
     */
    @Override
    public boolean unlock(Integer conn, String chargeBoxIdentity)
    {
        UnlockConnectorRequest parameters = new UnlockConnectorRequest();
        parameters.setConnectorId(conn);
        UnlockConnectorResponse resp = getService(chargeBoxIdentity)
                .unlockConnector(parameters, chargeBoxIdentity);
        return resp.getStatus() == UnlockStatus.UNLOCKED;

    }

    /**
     * Wraps the response status, mapped by value string, together with the optional data returned
     * by the charge point.
     */
    @Override
    public ChargepointServerService.DatatransferResult dataTransfer(String messageId, String vendorId,
            String data, String chargeBoxIdentity)
    {
        DataTransferRequest parameters = new DataTransferRequest();
        parameters.setData(data);
        parameters.setMessageId(messageId);
        parameters.setVendorId(vendorId);
        DataTransferResponse resp = getService(chargeBoxIdentity)
                .dataTransfer(parameters, chargeBoxIdentity);
        return new ChargepointServerService.DatatransferResult(
                ChargepointServerService.DataTransferStatus.fromValue(resp.getStatus().value()),
                resp.getData());
    }

    /**
     * A null keys list sends a request with no keys, which in OCPP 1.6 asks for every
     * configuration key. The LinkedHashMap keeps the response order, with recognised keys first
     * and then unknown ones.
     */
    @Override
    public Map<String, ChargepointServerService.ConfigEntry> getConfiguration(
            String chargeBoxIdentity, List<String> keys)
    {
        GetConfigurationRequest parameters = new GetConfigurationRequest();
        if (keys != null)
        {
            for (String k : keys)
            {
                parameters.getKey().add(k);
            }
        }
        GetConfigurationResponse resp = getService(chargeBoxIdentity)
                .getConfiguration(parameters, chargeBoxIdentity);
        Map<String, ChargepointServerService.ConfigEntry> ret = new LinkedHashMap<>();
        for (KeyValue kv : resp.getConfigurationKey())
        {
            ret.put(kv.getKey(),
                    new ChargepointServerService.ConfigEntry(kv.isReadonly(), kv.getValue()));
        }
        // Unknown keys are stored with a null entry, so a null value means the charge point did
        // not recognise the key. A key repeated in the response overwrites the earlier entry.
        for (String key : resp.getUnknownKey())
        {
            ret.put(key, null);
        }
        return ret;
    }

    @Override
    public int getLocalListVersion(String chargeBoxIdentity)
    {
        GetLocalListVersionResponse resp = getService(chargeBoxIdentity)
                .getLocalListVersion(new GetLocalListVersionRequest(), chargeBoxIdentity);
        return resp.getListVersion();
    }

    /**
     * full selects a FULL update and false a DIFFERENTIAL one. Each token goes through convert, so
     * tokens without a status are sent as BLOCKED. localAuthorisationList must be non-null because
     * it is iterated directly.
     */
    @Override
    public ChargepointServerService.LocalListResult sendLocalList(
            String chargeBoxIdentity, int listVersion, String hash,
            boolean full, List<Token> localAuthorisationList)
    {
        SendLocalListRequest parameters = new SendLocalListRequest();
        parameters.setListVersion(listVersion);
        parameters.setUpdateType(full ? UpdateType.FULL : UpdateType.DIFFERENTIAL);
        for (Token t : localAuthorisationList)
        {
            parameters.getLocalAuthorizationList().add(convert(t));
        }
        SendLocalListResponse resp = getService(chargeBoxIdentity)
                .sendLocalList(parameters, chargeBoxIdentity);
        // Only the status comes from the charge point; the first field of the result is always
        // null here.
        return new ChargepointServerService.LocalListResult(null,
                ChargepointServerService.AuthListUpdateStatus.fromValue(resp
                .getStatus().value()));
    }

    /**
     * The token must be non-null, since its code and parent code fill idTag and parentIdTag. The
     * expiry is converted to XML calendar form.
     */
    @Override
    public ChargepointServerService.ReservationStatus reserveNow(
            String chargeBoxIdentity, int reservationId, int connectorId,
            Date expire, Token token)
    {
        ReserveNowRequest parameters = new ReserveNowRequest();
        parameters.setConnectorId(connectorId);
        parameters.setReservationId(reservationId);
        parameters.setExpiryDate(convertDate(expire));
        parameters.setIdTag(token.getTokenCode());
        parameters.setParentIdTag(token.getParentCode());
        ReserveNowResponse resp = getService(chargeBoxIdentity)
                .reserveNow(parameters, chargeBoxIdentity);
        return ChargepointServerService.ReservationStatus.fromValue(resp.getStatus().value());
    }

    /**
     * Returns true only on ACCEPTED.
     */
    @Override
    public boolean cancelReservation(
            String chargeBoxIdentity, int reservationId)
    {
        CancelReservationRequest parameters = new CancelReservationRequest();
        parameters.setReservationId(reservationId);
        CancelReservationResponse resp = getService(chargeBoxIdentity)
                .cancelReservation(parameters, chargeBoxIdentity);
        return resp.getStatus() == CancelReservationStatus.ACCEPTED;
    }

    /**
     * The connector may be null. The response is discarded, so the caller gets no indication
     * whether the trigger was accepted.
     */
    @Override
    public void triggerMessage(MessageTrigger requestedMessage,
            Integer connectorID, String chargeBoxIdentity)
    {
        TriggerMessageRequest parameters = new TriggerMessageRequest();
        parameters.setConnectorId(connectorID);
        parameters.setRequestedMessage(requestedMessage);
        getService(chargeBoxIdentity).triggerMessage(parameters, chargeBoxIdentity);
    }

    /**
     * Only the first profile in the SmartProfile is sent. If the list is empty, the request
     * carries an empty ChargingProfile and only the connector id is filled.
     */
    @Override
    public boolean addChargeProfile(SmartProfile profile, String chargeBoxIdentity)
    {
        SetChargingProfileRequest parameters = new SetChargingProfileRequest();
        parameters.setConnectorId(profile.getConnectorID());
        ChargingProfile p = new ChargingProfile();
        List<SmartProfile.Profile> profiles = profile.getProfiles();
        SmartProfile.Profile pp = profiles.isEmpty() ? null : profiles.get(0);
        if (pp != null)
        {
            p.setChargingProfileId(pp.getProfileID());
            // Kind, purpose and recurrency are carried across by matching enum value strings.
            // Recurrency is set only when present, because a null recurrency cannot be mapped.
            p.setChargingProfileKind(ChargingProfileKindType.fromValue(pp
                    .getChargingProfileKind().value()));
            p.setChargingProfilePurpose(ChargingProfilePurposeType
                    .fromValue(pp.getChargingProfilePurposeType().value()));
            p.setStackLevel(pp.getStackLevel());
            if (pp.getRecurrencyKind() != null)
                p.setRecurrencyKind(RecurrencyKindType.fromValue(pp
                        .getRecurrencyKind().value()));
            p.setTransactionId(pp.getTransactionID());
            p.setValidFrom(convertDate(pp.getValidFrom()));
            p.setValidTo(convertDate(pp.getValidTo()));
            // The schedule is always sent in amps, and the profile's own start schedule serves as
            // the reference time. For ABSOLUTE profiles, period offsets are therefore measured
            // from that start.
            p.setChargingSchedule(convertChargingSchedule(
                    pp.getChargingSchedule().getStartSchedule(), pp
                            .getChargingSchedule().getSchedule(),
                    SchedulingUnitType.AMP,
                    manager.getEnergyCalculator(),
                    pp.getChargingProfileKind()));
        }
        parameters.setCsChargingProfiles(p);
        // Logs the stored endpoint URL. The request itself goes through getService, which ignores
        // the charge box identity.
        Logger.getGlobal().info("sending to " + endpointURL);
        SetChargingProfileResponse resp = getService(chargeBoxIdentity).setChargingProfile(
                parameters, chargeBoxIdentity);
        return resp.getStatus() == ChargingProfileStatus.ACCEPTED;
    }

    /**
     * Null arguments leave the matching criterion empty in the clear request. The purpose is
     * already the wire enum type, so the value round-trip yields the same constant.
     */
    @Override
    public boolean removeChargeProfile(Integer profileID, Integer connectorID,
            ChargingProfilePurposeType chargingProfilePurposeType,
            Integer stackLevel, Integer transactionID, String chargeBoxIdentity)
    {
        ClearChargingProfileRequest parameters = new ClearChargingProfileRequest();
        parameters.setConnectorId(connectorID);
        parameters.setId(profileID);
        parameters.setStackLevel(stackLevel);
        parameters
                .setChargingProfilePurpose(chargingProfilePurposeType == null ? null
                        : ChargingProfilePurposeType
                        .fromValue(chargingProfilePurposeType.value()));
        ClearChargingProfileResponse resp = getService(chargeBoxIdentity)
                .clearChargingProfile(parameters, chargeBoxIdentity);
        return resp.getStatus() == ClearChargingProfileStatus.ACCEPTED;
    }

    /**
     * Asks the charge point for its composite schedule from now until to. The duration is sent in
     * whole seconds; for example, a one-hour window gives 3600. The requested unit is looked up by
     * the unit type's value.
     */
    @Override
    public Schedule<?> requestPlannedSchedule(
            int connectorId, SchedulingUnitType schedulingUnitType, Date now,
            Date to, String chargeBoxIdentity)
    {
        GetCompositeScheduleRequest parameters = new GetCompositeScheduleRequest();
        parameters.setChargingRateUnit(ChargingRateUnitType
                .fromValue(schedulingUnitType.value()));
        parameters.setConnectorId(connectorId);
        parameters
                .setDuration((int) ((to.getTime() - now.getTime()) / 1000l));
        GetCompositeScheduleResponse compositeSchedule = getService(chargeBoxIdentity)
                .getCompositeSchedule(parameters, chargeBoxIdentity);
        compositeSchedule.getChargingSchedule();
        // The wire schedule is converted back into an internal schedule of currents. The id -2 is
        // given to both the charging schedule and its Schedule.
        SmartProfile.ChargingSchedule schedule = convertSchedule(
                compositeSchedule.getChargingSchedule(), -2);
        return schedule.getSchedule();
    }

    /**
     * Clears by profile id alone, leaving connector, purpose, stack level and transaction empty.
     */
    @Override
    public boolean removeChargeProfile(Integer chargingProfileId, String chargeBoxIdentity)
    {
        return removeChargeProfile(chargingProfileId, null, null, null, null, chargeBoxIdentity);
    }

    /**
     * A null wire schedule yields an empty SmartProfile.ChargingSchedule with no id, start or
     * sections set. Otherwise the start date becomes the base for absolute section timestamps, and
     * the wire duration is copied onto the schedule.
     */
    private SmartProfile.ChargingSchedule convertSchedule(ChargingSchedule s,
            int id)
    {
        SmartProfile.ChargingSchedule ret = new SmartProfile.ChargingSchedule();
        if (s != null)
        {
            ret.setChargingScheduleId(id);
            Date start = convert(s.getStartSchedule());
            ret.setStartSchedule(start);
            ret.setSchedule(convertS(s.getChargingSchedulePeriod(), start, id,
                    s.getChargingRateUnit()));
            ret.getSchedule().setDuration(s.getDuration());
        }
        return ret;
    }

    /**
     * A null period list yields a schedule with no sections. Otherwise there is one section per
     * period, in the same order.
     */
    private Schedule<Current> convertS(
            List<ChargingSchedulePeriod> chargingSchedulePeriods, Date start,
            int id, ChargingRateUnitType schedulingUnitType)
    {
        List<ScheduleSection<Current>> schedule = new ArrayList<>();
        if (chargingSchedulePeriods != null)
        {
            for (ChargingSchedulePeriod period : chargingSchedulePeriods)
            {
                schedule.add(convert(period, start, schedulingUnitType));
            }
        }
        return new Schedule<>(schedule, id);
    }

    /**
     * Builds one section from a wire period. The phase count maps null to UNKNOWN, above 1 to
     * PHASE3 and 0 or 1 to PHASE1. The result is always a current limit, whatever unit the
     * schedule used.
     */
    private ScheduleSection<Current> convert(
            ChargingSchedulePeriod period, Date start,
            ChargingRateUnitType schedulingUnitType)
    {
        EPhase phases = (period.getNumberPhases() == null) ? EPhase.UNKNOWN
                : (period.getNumberPhases().intValue() > 1) ? EPhase.PHASE3
                        : EPhase.PHASE1;
        Current notation;
        // A missing unit is treated as amps. Any other unit is read as power and converted to
        // current with the manager's calculator.
        if (schedulingUnitType == null
                || schedulingUnitType == ChargingRateUnitType.A)
            notation = new Current(period.getLimit().doubleValue(), phases);
        else
        {
            notation = new Power(period.getLimit().doubleValue(), phases)
                    .toCurrent(manager.getEnergyCalculator());
        }
        // Without a start date, the section timestamp is the period offset in milliseconds. With
        // one, it is absolute; for example, start S and startPeriod 600 give S + 600000.
        return new ScheduleSection<Current>(
                (start == null) ? period.getStartPeriod() * 1000
                        : start.getTime() + period.getStartPeriod() * 1000,
                notation);
    }

    /**
     * Only checks that a client object exists for the identity; no request is sent to the charge
     * point.
     */
    @Override
    public boolean isOnline(String chargeBoxIdentity)
    {
        return getService(chargeBoxIdentity) != null;
    }

    /**
     * Certificate installation is not offered by this client and always throws
     * UnsupportedOperationException.
     */
    @Override
    public void installTrustCertificate(CertificateUse certificateUse,
            String certificate, String chargeBoxIdentity) throws CertificateException,
            KeyStoreException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Certificate deletion always throws UnsupportedOperationException here, before any keystore
     * access.
     */
    @Override
    public int deleteTrustCertificates(CertificateHashData data, String chargeBoxIdentity)
            throws KeyStoreException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Listing installed certificates always throws UnsupportedOperationException.
     */
    @Override
    public List<CertificateHashData> getInstalledCertificateIDs(
            CertificateUse certificateType, String chargeBoxIdentity) throws KeyStoreException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Only the plain triggerMessage is sent by this client; this extended form always throws.
     */
    @Override
    public void extendedTriggerMessage(MessageTrigger requestedMessage,
            Integer connectorID, String chargeBoxIdentity)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sending a signed certificate chain always throws UnsupportedOperationException.
     */
    @Override
    public boolean certificateSigned(String certificateChain, String chargeBoxIdentity)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Signed firmware updates always throw; callers need updateFirmware instead.
     */
    @Override
    public UpdateFirmwareStatus signedFirmwareUpdate(String location,
            Integer retries, Integer retryInterval, Date retrieveDate,
            Date installDate, String signingCertificate, String signature,
            Integer requestId, String chargeBoxIdentity)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Log retrieval always throws UnsupportedOperationException; getDiagnostics is the diagnostics
     * upload this client supports.
     */
    @Override
    public String getLog(LogType logType, String location, Integer retries,
            Integer retryInterval, Date startDate, Date stopDate,
            Integer requestId, String chargeBoxIdentity)
    {
        throw new UnsupportedOperationException();
    }
}

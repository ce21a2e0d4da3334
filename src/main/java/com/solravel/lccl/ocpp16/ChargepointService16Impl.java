/*
 * Serves the charge point side of OCPP 1.6 over SOAP by turning each incoming central-system
 * request into a call on the injected IChargepointServerService and mapping that call's result
 * back into a response status. Every operation first runs checkChargeBoxIdentity, and only then
 * reads the request and delegates. Smart-charging requests are converted into SmartProfile objects
 * whose Schedule<Current> sections hold millisecond offsets, with power limits turned into current
 * through the service's energy calculator. Composite schedules go the other way: offsets are
 * truncated to whole seconds and limits are rounded to one decimal. The only state is the injected
 * service and a static logger.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.ws.chargepoint16.AuthorizationData;
import com.solravel.ws.chargepoint16.AuthorizationStatus;
import com.solravel.ws.chargepoint16.AvailabilityStatus;
import com.solravel.ws.chargepoint16.AvailabilityType;
import com.solravel.ws.chargepoint16.CancelReservationRequest;
import com.solravel.ws.chargepoint16.CancelReservationResponse;
import com.solravel.ws.chargepoint16.CancelReservationStatus;
import com.solravel.ws.chargepoint16.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint16.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint16.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint16.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint16.ChargePointService;
import com.solravel.ws.chargepoint16.ChargingProfile;
import com.solravel.ws.chargepoint16.ChargingProfileStatus;
import com.solravel.ws.chargepoint16.ChargingRateUnitType;
import com.solravel.ws.chargepoint16.ChargingSchedule;
import com.solravel.ws.chargepoint16.ChargingSchedulePeriod;
import com.solravel.ws.chargepoint16.ClearCacheRequest;
import com.solravel.ws.chargepoint16.ClearCacheResponse;
import com.solravel.ws.chargepoint16.ClearCacheStatus;
import com.solravel.ws.chargepoint16.ClearChargingProfileRequest;
import com.solravel.ws.chargepoint16.ClearChargingProfileResponse;
import com.solravel.ws.chargepoint16.ClearChargingProfileStatus;
import com.solravel.ws.chargepoint16.ConfigurationStatus;
import com.solravel.ws.chargepoint16.DataTransferRequest;
import com.solravel.ws.chargepoint16.DataTransferResponse;
import com.solravel.ws.chargepoint16.DataTransferStatus;
import com.solravel.ws.chargepoint16.GetCompositeScheduleRequest;
import com.solravel.ws.chargepoint16.GetCompositeScheduleResponse;
import com.solravel.ws.chargepoint16.GetCompositeScheduleStatus;
import com.solravel.ws.chargepoint16.GetConfigurationRequest;
import com.solravel.ws.chargepoint16.GetConfigurationResponse;
import com.solravel.ws.chargepoint16.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint16.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint16.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint16.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint16.KeyValue;
import com.solravel.ws.chargepoint16.ObjectFactory;
import com.solravel.ws.chargepoint16.RemoteStartStopStatus;
import com.solravel.ws.chargepoint16.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint16.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint16.ReservationStatus;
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
import com.solravel.ws.chargepoint16.TriggerMessageResponse;
import com.solravel.ws.chargepoint16.TriggerMessageStatus;
import com.solravel.ws.chargepoint16.UnlockConnectorRequest;
import com.solravel.ws.chargepoint16.UnlockConnectorResponse;
import com.solravel.ws.chargepoint16.UnlockStatus;
import com.solravel.ws.chargepoint16.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.UpdateFirmwareResponse;
import com.solravel.ws.chargepoint16.UpdateStatus;
import com.solravel.ws.chargepoint16.UpdateType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingType;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.AddressingFeature;

/**
 * BARE parameter style makes each request or response object the whole SOAP body part, while
 * chargeBoxIdentity arrives as a separate parameter declared by the ChargePointService endpoint
 * interface. WS-Addressing is enabled but not required.
 */
@WebService(name = "ChargePointService", targetNamespace = "urn://Ocpp/Cp/2015/10/", endpointInterface = "com.solravel.ws.chargepoint16.ChargePointService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = false, responses = AddressingFeature.Responses.ALL)
@BindingType(value = "http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({ObjectFactory.class})
public class ChargepointService16Impl implements ChargePointService {
    // Used only by convertS, to report schedules that are rejected because the rate unit or a
    // period limit is missing.
    private static final Logger LOG = Logger.getLogger(ChargepointService16Impl.class.getName());
    // Every operation delegates to this service. It also supplies the compliance settings, the
    // energy calculator and the clock used for composite schedules.
    private final IChargepointServerService chargepointServerService;

    public ChargepointService16Impl(IChargepointServerService chargepointServerService) {
        this.chargepointServerService = chargepointServerService;
    }

    // Builds an outgoing ChargingSchedule that starts at now and copies the schedule's duration.
    // Each section's offset is truncated from milliseconds to seconds. Its limit is expressed in
    // the requested unit and rounded HALF_UP to one decimal, so 15.96 becomes 16.0 and 15.94
    // becomes 15.9. A unit type that is neither AMP nor WATT leaves the period limit unset.
    private static ChargingSchedule convertChargingSchedule(Date now,
                                                            Schedule<?> schedule, SchedulingUnitType unitType,
                                                            EnergyCalculator energyCalculator) {
        ChargingSchedule ret = new ChargingSchedule();
        ret.setChargingRateUnit(ChargingRateUnitType
                .fromValue(unitType.getShortName()));
        ret.setStartSchedule(DateUtil.convertDate(now));
        ret.setDuration(schedule.getDuration());
        for (ScheduleSection<? extends AbstractElectricNotation> section : schedule
                .getSchedule()) {

            ChargingSchedulePeriod period = new ChargingSchedulePeriod();
            // The int cast truncates toward zero. A section at 90500 ms becomes 90 s, and one at
            // -1500 ms becomes -1, which the block below moves to 0.
            period.setStartPeriod((int) (section.getTimestamp() / 1000L));

            if (unitType == SchedulingUnitType.AMP) {
                BigDecimal limit = new BigDecimal(section.getLimit()
                        .toCurrent(energyCalculator).getCurrent());
                limit = limit.setScale(1, RoundingMode.HALF_UP);
                period.setLimit(limit);
            } else if (unitType == SchedulingUnitType.WATT) {
                BigDecimal limit = new BigDecimal(section.getLimit()
                        .toPower(energyCalculator).getPower());
                limit = limit.setScale(1, RoundingMode.HALF_UP);
                period.setLimit(limit);
            }
            // Any phase value other than PHASE1, including UNKNOWN, is reported as three phases.
            period.setNumberPhases(section.getLimit().getPhases() == EPhase.PHASE1 ? 1
                    : 3);

            // Sections starting at or before "now" collapse into a single period at offset 0
            if (period.getStartPeriod() <= 0) {
                // Only the last added period is examined. Consecutive sections at or before now
                // therefore replace one another, leaving the latest of them. For example, sections
                // at -5000, -1000 and 3000 ms produce one period at 0 taken from the -1000
                // section, plus one at 3.
                if (!ret.getChargingSchedulePeriod().isEmpty()
                        && ret.getChargingSchedulePeriod()
                        .get(ret.getChargingSchedulePeriod().size() - 1)
                        .getStartPeriod() == 0) {
                    ret.getChargingSchedulePeriod().remove(
                            ret.getChargingSchedulePeriod().size() - 1);
                }
                period.setStartPeriod(0);
            }

            ret.getChargingSchedulePeriod().add(period);
        }
        return ret;
    }

    // Hands an unrecognised identity to SoapFault16Util.throwSoapException with the
    // IDENTITYMISMATCH fault type. Every operation in this class calls it before touching the
    // request.
    protected void checkChargeBoxIdentity(String chargeBoxIdentity) {
        if (!chargepointServerService.checkChargeBoxIdentity(chargeBoxIdentity)) {
            SoapFault16Util.throwSoapException(SoapFault16Util.OCCPSoapFaultType.IDENTITYMISMATCH, chargeBoxIdentity + " not found.");
        }
    }

    // An unknown connector gives NOT_SUPPORTED. With a cable attached, the compliance setting can
    // block the unlock outright; otherwise the unlock result decides between UNLOCKED and
    // NOT_SUPPORTED. With no cable, the outcome depends on whether the connector is already
    // unlocked, described at the instanceof check below.
    @Override
    public UnlockConnectorResponse unlockConnector(UnlockConnectorRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        int conn = parameters.getConnectorId();
        UnlockConnectorResponse resp = new UnlockConnectorResponse();
        if (chargepointServerService.hasConnector(conn, chargeBoxIdentity)) {
            if (chargepointServerService.isCableAttached(conn, chargeBoxIdentity)) {

                // When the DisallowUnlockAsStoptx compliance setting is on, no unlock is attempted
                // while a cable is attached.
                if (!chargepointServerService.getSettings().getConfigProfileSettings().isOcpp16ComplianceDisallowUnlockAsStoptx()) {

                    if (chargepointServerService.unlock(conn, chargeBoxIdentity)) {
                        resp.setStatus(UnlockStatus.UNLOCKED);
                    } else {
                        resp.setStatus(UnlockStatus.NOT_SUPPORTED);
                    }
                } else {
                    resp.setStatus(UnlockStatus.NOT_SUPPORTED);

                }

                // no cable attached
            } else {
                // isConnectorLocked exists only on the concrete ChargepointServerService. For any
                // other implementation both flags are false, so the else branch tries a real
                // unlock.
                boolean isInstance = chargepointServerService instanceof ChargepointServerService;
                boolean isAlreadyLocked = isInstance && ((ChargepointServerService) chargepointServerService).isConnectorLocked(conn);
                // The connector is already unlocked, so no unlock call is made. The
                // UnlockFailsIfUnlocked setting chooses whether to report UNLOCK_FAILED or
                // UNLOCKED.
                if (isInstance && !isAlreadyLocked) {
                    if (chargepointServerService.getSettings().getConfigProfileSettings().isOcpp16ComplianceUnlockFailsIfUnlocked()) {
                        resp.setStatus(UnlockStatus.UNLOCK_FAILED);
                    } else {
                        resp.setStatus(UnlockStatus.UNLOCKED);
                    }
                } else {
                    // Reached for a locked connector or a non-concrete service. Here a failed
                    // unlock is reported as UNLOCK_FAILED, not the NOT_SUPPORTED used in the
                    // cable-attached branch.
                    if (chargepointServerService.unlock(conn, chargeBoxIdentity)) {
                        resp.setStatus(UnlockStatus.UNLOCKED);
                    } else {
                        resp.setStatus(UnlockStatus.UNLOCK_FAILED);
                    }
                }
            }
        } else {
            resp.setStatus(UnlockStatus.NOT_SUPPORTED);
        }
        return resp;
    }

    // The reset type is passed as its protocol string value, and the service's boolean becomes
    // ACCEPTED or REJECTED.
    @Override
    public ResetResponse reset(ResetRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        ResetType type = parameters.getType();

        ResetResponse resp = new ResetResponse();
        if (chargepointServerService.reset(type.value(), chargeBoxIdentity)) {
            resp.setStatus(ResetStatus.ACCEPTED);
        } else {
            resp.setStatus(ResetStatus.REJECTED);
        }
        return resp;
    }

    // OPERATIVE maps to true and INOPERATIVE to false. The connector id is passed through as an
    // Integer, unchanged.
    @Override
    public ChangeAvailabilityResponse changeAvailability(ChangeAvailabilityRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        AvailabilityType type = parameters.getType();
        Integer conn = parameters.getConnectorId();

        ChangeAvailabilityResponse resp = new ChangeAvailabilityResponse();

        switch (chargepointServerService.changeAvailability(
                type == AvailabilityType.OPERATIVE, conn, chargeBoxIdentity)) {
            case ACCEPTED:
                resp.setStatus(AvailabilityStatus.ACCEPTED);
                break;
            case SCHEDULED:
                resp.setStatus(AvailabilityStatus.SCHEDULED);
                break;
            // Any service status other than ACCEPTED or SCHEDULED is answered as REJECTED.
            default:
                resp.setStatus(AvailabilityStatus.REJECTED);
        }


        return resp;
    }

    // The optional start and stop times are converted to Date only when present; absent ones reach
    // the service as null. The response file name is whatever string the service returns.
    @Override
    public GetDiagnosticsResponse getDiagnostics(GetDiagnosticsRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String location = parameters.getLocation();
        Integer retries = parameters.getRetries();
        Integer retryInterval = parameters.getRetryInterval();
        final XMLGregorianCalendar startTime = parameters.getStartTime();
        Date startDate = null;
        if (startTime != null) {
            startDate = HelperMethods.gregToDate(startTime);
        }
        final XMLGregorianCalendar stopTime = parameters.getStopTime();
        Date stopDate = null;
        if (stopTime != null) {
            stopDate = HelperMethods.gregToDate(stopTime);
        }

        GetDiagnosticsResponse resp = new GetDiagnosticsResponse();

        resp.setFileName(this.chargepointServerService.getDiagnostics(location, retries, retryInterval, startDate, stopDate, chargeBoxIdentity));
        return resp;
    }

    // The status is ACCEPTED on every call that passes the identity check; nothing from the
    // service is examined.
    @Override
    public ClearCacheResponse clearCache(ClearCacheRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ClearCacheResponse resp = new ClearCacheResponse();
        chargepointServerService.clearCache(chargeBoxIdentity);
        resp.setStatus(ClearCacheStatus.ACCEPTED);
        return resp;
    }

    // The retrieve date is given to the service both as a converted Date and as the raw calendar,
    // with the Date left null when absent. The response is returned with no fields set.
    @Override
    public UpdateFirmwareResponse updateFirmware(UpdateFirmwareRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String location = parameters.getLocation();
        Integer retries = parameters.getRetries();
        Integer retryInterval = parameters.getRetryInterval();
        final XMLGregorianCalendar retrieveTime = parameters.getRetrieveDate();
        Date retrieveDate = null;
        if (retrieveTime != null) {
            retrieveDate = HelperMethods.gregToDate(retrieveTime);
        }

        UpdateFirmwareResponse resp = new UpdateFirmwareResponse();

        chargepointServerService.updateFirmware(location, retries, retryInterval, retrieveDate, retrieveTime, chargeBoxIdentity);

        return resp;
    }

    // Forwards the key and value unchanged and maps the service status onto the SOAP configuration
    // status.
    @Override
    public ChangeConfigurationResponse changeConfiguration(ChangeConfigurationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String key = parameters.getKey();
        String value = parameters.getValue();


        ChangeConfigurationResponse resp = new ChangeConfigurationResponse();

        ChargepointServerService.Status res = this.chargepointServerService.changeConfiguration(chargeBoxIdentity,key,value);

        switch (res) {
            // The default case is listed first but is only taken for statuses without their own
            // case, and those are answered as REJECTED.
            default:
                resp.setStatus(ConfigurationStatus.REJECTED);
                break;
            case ACCEPTED:
                resp.setStatus(ConfigurationStatus.ACCEPTED);
                break;
            case NOTSUPPORTED:
                resp.setStatus(ConfigurationStatus.NOT_SUPPORTED);
                break;
            case REBOOT_REQUIRED:
                resp.setStatus(ConfigurationStatus.REBOOT_REQUIRED);
                break;
        }

        return resp;
    }

    // A missing connector id is treated as 0. An optional charging profile is wrapped into a
    // SmartProfile holding a single profile. The service's boolean decides between ACCEPTED and
    // REJECTED.
    @Override
    public RemoteStartTransactionResponse remoteStartTransaction(RemoteStartTransactionRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        String sIdTag = parameters.getIdTag();


        RemoteStartTransactionResponse res = new RemoteStartTransactionResponse();
        ChargingProfile profile = parameters.getChargingProfile();
        SmartProfile smartProfile = null;
        int connectorId = parameters.getConnectorId() == null ? 0 : parameters.getConnectorId();
        // With the NoCon0OnRemoteTx compliance setting on, connector 0 is rejected before the
        // service is consulted.
        if (connectorId == 0
                && chargepointServerService
                .getSettings()
                .getConfigProfileSettings()
                .isOcpp16ComplianceNoCon0OnRemoteTx()) {
            res.setStatus(RemoteStartStopStatus.REJECTED);
            return res;
        }
        if (profile != null) {
            ChargingSchedule chargingSchedule = profile
                    .getChargingSchedule();
            SmartProfile.Profile p = new SmartProfile.Profile();
            p.setProfileID(profile.getChargingProfileId());
            if (profile.getChargingProfilePurpose() != null) {
                // Enum.valueOf on the constant name requires the SOAP and SmartProfile enums to
                // share names. Otherwise it throws IllegalArgumentException.
                p.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType
                        .valueOf(profile.getChargingProfilePurpose().name()));
            }
            p.setStackLevel(profile.getStackLevel());
            if (profile.getChargingProfileKind() != null) {
                p.setChargingProfileKind(SmartProfile.ChargingProfileKindType
                        .valueOf(profile.getChargingProfileKind().name()));
            }
            if (profile.getRecurrencyKind() != null) {
                p.setRecurrencyKind(SmartProfile.RecurrencyKindType
                        .valueOf(profile.getRecurrencyKind().name()));
            }
            // Only id, purpose, stack level, kind, recurrency and schedule are copied here, and
            // the schedule is tagged with id 1 instead of the profile id.
            com.solravel.lccl.smart.SmartProfile.ChargingSchedule schedule = convertSchedule(
                    chargingSchedule, 1);
            p.setChargingSchedule(schedule);

            smartProfile = new SmartProfile();
            smartProfile.setConnectorID(connectorId);
            smartProfile.addProfile(p);
        }
        // smartProfile stays null when the request carried no charging profile.
        if (chargepointServerService.remoteStartTransaction(sIdTag, connectorId,
                smartProfile, chargeBoxIdentity)) {
            res.setStatus(RemoteStartStopStatus.ACCEPTED);
        } else {
            res.setStatus(RemoteStartStopStatus.REJECTED);
        }

        return res;
    }

    // Passes the transaction id through and maps the service's boolean to ACCEPTED or REJECTED.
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

    // The service's result status is mapped to the SOAP enum through its string value, and its
    // data is returned unchanged.
    @Override
    public DataTransferResponse dataTransfer(DataTransferRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        DataTransferResponse resp = new DataTransferResponse();
        try {
            ChargepointServerService.DatatransferResult data = chargepointServerService.dataTransfer(parameters.getMessageId(), parameters.getVendorId(), parameters.getData(), chargeBoxIdentity);
            resp.setData(data.getData());
            resp.setStatus(DataTransferStatus.fromValue(data.getStatus().value()));
        } catch (java.lang.IllegalArgumentException e) {
            resp.setData(null);

            if (e.getMessage().contains("vendor")) {
                resp.setStatus(com.solravel.ws.chargepoint16.DataTransferStatus.UNKNOWN_VENDOR_ID);
            } else resp.setStatus(com.solravel.ws.chargepoint16.DataTransferStatus.UNKNOWN_MESSAGE_ID);
        }

        return resp;
    }

    // Asks the service for the requested keys. A key mapped to null is reported as unknown, and
    // every other key is returned with its value and readonly flag. Output order follows the
    // returned map's iteration order.
    @Override
    public GetConfigurationResponse getConfiguration(GetConfigurationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        GetConfigurationResponse resp = new GetConfigurationResponse();
        Map<String, ChargepointServerService.ConfigEntry> r = this.chargepointServerService.getConfiguration(chargeBoxIdentity, parameters.getKey());

        for (String key : r.keySet()) {
            ChargepointServerService.ConfigEntry e = r.get(key);
            if(e != null){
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

    // Returns the local list version exactly as the service reports it.
    @Override
    public GetLocalListVersionResponse getLocalListVersion(GetLocalListVersionRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        GetLocalListVersionResponse resp = new GetLocalListVersionResponse();

        resp.setListVersion(chargepointServerService.getLocalListVersion(chargeBoxIdentity));
        return resp;
    }

    // Only UpdateType.FULL sets the full-update flag; any other type is passed as false. The third
    // argument is always null. The service's status maps to the SOAP enum through its string
    // value.
    @Override
    public SendLocalListResponse sendLocalList(SendLocalListRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        SendLocalListResponse resp = new SendLocalListResponse();

        ChargepointServerService.LocalListResult result = chargepointServerService.sendLocalList(chargeBoxIdentity, parameters.getListVersion(), null, parameters.getUpdateType() == UpdateType.FULL, convert(parameters.getLocalAuthorizationList()));

        resp.setStatus(UpdateStatus
                .fromValue(result.getStatus().value()));

        return resp;
    }

    // A null list yields an empty list, and null entries are dropped, so the result holds only
    // converted tokens.
    private List<Token> convert(List<AuthorizationData> localAuthorisationList) {
        List<Token> ret = new ArrayList<Token>();
        if (localAuthorisationList != null) {
            for (AuthorizationData data : localAuthorisationList) {
                Token t = convert(data);
                if (t != null) {
                    ret.add(t);
                }
            }
        }
        return ret;
    }

    // Without idTagInfo the token carries only its code, leaving parent, status and expiry unset.
    // Returns null for a null entry, which the list converter skips.
    private Token convert(AuthorizationData data) {
        if (data != null) {
            Token ret = new Token();
            ret.setTokenCode(data.getIdTag());
            if (data.getIdTagInfo() != null) {
                ret.setParentCode(data.getIdTagInfo().getParentIdTag());
                TokenStatusCode tokenStatusCode = convertAuthData(data);
                ret.setTokenStatusCode(tokenStatusCode);
                if (data.getIdTagInfo().getExpiryDate() != null) {
                    ret.setExpirationDate(convert(data.getIdTagInfo()
                            .getExpiryDate()));
                }
            }
            return ret;
        }
        return null;
    }

    // Defaults to INVALID, so a missing status, or one not matched by a case, is treated as
    // invalid. Callers must have checked that idTagInfo is non-null.
    private TokenStatusCode convertAuthData(AuthorizationData data) {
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

    // Converts through GregorianCalendar, so the calendar's timezone offset is kept and the result
    // is the same instant. Null gives null.
    private Date convert(XMLGregorianCalendar expiryDate) {
        if (expiryDate != null) {
            return expiryDate.toGregorianCalendar().getTime();
        }
        return null;
    }

    // When no parent id tag is given, the id tag itself is used as its own parent. The token is
    // looked up or created through the service, then the reservation is placed. The service's
    // status maps to ReservationStatus through its string value.
    @Override
    public ReserveNowResponse reserveNow(ReserveNowRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        String parentIdTag = parameters.getParentIdTag() == null ? parameters.getIdTag() : parameters.getParentIdTag();
        Token token = chargepointServerService
                .findOrCreateToken(parameters.getIdTag(),
                        parentIdTag, DateUtil.convert(parameters
                                .getExpiryDate()), chargeBoxIdentity);

        ReserveNowResponse response = new ReserveNowResponse();
        // The token's expiry goes through DateUtil.convert, while the reservation expiry uses this
        // class's calendar converter.
        response.setStatus(ReservationStatus.fromValue(chargepointServerService
                .reserveNow(
                        chargeBoxIdentity,
                        parameters.getReservationId(),
                        parameters.getConnectorId(),
                        convert(parameters.getExpiryDate()), token).value()));

        return response;
    }

    // The service's boolean becomes ACCEPTED or REJECTED.
    @Override
    public CancelReservationResponse cancelReservation(CancelReservationRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        CancelReservationResponse resp = new CancelReservationResponse();
        resp.setStatus(this.chargepointServerService.cancelReservation(chargeBoxIdentity, parameters.getReservationId()) ?
                CancelReservationStatus.ACCEPTED : CancelReservationStatus.REJECTED);

        return resp;
    }

    // Converts the request into a SmartProfile and reports the service's boolean as ACCEPTED or
    // REJECTED.
    @Override
    public SetChargingProfileResponse setChargingProfile(SetChargingProfileRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        SetChargingProfileResponse ret = new SetChargingProfileResponse();
        ret.setStatus(this.chargepointServerService.addChargeProfile(convert(parameters), chargeBoxIdentity) ?
                com.solravel.ws.chargepoint16.ChargingProfileStatus.ACCEPTED : ChargingProfileStatus.REJECTED);
        return ret;
    }

    // Unlike the remote-start conversion, this one also copies the validity window and the
    // transaction id, and tags the schedule with the profile's own id. csChargingProfiles is
    // dereferenced without a null check.
    private SmartProfile convert(SetChargingProfileRequest parameters) {
        SmartProfile ret = new SmartProfile();
        ret.setConnectorID(parameters.getConnectorId());

        ChargingProfile profile = parameters.getCsChargingProfiles();

        SmartProfile.Profile p = new SmartProfile.Profile();
        p.setProfileID(profile.getChargingProfileId());
        if (profile.getChargingProfilePurpose() != null) {
            p.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType
                    .valueOf(profile.getChargingProfilePurpose().name()));
        }
        p.setStackLevel(profile.getStackLevel());
        if (profile.getChargingProfileKind() != null) {
            p.setChargingProfileKind(SmartProfile.ChargingProfileKindType
                    .valueOf(profile.getChargingProfileKind().name()));
        }
        if (profile.getRecurrencyKind() != null) {
            p.setRecurrencyKind(SmartProfile.RecurrencyKindType.valueOf(profile
                    .getRecurrencyKind().name()));
        }
        p.setValidFrom(convert(profile.getValidFrom()));
        p.setValidTo(convert(profile.getValidTo()));
        p.setTransactionID(profile.getTransactionId());
        com.solravel.lccl.smart.SmartProfile.ChargingSchedule convertSchedule = convertSchedule(
                profile.getChargingSchedule(), profile.getChargingProfileId());
        p.setChargingSchedule(convertSchedule);
        ret.addProfile(p);

        return ret;
    }

    // A null schedule, or one that convertS rejects, yields an empty ChargingSchedule without
    // schedule, duration or start. The caller still receives a profile holding that empty
    // schedule.
    private SmartProfile.ChargingSchedule convertSchedule(com.solravel.ws.chargepoint16.ChargingSchedule s,
                                                          Integer id) {
        SmartProfile.ChargingSchedule ret = new SmartProfile.ChargingSchedule();
        if (s != null) {
            Schedule<Current> schedule = convertS(
                    s.getChargingSchedulePeriod(), id, s.getChargingRateUnit());
            if (schedule == null) {
                return ret;
            }
            schedule.setDuration(s.getDuration());
            ret.setSchedule(schedule);
            Date start = convert(s.getStartSchedule());
            ret.setStartSchedule(start);
        }
        return ret;
    }

    // A missing rate unit, or a single period with a null limit, discards the whole schedule and
    // returns null. A null period list gives an empty schedule that still carries the id.
    private Schedule<Current> convertS(
            List<com.solravel.ws.chargepoint16.ChargingSchedulePeriod> chargingSchedulePeriods,
            Integer id,
            ChargingRateUnitType schedulingUnitType) {

        if (schedulingUnitType == null) {
            LOG.severe("ChargingRateUnit can not be null.");
            return null;
        }

        List<ScheduleSection<Current>> schedule = new ArrayList<ScheduleSection<Current>>();
        if (chargingSchedulePeriods != null) {
            for (com.solravel.ws.chargepoint16.ChargingSchedulePeriod period : chargingSchedulePeriods) {

                if (period.getLimit() == null) {
                    LOG.severe("Period limits can not be null.");
                    return null;
                }
                schedule.add(convert(period, schedulingUnitType));
            }
        }

        // Sections keep the order in which the periods arrived.
        return new Schedule<Current>(schedule, id);
    }

    // A null phase count becomes UNKNOWN, more than one becomes PHASE3, and any other value, such
    // as 0 or 1, becomes PHASE1.
    private ScheduleSection<Current> convert(
            com.solravel.ws.chargepoint16.ChargingSchedulePeriod period,
            ChargingRateUnitType schedulingUnitType) {

        EPhase phases = period.getNumberPhases() == null ? EPhase.UNKNOWN
                : period.getNumberPhases().intValue() > 1 ? EPhase.PHASE3
                : EPhase.PHASE1;
        Current notation;
        // Amps are used as given. Any other unit is read as watts and turned into current with the
        // service's energy calculator, so every section is stored as Current.
        if (schedulingUnitType == ChargingRateUnitType.A) {
            notation = new Current(period.getLimit().doubleValue(), phases);
        } else {
            notation = new Power(period.getLimit().doubleValue(), phases)
                    .toCurrent(chargepointServerService
                            .getEnergyCalculator());
        }

        // Seconds become milliseconds: a period at 900 s is stored at 900000 ms, matching the
        // offsets that convertChargingSchedule divides back down.
        return new ScheduleSection<Current>(period.getStartPeriod() * 1000,
                notation);
    }

    // All selection criteria, any of which may be null, are passed through unchanged, and the
    // fifth argument is always null. A false result is reported as UNKNOWN, not rejected.
    @Override
    public ClearChargingProfileResponse clearChargingProfile(ClearChargingProfileRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        ClearChargingProfileResponse ret = new ClearChargingProfileResponse();
        ret.setStatus(this.chargepointServerService.removeChargeProfile(parameters.getId(), parameters.getConnectorId(), parameters.getChargingProfilePurpose(), parameters.getStackLevel(),null, chargeBoxIdentity) ?
                ClearChargingProfileStatus.ACCEPTED : ClearChargingProfileStatus.UNKNOWN);
        return ret;
    }

    // A null connector id or 0 skips the connector check. After the message is handed to the
    // service, ACCEPTED is set without examining any result.
    @Override
    public TriggerMessageResponse triggerMessage(TriggerMessageRequest parameters, String chargeBoxIdentity)  {
        checkChargeBoxIdentity(chargeBoxIdentity);

        TriggerMessageResponse response = new TriggerMessageResponse();
        // reject a missing message or an unknown connector (0 = all connectors)
        if (parameters.getRequestedMessage() == null
                || (parameters.getConnectorId() != null
                        && parameters.getConnectorId() != 0
                        && !this.chargepointServerService.hasConnector(parameters.getConnectorId(), chargeBoxIdentity))) {
            response.setStatus(TriggerMessageStatus.REJECTED);
        }
        else {
            this.chargepointServerService.triggerMessage(parameters.getRequestedMessage(),
                    parameters.getConnectorId(), chargeBoxIdentity);

            response.setStatus(TriggerMessageStatus.ACCEPTED);
        }
        return response;
    }

    // The schedule window starts at the service's clock and spans the requested duration. A null
    // schedule is REJECTED. An empty schedule is ACCEPTED with the connector id but without
    // schedule start or charging schedule.
    @Override
    public GetCompositeScheduleResponse getCompositeSchedule(GetCompositeScheduleRequest parameters,
                                                             String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        GetCompositeScheduleResponse response = new GetCompositeScheduleResponse();

        // Using the service's date, rather than the system clock, keeps the window and the
        // converted offsets on the same time base.
        Date now = chargepointServerService.getCurrentDate();
        // Multiplying by 1000L keeps the millisecond sum in long arithmetic. A duration of 3600 s
        // ends the window 3600000 ms after now.
        Date toDate = new Date(now.getTime() + parameters.getDuration() * 1000L);
        // The requested unit defaults to AMP when the request leaves the rate unit out.
        Schedule<?> schedule = chargepointServerService.requestPlannedSchedule(parameters.getConnectorId(),
                parameters.getChargingRateUnit() != null ? SchedulingUnitType.fromValue(parameters.getChargingRateUnit()
                        .value()) : SchedulingUnitType.AMP, now, toDate, chargeBoxIdentity);

        if (schedule != null) {
            response.setConnectorId(parameters.getConnectorId());
            if (!schedule.getSchedule().isEmpty()) {
                response.setScheduleStart(DateUtil.convertDate(now));
                // The output unit prefers the schedule's own type, then the requested unit, then
                // AMP.
                response.setChargingSchedule(convertChargingSchedule(now,
                        schedule, schedule.getType() != null ? schedule.getType() : parameters.getChargingRateUnit() != null ? SchedulingUnitType.fromValue(parameters.getChargingRateUnit().value()) : SchedulingUnitType.AMP, chargepointServerService
                        .getEnergyCalculator()));
            }
            response.setStatus(GetCompositeScheduleStatus.ACCEPTED);
        } else {
            response.setStatus(GetCompositeScheduleStatus.REJECTED);
        }

        return response;
    }

}

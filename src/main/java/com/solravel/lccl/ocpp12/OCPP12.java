/*
 * Translates the charge point's own events (boot, heartbeat, status changes, meter readings,
 * authorization, transaction start and stop, firmware and diagnostics notices) into OCPP 1.2 SOAP
 * requests to a CentralSystemService, and maps the replies back into local types such as Token and
 * RegistrationStatus. heartBeat falls back to doBoot until the registration is accepted. Boot sets
 * the clock offset and heartbeat interval that later calls rely on. Most requests leave through
 * sendAsync, while transaction requests are queued with addToBackLog when offline or while a
 * backlog replay runs. doBackLoggedRequest replays them later, shifting timestamps by the boot
 * offset and linking each local transaction to its backend id through a stored context, so a
 * queued stop can find that id.
 */
package com.solravel.lccl.ocpp12;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.JSonBackLogObject;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.central.system.AuthorizationStatus;
import com.solravel.ws.central.system.AuthorizeRequest;
import com.solravel.ws.central.system.AuthorizeResponse;
import com.solravel.ws.central.system.BootNotificationRequest;
import com.solravel.ws.central.system.BootNotificationResponse;
import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.central.system.ChargePointErrorCode;
import com.solravel.ws.central.system.ChargePointStatus;
import com.solravel.ws.central.system.DiagnosticsStatus;
import com.solravel.ws.central.system.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.central.system.FirmwareStatus;
import com.solravel.ws.central.system.FirmwareStatusNotificationRequest;
import com.solravel.ws.central.system.HeartbeatRequest;
import com.solravel.ws.central.system.HeartbeatResponse;
import com.solravel.ws.central.system.IdTagInfo;
import com.solravel.ws.central.system.MeterValue;
import com.solravel.ws.central.system.MeterValuesRequest;
import com.solravel.ws.central.system.StartTransactionRequest;
import com.solravel.ws.central.system.StartTransactionResponse;
import com.solravel.ws.central.system.StatusNotificationRequest;
import com.solravel.ws.central.system.StopTransactionRequest;
import com.solravel.ws.central.system.StopTransactionResponse;
import com.solravel.ws.centralsystems16.Measurand;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Abstract OCPP 1.2 binding on AbstractOCPP, typed on the CentralSystemService SOAP port;
 * subclasses provide whatever IOCPP still needs.
 */
public abstract class OCPP12 extends AbstractOCPP<CentralSystemService>  implements IOCPP {

    /**
     * Logger named after the simple class name, used for failed calls and unsupported features.
     */
    private static final Logger LOG = Logger.getLogger(OCPP12.class.getSimpleName());

    /**
     * Settings, stop listener and server service are passed straight on to AbstractOCPP, which
     * keeps them.
     */
    public OCPP12(Settings settings, IServer stopServerListener,IChargepointServerService service) {
        super(settings, stopServerListener,service);
    }

    
    

    /**
     * Returns ACCEPTED only after a successful heartbeat round trip. A missing service, being
     * offline without force, or a registration that is not ACCEPTED routes to boot instead, so the
     * first heartbeat after start-up performs the boot. Synchronized, so a heartbeat and a boot on
     * the same instance do not interleave.
     */
    @Override
    public synchronized RegistrationStatus heartBeat(final CentralSystemService service, boolean force) {
        // Example: online, registration ACCEPTED and a service present sends a heartbeat; offline
        // with force false calls boot(service, false).
        if (service == null || (!isOnline() && !force) || getRegistrationStatus() != RegistrationStatus.ACCEPTED) {
            return boot(service, force);
        } else {
            try {
                HeartbeatResponse response = service.heartbeat(new HeartbeatRequest(), getChargePoint().getIdentity());
                XMLGregorianCalendar currentTime = response.getCurrentTime();
                // The central system's current time is passed to changeTime with true, so the
                // local clock follows the backend on each heartbeat.
                changeTime(currentTime, true);
                return RegistrationStatus.ACCEPTED;
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Heart beat failed", e);
                getReporter().reportOCCPError ("heartBeat",  e);
                failed();
                return RegistrationStatus.OFFLINE;
            }
        }
    }

    /**
     * The forced flag is ignored; an OCPP 1.2 boot always goes through doBoot.
     */
    @Override
    protected RegistrationStatus boot(CentralSystemService service, boolean forced) {
        return doBoot(service);

    }
    /**
     * Sends a BootNotification describing the charge point and reads the reply. It returns OFFLINE
     * when there is no service or the call throws, and REJECTED when the central system rejects.
     * Every other case returns ACCEPTED, including a reply with a null status or a status other
     * than ACCEPTED or REJECTED.
     */
    public synchronized RegistrationStatus doBoot(final CentralSystemService service) {
        
        if (service==null) {
            return RegistrationStatus.OFFLINE;
        }

        // Cleared before the call, so a failed boot or a reply without a time leaves a zero
        // backlog offset.
        adjustDifferenceForBackLog = 0l;
        try {
            BootNotificationRequest boot = new BootNotificationRequest();
            boot.setChargeBoxSerialNumber(getChargePoint().getBoxSerialNumber());
            boot.setChargePointModel(getChargePoint().getModel());
            boot.setChargePointSerialNumber(getChargePoint().getSerialNumber());
            boot.setChargePointVendor(getChargePoint().getVendor());
            boot.setMeterSerialNumber(getChargePoint().getMeterSerialNumber());
            boot.setMeterType(getChargePoint().getMeterType());
            boot.setIccid(getChargePoint().getIccid());
            boot.setImsi(getChargePoint().getImsi());
            boot.setFirmwareVersion(getFirmwareVersion());
            // The charge point identity goes with the request as the second argument of the SOAP
            // call, as in the other calls here.
            BootNotificationResponse response = service.bootNotification(boot, getChargePoint().getIdentity());

            XMLGregorianCalendar currentTime = response.getCurrentTime();
            if (currentTime != null) {
                // The clock returns the difference between the old and the new time. It is kept so
                // that requests backlogged under the old clock can be shifted when replayed. The
                // second argument is false when the server is mocked.
                adjustDifferenceForBackLog = getServer().getClock().setCurrentDate(DateUtil.convert(currentTime) ,!ChargePointServer.isMocked());
            }
            int heartBeatInterval = response.getHeartbeatInterval();
            // A zero or negative interval keeps the current heartbeat interval.
            if (heartBeatInterval > 0) {
                setHeartbeatInterval(heartBeatInterval);
            }
            com.solravel.ws.central.system.RegistrationStatus status = response.getStatus();
            if (status != null) {
                switch (status) {
                    case ACCEPTED:
                        // Records that a registration has been accepted at least once; the flag is
                        // held by AbstractOCPP.
                        bootedAlreadyOnce=true;
                        break;
                    case REJECTED:
                        return RegistrationStatus.REJECTED;
                }
               
            } else {
                // When the reply carries no status, availability is changed asynchronously with
                // true and the method still returns ACCEPTED.
                changeCPAvailabilityAsysnc(true);
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "boot failed", e);
            getReporter().reportBootFailure ( e);
            // Availability is only changed on failure if the charge point never booted, so one
            // that was already registered keeps its state across a failed boot.
            if (getRegistrationStatus() == RegistrationStatus.NOT_YET_BOOTED) {
                changeCPAvailabilityAsysnc(true);
            }
            return RegistrationStatus.OFFLINE;
        }
        return RegistrationStatus.ACCEPTED;

    }
    
    /**
     * Sends one reading only when measured is present and valid; other readings are dropped
     * without a report. The default value is first reported locally, with connector 0 standing for
     * no connector. It is then wrapped in a single MeterValue and sent asynchronously with the
     * transaction attached.
     */
    @Override
    public void meterValue(IOcppConnector connector, IOcppTransaction transaction, MeterValueMeasured measured) {
        if (measured != null && measured.isValid()) {
            Integer value = measured.getDefault();
            getReporter().reportMeterValue(connector==null?0:connector.getID(),value,transaction.getPrivateID(),measured.getDate());
            final MeterValuesRequest request = new MeterValuesRequest();
            // With no connector, the connector id stays unset in the request.
            if (connector!=null) {
                request.setConnectorId(connector.getID());
            }
            MeterValue meter = new MeterValue();
            meter.setTimestamp(DateUtil.convertDate(measured.getDate()));
            meter.setValue(value);
            request.getValues().add(meter);
            sendAsync(request, transaction);
        }

    }
    /**
     * Maps a StatusCode to an OCPP 1.2 status and sends it synchronously, unlike notifyStatus.
     * Codes not named in the switch stay FAULTED. The message and date are not put in the request.
     * Nothing is sent when the service or the charge point is missing.
     */
    @Override
    public void sendStatusNotification(int connector, StatusCode cpStatus, ExceptionType error, String message ,Date date) {
        final StatusNotificationRequest request = new StatusNotificationRequest();

        ChargePointStatus status=ChargePointStatus.FAULTED;
        switch (cpStatus) {
            case ERROR:
                status = ChargePointStatus.FAULTED;
                break;

            
            case ON:
                status = ChargePointStatus.AVAILABLE;
                break;
                
            case REJECTED:
            case MAINTENANCE:
            case OFF:
                status  = ChargePointStatus.UNAVAILABLE;
                break;
            
        }
        request.setStatus(status);
        if (error==null) {
            request.setErrorCode(ChargePointErrorCode.NO_ERROR);
        } else {
            // Example: HIGH_TEMPERATURE becomes ChargePointErrorCode.HIGH_TEMPERATURE through
            // convert(ExceptionType).
            request.setErrorCode(convert( error));
        }
        request.setConnectorId(connector);
        CentralSystemService s=getService();
        IOcppChargepoint chargePoint = getChargePoint();
        if (s!=null && chargePoint!=null) {
             s.statusNotification(request, chargePoint.getIdentity());
        }

    }



    /**
     * Short form that does not bypass reservations; it calls the five-argument form with false.
     */
    @Override
    public void notifyStatus(final StatusHolder holder, final Integer connectorId, Date date ,boolean sync) {
        notifyStatus(holder, connectorId, date, sync, false);
        
    }

    /**
     * Status comes from the holder. ERROR gives FAULTED, and REJECTED, MAINTENANCE or OFF give
     * UNAVAILABLE. Otherwise a reservation or a running transaction gives OCCUPIED, a connector
     * that is on gives AVAILABLE, and anything else UNAVAILABLE. The date, sync and bypassReserved
     * arguments are not used here; the request always goes out asynchronously.
     */
    @Override
    public void notifyStatus(final StatusHolder holder, final Integer connectorId, Date date ,boolean sync ,boolean bypassReserved) {
        final StatusNotificationRequest request = new StatusNotificationRequest();
        ChargePointStatus status=ChargePointStatus.AVAILABLE;
        switch (holder.getChStatus()) {
            case ERROR:
                status = ChargePointStatus.FAULTED;
                break;

            case REJECTED:
            case MAINTENANCE:
            case OFF:
                status  = ChargePointStatus.UNAVAILABLE;
                break;
            default:
                if (holder.isReserved()) {
                    status  = ChargePointStatus.OCCUPIED;
                } else if (holder.isTransactionInProgress()) {
                    status  = ChargePointStatus.OCCUPIED;
                } else if (holder.isConnectorOn()) {
                    status = ChargePointStatus.AVAILABLE;
                } else {
                    status = ChargePointStatus.UNAVAILABLE;
                }
        }
        request.setStatus(status);
        // A FAULTED status with no stored error still carries POWER_SWITCH_FAILURE, so a fault is
        // not sent with NO_ERROR.
        if (status==ChargePointStatus.FAULTED) {
            LCCException worst = holder.getError();
            if (worst!=null) {
                ChargePointErrorCode convert = convert(worst);
                request.setErrorCode(convert);
            } else {
                request.setErrorCode(ChargePointErrorCode.POWER_SWITCH_FAILURE);
            }
        } else {
            request.setErrorCode(ChargePointErrorCode.NO_ERROR);
        }
        // A warning only sets the error code when the holder has no error. It can then replace
        // NO_ERROR on a non-faulted status, or the POWER_SWITCH_FAILURE fallback. Example:
        // AVAILABLE with a HIGH_TEMPERATURE warning is sent as AVAILABLE with HIGH_TEMPERATURE.
        if (holder.getError()==null) {
            LCCWarning warning = holder.getWarning();
            if (warning!=null) {
                ChargePointErrorCode convert = convert(warning.getExceptionType());
                request.setErrorCode(convert);
        }
        }
        // A null connector id means the whole charge point and is sent as 0.
        request.setConnectorId(connectorId==null?0:connectorId);
        sendAsync(request, null);
    }
    
    
    /**
     * A null exception, or a type that maps to null, gives NO_ERROR.
     */
    private ChargePointErrorCode convert ( LCCException worst) {
        if (worst!=null) {
            ExceptionType exceptionType = worst.getExceptionType();
            ChargePointErrorCode ret = convert(exceptionType);
            if (ret!=null) {
                return ret;
            }
        }
        return ChargePointErrorCode.NO_ERROR;
        
    }

    /**
     * Folds the internal ExceptionType values into the smaller OCPP 1.2 error code set. Types
     * without a code of their own, and any type not named in the switch, fall back to
     * POWER_SWITCH_FAILURE. A null type throws NullPointerException at the switch.
     */
    private ChargePointErrorCode convert ( ExceptionType exceptionType) {
        switch (exceptionType) {
            case CONNECTOR_LOCK_FAILURE:
                return ChargePointErrorCode.CONNECTOR_LOCK_FAILURE;
                
            case POWER_SWITCH_FAILURE_STUCK_CLOSE:
            case POWER_SWITCH_FAILURE_STUCK_OPEN:
            case POWER_SWITCH_FAILURE:
                return ChargePointErrorCode.POWER_SWITCH_FAILURE;
             
            case HIGH_TEMPERATURE:
                return ChargePointErrorCode.HIGH_TEMPERATURE;

            case READER_FAILURE:
                return ChargePointErrorCode.READER_FAILURE;
            case RESET_FAILURE:
                return ChargePointErrorCode.RESET_FAILURE;

            // Over-current and all Mode 3 pilot faults are reported as MODE_3_ERROR.
            case OVER_CURRENT_FAILURE:
            case MODE_3_UNRESPONSIVE:
            case MODE_3_CP_VOLTAGE:
            case MODE_3_ERROR_nodiode:
            case MODE_3_ERROR:
                return ChargePointErrorCode.MODE_3_ERROR;

            // These all fall through to POWER_SWITCH_FAILURE, used here as the general fault code.
            case UNDER_VOLTAGE:
            case WEAK_SIGNAL:
            
            case CHARGERERROR:
            case COMMUNICATION_ERROR_MODULE:
            case SOFTWARE_BUG:
            case UNSAVE_SITUATION:
            case UNKNOWN_SITUATION:
                
            case FORGOTTEN_PLUG:
            case TILTED:
            case OTHER_ERROR:
            case DOOR_OPEN:
            case DATABASEERROR:
                return ChargePointErrorCode.POWER_SWITCH_FAILURE;
                
                
            case POWER_METER_FAILURE:
                return ChargePointErrorCode.POWER_METER_FAILURE;
                
            // Both ground failure kinds are reported as CONNECTOR_LOCK_FAILURE.
            case GROUND_FAILURE_DC:
                
            case GROUND_FAILURE:
                return ChargePointErrorCode.CONNECTOR_LOCK_FAILURE;
        }
        return ChargePointErrorCode.POWER_SWITCH_FAILURE;

    }

    /**
     * Asks the central system about idTag only when online. It returns null when offline, when
     * there is no service, or when the reply has no IdTagInfo. After a failed call it reports,
     * calls failed() and also returns null. Otherwise it returns the Token built by createToken.
     * chargeBoxIdentity is not used; the charge point's own identity is sent.
     */
    @Override
    public Token authorize(String idTag, String chargeBoxIdentity) {
        if (isOnline()) {
            AuthorizeRequest request = new AuthorizeRequest();
            request.setIdTag(idTag);
            try {
                CentralSystemService s = getService();
                if (s==null) {
                    return null;
                }

                AuthorizeResponse response = s.authorize(request, getChargePoint().getIdentity());
                IdTagInfo info = response.getIdTagInfo();
                return createToken (idTag, info);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Authorize failed", t);
                getReporter().reportOCCPError ("authorize", t);
                failed();
            }
        }
        return null;

    }
    
    /**
     * Builds a Token with the idTag, parent tag and expiry from info. The status starts as INVALID
     * and stays so when info has no status or one not named in the switch. Null info yields null,
     * which the callers return as no answer.
     */
    private Token createToken(String idTag, IdTagInfo info) {
        if (info!=null) {
            Token t=new Token();
            t.setTokenCode(idTag);
            t.setParentCode(info.getParentIdTag());
            t.setExpirationDate(DateUtil.convert(info.getExpiryDate()));
            TokenStatusCode tokenStatusCode = TokenStatusCode.INVALID;
            AuthorizationStatus status = info.getStatus();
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
                }
            }
            t.setTokenStatusCode(tokenStatusCode);
            return t;
        }
        return null;
    }

    /**
     * Reports the start locally, then builds a StartTransactionRequest from the transaction. With
     * sync it blocks on the central system and returns the token verdict and the backend
     * transaction id. Otherwise it returns null and either sends the request now or queues it for
     * doBackLoggedRequest to replay.
     */
    @Override
    public IProxyOcpp.StartTransactionResult startTransaction(final IOcppTransaction transaction, boolean sync) {
        getReporter().reportStartTransaction(transaction.getPrivateID(),transaction.getToken().getTokenCode(),transaction.getMeterStart().intValue());
        final StartTransactionRequest request = new StartTransactionRequest();
        request.setConnectorId(transaction.getConnector());
        request.setMeterStart(transaction.getMeterStart());
        request.setIdTag(transaction.getToken().getTokenCode());
        request.setTimestamp(DateUtil.convertDate(transaction.getStartDate()));
        if (sync) {
            // The sync path has no try block, so any service failure reaches the caller.
            StartTransactionResponse resp = getService().startTransaction(request, getChargePoint().getIdentity());
            return new IProxyOcpp.StartTransactionResult(
                createToken (transaction.getToken().getTokenCode(), resp.getIdTagInfo()), 
                    resp.getTransactionId()); // synchronious, wait for them
        }
        if (isOnline() && !isHandlingBackLog()) { // do not send transactions whilst backlog is running, as we do not know here when it will come...
            sendAsync(request, transaction);
        } else {
            addToBackLog(request, transaction);
        }
        return null;
    }

    /**
     * Works like startTransaction for the stop. The id tag is set only when there is a stop token,
     * and the transaction id only when the backend id is known. Sync returns the verdict for the
     * stop token, or null without one. Sending now also needs a backend id; without it the request
     * is backlogged, so the replay can fill the id from the stored context.
     */
    @Override
    public Token stopTransaction(final IOcppTransaction transaction,boolean sync) {

        final StopTransactionRequest request = new StopTransactionRequest();
        Token stop = transaction.getStopToken();
        // A missing stop token is reported with an empty code.
        getReporter().reportStopTransaction(transaction.getPrivateID(),stop!=null?stop.getTokenCode():"",transaction.getMeterStop().intValue());
        if (stop!=null) {
            request.setIdTag(stop.getTokenCode());
        }
        request.setMeterStop(transaction.getMeterStop());
        if (transaction.getId() != null) {
            request.setTransactionId(transaction.getId());
        }
        
        
        request.setTimestamp(DateUtil.convertDate(transaction.getStopDate()));
        if (sync) {
            StopTransactionResponse resp = getService().stopTransaction(request, getChargePoint().getIdentity());
            if (stop!=null) {
                    return createToken (stop.getTokenCode(), resp.getIdTagInfo());
                }
            return null; // synchronious, wait for them
        }
        if (isOnline() && transaction.getId() != null && !isHandlingBackLog()) { // do not send transactions whilst backlog is running, as we do not know here when it will come...
            sendAsync(request, transaction);
        } else {
            addToBackLog(request, transaction);
        }
        return null;
    }

    /**
     * Replays one queued request synchronously, chosen by its class, and returns true once it is
     * sent. It returns false only when a stop has no backend transaction id to use. Request
     * classes not handled here are skipped and still give true. Service exceptions pass to the
     * caller.
     */
    @Override
    public boolean doBackLoggedRequest(final JSonBackLogObject backLogObject , Object request,  long adjustDifferenceForBackLog) {
        if (request instanceof MeterValuesRequest) {
            MeterValuesRequest meterRequest = (MeterValuesRequest) request;
            getService().meterValues(meterRequest,getChargePoint().getIdentity());
        } else if (request instanceof StartTransactionRequest) {
            final StartTransactionRequest startTransactionRequest = (StartTransactionRequest) request;
            // The timestamp recorded under the old clock is shifted by the offset taken at boot
            // before the start is sent.
            startTransactionRequest.setTimestamp(adjustBackLogTimeDifference(startTransactionRequest.getTimestamp(),adjustDifferenceForBackLog));
            final StartTransactionResponse startResponse = getService().startTransaction((StartTransactionRequest) request, getChargePoint().getIdentity());
            // The local transaction gets the backend id, and the backlog object is linked to that
            // id, so a later queued stop for the same transaction can look it up.
            updateTransactionFromOCPP(backLogObject.getTransactionID(),startResponse.getTransactionId(),startTransactionRequest.getConnectorId());
            // store the link between transaction and backend
            addContext(backLogObject, startResponse.getTransactionId());
            // relink token from local to OCPP context
            if (startResponse.getIdTagInfo()!=null && startResponse.getIdTagInfo().getStatus()!=null ) {
                final Token t = createToken(startTransactionRequest.getIdTag(), startResponse.getIdTagInfo());
                // The token update runs on the server executor, so the replay does not wait for
                // it.
                getServer().execute(new Runnable() {
                    @Override
                    public void run() {
                        getChargePoint().updateTokenFromOCPPAsync(t,startResponse.getTransactionId());
                    }
                });
            }
        } else if (request instanceof StopTransactionRequest) {
            final StopTransactionRequest stopTransactionRequest = (StopTransactionRequest) request;
            stopTransactionRequest.setTimestamp(adjustBackLogTimeDifference(stopTransactionRequest.getTimestamp(),adjustDifferenceForBackLog));
            // A transaction id of zero or less means the stop was queued before its start got a
            // backend id. The id is then taken from the context stored when the start was
            // replayed.
            if (stopTransactionRequest.getTransactionId()<=0) {
                // get the link between transaction and backend
                Integer transactionID = getContext(backLogObject);
                if (transactionID==null) {
                    LOG.severe("No backend link found for stop charge transaction ");
                    return false;
                }
                ((StopTransactionRequest)request).setTransactionId(transactionID);
            }
            final StopTransactionResponse stopResponse = getService().stopTransaction((StopTransactionRequest) request, getChargePoint().getIdentity());
            if (stopResponse.getIdTagInfo()!=null && stopResponse.getIdTagInfo().getStatus()!=null) {
                // relink token from local to OCPP context
                final Token  t = createToken(stopTransactionRequest.getIdTag(), stopResponse.getIdTagInfo());
                getServer().execute(new Runnable() {
                    @Override
                    public void run() {
                        getChargePoint().updateTokenFromOCPPAsync(t,stopTransactionRequest.getTransactionId());
                    }
                });

            }
            // The link is removed once the stop has been sent.
            removeContext(backLogObject); 

        } else if (request instanceof StatusNotificationRequest) {
            StatusNotificationRequest statusRequest = (StatusNotificationRequest) request;
            getService().statusNotification(statusRequest, getChargePoint().getIdentity());
        } else 
        if (request instanceof FirmwareStatusNotificationRequest) {
            FirmwareStatusNotificationRequest statusRequest=(FirmwareStatusNotificationRequest)request;
            getService().firmwareStatusNotification(statusRequest, getChargePoint().getIdentity());
        } else if (request instanceof DiagnosticsStatusNotificationRequest) {
            getService().diagnosticsStatusNotification((DiagnosticsStatusNotificationRequest) request,getChargePoint().getIdentity());
        }
        return true;
    }
    /**
     * The download outcome becomes DOWNLOADED or DOWNLOAD_FAILED; the location is not sent.
     */
    @Override
    public void notifyFirmwareDownLoaded(String location, boolean downloadSuccess, boolean sync) {
        doNotifyFirmwareStatusNotif(downloadSuccess ? FirmwareStatus.DOWNLOADED : FirmwareStatus.DOWNLOAD_FAILED,sync);
    }

    /**
     * Sends the firmware status either blocking on the service or through sendAsync; synchronized
     * on the instance, like boot and heartbeat.
     */
    public synchronized void doNotifyFirmwareStatusNotif (FirmwareStatus status,boolean sync) {
        FirmwareStatusNotificationRequest request = new FirmwareStatusNotificationRequest();
        request.setStatus(status);
        if (sync) {
            getService().firmwareStatusNotification(request, getChargepointIdentity());
        } else {
            sendAsync(request,null);
        }
    }


    @Override
    public void notifyFirmwareInstalled(String location, boolean success, boolean sync) {
        doNotifyFirmwareStatusNotif(success ? FirmwareStatus.INSTALLED : FirmwareStatus.INSTALLATION_FAILED,sync);
    }

    
    /**
     * The outcome becomes UPLOADED or UPLOAD_FAILED and is sent blocking or asynchronously
     * depending on sync.
     */
    @Override
    public void sendDiagnosticsStatusNotification (boolean success, boolean sync) {

        final DiagnosticsStatusNotificationRequest request = new DiagnosticsStatusNotificationRequest();
        request.setStatus(success ? DiagnosticsStatus.UPLOADED  : DiagnosticsStatus.UPLOAD_FAILED);
        if (sync) {
            getService().diagnosticsStatusNotification(request,getChargepointIdentity());

        } else {
            sendAsync(request, null);
        }
    }

    /**
     * OCPP 1.2 has no data transfer, so the method logs and returns null.
     */
    @Override
    public ChargepointServerService.DatatransferResult sendDataTransfer(String vendorID, String messageid, IOCPP.IDataTransferData data, IOcppTransaction tx, boolean sync) {
        LOG.severe("OCPP 12 does not support datatransfer");
        return null;
    }

    @Override
    public double getVersion() {
        return 1.2;
    }

    /**
     * The generic fault type is mapped to the 1.2 SOAP fault type by enum name; valueOf throws
     * IllegalArgumentException when no constant has that name.
     */
    @Override
    public void throwSoapException(IOCPP.OCCPFaultType faultType,String message) {
        SoapFault12Util.throwSoapException(SoapFault12Util.OCCPSoapFaultType.valueOf(faultType.name()), message);
        
    }

    /**
     * Sends a batch of 1.6-style meter values synchronously as one 1.2 MeterValuesRequest, using
     * connector 0 when none is given. tx is not used, nothing is reported locally, and list must
     * not be null.
     */
    @Override
    public void meterValue(IOcppConnector c, IOcppTransaction tx, List<IProxyOcpp.MeterValue> list) {
        final MeterValuesRequest request=new MeterValuesRequest();
        if (c!=null) {
            request.setConnectorId(c.getID());
        } else {
            request.setConnectorId(0);
        }
        for (IProxyOcpp.MeterValue m:list) {
            request.getValues().add(convert (m));
        }
        getService().meterValues(request,getChargepointIdentity());
    }
    /**
     * A 1.2 meter value holds a single integer, so only sampled values for the active energy
     * import register, or without a measurand, are used, and the last one that parses wins.
     * Example: "1234" without a measurand, then "12.5" for energy: the second fails parseInt, so
     * the value stays 1234. With no usable sample the value is -1.
     */
    private MeterValue convert (IProxyOcpp.MeterValue m) {
        MeterValue ret=new MeterValue();
        ret.setTimestamp(DateUtil.convertDate(m.getTimestamp()));

        int kwh=-1;
        for (IProxyOcpp.SampledValue v:m.getSampledValue()) {
            if (v.getMeasurand()==null || v.getMeasurand()==Measurand.ENERGY_ACTIVE_IMPORT_REGISTER) {
                try {
                    kwh=Integer.parseInt(v.getValue());
                } catch (Throwable e) {
                    
                }
            }
        }
        ret.setValue(kwh);
        return ret;
    }

    /**
     * Converts a 1.6-style status and error code to 1.2 and sends it asynchronously. Error codes
     * are matched by their wire value; one with no 1.2 value becomes MODE_3_ERROR, and null stays
     * null. Active 1.6 states collapse into OCCUPIED, a null status gives AVAILABLE, and others
     * are matched by value. info, date, vendorId and vendorErrorCode are not sent.
     */
    @Override
    public void notifyStatus(int connectorId, com.solravel.ws.centralsystems16.ChargePointErrorCode errorCode, com.solravel.ws.centralsystems16.ChargePointStatus status, String info, Date date, String vendorId, String vendorErrorCode) {
        final StatusNotificationRequest request = new StatusNotificationRequest();
        request.setConnectorId(connectorId);
        try {
            request.setErrorCode(errorCode!=null? ChargePointErrorCode.fromValue(errorCode.value()):null);
        } catch (IllegalArgumentException ex) { // no OCPP 1.2 equivalent
            request.setErrorCode(ChargePointErrorCode.MODE_3_ERROR);
        }
        try {
        if (status == null) {
            request.setStatus(ChargePointStatus.AVAILABLE);
        } else
        switch (status) {
            case CHARGING:
            case FINISHING:
            case PREPARING:
            case SUSPENDED_EVSE:
            case SUSPENDED_EV:
            case RESERVED:
                request.setStatus(ChargePointStatus.OCCUPIED);
                break;    
            default:
                request.setStatus(status!=null ?ChargePointStatus.fromValue(status.value()): ChargePointStatus.AVAILABLE);
        }
        } catch (IllegalArgumentException ex) { // no OCPP 1.2 equivalent
            // Example: a 1.6 status with no 1.2 value and error NO_ERROR is sent as AVAILABLE;
            // with any other error code, null included, it is sent as FAULTED.
            request.setStatus(request.getErrorCode() == ChargePointErrorCode.NO_ERROR ? ChargePointStatus.AVAILABLE:ChargePointStatus.FAULTED);
        }
        sendAsync(request, null);
        
    }

    /**
     * Returns the fully qualified class names of the requests in one category; these are the
     * classes doBackLoggedRequest replays. The status category covers status, firmware and
     * diagnostics notices. Any other type logs a warning and yields an empty set.
     */
    @Override
    public Set<String> getClassNamesForRequestType(RequestType type) {
        Set<String> response=new HashSet<String>();
        switch (type) {
            case STATUS_NOTIFICATION:
                response.add(StatusNotificationRequest.class.getName());
                response.add(FirmwareStatusNotificationRequest.class.getName());
                response.add(DiagnosticsStatusNotificationRequest.class.getName());
                break;
            case METER_VALUES:
                response.add(MeterValuesRequest.class.getName());
                break;
            case TRANSACTIONS:
                response.add(StartTransactionRequest.class.getName());
                response.add(StopTransactionRequest.class.getName());
                break;
            default:
                LOG.warning("Received unexpected request type " + type);
                    
        }
        return response;
    }
    
}

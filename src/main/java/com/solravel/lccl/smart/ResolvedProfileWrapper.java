package com.solravel.lccl.smart;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.security.internal.ITimeChangedListener;
import com.solravel.lccl.smart.SmartProfile.ChargingProfileKindType;
import com.solravel.lccl.smart.SmartProfile.ChargingProfilePurposeType;
import com.solravel.lccl.smart.SmartProfile.ChargingSchedule;
import com.solravel.lccl.smart.SmartProfile.Profile;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.flow.schedule.ChargepointSchedule;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.TransactionSchedule;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.Logger;

/**
 * Wraps a resolved profile and keeps the active profile on the chargepoint up to date.
 *
 */
public class ResolvedProfileWrapper {

    /**
     * Class instance logger
     */
    private static final Logger LOG = Logger.getLogger(ResolvedProfileWrapper.class.getSimpleName());

    /**
     * The resolved Profile
     */
    private final ResolvedProfile resolvedProfile;

    /**
     * Receiver of the chargepoint profiles
     */
    private final SmartChargeProfileManager.IChargepointProfileReceiver server;

    /**
     * TimeChanged Listener used to recheck the profiles when the clock changes
     */
    private ITimeChangedListener listener;

    /**
     *
     * @param resolvedProfile The resolve Profile
     * @param server receiver of the chargepoint profiles
     */
    public ResolvedProfileWrapper(ResolvedProfile resolvedProfile, SmartChargeProfileManager.IChargepointProfileReceiver server) {
        this.resolvedProfile = resolvedProfile;
        this.server = server;
    }

    public ResolvedProfile getResolvedProfile() {
        return resolvedProfile;
    }

    /**
     * used to lock time changed Listener access
     */
    private final Object lock = new Object();

    /**
     * Registers a TimeChangedListener that cancels the pending profile check and rechecks the profiles when the clock changes.
     */
    public void initTimeChangeListener() {
        synchronized (lock) {
            listener = (date, diff) -> {
                LOG.info("Clock changed: rechecking profile");
                // Cancel with false so that a check already running can finish before it is
                // rechecked again.
                if (profileChecker != null)
                    profileChecker.cancel(false);
                reCheckProfiles();
            };
            server.getClock().addTimeChangedListener(listener);
        }
    }

    /**
     * Removes the TimeChangedListener and stops the schedule for future runs of profile checking.
     */
    public void removeTimeChangeListener() {
        synchronized (lock) {
            server.getClock().removeTimeChangedListener(listener);
            listener = null;
        }

        if (profileChecker != null)
            profileChecker.cancel(true);
    }

    /**
     * Resolves the currently valid profile, activates it and schedules the next check.
     */
    public boolean reCheckProfiles() {
        LOG.info("Rechecking Profile for connector " + resolvedProfile.getConnectorID());
        boolean success = true;
        // The current date comes from the server clock, not the system clock, so a clock change
        // moves every validity decision made here.
        Date now = server.getClock().getCurrentDate();
        Collection<SmartProfile.Profile> validProfiles = resolvedProfile.findValidProfiles(now, server.getChargePoint());
        SmartProfile.Profile nextProfile = ResolvedProfile.findHighestStack(validProfiles);
        if (resolvedProfile.getActiveProfile() != null) {
            // Uninstall from the chargepoint only when no profile replaces it. If another profile
            // follows, activating it overwrites the schedule anyway.
            deActivateProfile(resolvedProfile.getActiveProfile(), nextProfile == null);
        }
        if (nextProfile != null) {
            // If activation fails, no next check is scheduled. Profiles are only rechecked on a
            // clock change or an install or uninstall.
            success = activateProfile(nextProfile.getProfileID());
        }
        if (success) {
            // This runs even when nextProfile is null, so a future start of a currently invalid
            // profile still gets picked up.
            rescheduleInFuture(nextProfile, resolvedProfile);
        }
        return success;
    }

    /**
     *
     * @param profileID the given Profile ID to deactivate
     * @param uninstall should the schedule on chargepoint be uninstalled additionally
     * @return false if unable to deactivate given profile
     */
    private synchronized boolean deActivateProfile(int profileID, boolean uninstall) {
        // Skipping uninstall counts as removed. Then the active marker is cleared without touching
        // the chargepoint.
        boolean removed = !uninstall || server.unInstallSchedule(profileID);
        if (removed && resolvedProfile.getActiveProfile() != null && (resolvedProfile.getActiveProfile().intValue() == profileID)) {
            resolvedProfile.setActiveProfile(null);
        }
        // The result is still true if the chargepoint no longer holds the schedule, even when the
        // uninstall call itself failed.
        return removed || !server.getChargePoint().containsSchedule(profileID);
    }

    /**
     *
     * @param profileID the given Profile to activate
     * @return false if profile activation failed
     */
    private synchronized boolean activateProfile(int profileID) {

        Profile p = resolvedProfile.findProfile(profileID);
        // Re-activating the profile that is already active is a no-op and reports success. A
        // missing profile ID also reports success.
        if (p != null && !p.getProfileID().equals(resolvedProfile.getActiveProfile())) {
            boolean ret = applyProfileOnChargepoint(p, resolvedProfile.getConnectorID());
            if (ret) {
                resolvedProfile.setActiveProfile(p.getProfileID());
            }
            return ret;
        }
        return true;
    }

    /**
     *
     * @param profile Profile to install
     * @param manager The Smart Profile Manager
     * @return False if install failed
     */
    public synchronized boolean install(Profile profile, SmartChargeProfileManager manager) {
        // The profile is added before rechecking, so it competes through the stack level with the
        // profiles already installed.
        resolvedProfile.getProfiles().add(profile);
        return reCheckProfiles();
    }

    /**
     *
     * @param profile profile to uninstall
     * @param manager The Smart Profile Manager
     * @return false if uninstall failed
     */
    public synchronized boolean uninstall(Profile profile, SmartChargeProfileManager manager) {
        if (profile == null) {
            return false;
        }
        // The recheck result is ignored. Removing an existing profile always reports true.
        if (resolvedProfile.getProfiles().remove(profile)) {
            reCheckProfiles();
            return true;
        }
        return false;
    }

    /**
     * Reschedule the ProfileCheckJob depending on the next found valid profile period
     *
     * @param validProfile The now valid profile
     * @param resolvedProfile the resolved Profiles
     */
    public synchronized void rescheduleInFuture(Profile validProfile, ResolvedProfile resolvedProfile) {
        Date now = server.getClock().getCurrentDate();

        Date nextChange = resolvedProfile.findNextDateToChange(validProfile, now);
        rescheduleNextRun(resolvedProfile, nextChange);
    }

    /**
     * the future for the profile checking task ( {@link ResolvedProfileWrapper#reCheckProfiles()} }
     */
    private Future<Void> profileChecker = null;

    /**
     * Reschedule the next run of the {@link ResolvedProfileWrapper#reCheckProfiles()} task
     *
     * @param resolvedProfile The resolved profile associated to the Profile Checking schedule
     * @param nextChange The time, when to resolve the next profile
     */
    private void rescheduleNextRun(ResolvedProfile resolvedProfile, Date nextChange) {
        Integer conId = resolvedProfile.getConnectorID();
        // A null date or a date already in the past schedules nothing. This comparison uses the
        // server clock, the same clock nextChange came from.
        if (nextChange != null && !nextChange.before(server.getClock().getCurrentDate())) {
            LOG.info("Schedule next Profile Check for connector " + conId + " at " + nextChange);
            profileChecker = server.scheduleAt(() -> this.reCheckProfiles(), nextChange);
        }

    }

    /**
     * Applies the Profile on the given ConnectorID on the chargepoint
     *
     * @param chargingProfile The given profile to apply
     * @param connectorID The given connector on the given chargepoint
     * @return True if active Schedule of the Profile is active and set
     */
    boolean applyProfileOnChargepoint(Profile chargingProfile, Integer connectorID) {
        ChargingProfilePurposeType purposeType = chargingProfile.getChargingProfilePurposeType();
        ChargingSchedule chargingSchedule = chargingProfile.getChargingSchedule();
        IChargePoint chargePoint = server.getChargePoint();
        ChargingProfileKindType kindType = chargingProfile.getChargingProfileKind();
        boolean isScheduled = false;
        if (chargingSchedule != null) {
            switch (purposeType) {
                case CHARGE_POINT_MAX_PROFILE:
                    // A chargepoint max profile has no transaction, so relative periods are
                    // converted without a start date.
                    List convertedSchedules = SmartChargeProfileManager.convertRelativeSchedule(server.getClock(),
                            chargingSchedule, kindType,
                            chargingProfile.getRecurrencyKind(),
                            chargingSchedule.getSchedule().getSchedule(),
                            null);
                    isScheduled = chargePoint.updateScheduleChargepoint(new ChargepointSchedule<>(convertedSchedules, chargingSchedule.getChargingScheduleId()));
                    break;
                case TX_PROFILE:
                    Integer transactionID = chargingProfile.getTransactionID();
                    Long privateTransactionID = chargingProfile.getPrivateTransactionID();
                    IOcppTransaction transaction = null;
                    if (transactionID != null) {
                        final IChargePoint chargepoint = chargePoint;
                        transaction = chargepoint.findTransaction(transactionID);
                        convertedSchedules = SmartChargeProfileManager.convertRelativeSchedule(server.getClock(), chargingSchedule, kindType, chargingProfile.getRecurrencyKind(), chargingSchedule.getSchedule().getSchedule(),
                                transaction == null ? null : transaction.getStartDate());
                        isScheduled = chargePoint.updateScheduleTransaction(new TransactionSchedule<>(transactionID, convertedSchedules, chargingSchedule.getChargingScheduleId()), null);
                    } else if (privateTransactionID != null) {
                        for (IOcppConnector connector : chargePoint.getIOcppConnectors()) {
                            transaction = connector.getTransaction();
                            if (transaction instanceof DataChargeTransaction) {
                                // Both sides are compared with ==. When getPrivateID returns a
                                // boxed Long, this compares references and not values.
                                if (transaction.getPrivateID() == privateTransactionID) {
                                    convertedSchedules = SmartChargeProfileManager.convertRelativeSchedule(server.getClock(), chargingSchedule, kindType, chargingProfile.getRecurrencyKind(), chargingSchedule.getSchedule().getSchedule(),
                                            transaction.getStartDate());
                                    // The transaction ID -1 marks a schedule that is bound to a
                                    // local DataChargeTransaction rather than to an OCPP
                                    // transaction ID.
                                    isScheduled = chargePoint.scheduleTransaction(new TransactionSchedule<>(-1, convertedSchedules, chargingSchedule.getChargingScheduleId()), (DataChargeTransaction) transaction);
                                    // Only the first matching connector gets the schedule.
                                    break;
                                }
                            }
                            transaction = null;
                        }
                    } else {
                        IOcppConnector connector = chargePoint.getConnector(connectorID);
                        // If the connector ID does not exist, getConnector can return null and
                        // this line throws.
                        transaction = connector.getTransaction();
                        if (transaction instanceof DataChargeTransaction) {
                            convertedSchedules = SmartChargeProfileManager.convertRelativeSchedule(server.getClock(), chargingSchedule, kindType, chargingProfile.getRecurrencyKind(), chargingSchedule.getSchedule().getSchedule(),
                                    transaction.getStartDate());
                            isScheduled = chargePoint.scheduleTransaction(new TransactionSchedule<>(-1, convertedSchedules, chargingSchedule.getChargingScheduleId()), (DataChargeTransaction) transaction);

                        }else{
                            LOG.severe("No transaction found on connector "+connector.getID());
                            isScheduled = false;
                        }
                    }

                    // The end date is fixed only for schedules that are anchored at the
                    // transaction start, meaning relative ones or absolute ones without a start.
                    if(transaction != null && (kindType == ChargingProfileKindType.RELATIVE|| (kindType == ChargingProfileKindType.ABSOLUTE && chargingSchedule.getStartSchedule() == null))){
                        //check inner duration and set DateAfterDuration
                        Integer duration = chargingSchedule.getSchedule().getDuration();
                        if(duration != null && chargingSchedule.getSchedule().getDateAfterDuration() == null){
                            // Duration is in seconds. For example, 3600 gives start plus 3600000
                            // ms, one hour later.
                            Date dateAfterDuration = new Date(transaction.getStartDate().getTime() + duration*1000);
                            chargingProfile.getChargingSchedule().getSchedule().setDateAfterDuration(dateAfterDuration);
                        }

                    }

                    break;
                case TX_DEFAULT_PROFILE:
                    Schedule<Current> schedule = chargingSchedule.getSchedule();


                    // Relative default profiles are passed through unchanged, because no
                    // transaction start exists yet to anchor them.
                    if(kindType != ChargingProfileKindType.RELATIVE) {

                        List convertedScheduleList = SmartChargeProfileManager.convertRelativeSchedule(server.getClock(), chargingSchedule, kindType, chargingProfile.getRecurrencyKind(),
                                chargingSchedule.getSchedule().getSchedule(),
                                null);
                        Schedule<Current> convertedSchedule = new Schedule<>(convertedScheduleList, schedule.getScheduleID());
                        // The converted copy keeps the schedule ID, the duration and the end date,
                        // so only the periods and the absolute flag differ.
                        convertedSchedule.setAbsolute(true);
                        convertedSchedule.setDateAfterDuration(schedule.getDateAfterDuration());
                        convertedSchedule.setDuration(schedule.getDuration());
                        schedule = convertedSchedule;
                    }
                    isScheduled = chargePoint.setDefaultTransactionSchedule(connectorID, schedule);
                    break;
                default:
                    break;
            }
        }
        return isScheduled;
    }

}

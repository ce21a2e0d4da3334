/*
 * Delays charging on a connector by adding a relative charge profile that holds zero current for a
 * random number of seconds, either for a running transaction or as the default for the next one.
 * Both builders give the profile the connector's id derived from SMART_GRID_PROFILE_ID, stack
 * level 12 and a single section at offset zero, then hand it to the server's profile manager. The
 * all-connectors call runs the default builder once per connector.
 */
package com.solravel.lccl.transaction.smartgrid;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.flow.schedule.ChargepointSchedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

final class UkSmartGridRegulationHandlerImpl implements ISmartGridRegulationHandler {

    private final Logger logger = Logger.getLogger(UkSmartGridRegulationHandlerImpl.class.getSimpleName());
    private final ChargePointServer server;

    public UkSmartGridRegulationHandlerImpl(ChargePointServer server){
        this.server = server;
    }

    @Override
    public void setDelayingTxProfile(ChargeTransaction transaction) {
        // TODO: check compliance
        final int smartGridUKRegulationMaxDelay = server.getSettings().getConfigProfileSettings()
                .getSmartGridUKRegulationMaxDelay();
        // nextInt(0, max) yields 0 to max minus 1 seconds and throws IllegalArgumentException when
        // the configured maximum is zero or less.
        final long randomDelaySeconds = ThreadLocalRandom.current().nextInt(0, smartGridUKRegulationMaxDelay);
        final int connectorId = transaction.getConnector();
        logger.log(Level.INFO, () -> "Setting Delay Schedule of " +
                randomDelaySeconds + " seconds for recovered transaction at connector:" + connectorId);

        SmartProfile smartprofile = new SmartProfile();
        smartprofile.setConnectorID(connectorId);
        SmartProfile.Profile profile = new SmartProfile.Profile();
        smartprofile.addProfile(profile);
        profile.setConnectorID(connectorId);

        // This is the same id the no-regulation handler removes; connector 3 gets 2147483647 minus
        // 3, which is 2147483644, so every profile built for one connector shares that id.
        final int SmartGridProfileId = SmartGridRegulationConstants.SMART_GRID_PROFILE_ID - connectorId;
        profile.setProfileID(SmartGridProfileId);

        profile.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.TX_PROFILE);
        profile.setChargingProfileKind(SmartProfile.ChargingProfileKindType.RELATIVE);
        profile.setStackLevel(12);
        profile.setTransactionID(transaction.getId());

        SmartProfile.ChargingSchedule chargingSchedule = new SmartProfile.ChargingSchedule();
        profile.setChargingSchedule(chargingSchedule);
        chargingSchedule.setChargingScheduleId(SmartGridProfileId);

        List<ScheduleSection<Current>> schedule = new ArrayList<>();
        ChargepointSchedule<Current> cs = new ChargepointSchedule<>(schedule, SmartGridProfileId);
        chargingSchedule.setSchedule(cs);

        // The duration adds the time already elapsed since the transaction started. A transaction
        // that has run 600 s and draws a 120 s delay gets 720 s, which leaves 120 s of zero
        // current from now.
        final long transactionDuration = TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - transaction.getStartDate().getTime());

        // NB the [0.0] schedule only takes effect if the transaction is up < cs duration
        cs.setDuration((int) (transactionDuration + randomDelaySeconds));

        // getConnector must resolve connectorId; the single zero-current section uses that
        // connector's phase connection for the whole duration.
        final EPhase phases = server.getChargePoint().getConnector(connectorId).getChargepointPhaseConnection();
        schedule.add(new ScheduleSection(0L, new Current(0.0, phases)));

        // add profilemanager
        server.getSmartProfileManager().add(smartprofile);
    }

    @Override
    public void setDelayingTxDefaultProfile(final int connectorId) {
        // TODO: check compliance
        final int smartGridUKRegulationMaxDelay = server.getSettings().getConfigProfileSettings()
                .getSmartGridUKRegulationMaxDelay();
        // Here the delay alone is the duration, with no elapsed time added, because no transaction
        // is running yet.
        final int randomDelaySeconds = ThreadLocalRandom.current().nextInt(0, smartGridUKRegulationMaxDelay);
        logger.log(Level.INFO, () -> "Setting Delay Schedule of " +
                randomDelaySeconds + " seconds for next transaction at connector:" + connectorId);

        SmartProfile smartprofile = new SmartProfile();
        smartprofile.setConnectorID(connectorId);
        SmartProfile.Profile profile = new SmartProfile.Profile();
        smartprofile.addProfile(profile);
        profile.setConnectorID(connectorId);

        final int SmartGridProfileId = SmartGridRegulationConstants.SMART_GRID_PROFILE_ID - connectorId;
        profile.setProfileID(SmartGridProfileId);

        // No transaction id is set, so this profile is not tied to one transaction, unlike the
        // TX_PROFILE builder.
        profile.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.TX_DEFAULT_PROFILE);
        profile.setChargingProfileKind(SmartProfile.ChargingProfileKindType.RELATIVE);
        // A fixed validFrom earlier than the current time makes the profile valid at once;
        // GregorianCalendar months count from 0.
        final Date validFrom = new GregorianCalendar(2022, 00, 01).getTime();
        profile.setValidFrom(validFrom);
        profile.setStackLevel(12);

        SmartProfile.ChargingSchedule chargingSchedule = new SmartProfile.ChargingSchedule();
        profile.setChargingSchedule(chargingSchedule);
        chargingSchedule.setChargingScheduleId(SmartGridProfileId);

        List<ScheduleSection<Current>> schedule = new ArrayList<>();
        ChargepointSchedule<Current> cs = new ChargepointSchedule<>(schedule, SmartGridProfileId);
        chargingSchedule.setSchedule(cs);

        // NB the [0.0] schedule only takes effect if the transaction is up < cs duration
        cs.setDuration(randomDelaySeconds);

        final EPhase phases = server.getChargePoint().getConnector(connectorId).getChargepointPhaseConnection();
        schedule.add(new ScheduleSection(0L, new Current(0.0, phases)));

        // add profilemanager
        server.getSmartProfileManager().add(smartprofile);
    }

    @Override
    public void setDelayingTxDefaultProfilesForAllConnectors() {
        logger.log(Level.INFO, "Setting initial smartgrid TX_DEFAULT_PROFILES");
        // Each connector draws its own random delay, so start times differ across connectors.
        server.getChargePoint().getConnectors().forEach(c -> setDelayingTxDefaultProfile(c.getID()));
    }
}

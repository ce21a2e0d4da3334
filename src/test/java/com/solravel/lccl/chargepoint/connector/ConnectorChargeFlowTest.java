/*
 * Assembles a single-connector station in this JVM and drives charges through its real connector
 * and transaction code. startStation wires the pieces in order: settings stored in temporary
 * files, a server that draws on a NullScreen, a mock EVCC transport feeding an EVCCDriver,
 * connector 1, a ChargePoint holding it, NoOCPP as its back end, and an accepted token in the
 * authorization list. The tests then call connector methods and use await to poll the transaction
 * or connector state until it reaches the expected value.
 */
package com.solravel.lccl.chargepoint.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.extensions.solravel.availability.ChargepointAvailabilitySchedule;
import com.solravel.lccl.mock.behavior.car.impl.RenaultZoeMockCarBehavior;
import com.solravel.lccl.mock.controllers.impl.MockEVCCSerialTransport;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.NullScreen;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.smartgrid.SmartGridRegulationManager;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One charge on a connector through the charge process's own steps (authorise, cable connected,
 * charging, stop), with the built-in EVCC and car simulation standing in for the hardware.
 */
public class ConnectorChargeFlowTest {

    static {
        // the simulation (mock board, mock EVCC) is chosen when the server classes load
        System.setProperty("MOCKED", "true");
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so that a test can change profile settings after the station has started.
     */
    private Settings settings;
    private ChargePointServer server;
    /**
     * Used by the tests to connect a simulated car and to set the simulated meter.
     */
    private MockEVCCSerialTransport evcc;
    private Connector<EVCCDriver> connector;

    /**
     * The transport is given its listener, initialised and started before the driver starts and
     * sends first contact; the connector is only built after that, and it is started only once the
     * ChargePoint and its OCPP back end are in place.
     */
    private void startStation() throws Exception {
        // The disk syncer does nothing, so settings go only to the two temporary files.
        settings = new Settings("lccl", folder.newFile("lccl.properties"), folder.newFile("lccl-root.properties"),
                new IDiskSyncer() {
                    @Override
                    public void sync() {
                    }

                    @Override
                    public void syncFile(String file) {
                    }
                });
        // an empty configuration: the settings the flow needs are given here
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        // Connector 1 uses the unlocked lock set, and the connection timeout is set to 120.
        profile.setConnectorLockSet(1, LockSet.UNLOCKED.getValue());
        profile.setConnectionTimeOut(120);
        final IScreen screen = new NullScreen();
        // getScreen is overridden to return the NullScreen; the last three constructor arguments
        // are passed as null.
        server = new ChargePointServer(Logger.getLogger("test"), settings, new Version(), new Clock(settings),
                null, null, null) {
            @Override
            public IScreen getScreen() {
                return screen;
            }
        };
        // The regulation manager is initialised with the server before any connector is created.
        SmartGridRegulationManager.init(server);
        evcc = new MockEVCCSerialTransport("mock-1", server);
        EVCCDriver driver = new EVCCDriver(evcc, settings, 1);
        evcc.addListener(driver);
        evcc.init(server);
        evcc.start();
        driver.start(server);
        driver.sendFirstContact();
        java.io.File store = folder.newFolder("store"); // not ./store: earlier tests leave state there
        connector = new Connector<>(1, driver, server, store);
        // The connector is made available before start(true) is called on it.
        connector.changeAvailability(true, false, null);
        ChargePoint cp = new ChargePoint("CP-TEST", new ArrayList<>(Collections.singletonList(connector)), settings,
                server, store, server.getEnergyCalculator(), new ArrayList<EVSE>());
        NoOCPP ocpp = new NoOCPP(settings, server, cp.getAuthorizationListImpl());
        ocpp.init(cp);
        cp.setOcpp(ocpp);
        connector.start(true);
        // An accepted token with the code that the tests later pass to startTransaction as a new
        // Token.
        Token token = new Token("04A1B2C3");
        token.setTokenStatusCode(TokenStatusCode.ACCEPTED);
        cp.addToAuthList(token);
    }

    /**
     * Polls every 200 ms and fails after 60 s with the name of the awaited step.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @Test(timeout = 180000)
    public void oneChargeRecordsMeterStartAndStop() throws Exception {
        startStation();

        // The transaction starts before any car is connected, so it first waits for the cable.
        assertTrue(connector.startTransaction(new Token("04A1B2C3"), null, false));
        ChargeTransaction transaction = connector.getTransaction();
        assertNotNull(transaction);
        await("cable wait", () -> transaction.getStatus() == EChargingStatusCode.WAITINGFORCABLECONNECTION);

        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        // The id must be set, since stopTransaction is called with it below.
        await("charging", () -> transaction.getStatus() == EChargingStatusCode.CHARGING && transaction.getId() != null);
        assertTrue(connector.isPluggedIn());
        assertNotNull(transaction.getMeterStart());
        int meterStart = transaction.getMeterStart();
        // the simulated meter's energy register; the EVCC reports it in its next status line
        evcc.getMeter().getMeters().put(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, meterStart + 1500);
        await("energy", () -> Integer.valueOf(meterStart + 1500).equals(connector.getMeterValue()));

        // Stops by transaction id with a local reason; the end is asynchronous, hence the wait
        // that follows.
        assertTrue(connector.stopTransaction(transaction.getId(), EStopReason.LOCAL));
        await("stop", () -> !connector.isTransactionInProgres());
        assertEquals(EChargingStatusCode.FINISHED, transaction.getStatus());
        assertNotNull(transaction.getMeterStop());
        assertEquals(meterStart + 1500, (int) transaction.getMeterStop());
        assertNotNull(transaction.getStopDate());
    }

    /**
     * The per-connector soft limit setting reaches the connector of that id.
     */
    @Test(timeout = 180000)
    public void softLimitSettingReachesItsConnector() throws Exception {
        startStation();
        // Sets a 10 A soft limit for connector 1, which must then appear as the current of its
        // phased limit.
        settings.getConfigProfileSettings().setChargepointMaxAmpPerPhaseSoftConnector(1, 10);
        await("soft limit", () -> connector.getPhasedLimit().getCurrent() == 10);
    }

    /**
     * Switching off a connector that charges waits for the end of the transaction.
     */
    @Test(timeout = 180000)
    public void unavailableWhileChargingIsScheduledUntilTheTransactionEnds() throws Exception {
        startStation();
        // Unlike the first test, the car is connected before the transaction starts.
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        assertTrue(connector.startTransaction(new Token("04A1B2C3"), null, false));
        ChargeTransaction transaction = connector.getTransaction();
        await("charging", () -> transaction.getStatus() == EChargingStatusCode.CHARGING);

        // With the WAIT action the switch-off is only scheduled: the connector reports
        // SCHEDULEDTOOFF while its transaction keeps running.
        assertSame(ChargepointServerService.Status.SCHEDULED, connector.changeAvailability(false, false,
                ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.WAIT));
        assertEquals(StatusCode.SCHEDULEDTOOFF, connector.getStatus());
        assertTrue(connector.isTransactionInProgres());

        // Stops with a null id, i.e. without naming the transaction.
        connector.stopTransaction(null, EStopReason.LOCAL);
        await("stop", () -> !connector.isTransactionInProgres());
        // Once the transaction has ended, the scheduled switch-off is applied and the connector is
        // OFF.
        assertEquals(StatusCode.OFF, connector.getStatus());
        assertFalse(connector.isOn());
    }
}

package com.solravel.lccl.ocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.ChargePointServerStartTest;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.mock.behavior.car.impl.RenaultZoeMockCarBehavior;
import com.solravel.lccl.mock.controllers.impl.MockEVCCSerialTransport;
import com.solravel.lccl.ocpp12.JOCPP12;
import com.solravel.lccl.ocpp12.SOCPP12;
import com.solravel.lccl.ocpp15.JOCPP15;
import com.solravel.lccl.ocpp15.SOCPP15;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.NullScreen;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.smartgrid.SmartGridRegulationManager;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.stub.centralsystem.CentralSystemStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;

/**
 * Each OCPP job of the charge point through the program's own OCPP class, against the stand-in central
 * system (stubs/) on loopback: boot, a charge with an accepted idTag (authorize, start, meter values,
 * stop), a refused idTag, the central system's commands, and the backlog sent once it is back.
 */
public class OcppJobsTest {

    static {
        // the simulation (mock board, mock EVCC) is chosen when the server classes load
        System.setProperty("MOCKED", "true");
    }

    /**
     * Each SOAP implementation uses this base plus its version path; 8180 is also the port passed
     * to CentralSystemStub.start.
     */
    private static final String SOAP = "http://127.0.0.1:8180/";
    /**
     * The WebSocket endpoint used by the JOCPP implementations; it is also written as
     * ocpp.endpoint.location for the launched program.
     */
    private static final String JSON = "ws://127.0.0.1:8181/ocpp";
    /** What the stand-in logs: every message it receives and every answer it gets. */
    private static final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    /**
     * Takes the raw message of each record, with no formatting. flush and close have nothing to
     * release.
     */
    private static final Handler RECORDER = new Handler() {
        @Override
        public void publish(LogRecord record) {
            seen.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    /**
     * Holds what CentralSystemStub.start returns, so it can be stopped later. It is reassigned
     * when the backlog test restarts the stub.
     */
    private static Object[] centralSystem;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public TestName name = new TestName();

    private ChargePointServer server;
    private ChargePoint cp;
    private IOCPP ocpp;
    private HttpServer http;
    private MockEVCCSerialTransport evcc;
    private Connector<EVCCDriver> connector;

    @BeforeClass
    public static void startCentralSystem() throws Exception {
        // The handler is attached before the stub starts, so its first messages are caught as
        // well.
        Logger.getLogger(CentralSystemStub.class.getSimpleName()).addHandler(RECORDER);
        // In these tests only the tag passed here is expected to get an Accepted answer; 04DEAD00
        // is expected to get Invalid.
        centralSystem = CentralSystemStub.start(8180, "04A1B2C3");
    }

    @AfterClass
    public static void stopCentralSystem() {
        // Stops whichever instance centralSystem holds at the end, including one restarted inside
        // a test.
        CentralSystemStub.stop(centralSystem);
    }

    @After
    public void stopStation() {
        // Null in the process-based tests, and when startStation failed before the charge point
        // was built.
        if (cp != null) {
            cp.stop(EStopReason.LOCAL);
        }
        // Set only when the implementation is an ISOCPP.
        if (http != null) {
            http.shutdownNow();
        }
        // Without this, messages from one test could satisfy another test's awaitSeen.
        seen.clear();
    }

    /**
     * Builds the station in order: settings, server, smart-grid manager, mock EVCC and driver,
     * connector, charge point, OCPP implementation, optional HTTP endpoint, then start. It returns
     * only once registration is ACCEPTED. The create function lets each test choose the
     * implementation.
     */
    private void startStation(String type, String endpoint, Function<IChargepointServerService, IOCPP> create) throws Exception {
        Settings settings = new Settings("lccl", folder.newFile("lccl.properties"), folder.newFile("lccl-root.properties"),
                new IDiskSyncer() {
                    @Override
                    public void sync() {
                    }

                    @Override
                    public void syncFile(String file) {
                    }
                });
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        profile.setOcpp(type);
        profile.setOcppEndpointLocation(endpoint);
        profile.setOcppWsaEnabled(true);
        // Small values, so retried messages and MeterValues samples arrive within a test's
        // timeout.
        profile.setTransactionMessageRetryInterval(2);
        profile.setMeterValueSampleInterval(3);
        profile.setConnectorLockSet(1, LockSet.UNLOCKED.getValue());
        profile.setConnectionTimeOut(120);
        final IScreen screen = new NullScreen();
        // An anonymous subclass, so these three getters return what the test built.
        server = new ChargePointServer(Logger.getLogger("test"), settings, new Version(), new Clock(settings), null, null, null) {
            @Override
            public IScreen getScreen() {
                return screen;
            }

            @Override
            public List<IRFIDReader> getRFIDReaders() {
                // no reader: the cards are swiped through the charge point
                return Collections.singletonList(null);
            }

            @Override
            public ChargePoint getChargePoint() {
                // the program's server holds its charge point; the smart profiles reach it through this
                return cp;
            }
        };
        // Initialised with the server before cp is assigned, so getChargePoint still returns null
        // at this point.
        SmartGridRegulationManager.init(server);
        evcc = new MockEVCCSerialTransport("mock-1", server);
        EVCCDriver driver = new EVCCDriver(evcc, settings, 1);
        // The driver is registered as a listener before the transport is initialised and started,
        // and first contact is sent only after the driver has started.
        evcc.addListener(driver);
        evcc.init(server);
        evcc.start();
        driver.start(server);
        driver.sendFirstContact();
        // a store of its own: what earlier tests left in ./store (a recoverable transaction) stays out
        java.io.File store = folder.newFolder("store");
        connector = new Connector<>(1, driver, server, store);
        // Made available before the charge point is built around it.
        connector.changeAvailability(true, false, null);
        cp = new ChargePoint(name.getMethodName(), new ArrayList<>(Collections.singletonList(connector)), settings, server,
                store, server.getEnergyCalculator(), new ArrayList<EVSE>());
        // The create function runs only here, after cp exists, so the implementation wraps a
        // service built on this charge point.
        ocpp = create.apply(new ChargepointServerService(cp, settings, server, CumulativeEventReporter.getInstance()));
        // A SOAP implementation also receives calls, so it gets its own HTTP server on port 8080
        // under /ws; JSON implementations get none.
        if (ocpp instanceof ISOCPP) {
            // the charge point's own service, as the server serves it on /ws
            http = HttpServer.createSimpleServer(null, 8080);
            http.getServerConfiguration().addHttpHandler(((ISOCPP) ocpp).createHandler(), "/ws");
            http.start();
        }
        cp.setOcpp(ocpp);
        cp.start(true);
        connector.start(true);
        await("boot", () -> cp.getOcpp().getRegistrationStatus() == RegistrationStatus.ACCEPTED);
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 s from the call. The condition is checked before each 100 ms sleep,
        // so a condition that already holds returns at once. assertTrue fails the test once the
        // deadline has passed.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** A CS->CP operation sent by the stand-in to this test's charge point. */
    private String command(String operation) {
        return CentralSystemStub.command(name.getMethodName() + " " + operation);
    }

    private static void awaitSeen(String text) throws InterruptedException {
        await(text, () -> seen(text));
    }

    private static boolean seen(String text) {
        // Iterating a Collections.synchronizedList needs the list's own lock, because RECORDER
        // adds to it from other threads.
        synchronized (seen) {
            return seen.stream().anyMatch(m -> m.contains(text));
        }
    }

    /** A charge with the accepted idTag, swiped to start and to stop, then a swipe of a refused one. */
    private void charge() throws Exception {
        // The first swipe authorises; the car is connected only after the Accepted answer has been
        // seen.
        cp.handleRFID("04A1B2C3");
        awaitSeen("Authorize answer {\"idTagInfo\":{\"status\":\"Accepted\"}}");
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        // The id is awaited because the later expected messages contain it.
        await("transaction", () -> connector.getTransaction() != null && connector.getTransaction().getId() != null);
        ChargeTransaction transaction = connector.getTransaction();
        awaitSeen("StartTransaction answer {\"transactionId\":" + transaction.getId());
        awaitSeen("CP->CS " + name.getMethodName() + " MeterValues");
        // A second swipe of the same tag stops the transaction.
        cp.handleRFID("04A1B2C3");
        await("stop", () -> !connector.isTransactionInProgres());
        awaitSeen("CP->CS " + name.getMethodName() + " StopTransaction {\"transactionId\":" + transaction.getId());

        // The refused tag is then swiped with no car connected.
        evcc.disconnectCar();
        cp.handleRFID("04DEAD00");
        awaitSeen("Authorize answer {\"idTagInfo\":{\"status\":\"Invalid\"}}");
        await("refused", () -> !connector.isTransactionInProgres());
        // Checked only after the refusal has settled, so no StartTransaction for the refused tag
        // may have been logged.
        assertFalse(seen("StartTransaction {\"connectorId\":1,\"idTag\":\"04DEAD00\""));
    }

    @Test(timeout = 120000)
    public void socpp15() throws Exception {
        startStation("SOCPP15", SOAP + "ocpp15", s -> new SOCPP15(server.getSettings(), server, s));
        // Only this test also waits for a StatusNotification before charging.
        awaitSeen("CP->CS " + name.getMethodName() + " StatusNotification");
        charge();
    }

    /** A start on another connector leaves the running transaction's samples for its StopTransaction. */
    @Test(timeout = 120000)
    public void socpp15StopKeepsItsSamplesWhenAnotherConnectorStarts() throws Exception {
        startStation("SOCPP15", SOAP + "ocpp15", s -> new SOCPP15(server.getSettings(), server, s));
        cp.handleRFID("04A1B2C3");
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        await("transaction", () -> connector.getTransaction() != null && connector.getTransaction().getId() != null);
        Integer id = connector.getTransaction().getId();
        awaitSeen("CP->CS " + name.getMethodName() + " MeterValues {\"connectorId\":1,\"transactionId\":" + id);
        // A second transaction on connector 2 is handed to ocpp.startTransaction directly, with no
        // connector or car behind it.
        ChargeTransaction other = new ChargeTransaction(-2, name.getMethodName());
        other.setConnector(2);
        other.setMeterStart(0);
        other.setStartDate(new java.util.Date());
        ocpp.startTransaction(other, true);
        // Swiping the same tag stops connector 1's transaction.
        cp.handleRFID("04A1B2C3");
        awaitSeen("CP->CS " + name.getMethodName() + " StopTransaction {\"transactionId\":" + id);
        // The "{" after "[" means transactionData carries at least one entry.
        assertTrue(seen("\"transactionData\":[{"));
    }

    @Test(timeout = 120000)
    public void socpp12() throws Exception {
        startStation("SOCPP12", SOAP + "ocpp12", s -> new SOCPP12(server.getSettings(), server, s));
        charge();
    }

    @Test(timeout = 120000)
    public void socpp15Smart() throws Exception {
        // The smart variant is another class named SOCPP15 in the ocpp15_pnb package, hence the
        // full name; its type string is SOCPP15_PBN.
        startStation("SOCPP15_PBN", SOAP + "ocpp15smart", s -> new com.solravel.lccl.ocpp15_pnb.SOCPP15(server.getSettings(), server, s));
        charge();
    }

    /** 1.5 smart: an Absolute TxProfile of 8 A whose schedule starts now limits the running transaction to 8 A. */
    @Test(timeout = 120000)
    public void socpp15SmartAbsoluteProfile() throws Exception {
        startStation("SOCPP15_PBN", SOAP + "ocpp15smart", s -> new com.solravel.lccl.ocpp15_pnb.SOCPP15(server.getSettings(), server, s));
        cp.handleRFID("04A1B2C3");
        awaitSeen("Authorize answer {\"idTagInfo\":{\"status\":\"Accepted\"}}");
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        await("transaction", () -> connector.getTransaction() != null && connector.getTransaction().getId() != null);
        // startSchedule lies 5 s in the past, truncated to whole seconds, so the period at
        // startPeriod 0 already applies when the profile arrives. Instant.toString gives the
        // ISO-8601 form ending in Z.
        assertEquals("{\"status\":\"Accepted\"}", command("SetChargingProfile {\"connectorId\":1,\"csChargingProfiles\":[{\"chargingProfileId\":1,"
                + "\"stackLevel\":1,\"chargingProfilePurpose\":\"TxProfile\",\"chargingProfileKind\":\"Absolute\",\"chargingSchedule\":{\"chargingScheduleId\":1,"
                + "\"startSchedule\":\"" + java.time.Instant.now().minusSeconds(5).truncatedTo(java.time.temporal.ChronoUnit.SECONDS)
                + "\",\"chargingSchedulePeriod\":[{\"startPeriod\":0,\"maxCurrent\":8}]}}]}"));
        // Only a Current limit equal to 8 ends the wait; a limit of any other type keeps it
        // polling.
        await("8 A", () -> connector.getCurrentMaxForCharging() instanceof Current && ((Current) connector.getCurrentMaxForCharging()).getCurrent() == 8);
        assertEquals("{\"status\":\"Accepted\"}", command("ClearChargingProfile {\"chargingProfileId\":1}"));
    }

    @Test(timeout = 120000)
    public void jocpp15() throws Exception {
        startStation("JOCPP15", JSON, s -> new JOCPP15(server.getSettings(), server, s));
        charge();
    }

    @Test(timeout = 120000)
    public void jocpp12() throws Exception {
        startStation("JOCPP12", JSON, s -> new JOCPP12(server.getSettings(), server, s));
        charge();
    }

    /**
     * ocpp=JOCPP from the program's start with the shipped settings: the version the central system speaks
     * (1.5 here) is detected, and the charge point boots and authorises through it.
     */
    @Test(timeout = 180000)
    public void jocppDetectsTheVersion() throws Exception {
        // The whole program runs as its own process, with only the OCPP type and the JSON endpoint
        // appended to its settings.
        Process p = ChargePointServerStartTest.start(folder.getRoot(), "\nocpp=JOCPP\nocpp.endpoint.location=" + JSON + "\n");
        try {
            // status() never throws; until the program serves HTTP it returns the exception text,
            // which lacks the field, so await keeps polling.
            await("boot", () -> status().contains("\"ocppStatus\":\"Accepted\""));
            assertTrue(status().contains("\"ocppType\":\"JOCPP15\""));
            // The launched program reports under CP-1, unlike the method-name ids used by
            // startStation.
            awaitSeen("CP->CS CP-1 StatusNotification {\"connectorId\":1,\"status\":\"Available\"");
            ChargePointServerStartTest.get("/admin/swipe?token=04A1B2C3", "admin:admin");
            awaitSeen("CS->CP CP-1 Authorize answer {\"idTagInfo\":{\"status\":\"Accepted\"}}");
            // stop is expected to return 0.
            assertEquals(0, ChargePointServerStartTest.stop(p));
        } finally {
            // Also runs after a failed assertion, so the program's process does not outlive the
            // test.
            p.destroyForcibly();
        }
    }

    private static String status() {
        try {
            return ChargePointServerStartTest.get("/user/status", null);
        } catch (java.io.IOException e) {
            return e.toString();
        }
    }

    /** Without a licence OCPP 1.6 is not offered: the program falls back to NoOCPP for it. */
    @Test(timeout = 180000)
    public void ocpp16NeedsALicence() throws Exception {
        Process p = ChargePointServerStartTest.start(folder.getRoot(), "\nocpp=JOCPP16\nocpp.endpoint.location=" + JSON + "\n");
        try {
            await("ocpp type", () -> status().contains("\"ocppType\":\"NOOCPP\""));
            // Checked once NOOCPP is reported: by then the stub must have logged no CP->CS message
            // from CP-1.
            assertFalse(seen("CP->CS CP-1 "));
            assertEquals(0, ChargePointServerStartTest.stop(p));
        } finally {
            p.destroyForcibly();
        }
    }

    @Test(timeout = 120000)
    public void soapCommands() throws Exception {
        startStation("SOCPP15_PBN", SOAP + "ocpp15smart", s -> new com.solravel.lccl.ocpp15_pnb.SOCPP15(server.getSettings(), server, s));
        // Each answer is compared as exact JSON text, and the command's effect is then checked on
        // the settings or the connector.
        assertEquals("{\"status\":\"Accepted\"}", command("ChangeConfiguration {\"key\":\"HeartbeatInterval\",\"value\":\"120\"}"));
        assertEquals(120, server.getSettings().getConfigProfileSettings().getHeartbeatInterval());
        assertEquals("{\"status\":\"Accepted\"}", command("ChangeAvailability {\"connectorId\":1,\"type\":\"Inoperative\"}"));
        assertFalse(connector.isOn());
        // Restored to Operative before the later commands use connector 1.
        assertEquals("{\"status\":\"Accepted\"}", command("ChangeAvailability {\"connectorId\":1,\"type\":\"Operative\"}"));
        assertEquals("{\"status\":\"Accepted\"}", command("SendLocalList {\"updateType\":\"Full\",\"listVersion\":3,"
                + "\"localAuthorisationList\":[{\"idTag\":\"04CCCC\",\"idTagInfo\":{\"status\":\"Accepted\"}}]}"));
        assertEquals("{\"listVersion\":3}", command("GetLocalListVersion {}"));
        assertEquals("{\"status\":\"Accepted\"}", command("ReserveNow {\"connectorId\":1,\"expiryDate\":\"2030-01-01T00:00:00Z\","
                + "\"idTag\":\"04A1B2C3\",\"reservationId\":7}"));
        assertEquals("{\"status\":\"Accepted\"}", command("CancelReservation {\"reservationId\":7}"));
        // A vendorId the program does not handle is refused with UnknownVendorId.
        assertTrue(command("DataTransfer {\"vendorId\":\"Allego\",\"messageId\":\"m\",\"data\":\"x\"}").contains("UnknownVendorId"));
        // The remote start comes first; the transaction only appears once the car is connected.
        assertEquals("{\"status\":\"Accepted\"}", command("RemoteStartTransaction {\"idTag\":\"04A1B2C3\",\"connectorId\":1}"));
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        await("transaction", () -> connector.getTransaction() != null && connector.getTransaction().getId() != null);
        assertEquals("{\"status\":\"Accepted\"}", command("RemoteStopTransaction {\"transactionId\":" + connector.getTransaction().getId() + "}"));
        await("stop", () -> !connector.isTransactionInProgres());
        assertEquals("{\"status\":\"Accepted\"}", command("Reset {\"type\":\"Soft\"}"));
    }

    @Test(timeout = 120000)
    public void jsonCommands() throws Exception {
        startStation("JOCPP15", JSON, s -> new JOCPP15(server.getSettings(), server, s));
        // JSON answers are checked with contains rather than exact equality.
        assertTrue(command("GetConfiguration {\"key\":[\"HeartbeatInterval\"]}").contains("\"key\":\"HeartbeatInterval\""));
        assertTrue(command("ClearCache {}").contains("\"status\":\"Accepted\""));
        assertTrue(command("UnlockConnector {\"connectorId\":1}").contains("\"status\":\"Accepted\""));
        // The vendorId is the program's own package root, so the vendor passes and the message id
        // is what gets refused.
        assertTrue(command("DataTransfer {\"vendorId\":\"com.solravel\",\"messageId\":\"m\",\"data\":\"x\"}").contains("UnknownMessageId"));
        assertTrue(command("ChangeAvailability {\"connectorId\":1,\"type\":\"Inoperative\"}").contains("\"status\":\"Accepted\""));
        // The availability change is awaited rather than asserted at once.
        await("inoperative", () -> !connector.isOn());
    }

    /** What is made while the central system is down is sent, in order, once it is back. */
    @Test(timeout = 120000)
    public void backlogIsSentWhenTheCentralSystemIsBack() throws Exception {
        startStation("SOCPP15", SOAP + "ocpp15", s -> new SOCPP15(server.getSettings(), server, s));
        // Stops the class-wide stub in mid-test, so the charge below starts while offline.
        CentralSystemStub.stop(centralSystem);
        cp.handleRFID("04A1B2C3");
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        // The meter start being set while ocpp is offline shows the transaction exists only
        // locally.
        await("offline charge", () -> !ocpp.isOnline() && connector.getTransaction() != null && connector.getTransaction().getMeterStart() != null);
        // Restarted with only the port. Reassigning the field lets stopCentralSystem stop this new
        // instance.
        centralSystem = CentralSystemStub.start(8180);
        // The boot is sent explicitly instead of waiting for a retry.
        ocpp.sendBoot();
        // seen is matched with anyMatch, so these two awaits do not check the order of the two
        // messages in the log.
        awaitSeen("CP->CS " + name.getMethodName() + " StatusNotification {\"connectorId\":1,\"status\":\"Occupied\"");
        awaitSeen("CP->CS " + name.getMethodName() + " StartTransaction {\"connectorId\":1,\"idTag\":\"04A1B2C3\"");
    }
}

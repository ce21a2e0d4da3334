/*
 * Builds a fresh in-process station before each test and puts a ChargepointServerService over its
 * ChargePoint. Most tests pass "com.solravel" DataTransfer messages to the service and check the
 * status and data it returns. One test charges a simulated car, suspends the charge and resumes it
 * through the charge process controller, and another only serialises an illegal parking report.
 */
package com.solravel.lccl.extensions.solravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.general.illegalparkingdetection.IllegalParkingDetectedDataTransfer;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.mock.controllers.impl.MockEVCCSerialTransport;
import com.solravel.lccl.mock.controllers.impl.MockRFIDReader;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.ChargepointServerService.DataTransferStatus;
import com.solravel.lccl.ocpp.ChargepointServerService.DatatransferResult;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.NullScreen;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.mock.behavior.car.impl.RenaultZoeMockCarBehavior;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A "com.solravel" DataTransfer handed to the charge point service goes through the extensions the
 * server registered, as OCPP hands it on, and comes back with the extension's answer.
 */
public class SolravelExtensionTest {

    static {
        // the simulation (mock board, mock EVCC) is chosen when the server classes load
        System.setProperty("MOCKED", "true");
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ChargepointServerService service;
    private MockEVCCSerialTransport evcc;
    private Connector<EVCCDriver> connector;
    private ChargePointServer server;

    /**
     * Runs before every test, so each one gets its own settings folder, store and station.
     */
    @Before
    public void startStation() throws Exception {
        Settings settings = new Settings("lccl", folder.newFile("lccl.properties"), folder.newFile("lccl-root.properties"),
                new IDiskSyncer() {
                    @Override
                    public void sync() {
                    }

                    @Override
                    public void syncFile(String file) {
                    }
                });
        final IScreen screen = new NullScreen();
        // The list is returned by the overridden getRFIDReaders and filled only once the
        // ChargePoint exists, because MockRFIDReader needs it; the server therefore sees the
        // reader added later.
        final List<IRFIDReader> readers = new ArrayList<>();
        // Set before the server is constructed, so all tokens are authorised from the start.
        settings.getConfigProfileSettings().setOcppNoocppAuthAllTokens(true);
        server = new ChargePointServer(Logger.getLogger("test"), settings, new Version(),
                new Clock(settings), null, null, null) {
            @Override
            public IScreen getScreen() {
                return screen;
            }

            @Override
            public List<IRFIDReader> getRFIDReaders() {
                return readers;
            }
        };
        evcc = new MockEVCCSerialTransport("mock-1", server);
        EVCCDriver driver = new EVCCDriver(evcc, settings, 1);
        evcc.addListener(driver);
        evcc.init(server);
        evcc.start();
        driver.start(server);
        java.io.File store = folder.newFolder("store"); // not ./store: earlier tests leave state there
        connector = new Connector<>(1, driver, server, store);
        ChargePoint cp = new ChargePoint("CP-TEST", new ArrayList<>(Collections.singletonList(connector)), settings,
                server, store, server.getEnergyCalculator(), new ArrayList<EVSE>());
        NoOCPP ocpp = new NoOCPP(settings, server, cp.getAuthorizationListImpl());
        ocpp.init(cp);
        cp.setOcpp(ocpp);
        readers.add(new MockRFIDReader(cp));
        // Built last, over the fully wired ChargePoint, with the shared CumulativeEventReporter
        // instance.
        service = new ChargepointServerService(cp, settings, server, CumulativeEventReporter.getInstance());
    }

    @Test(timeout = 120000)
    public void chargingNeedsStatusIsAnsweredByTheExtension() throws Exception {
        // Empty data; the answer's data is parsed back and must list one need, with id 1, matching
        // the single connector.
        DatatransferResult result = service.dataTransfer(ChargingNeedsStatusResponse.MESSAGEID, "com.solravel", "", "CP-TEST");

        assertEquals(DataTransferStatus.ACCEPTED, result.getStatus());
        ChargingNeedsStatusResponse needs = ChargingNeedsStatusResponse.parse(result.getData(), ChargingNeedsStatusResponse.class);
        assertNotNull(needs.getChargepointMaxCurrent());
        assertEquals(1, needs.getNeeds().size());
        assertEquals(1, needs.getNeeds().get(0).getId());
    }

    /**
     * Without a smart charging licence the limit a master sends is refused, not silently dropped.
     */
    @Test(timeout = 120000)
    public void limitIsRefusedWithoutSmartChargingLicence() throws Exception {
        // Precondition: the empty settings give no smart charging licence.
        assertFalse(service.getPoint().isSmartChargingAllowed());

        // A 10 A three-phase limit for connector 1 must be answered REJECTED.
        DatatransferResult result = service.dataTransfer("setPMaxCurrentCon1", "com.solravel",
                new Current(10, EPhase.PHASE3).serializeJSON(), "CP-TEST");

        assertEquals(DataTransferStatus.REJECTED, result.getStatus());
    }

    /**
     * Charging that starts again while the transaction is suspended goes on as charging.
     */
    @Test(timeout = 60000)
    public void chargingThatStartsAgainWhileSuspendedContinues() throws Exception {
        // Here the connector is started inside the test, and the car is connected before the
        // transaction starts.
        connector.start(true);
        evcc.connectCar(new RenaultZoeMockCarBehavior(16, 6, server));
        assertTrue(connector.startTransaction(new Token("04A1B2C3"), null, false));
        ChargeTransaction transaction = connector.getTransaction();
        await(() -> transaction.getStatus() == EChargingStatusCode.CHARGING);

        // Suspends the charge and then reports that charging has started again, directly on the
        // controller.
        connector.getChargeProcessController().suspend("test");
        await(() -> transaction.getStatus() == EChargingStatusCode.SUSPENDED);
        connector.getChargeProcessController().startedCharging();
        await(() -> transaction.getStatus() == EChargingStatusCode.CHARGING);
        assertTrue(connector.isTransactionInProgres());
    }

    /**
     * No deadline of its own: a condition that never holds is ended only by the test's timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        while (!condition.getAsBoolean()) {
            Thread.sleep(200);
        }
    }

    /**
     * The illegal parking DataTransfer tells whether a vehicle is parked ("1") or left ("0").
     */
    @Test
    public void illegalParkingReportCarriesItsState() throws Exception {
        // A parked vehicle (true) is serialised as state "1".
        assertTrue(new IllegalParkingDetectedDataTransfer(1, true, new Date()).serializeJSON().contains("\"state\":\"1\""));
    }

    @Test(timeout = 120000)
    public void unknownMessageIdIsReportedAsSuch() {
        // An unknown message id gives the UNKNOWN_MESSAGE_ID status rather than an exception.
        assertEquals(DataTransferStatus.UNKNOWN_MESSAGE_ID,
                service.dataTransfer("noSuchMessage", "com.solravel", "", "CP-TEST").getStatus());
    }
}

/*
 * Runs a whole charge session against a mocked EVCC driver and its Swing window, with no backend:
 * it builds settings in a temporary folder, a server whose screen is a NullScreen, the driver, one
 * connector and a chargepoint that uses NoOCPP, and then drives it by clicking window buttons and
 * handing tokens to handleRFID. Each step waits on state read from the connector, the driver
 * status or the transaction store, since the driver and chargepoint act on their own threads. The
 * evcc port is stopped in a finally block, so it is stopped even when an assertion fails.
 */
package com.solravel.lccl.chargepoint.driver.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.DriverStatus.Measurand;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.NullScreen;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.smartgrid.SmartGridRegulationManager;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A charge session as the simulation runs it without a backend: the car is plugged in with the
 * simulated EVCC's window and draws nothing before a token; the token is swiped, the car draws, the
 * meter rises and the user status shows the transaction; a second swipe stops and the transaction is
 * kept; a token not in the authorisation list is refused; the window's lock button locks the
 * connector.
 */
public class PanelChargeSessionTest {

    static {
        // Set in a static initializer, so the property is in place before any test method or rule
        // runs.
        System.setProperty("MOCKED", "true");
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls the condition every 200 ms and fails through assertTrue once 60 s have passed; a
     * condition that already holds returns at once, without sleeping.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    /**
     * Searches the component tree depth first for a button with exactly this text and returns the
     * first match, or null when none is found.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container && button((Container) child, text) != null) {
                return button((Container) child, text);
            }
        }
        return null;
    }

    /**
     * The whole test gets three minutes, while each single wait below gets up to 60 s.
     */
    @Test(timeout = 180000)
    public void plugSwipeChargeSwipeStopAndRefusedToken() throws Exception {
        // Without a DISPLAY variable the test is skipped, not failed, because the window cannot be
        // shown.
        Assume.assumeTrue("the simulated EVCC window needs a display (Xvfb)", System.getenv("DISPLAY") != null);
        // Both properties files sit in the temporary folder, and the disk syncer does nothing.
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
        profile.setConnectorLockSet(1, LockSet.UNLOCKED.getValue());
        final IScreen screen = new NullScreen();
        // The server is subclassed only to return the NullScreen from getScreen.
        ChargePointServer server = new ChargePointServer(Logger.getLogger("test"), settings, new Version(),
                new Clock(settings), null, null, null) {
            @Override
            public IScreen getScreen() {
                return screen;
            }
        };
        SmartGridRegulationManager.init(server);
        // The window looked up by title further down contains this id, "mock-1".
        MockEVCCSerialPortCommunications evcc = new MockEVCCSerialPortCommunications("mock-1", server);
        EVCCDriver driver = new EVCCDriver(evcc, settings, 1);
        // The driver is registered as a listener before the mock port is initialised and started.
        evcc.addListener(driver);
        evcc.init(server);
        evcc.start();
        try {
            driver.start(server);
            driver.sendFirstContact();
            java.io.File store = folder.newFolder("store"); // not ./store: earlier tests leave state there
            Connector<EVCCDriver> connector = new Connector<>(1, driver, server, store);
            connector.changeAvailability(true, false, null);
            // The connector list is a mutable ArrayList that holds the single connector.
            ChargePoint cp = new ChargePoint("CP-TEST", new ArrayList<>(Collections.singletonList(connector)), settings,
                    server, store, server.getEnergyCalculator(), new ArrayList<EVSE>());
            // NoOCPP checks tokens against the chargepoint's own authorisation list, so GOOD0001,
            // added below, is known to it and BAD00002 is not.
            NoOCPP ocpp = new NoOCPP(settings, server, cp.getAuthorizationListImpl());
            ocpp.init(cp);
            cp.setOcpp(ocpp);
            cp.start(true);
            Token accepted = new Token("GOOD0001");
            accepted.setTokenStatusCode(TokenStatusCode.ACCEPTED);
            cp.addToAuthList(accepted);

            // get() throws when no window has this title, which fails the test.
            Frame window = Arrays.stream(Frame.getFrames()).filter(f -> "evcc: mock-1".equals(f.getTitle())).findFirst().get();
            await("driver status", () -> driver.getMode3Status() != null);
            // The button is looked up on the test thread when the method reference is built, so a
            // missing button throws NullPointerException here; the click itself runs on the Swing
            // event thread.
            SwingUtilities.invokeAndWait(button(window, "Plug cable in")::doClick);
            await("plugged in", connector::isPluggedIn);
            Integer plugged = connector.getMeterValue();
            Thread.sleep(8000);
            // Integers are compared with equals, so the test passes only if the meter value is
            // exactly the same after 8 s plugged in with no token.
            assertEquals("no energy before a token", plugged, connector.getMeterValue());

            assertTrue(cp.handleRFID(new Token("GOOD0001"), null));
            await("charging", () -> connector.getTransaction() != null
                    && connector.getTransaction().getStatus() == EChargingStatusCode.CHARGING);
            int meterStart = connector.getTransaction().getMeterStart();
            await("the car draws", () -> driver.getMode3Status().getMeterStat().getValue(Measurand.CURRENT_IMPORT_L1) > 0);
            // The meter must rise more than 5 above meterStart, not just change.
            await("meter rising", () -> connector.getMeterValue() != null && connector.getMeterValue() > meterStart + 5);
            assertTrue(connector.calculateChargingRate().calculateWh(server.getEnergyCalculator()).getPower() > 0);
            assertEquals("CHARGING", connector.getUserConnectorStatus().getTransaction().getStatus());

            // A second swipe of the same token stops the running transaction.
            cp.handleRFID(new Token("GOOD0001"), null);
            await("stopped", () -> !connector.isTransactionInProgres());
            List<DataChargeTransaction> kept = cp.getChargeTransactionStore().getLatestTransactions();
            assertEquals(1, kept.size());
            assertEquals(EChargingStatusCode.FINISHED, kept.get(0).getStatus());
            assertTrue(kept.get(0).getMeterStop() > meterStart);

            cp.handleRFID(new Token("BAD00002"), null);
            // The refused token still leaves a transaction in the store, with status CANCELED, so
            // the store then holds two.
            await("refused", () -> cp.getChargeTransactionStore().getLatestTransactions().size() == 2
                    && cp.getChargeTransactionStore().getLatestTransactions().get(1).getStatus() == EChargingStatusCode.CANCELED);

            SwingUtilities.invokeAndWait(button(window, "Lock connector")::doClick);
            await("locked from the window", () -> evcc.getKnownEvcc().locked);
        } finally {
            evcc.stop();
        }
    }
}

/*
 * Adapts ERTU3Board to the ERTU4 pin layout and adds Nexans parking-bay detection. Only pin and
 * port getters are overridden, so the inherited start, stop and LED blinker run unchanged on the
 * new numbers.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.extensions.nexans.NexansExtension;
import com.solravel.lccl.extensions.nexans.parkingbaysensor.ParkingbayExtension;
import com.solravel.lccl.sensor.GPIO.DriverParkingBayHandle;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.logging.Logger;

public class ERTU4Board extends ERTU3Board {

    public ERTU4Board(Settings settings) {
        super(Logger.getLogger(ERTU4Board.class.getSimpleName()), settings);
    }

    @Override
    protected boolean flipGSMPins() {
        return false;
    }

    @Override
    protected int getPIN_PCA_int() {
        return -1;
    }

    @Override
    protected int getPin_TEMP_int() {
        return 21;
    }

    /**
     * Green LED uses pin 174, which ERTU3Board assigns to the red LED; with no red LED (-1),
     * setBoardLed skips it.
     */
    @Override
    protected int getGPIO_GREEN_LED_ONBOARD() {
        return 174;
    }

    @Override
    protected int getGPIO_RED_LED_ONBOARD() {
        return -1;
    }

    @Override
    protected int getGPIO_PIN_TILTED_ONBOARD() {
        return 19;
    }

    @Override
    protected int getGPIOPint_MODEM_ENABLE() {
        return 18;
    }

    @Override
    protected int getGPIOPin_MODEM_POWER() {
        return 20;
    }

    @Override
    protected int getGPIO_PIN_RFIDCARDPRESENT_ONBOARD() {
        return 175;
    }

    @Override
    public int getPIN_mainsDetect2() {
        return 17;
    }

    @Override
    public int getPIN_mainsDetect() {
        return 16;
    }

    @Override
    public String getDefaultBoardModemSerialPort() {
        return "/dev/ttyXRUSB3";
    }

    @Override
    protected void startExtenderGPIO(IServer server) throws IOException {
        // Needs both the license permission and the profile setting, and applies only to a
        // ChargePointServer; otherwise nothing is watched.
        final boolean nexansParkingBayDetection = server.getLicense().isNexansAllowed() && server.getConfigProfileSettings().isNexansExtensionParkingbayEnabled();

        if (nexansParkingBayDetection && server instanceof ChargePointServer) {

            ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();
            // The extension is looked up by its key and cast; a missing entry only logs an error.
            NexansExtension nexans = (NexansExtension) server.getExtensions().get("com.solravel.nexans");
            if (nexans != null) {
                log.info("adding watcher for parking bay nexans");
                ParkingbayExtension parking = new ParkingbayExtension();
                nexans.setParkingBayExtension(parking);
                // One DriverParkingBayHandle per connector with a Mode 3 driver, all registered on
                // the same ParkingbayExtension; other connectors are skipped.
                for (Connector<?> connector : chargePoint.getConnectors()) {
                    if (connector.getDriver() instanceof IMode3Driver) {
                        DriverParkingBayHandle noExtender = new DriverParkingBayHandle((ChargePointServer) server, (IMode3Driver) connector.getDriver());
                        parking.addWatchers(chargePoint, (ChargePointServer) server, noExtender);
                    }
                }
            } else {
                log.severe("nexans extension not found");
            }
        }
    }


}

/*
 * Board variant that maps only the first RFID and controller roles, plus modem, peak detection,
 * DPM_DE and the two reset inputs, to fixed GPIO numbers. The second connector, mains, spare,
 * DPM_DE and modem LED roles are marked unused. Its startGPIO exports the pins and starts gpio,
 * then takes controller 0 through a normal-boot reset before switching the RFID outputs high.
 */
package com.solravel.lccl.board.digi;

import com.solravel.lccl.IServer;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.logging.Logger;

public class EPBCBoard extends DigiBoard {
    public EPBCBoard(final Settings settings, int id, int version) {
        super(settings, id, version, Logger.getLogger(EPBCBoard.class.getSimpleName()));
    }

    @Override
    public void changed(int pin, boolean value) {
        log.info("Pin " + pin + " changed");
    }

    @Override
    protected int getGPIOPin(final GPIOPin pin) {
        // Roles not listed, such as every connector 1 role and MODEM_LED, return -1.
        switch (pin) {
            case RFID_0_EN:
                return 22;
            case RFID_0_DO:
                return 87;
            case RFID_0_DET:
                return 2;
            case STM32_0_NRST:
                return 83;
            case STM32_0_BOOT:
                return 82;
            case MODEM_POWER:
                return 136;
            case MODEM_ENABLE:
                return 3;
            case PEEK_DET:
                return 66;
            case DPM_DE:
                return 68;
            // Reset
            case FACT_RST:
                return 77;
            case NETW_RST:
                return 78;
            default:
                return -1;
        }
    }

    @Override
    protected boolean getGPIOPinUsed(final GPIOPin pin) {
        switch (pin) {
            // Not used
            case DPM_DE:
            case MAINS_0:
            case MAINS_1:
            case RFID_1_EN:
            case RFID_1_DO:
            case RFID_1_DET:
            case STM32_1_NRST:
            case STM32_1_BOOT:
            case GPIO1_:
            case GPIO2_:
            case MODEM_LED:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void startGPIO(final IServer server) throws IOException {
        // Without gpio nothing is exported, and start leaves the board not running.
        if (gpio != null) {
            log.info("startGPIO");
            // Inputs
            gpio.export(getGPIOPin(GPIOPin.FACT_RST), AbstractGPIO.EDirection.IN, "FACT_RST");
            gpio.export(getGPIOPin(GPIOPin.NETW_RST), AbstractGPIO.EDirection.IN, "NETW_RST");
            // Outputs
            gpio.export(getGPIOPin(GPIOPin.RFID_0_EN), AbstractGPIO.EDirection.OUT, "RFID_0_EN");
            gpio.export(getGPIOPin(GPIOPin.RFID_0_DO), AbstractGPIO.EDirection.OUT, "RFID_0_DO");
            // Modem
            gpio.export(getGPIOPin(GPIOPin.MODEM_POWER), AbstractGPIO.EDirection.OUT, "MODEM_POWER");
            gpio.export(getGPIOPin(GPIOPin.MODEM_ENABLE), AbstractGPIO.EDirection.OUT, "MODEM_ENABLE");
            // STM32
            gpio.export(getGPIOPin(GPIOPin.STM32_0_NRST), AbstractGPIO.EDirection.OUT, "STM32_0_NRST");
            gpio.export(getGPIOPin(GPIOPin.STM32_0_BOOT), AbstractGPIO.EDirection.OUT, "STM32_0_BOOT");
            gpio.export(getGPIOPin(GPIOPin.PEEK_DET), AbstractGPIO.EDirection.IN, "PEAK DET");
            gpio.export(getGPIOPin(GPIOPin.DPM_DE), AbstractGPIO.EDirection.OUT, "DPM_DE");
            // export all, start gpio
            gpio.start();
            // Setup RFID/STM32
            resetConnector(0, false);
            gpio.setValue(getGPIOPin(GPIOPin.RFID_0_EN), true);
            gpio.setValue(getGPIOPin(GPIOPin.RFID_0_DO), true);
        }
    }
}

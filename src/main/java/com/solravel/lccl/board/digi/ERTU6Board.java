/*
 * Maps abstract GPIOPin names to GPIO numbers for one board variant and brings the mapped pins up
 * at startup. getGPIOPin supplies the numbers, getGPIOPinUsed reports which pins this board lacks,
 * and startGPIO works through the inherited gpio handle in a fixed order: export each pin, start
 * the handle, reset connector 0, then set initial output levels. A pin change is only logged.
 */
package com.solravel.lccl.board.digi;

import com.solravel.lccl.IServer;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.logging.Logger;

public class ERTU6Board extends DigiBoard
{

    public ERTU6Board(final Settings settings, final int id, final int version)
    {
        super(settings, id, version, Logger.getLogger(ERTU6Board.class.getSimpleName()));
    }

    @Override
    public void changed(int gpioPin, boolean status)
    {
        // The new status value is ignored; only the pin number is logged.
        log.info("Pin " + gpioPin + " changed");

    }

    @Override
    protected int getGPIOPin(final GPIOPin pin)
    {
        // Any pin not listed returns -1, e.g. MAINS_0 or RFID_1_EN, which getGPIOPinUsed also
        // reports as absent.
        switch (pin)
        {
            case RFID_0_EN:
                return (22);
            case RFID_0_DO:
                return (87);
            case RFID_0_DET:
                return (2);
            case STM32_POWER:
                return (5);
            case STM32_0_NRST:
                return (73);
            case STM32_0_BOOT:
                return (69);
            case MODEM_POWER:
                return (136);
            case MODEM_ENABLE:
                return (3);
            case PEEK_DET:
                return (66);
            case DPM_DE:
                return (68);
            case FACT_RST:
                return (80);
            case NETW_RST:
                return (79);

            default:
                break;
        }
        return (-1);
    }

    @Override
    protected boolean getGPIOPinUsed(final GPIOPin pin)
    {
        // The listed pins are reported absent; every other pin counts as used, including
        // STM32_POWER and RFID_0_DET, which startGPIO does not export.
        switch (pin)
        {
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
                return (false);
            default:
                break;
        }
        return (true);
    }

    @Override
    public void startGPIO(IServer config) throws IOException
    {
        // When the inherited gpio handle is null the whole startup is skipped, so no pin is
        // exported or driven.
        if (gpio != null)
        {
            log.info("startGPIO");
            // All exports come before gpio.start(), and the setValue calls below address pins by
            // the same numbers getGPIOPin returns here; FACT_RST, NETW_RST and PEEK_DET are the
            // only inputs.
            gpio.export(getGPIOPin(GPIOPin.FACT_RST), AbstractGPIO.EDirection.IN, "FACT_RST");
            gpio.export(getGPIOPin(GPIOPin.NETW_RST), AbstractGPIO.EDirection.IN, "NETW_RST");
            gpio.export(getGPIOPin(GPIOPin.RFID_0_EN), AbstractGPIO.EDirection.OUT, "RFID_0_EN");
            gpio.export(getGPIOPin(GPIOPin.RFID_0_DO), AbstractGPIO.EDirection.OUT, "RFID_0_DO");
            gpio.export(getGPIOPin(GPIOPin.MODEM_POWER), AbstractGPIO.EDirection.OUT, "MODEM_POWER");
            gpio.export(getGPIOPin(GPIOPin.MODEM_ENABLE), AbstractGPIO.EDirection.OUT, "MODEM_ENABLE");
            gpio.export(getGPIOPin(GPIOPin.STM32_0_NRST), AbstractGPIO.EDirection.OUT, "STM32_0_NRST");
            gpio.export(getGPIOPin(GPIOPin.STM32_0_BOOT), AbstractGPIO.EDirection.OUT, "STM32_0_BOOT");
            gpio.export(getGPIOPin(GPIOPin.PEEK_DET), AbstractGPIO.EDirection.IN, "PEAK DET");
            gpio.export(getGPIOPin(GPIOPin.DPM_DE), AbstractGPIO.EDirection.OUT, "DPM_DE");

            // Wait for port startup
            gpio.start();

            // Only connector 0 is reset, since this board maps no second RFID or STM32 channel.
            resetConnector(0, false);

            // Both RFID_0 outputs are set high after the connector reset.
            gpio.setValue(getGPIOPin(GPIOPin.RFID_0_EN), true);
            gpio.setValue(getGPIOPin(GPIOPin.RFID_0_DO), true);

            // Modbus driver enable is switched off as the last startup step.
            setModbusDriverEnable(false);
        }
    }

}

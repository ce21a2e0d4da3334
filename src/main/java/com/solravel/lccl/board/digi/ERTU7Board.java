/*
 * Maps abstract GPIOPin names to GPIO numbers for a two-port board variant and brings the pins up
 * at startup. getGPIOPin supplies the numbers, getGPIOPinUsed marks DPM_DE as absent, and
 * startGPIO exports inputs and outputs through the inherited gpio handle, starts it, resets both
 * connectors, then drives the RFID and modem LED lines high. Peek detection is not available on
 * this board, and pin changes are only logged.
 */
package com.solravel.lccl.board.digi;

import com.solravel.lccl.IServer;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * <pre>
 *        PORT 0                      |     OPEN
 * 
 *GPIO_113   P3_17        (MAINS_0)    ----|>--oo
 *GPIO_114   P3_18        (MAINS_1)    ----|>--oo        
 *GPIO_26    P0_26        (RFID_0)     ----|>--oo            
 *GPIO_87    P2_23        (RFID_0_DO)  ----|>--oo           
 *GPIO_27    P0_27        (RFID_0_DET) ----|>--oo            
 *                                                
 *        PORT 1                      |     OPEN
 *                           
 *GPIO_135   P4_07        (RFID_1)           oo              
 *GPIO_85    P2_21        (RFID_1_DO)        oo                 
 *GPIO_136   P4_08        (RFID_1_DET)       oo             
 *                           
 *                           
 *        STM                         |     OPEN
 *                         
 *GPIO_76    P2_12        (STM32_0)    ----|>--oo            
 *GPIO_75    P2_11        (BOOT)       ----|>--oo        
 *                           
 *GPIO_73    P2_09        (STM32_1)    ----|>--oo              
 *GPIO_69    P2_05        (BOOT)       ----|>--oo        
 *                           
 *                        
 *                        |     OPEN
 *                           
 *GPIO_5     P0_05        (LED)        ----|>--oo             
 *GPIO_2     P0_02        (POWER)      ----|>--oo     
 *GPIO_3     P0_03        (ENABLE)           ----|<--           
 *                           
 *                           
 *        OTHER                       |     OPEN
 *                           
 *GPIO_80    P2_16        (FACT)       ----|>--oo                         
 *GPIO_79    P2_15        (NET)        ----|>--oo     
 *                           
 * </pre>
 */
public class ERTU7Board extends DigiBoard
{

    public ERTU7Board(Settings settings, int id, int version)
    {
        // The logger is named after this class's simple name and is reached through the inherited
        // log field.
        super(settings, id, version, Logger.getLogger(ERTU7Board.class.getSimpleName()));
    }

    @Override
    public void changed(int gpioPin, boolean status)
    {
        // The new status value is ignored; only the pin number is logged.
        log.info("Pin " + gpioPin + " changed");
    }

    @Override
    public int getPeekDetection()
    {
        // Always throws, so callers must not ask this board for peek detection; PEEK_DET also has
        // no number in getGPIOPin below.
        throw new UnsupportedOperationException();
    }

    @Override
    protected boolean getGPIOPinUsed(final GPIOPin pin)
    {
        // Only DPM_DE is reported absent; every other pin counts as used.
        switch (pin)
        {
            case DPM_DE:
                return (false);
            default:
                break;
        }
        return (true);
    }

    @Override
    protected int getGPIOPin(final GPIOPin pin)
    {
        // Numbers differ from the single-port board for the same name, e.g. RFID_0_EN is 26 here
        // and MODEM_POWER is 2, so each board class must be paired with its own hardware. GPIO1_
        // and GPIO2_ map to 70 and 74 but are not exported by startGPIO.
        switch (pin)
        {
            case MAINS_0:
                return (113);
            case MAINS_1:
                return (114);
            case RFID_0_EN:
                return (26);
            case RFID_0_DO:
                return (87);
            case RFID_0_DET:
                return (27);
            case RFID_1_EN:
                return (135);
            case RFID_1_DO:
                return (85);
            case RFID_1_DET:
                return (136);
            case STM32_0_NRST:
                return (76);
            case STM32_0_BOOT:
                return (75);
            case STM32_1_NRST:
                return (73);
            case STM32_1_BOOT:
                return (69);
            case MODEM_LED:
                return (5);
            case MODEM_POWER:
                return (2);
            case MODEM_ENABLE:
                return (3);
            case FACT_RST:
                return (80);
            case NETW_RST:
                return (79);
            case GPIO1_:
                return (70);
            case GPIO2_:
                return (74);

            // Unlisted pins such as STM32_POWER, PEEK_DET and DPM_DE fall through to -1.
            default:
                break;
        }
        return (-1);
    }

    @Override
    public void startGPIO(IServer server) throws IOException
    {
        // When the inherited gpio handle is null the whole startup is skipped.
        if (gpio != null)
        {
            log.info("startGPIO");
            // Every export must happen before gpio.start(). FACT_RST and NETW_RST are the only
            // inputs; the MAINS and RFID detection pins are not exported here.
            gpio.export(getGPIOPin(GPIOPin.FACT_RST), AbstractGPIO.EDirection.IN, "FACT_RST");
            gpio.export(getGPIOPin(GPIOPin.NETW_RST), AbstractGPIO.EDirection.IN, "NETW_RST");
            gpio.export(getGPIOPin(GPIOPin.RFID_0_EN), AbstractGPIO.EDirection.OUT, "RFID_0_EN");
            gpio.export(getGPIOPin(GPIOPin.RFID_0_DO), AbstractGPIO.EDirection.OUT, "RFID_0_DO");
            gpio.export(getGPIOPin(GPIOPin.RFID_1_EN), AbstractGPIO.EDirection.OUT, "RFID_1_EN");
            gpio.export(getGPIOPin(GPIOPin.RFID_1_DO), AbstractGPIO.EDirection.OUT, "RFID_1_DO");
            gpio.export(getGPIOPin(GPIOPin.STM32_0_NRST), AbstractGPIO.EDirection.OUT, "STM32_0_NRST");
            gpio.export(getGPIOPin(GPIOPin.STM32_0_BOOT), AbstractGPIO.EDirection.OUT, "STM32_0_BOOT");
            gpio.export(getGPIOPin(GPIOPin.STM32_1_NRST), AbstractGPIO.EDirection.OUT, "STM32_1_NRST");
            gpio.export(getGPIOPin(GPIOPin.STM32_1_BOOT), AbstractGPIO.EDirection.OUT, "STM32_1_BOOT");
            gpio.export(getGPIOPin(GPIOPin.MODEM_LED), AbstractGPIO.EDirection.OUT, "MODEM_LED");
            gpio.export(getGPIOPin(GPIOPin.MODEM_POWER), AbstractGPIO.EDirection.OUT, "MODEM_POWER");
            gpio.export(getGPIOPin(GPIOPin.MODEM_ENABLE), AbstractGPIO.EDirection.OUT, "MODEM_ENABLE");

            // Wait for port startup
            gpio.start();

            // Both connectors are reset before any RFID line is driven, one call per port index.
            resetConnector(0, false);
            resetConnector(1, false);

            // The enable and DO lines of both RFID ports and the modem LED are set high. Unlike
            // the single-port board there is no Modbus driver call, DPM_DE being unused here.
            gpio.setValue(getGPIOPin(GPIOPin.RFID_0_EN), true);
            gpio.setValue(getGPIOPin(GPIOPin.RFID_0_DO), true);
            gpio.setValue(getGPIOPin(GPIOPin.RFID_1_EN), true);
            gpio.setValue(getGPIOPin(GPIOPin.RFID_1_DO), true);
            gpio.setValue(getGPIOPin(GPIOPin.MODEM_LED), true);

        }
    }

}

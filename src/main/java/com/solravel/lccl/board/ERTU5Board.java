/*
 * ERTU3Board without a red LED and with configurable latch buttons for open authorization. For a
 * ChargePointServer with the feature enabled, each configured input pin is exported and all are
 * watched by one shared OpenAuthLatchButtonWatcher.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.util.settings.Settings;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ERTU5Board extends ERTU3Board {

    public ERTU5Board(Settings settings) {
        super(Logger.getLogger(ERTU5Board.class.getSimpleName()), settings);
    }

    @Override
    protected int getGPIO_RED_LED_ONBOARD() {
        // -1 makes setBoardLed skip the red LED in the inherited start and stop.
        return -1;
    }

    @Override
    protected void addLatchButtonWatch(IServer server) {
        if (server instanceof ChargePointServer) {
            try {
                boolean openAuthGPIOButtonEnabled = server.getConfigProfileSettings().isAuthOpenGpioLatchButton();
                if (openAuthGPIOButtonEnabled) {
                    boolean openAuthGPIOButtonNormalOpen = server.getConfigProfileSettings().isAuthOpenGpioLatchButtonNormalopen();
                    List<Integer> pins = server.getConfigProfileSettings().getAuthOpenGpioLatchButtonDi();

                    // All pins are exported before any watch is added.
                    for (Integer pin : pins) {
                        gpio.export(pin, AbstractGPIO.EDirection.IN, "auth_open_latchbutton_" + pin);
                    }
                    OpenAuthLatchButtonWatcher watcher = new OpenAuthLatchButtonWatcher(pins, (ChargePointServer) server, openAuthGPIOButtonNormalOpen);
                    // Watch names number pins in list order from 1: pins [5, 6] give ..._5_con_1
                    // and ..._6_con_2.
                    int con = 1;
                    for (Integer pin : pins) {
                        gpio.watch(pin, watcher, "Watcher_auth_open_latchbutton_" + pin + "_con_" + con);
                        con++;
                    }
                }
            } catch (Throwable e) {
                log.log(Level.SEVERE, "", e);
            }
        }
    }
}

/*
 * Board on AbstractBoard with no board-level modem, beeper or GPIO control: modem start and stop
 * and GPIO start only log that they are unsupported, and beep does nothing.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.logging.Logger;

public class RaspBoard extends AbstractBoard {

    private final static Logger log = Logger.getLogger(RaspBoard.class.getSimpleName());

    public RaspBoard(Settings settings) {
        super(settings);
    }

    @Override
    public void modemHardReset() {
        log.info("Starting modem hard reset");
        // The instanceof test also rules out null; the hard reset itself is delegated to the
        // charge point.
        if (server != null && server instanceof ChargePointServer) {
            ((ChargePointServer) server).getChargePoint().modemHardReset();
        }
        log.info("Done modem hard reset");

    }

    @Override
    public void beep() {

    }

    @Override
    public boolean isModemStarted() {
        log.info("unsupported isModemStarted");
        // Always true, so callers treat the modem as running.
        return true;
    }

    @Override
    public void startModem() {
        log.info("unsupported startModem");
    }

    @Override
    public void stopModem() {
        log.info("unsupported stopModem");
    }

    @Override
    public void startGPIO(IServer server) throws IOException {
        log.info("unsupported startGPIO");
    }
}

/*
 * Runs the frame protocol over a serial port opened through ENOSerialFactory. start opens the
 * port, registers this object for data events and drains it, then marks the transport running.
 * Each received event string is fed character by character into the parent's recv state machine,
 * and outgoing frame bytes are written one char at a time. stop reverses start and gives an
 * in-flight request time to finish.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc4;

import com.solravel.lccl.chargepoint.driver.message.evcc4.IMessageSerialize;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.debug.FDUtil;
import com.solravel.lccl.util.serial.ENOSerialFactory;
import com.solravel.lccl.util.serial.ENOSerialImpl;
import com.solravel.lccl.util.serial.EnoSerialDataListener;
import com.pi4j.io.serial.Serial;
import com.pi4j.io.serial.SerialDataEvent;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EVCCTransportFrameSerialPort extends EVCCTransportFrame implements EnoSerialDataListener {

    // -------------------------------------------------------------------------------------------- //
    protected Serial serial;
    /**
     * Must be set through setLogger before start, stop or any send error, since these log through
     * it without a null check.
     */
    protected Logger log;
    protected final String portName;
    protected final int baudRate;
    /**
     * Volatile because sendMessageRequest and stop read it from other threads.
     */
    protected volatile boolean running = false;

    // -------------------------------------------------------------------------------------------- //
    public EVCCTransportFrameSerialPort(String portName, int baudRate, IMessageSerialize serialize) {
        this.portName = portName;
        this.baudRate = baudRate;
        this.serialize = serialize;
    }

    // -------------------------------------------------------------------------------------------- //
    @Override
    public Logger getLogger() {
        return log;
    }

    @Override
    public void setLogger(Logger log) {
        this.log = log;
    }

    // -------------------------------------------------------------------------------------------- //
    @Override
    public void start() {
        // start does nothing when already running. On failure running stays false and serial is
        // null, so sends are dropped.
        if (!running) {
            log.info("starting");
            try {
                FDUtil.logFD(portName, "transport start");
                serial = ENOSerialFactory.open(portName, baudRate);
                // The listener is added before the drain and before running is set.
                serial.addListener(this);
                ((ENOSerialImpl) serial).drain();
                running = true;
                log.info("started");
            } catch (Throwable t) {
                log.log(Level.SEVERE, "couldn't open ??", t);
                serial = null;
            }
        }
    }

    @Override
    public void stop() {
        if (running) {
            // Cleared first so a sendMessageRequest loop on another thread stops resending and
            // waiting.
            running = false;
            log.info("stopping");
            serial.removeListener(this);
            try {
                if (serial.isOpen()) {
                    ((ENOSerialImpl) serial).drain();
                    serial.close();
                }
                // Waits at most 10 × 1 s for a pending request to leave its retry loop after the
                // port is closed.
                int retry = 10;
                while (pendingMessageRequest() && retry-- > 0) {
                    log.info("waiting for pending message request to complete...");
                    Thread.sleep(1000);
                }
                log.info("stopped");
                FDUtil.logFD(portName, "transport stopped");
            } catch (Throwable t) {
                log.log(Level.SEVERE, "couldn't close; go figure ??", t);
            }
            // Cleared even when closing failed, so later send calls write nothing.
            serial = null;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setCommunicationProtocolVersion(ITransport.ProtocolVersion version) {

    }

    @Override
    public ITransport.ProtocolVersion getCurrentProtocolVersion() {
        return null;
    }

    @Override
    public String getName() {
        return portName;
    }

    @Override
    public void dataReceived(SerialDataEvent event) {
        try {
            String data = event.getData();
            // Each character of the event string goes to recv as its int value.
            for (int i = 0; i < data.length(); i++) {
                recv(data.charAt(i));
            }
        } catch (Throwable t) {
            Logger logger = getLogger();
            if (logger != null) {
                logger.log(Level.SEVERE, "couldn't receive; go figure ??", t);
            }
        }
    }

    @Override
    protected void send(int i) {
        // Writes are skipped when no port is open. A write error is logged and does not stop the
        // rest of the frame from being sent.
        if (serial != null) {
            try {
                serial.write((char) i);
            } catch (Throwable t) {
                log.log(Level.SEVERE, "couldn't send; go figure ??", t);
            }
        }
    }

    @Override
    protected void flush() {
        if (serial != null) {
        }
    }

    @Override
    public void fdClosed() {
        log.severe("closed externally ??");
        // Wakes any handler waiting for a response, so a pending request ends without waiting out
        // its full timeout.
        notifyTransportClosed();
    }

    @Override
    public boolean updateFirmware(String serialNumber, File firmware, long timeout) throws IOException, InterruptedException {
        return false;
    }
}

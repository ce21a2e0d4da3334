package com.pi4j.io.serial.impl;

import com.solravel.lccl.debug.FDUtil;
import com.solravel.lccl.util.serial.EnoSerialDataListener;
import com.pi4j.io.serial.Serial;
import com.pi4j.io.serial.SerialDataEvent;
import com.pi4j.io.serial.SerialDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The sole purpose of this thread, is to monitor the available bytes of the serial port and notify all event listeners
 * when serial data is detected.
 */
public class SerialDataMonitorThread extends Thread {

    // polling delay of the thread
    public static int DELAY = 30;

    public static int MAXBUFFERSIZE = 200;

    private final Serial serial;
    private final List<SerialDataListener> listeners;

    /**
     * default constructor
     *
     * @param serial The serial port instance
     * @param listeners A list of 'SerialDataListener' instances
     */
    public SerialDataMonitorThread(Serial serial, CopyOnWriteArrayList<SerialDataListener> listeners) {
        this.serial = serial;
        this.listeners = listeners;
        this.setPriority(MAX_PRIORITY);
    }

    private boolean exiting = false;

    public synchronized void shutdown() {
        this.exiting = true;
        this.interrupt();
    }

    @Override
    public void run() {
        Logger.getGlobal().info("Starting serial data monitor thread: " + this.exiting);

        StringBuilder sb = new StringBuilder();

        // create thread loop
        int availableBytes;
        while (!this.exiting) {
            boolean sleep = true;

            try {
                if (serial.isOpen()) {  // if serial port is open, check for data
                    // check number of bytes available in the buffer
                    availableBytes = serial.availableBytes();
                    if (availableBytes == -1) {
                        // serial FD has been closed on us!
                        // close the port and notify listeners
                        serial.close();
                        handleListenersFDClosed();
                    }
                    // Skipped after the port was closed above, since availableBytes is then -1.
                    if (availableBytes >= 0) {
                        // buffer all data up to a carriage return or line feed
                        sb.setLength(0);

                        // Reads at most MAXBUFFERSIZE characters per event, so a 250-character run
                        // with no line break arrives as one 200-character event and one
                        // 50-character event.
                        while ((serial.availableBytes() > 0) && (sb.length() < MAXBUFFERSIZE)) {
                            char data = serial.read();
                            sb.append(data);
                            // A line break as the first character does not end the chunk, so the
                            // '\n' of a "\r\n" pair split at '\r' leads the next line instead of
                            // being sent alone.
                            if ( sb.length() > 1) {
                                if ((data == '\r') ||(data == '\n')) {
                                    // more data may follow, so skip the delay
                                    sleep = false;
                                    break;
                                }
                            }
                        }

                        // send string buffer to listeners
                        handleListeners(sb);
                        // reset string buffer
                        sb.setLength(0);
                    }
                }
            } catch(Throwable t) {
                // A failing read or listener is logged and polling continues; the buffer is
                // cleared on the next pass.
                Logger.getGlobal().log(Level.SEVERE, "", t);
            }

            try {
                // The interrupt from shutdown() lands here or in the sleep and is ignored; the
                // loop ends by rechecking exiting.
                if (sleep && !exiting) {
                    // delay the thread loop by configured DELAY milliseconds
                    Thread.sleep(DELAY);
                }
            } catch(InterruptedException ignore) {}
        }

        Logger.getGlobal().info("Stopped serial data monitor thread");
    }

    private void handleListenersFDClosed() {
        FDUtil.logFDAvailError(serial);
        Logger.getGlobal().log(Level.SEVERE, "serial FD has been closed, ioctl avail returned -1");
        if (!listeners.isEmpty()) {
            for (SerialDataListener listener : listeners) {
                // Only EnoSerialDataListener instances are told that the descriptor closed.
                if ( listener instanceof EnoSerialDataListener) {
                    ((EnoSerialDataListener) listener).fdClosed();
                }
            }
        }
    }



    /**
     * This method sends a string buffer to all provided event listeners.  If the string buffer is
     * empty, an 'SerialDataEvent' will not be sent.
     *
     * @param data The string buffer to send
     */
    private void handleListeners(StringBuilder data) {
        // exit if no listeners are present
        if (listeners.isEmpty()) return;

        // exit if no data is present
        if (data.length() <= 0) return;

        // create new event object
        SerialDataEvent event = new SerialDataEvent(serial, data.toString());

        // notify all listeners of new event with data
        for (SerialDataListener listener : listeners) {
            // Listeners run on this polling thread; one that throws skips the remaining listeners
            // for this event.
            listener.dataReceived(event);
        }
    }
}

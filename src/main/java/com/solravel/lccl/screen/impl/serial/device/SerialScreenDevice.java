package com.solravel.lccl.screen.impl.serial.device;

import com.solravel.lccl.IServer;
import com.solravel.lccl.util.serial.ENOSerialFactory;
import com.solravel.lccl.util.serial.EnoSerialDataListener;
import com.pi4j.io.serial.Serial;
import com.pi4j.io.serial.SerialDataEvent;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerialScreenDevice extends DataKeeperSerialScreenDevice implements EnoSerialDataListener, ISerialScreenDevice, IDataKeeperSerialScreenDevice {

    private static final Logger LOG = Logger.getLogger(SerialScreenDevice.class.getSimpleName());

    private final Object writeLock = new Object();

    private final String commportName;
    private final int baudRate;
    private Serial serial;
    private final IServer server;

    public SerialScreenDevice(String commportName, int baudRate, IServer server) {
        // The size is fixed at 4 rows of 20 columns, whatever port is used.
        super(4, 20);
        this.commportName = commportName;
        this.baudRate = baudRate;
        this.server = server;
    }

    @Override
    public void start() {
        LOG.info("start");
        // Calling start on an open port stops it first, so the old listener is removed before the
        // port is opened again.
        if (isRunning()) {
            stop();
        }

        //set serial port in nice mode
        String paramsComport = System.getProperty("com.screen.serial.params", "-crtscts -echo min 1 time 1");
        try {
            // Runtime.exec(String) splits the command on whitespace, so the port name and each
            // option become separate stty arguments. With the default options it runs "/bin/stty
            // -F <port> -crtscts -echo min 1 time 1".
            Process process = Runtime.getRuntime().exec("/bin/stty -F " + commportName + " " + paramsComport);

            //block until process finishes
            int exitCode = process.waitFor();
            // A nonzero exit is only logged, and the port is opened anyway.
            if (exitCode != 0) {
                LOG.severe("couldn't configure the serial port ??");
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
            LOG.log(Level.SEVERE, "couldn't configure the serial port ??", e);
        }

        serial = ENOSerialFactory.open(commportName, baudRate);
        serial.addListener(this);

    }

    @Override
    public boolean isRunning() {
        return (serial != null && serial.isOpen());
    }

    @Override
    public void stop() {
        // A second stop, or a stop before start, returns here.
        if (serial == null) {
            return;
        }
        // The listener is removed before closing, and then the serial instance is shut down.
        // Nulling the field makes isRunning false and makes sendCommand drop later commands.
        serial.removeListener(this);
        serial.close();
        serial.shutdown();
        serial = null;
    }

    @Override
    public void dataReceived(SerialDataEvent event) {
        // We ignore incoming bytes
    }

    /**
     * Send a command to the display, waiting at most 10 seconds for the write.
     *
     * @param command to send
     */
    private synchronized void sendCommand(String command) {
        // A command is dropped silently when the calling thread is interrupted or no port is set.
        // A closed port is logged and the command dropped.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (serial == null) {
            return;
        }
        if (!serial.isOpen()) {
            LOG.info("Serial has been closed, unable to send command " + command);
            return;
        }
        // A null Future skips the wait entirely.
        Future<?> future = server.submitTask(new DoSendCommandRun(command));
        if (future != null) {
            try {
                future.get(10, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // On a timeout, an interrupt or a failure, the task is cancelled with interruption
                // and the error logged. The command is not retried.
                future.cancel(true);
                LOG.log(Level.SEVERE, "Unable to write to serial", e);
            }
        }
    }

    @Override
    public void clear() {
        // clearBuffer calls changedBuffer for each row, so this sends four "5;n;" commands of
        // blank text before the single "2" clear command.
        super.clearBuffer();  // override clear since we need to send an extra command
        //send only once
        sendCommand("2");
    }


    @Override
    public void changedBuffer(int row) {
        int displayRow = row + 1; // display rows are one-based
        String s = new String(buffer[row]);
        // Line breaks become spaces so the text does not carry the \n and \r that frame each
        // command. Row 0 is sent as "5;1;" followed by its 20 chars.
        s = s.replace('\n', ' ').replace('\r', ' ');
        sendCommand("5;" + displayRow + ";" + s);
    }

    @Override
    public void clear(int row) {
        int displayRow = row + 1; // display rows are one-based
        // The display clear is sent first. The buffer is then blanked through doClearRow, which
        // skips changedBuffer, so no "5;" command follows.
        sendCommand("3;" + displayRow);
        doClearRow(row);
    }

    @Override
    public void clearBuffer(int row) {
        // override this method since we need to send a clear command to the display
        clear(row);
    }

    @Override
    public void fdClosed() {
        // do nothing for now.
    }

    private final class DoSendCommandRun implements Runnable {
        private final String command;

        private DoSendCommandRun(String command) {
            this.command = command;
        }

        @Override
        public void run() {
            // Any Throwable from the write is logged and not rethrown, so the Future completes
            // normally and sendCommand sees no error.
            try {
                synchronized (writeLock) {
                    // For the command "3;2", the text written is "\n\rX3;2\r\n".
                    serial.write("\n\rX" + command + "\r\n");
                }
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to send command", t);
            }
        }
    }
}

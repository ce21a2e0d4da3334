/*
 * Drives three status LEDs on the board from a daemon thread. After start, run turns all three on
 * for a two-second startup pause. It then loops every 500 ms: the state LED follows whether the
 * charge point status is ON, the online LED follows its online flag, and the running LED toggles
 * as a heartbeat. When stop clears the running flag, the loop ends and all three LEDs are switched
 * off. Each setter writes to the board only when the value changes, tracked in nullable Boolean
 * fields.
 */
package com.solravel.lccl.led;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.board.ERTU2Board;
import com.solravel.lccl.status.StatusCode;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ChargepointLedManager implements Runnable, Thread.UncaughtExceptionHandler {

    private static final Logger LOG = Logger.getLogger(ChargepointLedManager.class.getSimpleName());
    private final ERTU2Board board;
    private final ChargePointServer server;
    private final long time = 500;
    int counter = 0;
    private volatile boolean running = false;
    /**
     * A null value means the LED was never written, so the first setter call always reaches the
     * board.
     */
    private volatile Boolean led_running = null;
    private volatile Boolean led_online = null;
    private volatile Boolean led_state = null;
    private Thread thread;

    public ChargepointLedManager(ERTU2Board board, ChargePointServer server) {
        this.board = board;
        this.server = server;
    }

    /**
     * Synchronized with stop, so two concurrent calls cannot both see running as false and start
     * two threads.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        this.thread = new Thread(this);
        thread.setDaemon(true);
        thread.setName("cp led manager");
        thread.setPriority(3);
        thread.setUncaughtExceptionHandler(this);
        thread.start();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (thread != null) {
            // The interrupt cuts short the current sleep. The loop catches the
            // InterruptedException, checks running again and exits.
            thread.interrupt();
        }
    }

    public void run() {
        //initialize on ledboard
        try {
            setLed_running(true);
            setLed_online(true);
            setLed_state(true);
            // An interrupt or failure during the startup pause is swallowed, and the loop then
            // decides on running alone.
            Thread.sleep(2000);
        } catch (Throwable t) {
        }

        while (running) {
            try {
                doLeds();
                Thread.sleep(time);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Uncaught", t);
            }
        }
        setLed_running(false);
        setLed_online(false);
        setLed_state(false);
        running = false;
    }

    private void doLeds() {
        setLed_state(server.getChargePoint().getStatus() == StatusCode.ON);
        setLed_online(server.getChargePoint().isOnline());
        // Counter parity flips on each 500 ms tick, giving a one-second on/off cycle. At overflow
        // the sequence still alternates: MAX_VALUE is odd and MIN_VALUE is even.
        setLed_running((counter % 2) == 0);
        counter++;
    }

    public void uncaughtException(Thread t, Throwable e) {
        LOG.log(Level.SEVERE, "Uncaught", e);
    }

    protected boolean isLed_running() {
        return led_running;
    }

    protected void setLed_running(boolean led_running) {
        // A write happens on the first call or when the value differs from the last one written,
        // which avoids a board write on every tick.
        if (this.led_running == null || this.led_running != led_running) {
            this.led_running = led_running;
            board.setLedDO(3, led_running);
        }
    }

    protected boolean isLed_online() {
        return led_online;
    }

    protected void setLed_online(boolean led_online) {
        if (this.led_online == null || this.led_online != led_online) {
            this.led_online = led_online;
            board.setLedDO(4, led_online);
        }
    }

    protected boolean isLed_state() {
        return led_state;
    }

    protected void setLed_state(boolean led_state) {
        if (this.led_state == null || this.led_state != led_state) {
            this.led_state = led_state;
            board.setLedDO(5, led_state);
        }
    }

}

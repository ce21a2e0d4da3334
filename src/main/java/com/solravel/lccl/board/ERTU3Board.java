/*
 * Drives the ERTU3 board's onboard GPIO on top of ERTU2Board. provisionGPIOs exports two LED
 * outputs plus tilt and RFID-card inputs. start turns the red LED off and, for a
 * ChargePointServer, starts a once-a-second green LED blinker and a one-off TimeSetter; stop
 * cancels the blinker and turns the red LED on. Pin numbers are read through protected getters so
 * ERTU4Board and ERTU5Board can remap them, and a negative pin makes setBoardLed skip the write.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.sensor.GPIO.GPIO;
import com.solravel.lccl.sensor.GPIO.flap.FlappingHighSupport;
import com.solravel.lccl.sensor.GPIO.flap.TiltErrorDelay;
import com.solravel.lccl.time.TimeSetter;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ERTU3Board extends ERTU2Board {

    /**
     * Default onboard pins; subclasses change them by overriding the getters, not these constants.
     */
    private static final int GPIO_PIN_TILTED_ONBOARD = 21;
    private static final int GPIO_PIN_RFIDCARDPRESENTED_ONBOARD = 17;
    private static final int GPIO_PIN_GREEN_LED_ONBOARD = 175;
    private static final int GPIO_PIN_RED_LED_ONBOARD = 174;
    private static final Logger LOG = Logger.getLogger(ERTU3Board.class.getSimpleName());
    /**
     * Handle of the green LED blinker, set in start and cleared by stop or by the task itself
     * after repeated failures.
     */
    private ScheduledFuture<Void> onlineLedChecker;

    public ERTU3Board(Settings settings) {
        this(LOG, settings);
    }

    public ERTU3Board(Logger log, Settings settings) {
        super(log, settings);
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
    protected void startWatchDog() {
        super.startWatchDog();
    }

    @Override
    public void provisionGPIOs() throws IOException {
        super.provisionGPIOs();

        // Exported after super.provisionGPIOs and through the getters, so a subclass's pin numbers
        // are the ones exported.
        exportPin(getGPIO_RED_LED_ONBOARD(), AbstractGPIO.EDirection.OUT, "led_power");
        exportPin(getGPIO_GREEN_LED_ONBOARD(), AbstractGPIO.EDirection.OUT, "led_online");

        exportPin(getGPIO_PIN_TILTED_ONBOARD(), AbstractGPIO.EDirection.IN, "tilted");
        exportPin(getGPIO_PIN_RFIDCARDPRESENT_ONBOARD(), AbstractGPIO.EDirection.IN, "RFID_card_present");

    }

    protected int getGPIO_PIN_RFIDCARDPRESENT_ONBOARD() {
        return GPIO_PIN_RFIDCARDPRESENTED_ONBOARD;
    }

    protected int getGPIO_PIN_TILTED_ONBOARD() {
        return GPIO_PIN_TILTED_ONBOARD;
    }

    protected int getGPIO_GREEN_LED_ONBOARD() {
        return GPIO_PIN_GREEN_LED_ONBOARD;
    }

    protected int getGPIO_RED_LED_ONBOARD() {
        return GPIO_PIN_RED_LED_ONBOARD;
    }

    @Override
    protected void addLatchButtonWatch(IServer server) {
        // no latch button watch on this board
    }

    @Override
    protected GPIO createGPIO() {
        return new GPIO(settings.getConfigProfileSettings().isGpioUseNio());
    }

    @Override
    public synchronized void start(IServer server) throws IOException {
        super.start(server);
        try {
            // Red LED goes off once started; stop turns it back on.
            setBoardLed(getGPIO_RED_LED_ONBOARD(), false);
        } catch (IOException e) {
            log.log(Level.SEVERE, "Unable to set GPIO pin 6 on board", e);
        }
        if (server instanceof ChargePointServer) {
            final ChargePointServer s = (ChargePointServer) server;

            log.log(Level.SEVERE, "starting led online checker");
            // Runs at a fixed 1 s delay after a 5 s start; c and errors are fields of the task, so
            // they persist across runs.
            onlineLedChecker = server.scheduleWithFixedDelay(new Runnable() {
                int c = 0;
                int errors = 0;

                @Override
                public void run() {
                    if (s.getChargePoint() == null) {
                        return;
                    }
                    try {
                        // led on every 2nd second when online, every 5th second when offline
                        ChargePoint chargePoint = s.getChargePoint();
                        if (chargePoint != null) {
                            // With c = 3, online gives 3 % 2 = 1 and offline gives 3 % 5 = 3, so
                            // the LED is off; c = 5 offline gives 0, so it is on.
                            boolean on = c % ((chargePoint.isOnline()) ? 2 : 5) == 0;
                            setBoardLed(getGPIO_GREEN_LED_ONBOARD(), on);
                            c++;
                            // A successful write resets the count, so only consecutive failures
                            // add up.
                            errors = 0;
                        }
                    } catch (Throwable t) {
                        errors++;
                        log.log(Level.SEVERE, "Unable to set led", t);
                        // The eleventh consecutive failure cancels this task without interrupting
                        // it and clears the field, leaving stop nothing to cancel.
                        if (errors > 10) {
                            ScheduledFuture<Void> s1 = onlineLedChecker;
                            if (s1 != null) {
                                s1.cancel(false);
                                onlineLedChecker = null;
                            }
                        }
                    }
                }
            }, 5, 1, TimeUnit.SECONDS);
            //Time setter
            server.schedule(new TimeSetter(server), 5, TimeUnit.SECONDS);
        }
        setFixedSpeedBridged();
    }

    private void setFixedSpeedBridged() {
    }

    @Override
    protected void addTiltedWatch(IServer server) throws IOException {
        int tiltedPin = settings.getConfigProfileSettings().getSensorTiltedPin();
        if (tiltedPin >= 0) { // a negative pin means no tilt sensor is configured

            if (settings.getConfigProfileSettings().isSensorTiltEnabled()) {
                exportPin(tiltedPin, AbstractGPIO.EDirection.IN, "tilted_Di_ertu3");
                // The settle time is in seconds: it becomes the notifier delay in milliseconds,
                // multiplied as a long (3 gives 3000 ms), and the period of the fixed-rate run
                // that starts after 2 s.
                int settleTiltedTimeOut = settings.getConfigProfileSettings().getSensorTiltedPinSettleTimeOut();

                FlappingHighSupport flappingSupport = new FlappingHighSupport(
                        new FlappingHighSupport.DelayedNotifier(settleTiltedTimeOut * 1000l, new TiltErrorDelay(server)));
                gpio.watch(tiltedPin, flappingSupport, "DI_TILTED");
                flappingSupport.changed(tiltedPin, gpio.getValue(tiltedPin));//make sure the initial state is applied
                server.scheduleFixedRate(flappingSupport, 2, settleTiltedTimeOut, TimeUnit.SECONDS);
            }
        }

    }

    @Override
    protected void startExtenderGPIO(IServer server) throws IOException {

    }

    @Override
    public synchronized void stop() {
        // Copies the field before cancelling, as the task does, then clears it, so a second stop
        // skips this step.
        ScheduledFuture<Void> scheduler = onlineLedChecker;
        if (scheduler != null) {
            scheduler.cancel(false);
            onlineLedChecker = null;
        }
        try {
            setBoardLed(getGPIO_RED_LED_ONBOARD(), true);
        } catch (IOException e) {
            log.log(Level.SEVERE, "Unable to set GPIO pin 6 on board", e);
        }
        super.stop();
    }

    /**
     * Negative pins mean the LED is absent; ERTU4Board and ERTU5Board return -1 for the red LED,
     * so start and stop skip it there.
     */
    protected void setBoardLed(int pin, boolean on) throws IOException {
        if (pin >= 0) {
            gpio.setValue(pin, on);
        }
    }

    /**
     * Empty overrides: this board registers no extra GPIO watches and ignores change callbacks.
     */
    @Override
    protected void addWatchGPIO() throws IOException {
    }

    @Override
    public void changed(int port, boolean high) {
    }
}

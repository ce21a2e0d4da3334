package com.solravel.lccl.led.impl;

import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.LedActionLightIntensityEnum;
import com.solravel.lccl.led.interfaces.IColorSettings;
import com.solravel.lccl.led.interfaces.ILedIntensityListener;
import com.solravel.lccl.led.interfaces.ILedManager;
import com.solravel.lccl.led.model.LedActionAbstract;
import com.solravel.lccl.util.life.AbstractThreadedLifeCycle;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the led manager.
 * Sends led action to the driver.
 * Schedules when a new action can be executed based on the time interval
 * of the action.
 */
public final class LedManagerImpl extends AbstractThreadedLifeCycle implements ILedManager, IDriverNewLed.IsReadyListener, ILedIntensityListener {

    private static final Logger LOGGER = Logger.getLogger(LedManagerImpl.class.getSimpleName());

    // dependency
    private final IColorSettings colorSettings;
    private final IDriverNewLed driver;

    // Use fixed capacity
    private static final int MAX_SIZE_QUEUE = 5;
    /**
     * Bounded queue: callers drop new actions rather than block when five are waiting.
     */
    private final ArrayBlockingQueue<LedActionAbstract> ledActions = new ArrayBlockingQueue<>(MAX_SIZE_QUEUE);

    // Keep track of which element is being executed currently and when that is going to end
    private LedActionAbstract ledActionThatIsExecuted = null;
    private Instant executeUntilInstant = null;

    private LedActionAbstract previousLedAction = null;

    public LedManagerImpl(IDriverNewLed driver, IColorSettings colorSettings) {
        this.driver = driver;
        this.driver.addIsReadyListener(this);

        this.colorSettings = colorSettings;
        this.colorSettings.addLedManagerThatListensToLightIntensity(this);
    }

    private void sendToDriver(LedActionAbstract ledAction) {
        if (ledAction == null) {
            return;
        }
        executeUntilInstant = null;
        // A null duration means the action has no end, so the manager is not busy afterwards and
        // the next queued action can replace it.
        Duration duration = ledAction.execute(driver);
        if (duration != null) {
            // Calculate the exact time instant to stop the execution
            executeUntilInstant = Instant.now().plus(duration);
        }

        LOGGER.log(Level.INFO, "send led action to driver: " + ledAction);
    }

    private boolean ledActionBusy() {
        if (executeUntilInstant == null) {
            // Nothing is running at the moment
            return false;
        }
        return Instant.now().isBefore(executeUntilInstant);
    }

    private void resetCurrentExecutedLedAction() {
        this.ledActionThatIsExecuted = null;
        executeUntilInstant = null;
    }

    @Override
    protected void doSingleRun() throws InterruptedException {
        // While an action with a known end is still running, queued actions wait until it
        // finishes.
        if (ledActionBusy()) {
            // default sleep time time here
            Thread.sleep(100);
            return;
        }

        // Get the next Led action from the queue, so that it can be sent to the driver
        LedActionAbstract nextLedAction = ledActions.poll(60L, TimeUnit.SECONDS);

        // When nothing new arrives and the current action is not a minimum-duration one, the
        // action that ran before it is restored.
        if ((nextLedAction == null) && (previousLedAction != null) &&
            (ledActionThatIsExecuted != null && !ledActionThatIsExecuted.isDurationIsAMinimum())) {
            nextLedAction = previousLedAction;
        }

        if (nextLedAction == null) {
            // default sleep time time here
            Thread.sleep(100);
            return;
        }

        // Re-sending an equal minimum-duration action is skipped so it is not restarted.
        if (ledActionThatIsExecuted != null && ledActionThatIsExecuted.equals(nextLedAction) && nextLedAction.isDurationIsAMinimum()){
            return;
        }

        // The current action will become the previous action
        if(ledActionThatIsExecuted != null && ledActionThatIsExecuted.isDurationIsAMinimum()) {
            previousLedAction = ledActionThatIsExecuted;
        }

        resetCurrentExecutedLedAction();

        // Otherwise send the new action to the driver
        sendToDriver(nextLedAction);

        // Also set this new action as current action executed
        ledActionThatIsExecuted = nextLedAction;

        // default sleep time time here
        Thread.sleep(250);
    }

    /**
     * When RCB is ready (after initialization) ledAction is also send to RCB
     */
    @Override
    public void isReady() {
        /*
         * when rcb is ready this listener is called.
         * The ledAction is stored in the execute, so we can redo the same ledAction
         */
        if (ledActionThatIsExecuted != null) {
            // Replays the current action after the driver reinitialises; this runs on the caller's
            // thread, not the loop.
            ledActionThatIsExecuted.execute(driver);
        }
    }

    @Override
    public void newLightIntensity(int intensity) {
        LedActionAbstract current = ledActionThatIsExecuted;
        // Intensity changes apply only when the running action uses the matching intensity class.
        if (current != null && current.getAction().getLightIntensity().equals(LedActionLightIntensityEnum.LIGHT_INTENSITY_NORMAL)) {
            driver.setLedIntensity(intensity);
        }
    }

    @Override
    public void newLightIntensityStandby(int intensityStandby) {
        LedActionAbstract current = ledActionThatIsExecuted;
        if (current != null && current.getAction().getLightIntensity().equals(LedActionLightIntensityEnum.LIGHT_INTENSITY_STANDBY)) {
            driver.setLedIntensity(intensityStandby);
        }
    }

    @Override
    public void activateLedAction(LedActionAbstract ledAction) {
        // Do not put anything into a full queue
        if (ledAction == null || ledActions.size() >= MAX_SIZE_QUEUE) {
            return;
        }

        try {
            if (ledActions.add(ledAction)) {
                LOGGER.log(Level.FINE, "Added led action to the queue: " + ledAction);
            }

        }catch (IllegalStateException | IllegalArgumentException e){
            LOGGER.log(Level.WARNING, "Could not add led action: ", e);
        }
    }

    /**
     * Convert the provided enum in a normal @link LedActionAbstract before adding it to the queue
     */
    @Override
    public void activateLedAction(LedActionEnum ledAction) {
        // Do not put anything into a full queue
        if (ledAction == null || ledActions.size() >= MAX_SIZE_QUEUE) {
            return;
        }

        activateLedAction(colorSettings.getLedActionForEnum(ledAction));
    }

    @Override
    protected void handleErrorThrown(Throwable t) {
        LOGGER.log(Level.SEVERE, "Error has been thrown in the led manage implementation: ", t);
    }

    @Override
    public String toString() {
        return "LedManageImpl{" + "driver=" + driver.toString() + "colorsettings=" + colorSettings.toString() + '}';
    }

}

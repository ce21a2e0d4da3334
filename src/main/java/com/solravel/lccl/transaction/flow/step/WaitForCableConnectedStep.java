/*
 * Waits for the transaction's cable to be plugged in and, if no connector is set yet, tries to
 * pick one from the charge point. It returns true at once if the transaction already has a stop
 * date or a stop or start charging command was given. Otherwise the connector is chosen under the
 * charge point's transaction lock. If the cable is then connected, connected() completes the step;
 * if not, LEDs show waiting for cable and the step waits up to numberOfSecondsToWait for events. A
 * plug-in completes the step, and a token queues a shorter wait behind the context's abort step.
 * Ending events return false, and a timeout also closes doors and cancels the transaction with
 * TIMEOUT.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class WaitForCableConnectedStep extends AbstractChargeStep {

    /**
     * Not final because a negative value is replaced by the configured connection timeout on the
     * first handle call and stays replaced after that.
     */
    private int numberOfSecondsToWait;
    /**
     * In seconds: a plugged-in connector whose plug-in date is later than now minus this value
     * counts as recently plugged in.
     */
    private final int timeWaitAfterPluggedIn;


    /**
     * If waitSeconds is negative, the configured connection timeout is used.
     * @param waitSeconds seconds to wait for the cable to be connected
     * @param timeWaitAfterPluggedIn seconds within which a plug in counts as recent
     */
    public WaitForCableConnectedStep(int waitSeconds, int timeWaitAfterPluggedIn) {
        this.numberOfSecondsToWait = waitSeconds;
        this.timeWaitAfterPluggedIn = timeWaitAfterPluggedIn;
    }

    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        Logger log = context.getLogger();

        // A stop date means the transaction has already ended, so there is nothing left to wait
        // for.
        if (context.getTransaction().getStopDate() != null) {
            return true;
        }

        if (context.isStopChargingCommandGiven()) {
            return true;
        }

        // charging was already started, no need to wait
        if (context.isStartChargingCommandGiven()) {
            return true;
        }

        // Example: waitSeconds -1 with a configured connection timeout of 120 makes this and any
        // later call wait 120 s.
        if (numberOfSecondsToWait<0) {
            numberOfSecondsToWait = context.getSettings().getConfigProfileSettings().getConnectionTimeOut();
        }

        // in case that user starts with token before plugging in his car, here we would have a connect event already,
        // so do not need to wait
        if (!context.isCableConnected()) {

            if (context.getConnector() == null ) {
                log.info("Transaction connector is not known yet. Will try to determine it now.");
            }

            // Declared outside the selection block so the LED task below can light every eligible
            // connector when none could be chosen.
            List<Connector<?>> availableConnectors = new ArrayList<>();

            // no connector known yet: try to determine it
            if (context.getConnector() == null ) {

                Date currentDate = context.getClock().getCurrentDate();

                // check that there is not also another transaction about to be started:
                synchronized (context.getChargePoint().getTransactionLock()) {

                    ChargeTransaction transaction = context.getTransaction();

                    // Connectors of the transaction's EVSE are tried first. A connector is
                    // eligible only if it has no transaction in progress, is on, and has status
                    // ON.
                    if (transaction.getEvse() != null) {

                        // try to use connectors of the transaction's EVSE
                        EVSE evse = context.getChargePoint().getEvse(context.getTransaction().getEvse());

                        if (evse != null) {
                            for (Connector<?> c : evse.getConnectors()) {
                                if (!c.isTransactionInProgres() && c.isOn() && c.getStatus() == StatusCode.ON) {
                                    availableConnectors.add(c);
                                }
                            }
                        }
                    }


                    // Only if the EVSE gave no eligible connector, or none was set, is every
                    // connector of the charge point checked the same way.
                    if (availableConnectors.isEmpty())
                    {
                        for (Connector<?> c : context.getChargePoint().getConnectors()) {
                            if (!c.isTransactionInProgres() && c.isOn() && c.getStatus() == StatusCode.ON) {
                                availableConnectors.add(c);
                            }
                        }
                    }

                    List<Connector<?>> recentlyPluggedInAvailableConnectors = new ArrayList<>();
                    List<Connector<?>> allPluggedInAvailableConnectors = new ArrayList<>();
                    for (Connector<?> connector : availableConnectors) {
                        if (connector.isPluggedIn()) {
                            allPluggedInAvailableConnectors.add(connector);
                            // Example: now at 100000 ms and timeWaitAfterPluggedIn 60 gives a
                            // threshold of 40000 ms, so a plug-in at 50000 counts as recent and
                            // one at 30000 does not. The long cast keeps the multiplication from
                            // overflowing int.
                            Date plugInDate = connector.pluginDate();
                            // a connector without plug-in date counts as recently plugged in
                            if (plugInDate == null
                                    || plugInDate.getTime() > currentDate.getTime() - (((long) timeWaitAfterPluggedIn) * 1000)) {
                                recentlyPluggedInAvailableConnectors.add(connector);
                            }
                        }
                    }

                    // if only a single connector is plugged in, then just assume it
                    if (recentlyPluggedInAvailableConnectors.isEmpty() && allPluggedInAvailableConnectors.size() == 1) {
                        // With no recent plug-in, exactly one plugged-in connector is still taken;
                        // with two or more older plug-ins none is chosen.
                        recentlyPluggedInAvailableConnectors.addAll(allPluggedInAvailableConnectors);
                    }

                    if (log.isLoggable(Level.FINE)) {
                        log.fine("Available connectors: " + availableConnectors.stream().map(Connector::toString).collect(Collectors.joining(",")));
                        log.fine("Plugged in available connectors: " + allPluggedInAvailableConnectors.stream().map(Connector::toString).collect(Collectors.joining(",")));
                        log.fine("Recently plugged in available connectors: " + recentlyPluggedInAvailableConnectors.stream().map(Connector::toString).collect(Collectors.joining(",")));
                    }

                    // A single eligible connector is assigned even if nothing is plugged into it,
                    // so the wait below then targets just that connector.
                    if (availableConnectors.size() == 1) {
                        // set connector for transaction
                        context.setCon(availableConnectors.get(0));
                    }

                    // A recent plug-in replaces that choice only while the assigned connector has
                    // no cable; with several recent ones the first in list order wins.
                    if (!context.isCableConnected() && !recentlyPluggedInAvailableConnectors.isEmpty()){
                        context.setCon(recentlyPluggedInAvailableConnectors.get(0));
                    }

                    // check if we now know the connector and if it is now plugged in
                    if (context.isCableConnected()) {

                        Connector<?> connector = context.getConnector();
                        if (connector != null) {
                            log.info("Determined connector for transaction and cable is plugged in. Proceeding. (connector was " + connector.getID() + ")");
                        }

                        // Completes the step while still holding the transaction lock, so the
                        // chosen connector is marked before another transaction can select
                        // connectors.
                        connected(context);
                        return true;
                    }
                }
            }

            // set led on "waiting for connector plug in" to given connector or to all eligible connectors
            context.getChargePoint().getServer().executeLow(() -> {
                // The task checks context.getConnector() when it runs, so it may light the one
                // chosen connector or all eligible ones.
                if (context.getConnector() != null) {
                    log.info("Determined connector " + context.getConnector().getID() +  " but still waiting for cable to be plugged in.");
                    context.getConnector().getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.WAITING_FOR_CABLE_CONNECT);
                } else {
                    log.info("Unable to determine connector for transaction, waiting for plug in event on any eligible connector");
                    availableConnectors.forEach(connector1 -> connector1.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.WAITING_FOR_CABLE_CONNECT));
                }
            });

            context.updateChargeTransactionState(EChargingStatusCode.WAITINGFORCABLECONNECTION);

            // Used to work out how long the wait took, so a re-entered step only waits for the
            // remaining time.
            long start = System.currentTimeMillis();

            EChargeProcessEventType event = context.waitForEvent(((long) numberOfSecondsToWait) * 1000,
                    EChargeProcessEventType.TOKENPRESENTED, EChargeProcessEventType.ABORTED,
                    EChargeProcessEventType.CANCELED, EChargeProcessEventType.CABLEPLUGGEDIN,
                    EChargeProcessEventType.ERRORED, EChargeProcessEventType.FORCESTOP,
                    EChargeProcessEventType.RESETSOFT, EChargeProcessEventType.RESETHARD,
                    EChargeProcessEventType.UNLOCKCONNECTOR, EChargeProcessEventType.POWEROUTAGE,
                    EChargeProcessEventType.REMOTESTOP);

            if (event!=null) {

                // The cast applies before the division, so waited is whole seconds rounded down,
                // e.g. 45900 ms gives 45.
                int waited = (int) (System.currentTimeMillis()-start)/1000;

                switch (event) {
                    // Example: with 60 s to wait and a token after 45 s, the new step waits 15 s;
                    // after 59 s or more it waits the minimum of 2 s.
                    case TOKENPRESENTED:
                        context.getLogger().severe("waiting for cable to be connected, but token presented instead, so checking to cancel transaction");

                        // re-enter this step for the remaining time, or cancel if the token aborts the transaction
                            insertStepNext(
                                    context.getAbortStep(
                                            new WaitForCableConnectedStep(Math.max(numberOfSecondsToWait - waited, 2), timeWaitAfterPluggedIn)
                                            ,new CancelStep()
                                            )
                                    , context);
                        return true;

                    // these events end the waiting
                    case ABORTED:
                    // These events return false without cancelling the transaction here; only the
                    // transaction-without-connector flag is cleared.
                    case ERRORED:
                    case CANCELED:
                    case FORCESTOP:
                    case POWEROUTAGE:
                    case UNLOCKCONNECTOR:
                    case RESETHARD:
                    case RESETSOFT:
                    case REMOTESTOP:
                        releasePreparingConnectors(context);
                        return false;
                    case CABLEPLUGGEDIN:
                        connected(context);
                        return true;
                    // assert false throws only when assertions are enabled; otherwise control
                    // leaves the switch and reaches the timeout handling below.
                    default:
                        // unexpected event
                        releasePreparingConnectors(context);
                        assert false;
                }
            }

            // Reached when waitForEvent returned null, meaning no listed event came within the
            // wait time.
            context.getLogger().warning("Cable was not connected within timeout.");
            // timeout occured, must cancel preparing transaction:
            if (context.getConnector()!=null) {
                if (context.getConnector().hasIziviaDoor()) {
                    iziviaCloseOpenDoor(context, context.getConnector());
                }
            } else {
                for (Connector<?> c : context.getChargePoint().getConnectors()) {
                    if (c.hasIziviaDoor()) {
                        iziviaCloseOpenDoor(context,c);
                    }
                }
            }
            releasePreparingConnectors(context);
            // Cancels with the token that was presented and the TIMEOUT reason after the flag has
            // been cleared.
            context.cancelTransaction(context.getTokenPresented(), "Waited for cable connect too long", EStopReason.TIMEOUT);
            return false;
        } else {
            connected(context);
        }
        return true;
    }

    /**
     * Uses the first extension handle that is a DoorsChargeProcessExtension; with no handle list
     * or no such handle nothing happens. An interruption during closeDoor is logged and not
     * rethrown.
     */
    private void iziviaCloseOpenDoor(IChargeContext context, Connector<?> connector) {
        List<IExtension.IExtensionChargeProcessHandle> handles = context.getExtensions("com.solravel.izivia");
        DoorsChargeProcessExtension handle = null;
        if (handles!=null) {
            for (IExtension.IExtensionChargeProcessHandle h : handles) {
                if (h instanceof DoorsChargeProcessExtension ) {
                    handle = (DoorsChargeProcessExtension) h;
                    break;
                }
            }
            if (handle!=null) {
                try {
                    handle.closeDoor(connector, true);
                } catch (InterruptedException e) {
                    context.getLogger().log(Level.SEVERE,"Failed to close Izivia Door",e);
                }
            }
        }
    }

    /**
     * Clears the flag, tells the charge point which connector the transaction uses, and sets
     * CABLECONNECTED. Only when a connector is set is it bound to the controller and reported to
     * CumulativeEventReporter.
     */
    public void connected(IChargeContext context) {
        releasePreparingConnectors(context);

        context.getLogger().info("Cable is connected. (connector: " + context.getConnector().getID() + ")");

        Connector<?> connector = context.getConnector();
        context.getChargePoint().cableSelectedForTransaction(context.getTransaction(), connector);

        context.updateChargeTransactionState(EChargingStatusCode.CABLECONNECTED);

        if (connector!=null) {
            context.getConnector().updateWithTransaction(context.getController());

            CumulativeEventReporter.getInstance().reportTransactionConnector(context.getPrivateID(), connector.getID());
        }

    }

    /**
     * Each exit of handle past the early returns calls this, either directly or through
     * connected().
     */
    private void releasePreparingConnectors(IChargeContext context) {
        context.setTransactionWithoutConnector(false);
    }
}

/*
 * Limits how long a car may keep charging during on-peak hours on each connector. When a charge
 * process starts and the profile enables the feature, the charging flow gets a blink-LED step and
 * a scheduler task checks the transaction every minute, adding up its on-peak minutes from the
 * current schedule. Past the configured limit it stops or suspends the transaction, turns blinking
 * back on and reports the event to the backend by data transfer. Incoming data transfers can
 * replace the schedule or switch blinking off for one transaction. The per-connector maps are
 * shared with the scheduler thread, so each flag is cleared before its future is cancelled.
 */
package com.solravel.lccl.extensions.pitpoint;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.extensions.AbstractExtension;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.pitpoint.model.PeakPeriod;
import com.solravel.lccl.extensions.pitpoint.model.PeakTime;
import com.solravel.lccl.extensions.pitpoint.model.Schedule;
import com.solravel.lccl.extensions.pitpoint.steps.BlinkLEDAfterStopStep;
import com.solravel.lccl.extensions.pitpoint.steps.BlinkLEDWhileSuspendStep;
import com.solravel.lccl.extensions.pitpoint.steps.ChargingStepYieldsBlinkSuspend;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;
import com.solravel.lccl.transaction.flow.step.ChargingStep;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.transaction.flow.step.StopTransactionStep;
import com.sun.istack.logging.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;

public class PitPointExtension extends AbstractExtension {

    /**
     * Scheduled check task per connector, kept so that stopping, suspending or ending the process
     * can cancel it.
     */
    private Map<Connector, ScheduledFuture> checkTransactionDurationLoop = new ConcurrentHashMap<>();
    /**
     * Per-connector flag read by the scheduler thread on every pass; a missing entry counts as not
     * in a transaction and ends the loop.
     */
    private Map<Connector, Boolean> inTransaction = new ConcurrentHashMap<>();

    private Logger logger = Logger.getLogger(PitPointExtension.class);

    /**
     * Replaced as a whole by a successful setSchedule message and read by every check.
     */
    private Schedule schedule = Schedule.createDefault();

    /**
     * Starts at 360 minutes but is overwritten from the config profile on each check, so only the
     * configured value is ever compared.
     */
    private int maxNumberOfPeakMinutes = 6 * 60;

    /**
     * Also used as the vendor ID of the outgoing carStationedTooLong data transfer.
     */
    public static String VENDOR_ID = "com.solravel.pitpointcleanfuels";

    @Override
    public String getVendorID() {
        return VENDOR_ID;
    }

    @Override
    public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService service, String messageId, String data, String chargeBoxIdentity) {
        // Only the suffix of the message ID is matched, so any prefix is accepted.
        if (messageId.endsWith("cancelCarStationedTooLong")) {
            // {"transactionID":31}

            // Remove blink from this transaction

            try {
                JsonFactory f = new JsonFactory();
                JsonParser jp = f.createJsonParser(data.getBytes());
                // A missing transactionID makes findValue return null, and the exception that
                // follows falls into the REJECTED branch below.
                int transactionID = jp.readValueAsTree().findValue("transactionID").asInt();

                // Only the first connector whose current transaction has this ID is changed; if
                // none matches, nothing happens and the reply is still ACCEPTED.
                for (Connector c : service.getServer().getChargePoint().getConnectors()) {
                    if (c.getTransaction() != null && c.getTransaction().getId() == transactionID) {
                        setLEDBlink(c, false);
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or searching, not only bad JSON, ends up as this
                // reply.
                return new ChargepointServerService.DatatransferResult
                        (ChargepointServerService.DataTransferStatus.REJECTED, "Invalid JSON object");
            }

            return new ChargepointServerService.DatatransferResult
                    (ChargepointServerService.DataTransferStatus.ACCEPTED,"");
        } else if (messageId.endsWith("setSchedule")) {

            boolean success = processSchedule(data);

            if (success) {
                return new ChargepointServerService.DatatransferResult
                        (ChargepointServerService.DataTransferStatus.ACCEPTED, "");
            } else {
                return new ChargepointServerService.DatatransferResult
                        (ChargepointServerService.DataTransferStatus.REJECTED, "Invalid schedule format. Schedule may be applied only partially.");
            }
        } else {
            return new ChargepointServerService.DatatransferResult
                    (ChargepointServerService.DataTransferStatus.UNKNOWN_MESSAGE_ID, "Unknown message ID. Message ID must be either 'cancelCarStationedTooLong' or 'setSchedule'.");
        }
    }

    /**
     * Each line reads start:stop:flag with times in milliseconds; "1000:5000:1" adds an on-peak
     * point at 1000 and an off-peak point at 5000, and flag "0" swaps them. Lines without exactly
     * three parts are skipped.
     */
    private boolean processSchedule(String data) {
        Schedule schedule = new Schedule();
        for (String line : data.split("\n")) {
            String[] parts = line.split(":");
            if (parts.length == 3) {
                try {
                    long start = Long.parseLong(parts[0]);
                    long stop = Long.parseLong(parts[1]);
                    boolean isPeak = parts[2].equals("1");
                    schedule.add((PeakTime) new PeakTime().isOnPeak(isPeak).setTimeMillis(start));
                    schedule.add((PeakTime) new PeakTime().isOnPeak(!isPeak).setTimeMillis(stop));
                } catch (IllegalArgumentException ex) {
                    // A number that fails to parse aborts the whole message; the local schedule is
                    // dropped and the current one stays in use.
                    return false;
                }
            }
        }
        this.schedule = schedule;
        return true;
    }

    /**
     * Walks the connector's step list, setting the flag on each suspend-type step it meets and
     * stopping at the first BlinkLEDAfterStopStep.
     */
    private void setLEDBlink(Connector con, boolean shouldBlinkLEDs) {
        IChargeStep step = con.getChargeProcessController().getFirst();
        while (step != null) {
            if (step instanceof BlinkLEDAfterStopStep) {
                BlinkLEDAfterStopStep afterStopStep = (BlinkLEDAfterStopStep)step;
                afterStopStep.setBlinkLED(shouldBlinkLEDs);
                break;
            } else if (step instanceof BlinkLEDWhileSuspendStep) {
                ChargingStepYieldsBlinkSuspend suspendStep = (ChargingStepYieldsBlinkSuspend)step;
                suspendStep.setBlinkLED(shouldBlinkLEDs);
            }
            step = step.getNext();
        }
    }

    /**
     * Same walk as setLEDBlink, but sets the skip flag; a skipped step lets the flow pass it
     * without blinking.
     */
    private void setSkipStep(Connector con, boolean shouldSkipStep) {
        IChargeStep step = con.getChargeProcessController().getFirst();
        while (step != null) {
            if (step instanceof BlinkLEDAfterStopStep) {
                BlinkLEDAfterStopStep afterStopStep = (BlinkLEDAfterStopStep)step;
                afterStopStep.setSkipThisStep(shouldSkipStep);
                break;
            } else if (step instanceof ChargingStepYieldsBlinkSuspend) {
                ChargingStepYieldsBlinkSuspend suspendStep = (ChargingStepYieldsBlinkSuspend)step;
                suspendStep.setSkipThisStep(shouldSkipStep);
            }
            step = step.getNext();
        }
    }

    private void onStartTransaction(final Connector con) {
        // A second start on a connector that is already monitored would otherwise schedule a
        // second loop and overwrite the stored future.
        if (inTransaction.containsKey(con) && inTransaction.get(con)) {
            return;
        }
        inTransaction.put(con, true);

        // This will start repeated checks on every transaction to see if they
        // are active for too long

        IChargeContext context = con.getChargeProcessController().getContext();

        // Runs immediately and then repeats; the task loops on its own with a 60-second sleep, so
        // each run keeps checking until the flag for this connector is gone.
        checkTransactionDurationLoop.put(con,
                context.getChargePoint().getServer().scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                    while (true) {
                        if (!(inTransaction.containsKey(con) && inTransaction.get(con)))
                        {
                            // Transaction ended
                            break;
                        }

                        checkTransaction(con);

                        try {
                            // An interrupt from cancel(true) ends the sleep early; the loop then
                            // rechecks the flag, which callers have already removed, and exits.
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {

                        }
                    }
                    }
                },
                0, 1, TimeUnit.MINUTES)
                );
    }

    /**
     * The flag must be removed before cancelling so that the interrupted loop sees the ended
     * transaction and breaks.
     */
    private void onStopTransaction(final Connector con) {
        // Transaction ended
        inTransaction.remove(con);
        checkTransactionDurationLoop.get(con).cancel(true);
    }

    private void stopTransaction(final Connector con) {
        logger.info("Transaction stopped by OVERTIME");

        // Enable blinking again
        setSkipStep(con, false);
        // The step is enabled before stopping because it sits after StopTransactionStep and must
        // be active when the flow reaches it.
        setLEDBlink(con, true);

        ChargeProcessController controller = con.getChargeProcessController();
        controller.stop(EStopReason.REMOTESTOP);

        // Transaction ended
        inTransaction.remove(con);
        checkTransactionDurationLoop.get(con).cancel(true);

        // Runs after the stop call, so it needs the connector to still report its transaction for
        // the token and ID.
        notifyBackEnd(con);
    }

    private void notifyBackEnd(final Connector con) {
        // Notify backend about the event
        ChargePoint cp = con.getChargeProcessController().getContext().getChargePoint();
        // Arguments of the message are built lazily by serializeJSON from the connector's current
        // transaction.
        cp.getOcpp().sendDataTransfer(VENDOR_ID, "carStationedTooLong", new IOCPP.IDataTransferData() {
            @Override
            public boolean setContext(IOcppTransaction transaction) {
                return false;
            }

            @Override
            public boolean setContext(Integer value) {
                return false;
            }

            @Override
            public String serializeJSON() throws IOException {

                // Every value, including the numbers, is put in single quotes, with unquoted keys,
                // and the timestamp is epoch milliseconds at sending time.
                return String.format("{connectorID: '%d', token:'%s', transactionID:'%d', timestamp: '%d'}",
                        con.getID(),
                        con.getTransaction().getToken().getTokenCode(),
                        con.getTransaction().getId(),
                        System.currentTimeMillis());
            }
        }, con.getTransaction(), false);
    }

    private void suspendTransaction(final Connector con) {
        logger.info("Transaction suspended by OVERTIME");

        // Enable blinking again
        ChargeProcessController controller = con.getChargeProcessController();
        // Suspending first, then re-enabling the suspend step's blinking and unskipping it, lets
        // the charge resume from that step later.
        controller.suspend();
        setLEDBlink(con, true);
        setSkipStep(con, false);

        // Transaction ended
        inTransaction.remove(con);
        checkTransactionDurationLoop.get(con).cancel(true);

        notifyBackEnd(con);
    }

    /**
     * Sums only on-peak periods between the transaction start and now; each period is cut to whole
     * minutes on its own, so two on-peak periods of 90 seconds count as 1 + 1 = 2 minutes.
     */
    private void checkTransaction(final Connector con) {
        ChargeTransaction transaction = con.getTransaction();
        Date start = transaction.getStartDate();
        Date stop = new Date();

        long mins = 0;
        for (PeakPeriod pp : schedule.getPeriods(start, stop)) {
            if (!pp.isOnPeak()) continue;

            long delta = Math.abs(pp.getStop().getTime() - pp.getStart().getTime());
            mins += (delta / 1000 / 60);
        }

        logger.info(String.format("Currently %d minute(s) of on-peak charging", mins));

        // Read on every check, so a profile change applies to running transactions from the next
        // minute on.
        maxNumberOfPeakMinutes = con.getChargeProcessController().getContext().getSettings().getConfigProfileSettings().getExtensionPitpointCarstationairyMaxMinutes();

        // The limit is strict: with 360 configured, the action fires at the check that first
        // counts 361 minutes.
        if (mins > maxNumberOfPeakMinutes) {

            // Any action value other than "stop", in any case, selects suspension.
            boolean stopTransaction = con.getChargeProcessController().getContext().getSettings().getConfigProfileSettings().getExtensionPitpointCarstationairyAction().equalsIgnoreCase("stop");

            if(stopTransaction)
            {
                stopTransaction(con);
            }
            else
            {
                suspendTransaction(con);
            }
        }
    }

    @Override
    public List<IExtensionChargeProcessHandle> startOnChargeprocess(ChargeProcessController chargeProcessController, final IChargeContext context) {

        // When disabled, neither the flow is changed nor monitoring started, and no handle is
        // returned for stop.
        boolean useExtension= context.getSettings().getConfigProfileSettings().isExtensionPitpointCarstationairyEnabled();
        if(!useExtension)
        {
            return java.util.Collections.EMPTY_LIST;
        }

        logger.info(String.format("Processing start of transaction on connector %d", context.getConnector().getID()));

        // Suspend/Blink LED feature: Suspend charging when too long and allow reinitiating
        changeFlow(chargeProcessController, context);

        logger.info(String.format("Processing start of transaction %d", context.getConnector().getTransaction().getId()));
        onStartTransaction(context.getConnector());

        final Connector tmpConnector=context.getConnector();

        // The framework calls stop on this handle when the charge process ends, which ends
        // monitoring for the connector.
        IExtensionChargeProcessHandle extHandle=new IExtensionChargeProcessHandle() {
            @Override
            public void stop() {
                logger.info(String.format("Processing end of transaction on connector %d", tmpConnector.getID()));
                onStopTransaction(tmpConnector);
            }
        };

        return java.util.Collections.singletonList(extHandle);
    }

    /**
     * The action setting decides between two edits of the step list: after StopTransactionStep add
     * a BlinkLEDAfterStopStep, or replace ChargingStep with ChargingStepYieldsBlinkSuspend.
     */
    private void changeFlow(ChargeProcessController chargeProcessController, IChargeContext context) {
        // Note: Charging flows are per-connector

        boolean stopTransaction = context.getSettings().getConfigProfileSettings().getExtensionPitpointCarstationairyAction().equalsIgnoreCase("stop");

        if(stopTransaction)
        {
            logger.info(String.format("Adding BlinkLEDAfterStopStep to flow"));
        } else {
            logger.info(String.format("Adding ChargingStepYieldsBlinkSuspend to flow"));
        }

        IChargeStep step = chargeProcessController.getFirst();
        // Only successors of the current step are tested, since inserting or replacing needs the
        // step before them; the first step itself is never matched.
        while (step != null) {
            IChargeStep nxt = step.getNext();
            if (nxt == null)
                break;

            if(nxt instanceof StopTransactionStep && stopTransaction) {
                // Add Blink LED

                if (nxt.getNext() != null && nxt.getNext() instanceof BlinkLEDAfterStopStep) {
                    // Already inserted in the flow
                    return;
                } else {
                    // The new step starts skipped and not blinking; an overtime stop switches both
                    // flags before stopping.
                    AbstractChargeStep stp = new BlinkLEDAfterStopStep().setSkipThisStep(true).setBlinkLED(false);
                    stp.setNext(nxt.getNext());
                    nxt.setNext(stp);
                }
                break;
            }

            else if(nxt instanceof ChargingStep && !stopTransaction) {
                            // The open state of the old charging step carries over to its
                            // replacement, which takes the same successor.
                            boolean open = ( (ChargingStep) nxt).isOpen();
                            AbstractChargeStep stp = new ChargingStepYieldsBlinkSuspend(open);
                            step.setNext(stp);
                            stp.setNext(nxt.getNext());
                            break;
            }

            step = nxt;
        }

        logger.info("Finished modifying flow");
    }
}

/*
 * Declares the per-EVSE door contract used by the charge flow. It covers reading and commanding
 * the door, blocking waits for door and plug states, and starting the blink patterns that prompt
 * the user. The waiting methods take the current IChargeContext plus a list of abort event types,
 * and each returns an EChargeProcessEventType describing how the wait ended.
 */
package com.solravel.lccl.transaction.flow.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

import java.io.IOException;

public interface IDoor {

    EVSE getEvse();

    boolean isDoorOpen() throws InterruptedException, IOException;

    void command(boolean b, boolean wait) throws InterruptedException, IOException;

    /**
     * The abortEvent varargs may be empty; each wait method that takes it receives the same kind
     * of list and reports its outcome as an event type rather than a boolean.
     */
    EChargeProcessEventType waitForDoorClosedAndSinglePLuggedIn(IChargeContext context, EChargeProcessEventType... abortEvent) throws InterruptedException, IOException;

    EChargeProcessEventType waitForDoorOpened(boolean returnOnChargeFinished, IChargeContext context, EChargeProcessEventType... abortEvent) throws InterruptedException, IOException;

    EChargeProcessEventType waitForDoorClosed(IChargeContext context, EChargeProcessEventType... abortEvent) throws InterruptedException, IOException;

    /**
     * Unlike the door waits, this takes a single connector and reports its result as a boolean.
     */
    boolean waitForUnplugged(Connector<?> connector) throws InterruptedException, IOException;

    boolean isSinglePluggedIn();

    void setOpenDoorOnMainsDisconnect();

    boolean isEvseAvailable();

    void startBlinkingPleaseOpenDoorInit();

    void startBlinkingPleaseOpenDoorEnd();

}

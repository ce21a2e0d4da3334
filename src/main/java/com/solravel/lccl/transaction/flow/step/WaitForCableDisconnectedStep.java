/*
 * Acts only when the transaction is STOPPING and has a connector. It then sets
 * WAITINGFORCABLEDISCONNECTION, shows the waiting-for-disconnect LED and blocks until the cable is
 * unplugged. It returns true in every case, so the flow always continues.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

public class WaitForCableDisconnectedStep extends AbstractChargeStep {
    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        ChargeTransaction chargeTransaction = context.getTransaction();
        if (null != chargeTransaction && EChargingStatusCode.STOPPING == chargeTransaction.getStatus()) {

            Connector<?> connector = context.getConnector();
            if (null == connector) return true;

            context.updateChargeTransactionState(EChargingStatusCode.WAITINGFORCABLEDISCONNECTION);
            connector.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.WAITING_FOR_CABLE_DISCONNECT);

            // Checks the plug again every 10 s or on each driver state change, with no limit on
            // the number of checks.
            while (connector.isCablePluggedIn()) {
                context.waitForEvent(10 * 1000L, EChargeProcessEventType.DRIVERSTATE_CHANGED);
            }

        }
        return true;
    }
}

/*
 * Contract for placing delaying charge profiles on one transaction, one connector, or every
 * connector.
 */
package com.solravel.lccl.transaction.smartgrid;

import com.solravel.lccl.transaction.ChargeTransaction;

public interface ISmartGridRegulationHandler {
    void setDelayingTxProfile(ChargeTransaction transaction);
    void setDelayingTxDefaultProfile(final int connectorId);
    void setDelayingTxDefaultProfilesForAllConnectors();
}

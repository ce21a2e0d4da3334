package com.solravel.lccl.ocpp;

import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.DataChargeTransaction;

/**
 * What OCPP reads of a connector: its id, status, errors and running transaction.
 */
public interface IOcppConnector {

    int getID();

    StatusCode getStatus();

    boolean isOn();

    boolean isReserved();

    /**
     * The name is spelled as declared, so implementations must override this exact spelling, as in
     * IOcppChargepoint.
     */
    boolean isTransactionInProgres();

    /**
     * The running transaction, null when there is none.
     */
    DataChargeTransaction getTransaction();

    LCCException findWorstException();

    /**
     * Called when the central system gave the transaction with this local (private) id its id.
     */
    void updateTransactionFromOCPP(Long privateID, int transactionId);
}

package com.solravel.lccl.ocpp;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EStopReason;

import java.util.Date;

/**
 * What OCPP reads of a transaction: its ids, tokens, dates and meter readings.
 */
public interface IOcppTransaction {

    Token getToken();

    Token getStopToken();

    EStopReason getStopReason();

    Date getStopDate();

    boolean isStartChargingCommandGiven();

    Date getStartDate();

    Integer getReservationID();

    /**
     * The local id is a primitive long, so it is never null. JSonBackLogObject stores it to link a
     * backlog entry to its transaction.
     */
    long getPrivateID();

    Integer getMeterStop();

    Integer getMeterStart();

    /**
     * The id given by the central system, null until it answered the start.
     */
    Integer getId();

    void setId(Integer transactionId);

    Integer getConnector();
}

/*
 * Represents an OCPP transaction that holds nothing but an id. Every other accessor reports
 * absence: null for objects, false for the start-command flag and 0 for the private id.
 */
package com.solravel.lccl.smart.local.model;

import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EStopReason;

import java.util.Date;

public class NoOpTransaction implements IOcppTransaction {


    /**
     * Set once by the constructor and returned by getId. It may be null because it is a boxed
     * Integer.
     */
    private Integer transactionID;

    public NoOpTransaction(Integer transactionID) {

        this.transactionID = transactionID;
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public Token getStopToken() {
        return null;
    }

    @Override
    public EStopReason getStopReason() {
        return null;
    }

    @Override
    public Date getStopDate() {
        return null;
    }

    @Override
    public boolean isStartChargingCommandGiven() {
        return false;
    }

    @Override
    public Date getStartDate() {
        return null;
    }

    @Override
    public Integer getReservationID() {
        return null;
    }

    @Override
    public long getPrivateID() {
        return 0;
    }

    @Override
    public Integer getMeterStop() {
        return null;
    }

    @Override
    public Integer getMeterStart() {
        return null;
    }

    @Override
    public Integer getId() {
        return transactionID;
    }

    /**
     * Ignores its argument, so getId keeps returning the value given to the constructor.
     */
    @Override
    public void setId(Integer transactionId) {
    }

    @Override
    public Integer getConnector() {
        return null;
    }
}

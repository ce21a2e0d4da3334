/*
 * Payload that pairs a local transaction id string with the numeric OCPP transaction id. The
 * constructors and setters fill the values directly. The two setContext overloads copy the id from
 * a transaction or an Integer and report whether they did. Both are marked @JsonIgnore.
 */
package com.solravel.lccl.extensions.tnm.smed;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import org.codehaus.jackson.annotate.JsonIgnore;

public class TNMSMEDLinkLocalTxId extends AbstractJsonExtensionRequest<TNMSMEDLinkLocalTxId> implements IOCPP.IDataTransferData {

    String localID;
    /**
     * Stays 0 until a constructor, setter or setContext assigns it.
     */
    long ocppID;

    protected TNMSMEDLinkLocalTxId() {}

    public TNMSMEDLinkLocalTxId(String localID) {
        this.localID = localID;
    }

    public TNMSMEDLinkLocalTxId(String localID, long ocppID) {
        this.localID = localID;
        this.ocppID = ocppID;
    }
    
    public String getLocalID() {
        return localID;
    }
    
    public void setLocalID(String localID) {
        this.localID = localID;
    }
    
    public long getOcppID() {
        return ocppID;
    }
    
    public void setOcppID(long ocppID) {
        this.ocppID = ocppID;
    }

    @Override
    @JsonIgnore
    public boolean setContext(IOcppTransaction transaction) {
        // A null transaction or a null id returns false and leaves ocppID unchanged.
        if (transaction != null && transaction.getId() != null) {
            ocppID = transaction.getId().intValue();
            return true;
        }
        return false;
    }

    @Override
    @JsonIgnore
    public boolean setContext(Integer transaction) {
        // A null Integer returns false; otherwise it is unboxed into ocppID.
        if (transaction != null) {
            ocppID = transaction;
            return true;
        }
        return false;
    }
}

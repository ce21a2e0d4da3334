/*
 * Holds the lidClosed flag sent in the lid-state data transfer. DoorStateHandler fills it with the
 * inverted door-open reading, so true means the lid is closed.
 */
package com.solravel.lccl.extensions.izivia.door;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import org.codehaus.jackson.annotate.JsonIgnore;

public class DoorLidStateDataTransfer extends AbstractJsonExtensionRequest implements IOCPP.IDataTransferData {

    private boolean lidClosed;

    /**
     * The no-argument constructor lets Jackson create an instance and then set lidClosed through
     * setLidClosed.
     */
    private DoorLidStateDataTransfer() {}

    public DoorLidStateDataTransfer(boolean state) {
        this.lidClosed = state;
    }

    public boolean isLidClosed() {
        return lidClosed;
    }

    public void setLidClosed(boolean state) {
        this.lidClosed = state;
    }

    @Override
    @JsonIgnore
    public boolean setContext(IOcppTransaction transaction) {
        return false;
    }

    @Override
    @JsonIgnore
    public boolean setContext(Integer value) {
        return false;
    }
}

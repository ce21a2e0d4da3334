/*
 * Represents one connector of a simulated chargepoint and ties together its id, its EVSE transport
 * record (meter and car), an RFID reader record, the running charge transaction and a
 * ChargePointStatus. The chargepoint status text reads the id, status, EVSE record and transaction
 * from here, and treats a null transaction or status as none set.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.ws.centralsystems16.ChargePointStatus;

public class MockConnectorData extends AbstractMockObjectData {

    private int connectorID;
    private MockEVSETransportData evseData;
    private MockRFIDReaderData rfid;
    private DataChargeTransaction transaction;
    private ChargePointStatus status;

    public MockConnectorData() {}

    public int getConnectorID() {
        return connectorID;
    }
    public void setConnectorID(int connectorID) {
        this.connectorID = connectorID;
    }

    public MockEVSETransportData getEvseData() {
        return evseData;
    }
    public void setEvseData(MockEVSETransportData evseData) {
        this.evseData = evseData;
    }

    public void setTransaction(DataChargeTransaction transaction) {
        this.transaction = transaction;
    }
    public DataChargeTransaction getTransaction() {
        return transaction;
    }

    public MockRFIDReaderData getRfidData() {
        return rfid;
    }
    public void setRfidData(MockRFIDReaderData rfid) {
        this.rfid = rfid;
    }

    public void setStatus(ChargePointStatus status) {
        this.status = status;
    }
    public ChargePointStatus getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Status appears only when set, so connector 2 with no status prints as "[ID=2, Current
        // transaction=null, EVSE=...]". The transaction and the EVSE record print as null when
        // absent.
        String string = "[ID=" + connectorID + ", ";
        if (status!= null) {
            string += "Status=" + status + ", ";
        }
        string += "Current transaction=" + transaction + ", EVSE=" + evseData + "]";
        return string;
    }
}

/*
 * Describes one simulated chargepoint: its identifier, maximum current, RFID reader record and a
 * list of connector records. createStatusString walks each connector down through its EVSE record
 * to the meter and car records and the transaction, and builds an indented, multi-line text block.
 * MockMasterData joins these blocks for its own chargepoint and for each slave.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.transaction.DataChargeTransaction;

import java.util.ArrayList;
import java.util.List;

public class MockChargepointData extends AbstractMockObjectData {

    private List<MockConnectorData> connectors;
    private String cpid;
    private MockRFIDReaderData rfid;
    private Current maxCurrent;

    /**
     * Starts with an empty list, so createStatusString and toString work before any connector is
     * added.
     */
    public MockChargepointData() {
        this.connectors = new ArrayList<>();
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }
    public String getCpid() {
        return cpid;
    }

    public List<MockConnectorData> getConnectors() {
        return this.connectors;
    }
    /**
     * Stores the caller's list itself; createStatusString loops over it, so it must not be set to
     * null.
     */
    public void setConnectors(List<MockConnectorData> connectorData) {
        this.connectors = connectorData;
    }

    public MockRFIDReaderData getRfidData() {
        return rfid;
    }
    public void setRfidData(MockRFIDReaderData rfid) {
        this.rfid = rfid;
    }

    public Current getMaxCurrent() {
        return maxCurrent;
    }
    public void setMaxCurrent(Current maxCurrent) {
        this.maxCurrent = maxCurrent;
    }

    /**
     * Each line starts with a newline plus one tab per nesting level. For example, connector 1
     * with no car and no transaction gives "Connector 1:", then "EVSE:", "Meter:", the meter map
     * in brackets, "Car:", "No car connected", "Transaction:" and "No current transaction". A null
     * status line is left out.
     */
    public String createStatusString() {
        StringBuilder b = new StringBuilder();
        b.append("\nChargepoint "+this.cpid+":");
        for (MockConnectorData con : connectors) {
            b.append("\n\tConnector "+con.getConnectorID()+":");
            if (con.getStatus() != null) {
                b.append("\n\t\tStatus: "+con.getStatus());
            }
            b.append("\n\t\tEVSE:");
            // Unlike the car and the transaction, the EVSE record and its meter record are read
            // without a null check, so every connector needs both before this is called.
            MockEVSETransportData evse = con.getEvseData();
            b.append("\n\t\t\tMeter:");
            b.append("\n\t\t\t\t["+evse.getMeterData().getMeters()+"]");
            MockCarBehaviorData car = evse.getCarData();
            b.append("\n\t\t\tCar:");
            if (car != null) {
                b.append("\n\t\t\t\t"+car);
            } else {
                b.append("\n\t\t\t\tNo car connected");
            }
            DataChargeTransaction transaction = con.getTransaction();
            b.append("\n\t\tTransaction:");
            if (transaction != null) {
                b.append("\n\t\t\t["+transaction+"]");
            } else {
                b.append("\n\t\t\tNo current transaction");
            }
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return "[CPID=" + cpid + ", Connectors=" + connectors + "]";
    }
}

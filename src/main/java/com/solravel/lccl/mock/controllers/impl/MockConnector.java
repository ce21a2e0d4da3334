/*
 * Simulates a connector whose EVCCDriver must communicate through an IMockPpCp. The cast in the
 * constructor throws ClassCastException for any other communication object. The connector exposes
 * that transport and an optional RFID reader to the mock layer. It builds status records from the
 * current transaction, its id and the transport's own status.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.data.MockConnectorData;
import com.solravel.lccl.util.settings.Settings;

public class MockConnector extends Connector<EVCCDriver > implements IMockConnector {
    /**
     * Kept alongside the id passed to the base class, and returned by getID.
     */
    private int id;
    private IMockPpCp mockedTransport;
    private IMockRFID RFID;

    public MockConnector(int id, EVCCDriver driver, ChargePointServer server) {
        super(id, driver, server, server.getStoreDir());

        this.id = id;
        this.mockedTransport = (IMockPpCp) driver.getCommunication();
        // Availability is changed while the object is still being constructed, so the connector
        // starts out available without any outside call.
        this.changeAvailability(true, false, null);
    }

    @Override
    public int getID() { return id; }

    @Override
    public IMockPpCp getMockedTransport() {
        return this.mockedTransport;
    }

    @Override
    public IMockRFID getRFID() {
        return this.RFID;
    }

    public void setRFID(IMockRFID RFID) {
        this.RFID = RFID;
    }

    @Override
    public void checkEvccVersion(Settings settings) {
        // no version check for a mocked EVCC
    }


    @Override
    public MockConnectorData createStatusData() {
        MockConnectorData data = new MockConnectorData();

        data.setTransaction(this.getTransaction());
        data.setConnectorID(id);
        // The transport status is always included, while RFID data is added only when a reader was
        // set.
        data.setEvseData(this.mockedTransport.createStatusData());
        if (this.RFID != null) {
            data.setRfidData(this.RFID.createStatusData());
        }

        return data;
    }


    @Override
    public void accept(IMockObject.IMockObjectVisitor vis) {
        vis.visit(this);
    }
}

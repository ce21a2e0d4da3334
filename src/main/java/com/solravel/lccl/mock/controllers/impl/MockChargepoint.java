/*
 * Simulates a charge point by extending ChargePoint. It filters the inherited connector list down
 * to the connectors that implement IMockConnector. The constructor takes the settings, store
 * directory and energy calculator from the given server, and passes a new empty LinkedList as the
 * last base argument. RFID lookups treat connector id 0 as the charge point's own reader and any
 * other id as a mock connector's reader. createStatusData gathers each mock connector's status
 * together with the charge point id and the optional reader status.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.mock.controllers.IMockChargepoint;
import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.data.MockChargepointData;
import com.solravel.lccl.mock.data.MockConnectorData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MockChargepoint extends ChargePoint implements IMockChargepoint {
    private IMockRFID RFID;
    /**
     * Kept apart from the base class, so getCPID returns exactly the id passed to this
     * constructor.
     */
    private String id;

    public MockChargepoint(String id, List<Connector<?>> connectors, ChargePointServer server) {
        super(id, connectors, server.getSettings(), server, server.getStoreDir(), server.getEnergyCalculator(), new LinkedList<>());
        this.id = id;
    }

    @Override
    public String getCPID() { return id; }

    @Override
    public List<IMockConnector> getMockConnectors() {
        // Connectors that do not implement IMockConnector are skipped. A new list in getConnectors
        // order is built on every call, so callers may change it freely.
        List<IMockConnector> mockConnectors = new ArrayList<>();
        List<Connector<?>> conns = getConnectors();
        for (Connector<?> conn: conns) {
            if (conn instanceof IMockConnector) {
                mockConnectors.add((IMockConnector) conn);
            }
        }
        return mockConnectors;
    }

    @Override
    public IMockConnector getMockConnector(int connectorId) {
        List<Connector<?>> conns = getConnectors();
        for (Connector<?> conn: conns) {
            // The first mock connector whose id matches wins. If the id belongs only to a non-mock
            // connector, or to none, the method returns null.
            if (conn instanceof IMockConnector && ((IMockConnector)conn).getID() == connectorId) {
                return (IMockConnector) conn;
            }
        }
        return null;
    }

    @Override
    public IMockRFID getRFID() {
        return this.RFID;
    }

    public void setRFID(IMockRFID RFID) {
        this.RFID = RFID;
    }

    @Override
    public IMockRFID getRFID(int connectorId) {
        // Id 0 returns the charge point's own reader, even when that reader is null. For example,
        // getRFID(2) returns the reader of mock connector 2, or null if no mock connector has id
        // 2.
        if (connectorId == 0) {
            return this.RFID;
        }
        for (IMockConnector conn: this.getMockConnectors()) {
            if (conn.getID() == connectorId) {
                return conn.getRFID();
            }
        }
        return null;
    }

    @Override
    public MockChargepointData createStatusData() {
        MockChargepointData data = new MockChargepointData();

        List<MockConnectorData> connectorData = new ArrayList<>();
        for (IMockConnector con: this.getMockConnectors()) {
            connectorData.add(con.createStatusData());
        }
        data.setConnectors(connectorData);
        data.setCpid(this.getCPID());
        // The reader is optional, so without a prior setRFID the status data carries no RFID part.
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

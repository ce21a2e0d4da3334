/*
 * Mock slave connector that links a simulated EVCC transport and an optional RFID reader to its
 * own MockSlaveTransactionFlow. The constructor registers the connector with both, so plug events
 * arrive through the transport and presented tokens arrive through tokenPresented, and both reach
 * the flow. Max-current commands come in as setPWM, which forwards the value only while the flow
 * is charging or pending. createStatusData gathers the connector's status, its transaction, and
 * the transport and reader snapshots into one object.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.controllers.impl.MockLocalSmartChargingManager;
import com.solravel.lccl.mock.data.MockConnectorData;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.ws.centralsystems16.ChargePointStatus;

public class MockSlaveConnector extends SlaveConnector implements IMockConnector, MockSlaveRFID.IMockSlaveRFIDListener {
    private final MockSlaveEVCCTransport transport;
    private final MockSlaveRFID rfid;
    /**
     * Built during construction, after super returns but before transport and rfid are assigned.
     */
    private MockSlaveTransactionFlow flow = new MockSlaveTransactionFlow(this);


    public MockSlaveConnector(MockLocalSmartChargingManager localSmartChargingManager, int id, SlaveChargepoint cp, MockSlaveEVCCTransport transport, MockSlaveRFID rfid) {
        super(localSmartChargingManager, id, cp);
        this.transport = transport;
        // The transport creates its meter from the chargepoint identity and this connector's id,
        // so it relies on super having already set both.
        transport.setConnector(this);
        this.rfid = rfid;
        // The reader is optional. Without one, no token events reach the flow and the status data
        // carries no RFID part.
        if (this.rfid != null) {
            rfid.setListener(this);
        }
        // Every connector starts out AVAILABLE, whatever status the superclass set.
        status = ChargePointStatus.AVAILABLE;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public IMockPpCp getMockedTransport() {
        return transport;
    }

    @Override
    public IMockRFID getRFID() {
        return rfid;
    }

    @Override
    public void tokenPresented(String id) {
        flow.tokenPresented(id);
    }

    public MockSlaveTransactionFlow getTransactionFlow() {
        return flow;
    }

    /**
     * The requested PWM reaches the transport only in the CHARGING, EVPENDING or EVSEPENDING flow
     * states. In any other state, such as idle, the transport gets 100, the same value the
     * transport starts with.
     */
    public void setPWM(double pwm) {
        if (flow.flowState == MockSlaveTransactionFlow.ETransactionFlow.CHARGING || flow.flowState == MockSlaveTransactionFlow.ETransactionFlow.EVPENDING
                || flow.flowState == MockSlaveTransactionFlow.ETransactionFlow.EVSEPENDING) {
            transport.setPWM(pwm);
        } else {
            transport.setPWM(100);
        }

    }

    public void setStatus(ChargePointStatus newStatus) {
        // Routes through the inherited notifyStatus, passing null for every argument except the
        // new status.
        notifyStatus(null, newStatus, null, null, null, null);
    }

    @Override
    public MockConnectorData createStatusData() {
        MockConnectorData data = new MockConnectorData();
        data.setTransaction(getTransaction());
        data.setConnectorID(id);
        data.setEvseData(transport.createStatusData());
        data.setStatus(status);
        if (rfid != null) {
            data.setRfidData(rfid.createStatusData());
        }
        return data;
    }

    @Override
    public void accept(IMockObject.IMockObjectVisitor vis) {
        vis.visit(this);
    }
}

/*
 * Holds the current step of a simulated slave's transaction flow as a value of
 * MockSlaveTransactionFlow's state enum. The step is null until set, and this class does not
 * override toString.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveTransactionFlow;

public class MockTransactionFlowData extends AbstractMockObjectData {

    private MockSlaveTransactionFlow.ETransactionFlow flowState;

    public MockTransactionFlowData() {}

    public MockSlaveTransactionFlow.ETransactionFlow getTransactionState() {
        return flowState;
    }
    public void setTransactionState(MockSlaveTransactionFlow.ETransactionFlow flowState) {
        this.flowState = flowState;
    }
}

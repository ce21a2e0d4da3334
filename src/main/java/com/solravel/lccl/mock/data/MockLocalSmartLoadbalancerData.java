/*
 * Holds the slave chargepoints of the simulated local smart load balancer in a list that starts
 * empty. MockMasterData prints a status block for each slave, or a single no-slaves line when the
 * list is empty.
 */
package com.solravel.lccl.mock.data;

import java.util.ArrayList;
import java.util.List;

public class MockLocalSmartLoadbalancerData extends AbstractMockObjectData {

    private List<MockChargepointData> slaves;

    public MockLocalSmartLoadbalancerData() {
        slaves = new ArrayList<>();
    }

    public List<MockChargepointData> getSlaves() {
        return slaves;
    }
    public void setSlaves(List<MockChargepointData> slaves) {
        this.slaves = slaves;
    }

    @Override
    public String toString() {
        return "[Slaves="+ slaves +"]";
    }
}

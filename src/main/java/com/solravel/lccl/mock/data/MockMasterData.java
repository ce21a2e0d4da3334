/*
 * Top of the simulated data tree: the master's own chargepoint, an optional local smart load
 * balancer with slave chargepoints, and an optional external limit collection. It extends a JSON
 * extension request type parameterised on itself and also implements the mock object data marker.
 * createStatusString prints the whole tree as one text report, with the chargepoint block first,
 * then the slaves, then the external limits.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

/**
 * The mock data of the master: its chargepoint, local smart load balancer and external limits.
 */
public class MockMasterData extends AbstractJsonExtensionRequest<MockMasterData> implements IMockObjectData {

    private MockChargepointData chargepoint;
    private MockLocalSmartLoadbalancerData localSmartLoadBalancer;
    private MockExternalLimitData externalLimitData;

    public MockMasterData() {}

    public MockChargepointData getChargepoint() {
        return chargepoint;
    }
    public void setChargepoint(MockChargepointData chargepoint) {
        this.chargepoint = chargepoint;
    }

    public MockLocalSmartLoadbalancerData getLocalSmartLoadBalancer() {
        return localSmartLoadBalancer;
    }
    public void setLocalSmartLoadBalancer(MockLocalSmartLoadbalancerData localSmartLoadBalancer) {
        this.localSmartLoadBalancer = localSmartLoadBalancer;
    }

    public MockExternalLimitData getExternalLimitData() {
        return externalLimitData;
    }

    public void setExternalLimitData(MockExternalLimitData externalLimitData) {
        this.externalLimitData = externalLimitData;
    }

    public String createStatusString() {
        StringBuilder b = new StringBuilder();

        // The chargepoint is read without a null check, so it must be set before a status string
        // is requested. The balancer and the external limits may be null, and their sections are
        // then skipped.
        b.append(this.chargepoint.createStatusString());
        if (this.localSmartLoadBalancer != null) {
            b.append("\n");
            // An empty slave list still produces one line, so a balancer without slaves stays
            // visible in the report.
            if (localSmartLoadBalancer.getSlaves().isEmpty()) {
                b.append("\nThere are no slaves");
            } else {
                for (MockChargepointData slave : localSmartLoadBalancer.getSlaves()) {
                    b.append(slave.createStatusString());
                }
            }
        }

        if (externalLimitData != null) {
            b.append("\n");
            b.append("\nExternal limits:");
            for (MockExternalLimitData.MockExternalLimitDeviceData device : externalLimitData.getDevices()) {
                b.append("\n\t"+device.getDevice()+":");
                // withCP true labels the currents "exclusive CP" and false labels them "total".
                // For example, a device that sent 16.0 and 8.0 without the chargepoint prints
                // "Last sent currents (total): 16.0, 8.0, ".
                b.append("\n\t\tLast sent currents ("+(device.getWithCP() ? "exclusive CP" : "total")+"): ");
                for (double c : device.getLatestCurrents()) {
                    b.append(c+", ");
                }
                if (device.getIsStillSending()) {
                    b.append("\n\t\tCurrents are still being sent");
                } else {
                    b.append("\n\t\tCurrents stopped sending");
                }
            }
        }
        return b.toString();
    }



    @Override
    public String toString() {
        return "Master: [Chargepoint: " + chargepoint
                + ", Local smart load balancer: " + localSmartLoadBalancer + ", External limit manager: [" + externalLimitData + "]";
    }
}

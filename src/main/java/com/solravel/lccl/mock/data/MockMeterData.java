/*
 * Stores a simulated meter's readings: an array of currents and a map from measurand to integer
 * reading. Only the map appears in toString and in the chargepoint status text.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.chargepoint.driver.DriverStatus;

import java.util.Map;

public class MockMeterData extends AbstractMockObjectData {

    private double[] currents;
    private Map<DriverStatus.Measurand, Integer> meters;

    public MockMeterData() {}

    public void setCurrents(double[] currentUsage) {
        this.currents = currentUsage;
    }
    public double[] getCurrents() {
        return currents;
    }
    public void setMeters(Map<DriverStatus.Measurand, Integer> meters) {
        this.meters = meters;
    }
    public Map<DriverStatus.Measurand, Integer> getMeters() {
        return meters;
    }

    @Override
    public String toString() {
        return "[Meters=" + meters + "]";
    }

    /**
     * Sets the active import energy register to 0 in the existing map and leaves the other
     * measurands as they are. The map must already be set and must accept put.
     */
    public void clearKwh() {
        meters.put(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, 0);
    }
}

/*
 * Groups what sits behind a simulated connector's EVSE: the meter record, the car record and a
 * driver state. The chargepoint status text treats a null car record as no car connected.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.chargepoint.driver.DriverStatus;

public class MockEVSETransportData extends AbstractMockObjectData {

    private MockMeterData meterData;
    private MockCarBehaviorData carData;
    /**
     * The driver state is left out of toString, so it never shows in connector or chargepoint
     * printouts.
     */
    private DriverStatus.EDriverState state;

    public MockEVSETransportData() {}

    public MockMeterData getMeterData() {
        return meterData;
    }
    public void setMeterData(MockMeterData meterData) {
        this.meterData = meterData;
    }

    public MockCarBehaviorData getCarData() {
        return carData;
    }
    public void setCarData(MockCarBehaviorData carData) {
        this.carData = carData;
    }


    @Override
    public String toString() {
        return "[Meter=" + meterData + ", Car=" + carData + "]";
    }

    public DriverStatus.EDriverState getState() {
        return state;
    }

    public void setState(DriverStatus.EDriverState state) {
        this.state = state;
    }
}

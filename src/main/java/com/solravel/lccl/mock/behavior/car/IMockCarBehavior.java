package com.solravel.lccl.mock.behavior.car;

import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.data.MockCarBehaviorData;

/**
 * an mocked car for charging
 * 
 *
 */
public interface IMockCarBehavior extends IMockPpCp.ICarListener, IMockObject<MockCarBehaviorData> {

    /**
     * Replaces any earlier connection; the transport is expected to report pwm and contactor
     * changes through the listener methods.
     */
    void connect(IMockPpCp evse);

    /**
     * Safe to call when not connected; also detaches this car from the transport it was on.
     */
    void disconnect();

    /**
     * update the meter data during mocking
     *
     * @param meter to be updated
     * @return true if updated otherwise false
     */
    boolean updateMeters(IMockMeter meter);

    /**
     * @return the current pwm setting
     */
    double getPwm();

    /**
     * @return the last current usage of the car
     */
    double[] getLastCurrentUsage();


}

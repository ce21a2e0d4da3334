/*
 * Holds the simulated car on a connector: a PWM value, a minimum and a maximum charging current,
 * and a state of charge. Every setter stores its value as given, with no checks. An EVSE transport
 * record holds it, and toString prints it when the chargepoint status text is built.
 */
package com.solravel.lccl.mock.data;

import com.solravel.lccl.mock.behavior.car.impl.SOC;
import com.solravel.lccl.smart.Current;

public class MockCarBehaviorData extends AbstractMockObjectData {

    private double pwm;
    private Current minCharging;
    private Current maxCharging;
    private SOC soc;

    public MockCarBehaviorData() {}

    public double getPwm() {
        return pwm;
    }
    public void setPwm(double pwm) {
        this.pwm = pwm;
    }

    public Current getMinCharging() {
        return minCharging;
    }
    public void setMinCharging(Current minCharging) {
        this.minCharging = minCharging;
    }

    public Current getMaxCharging() {
        return maxCharging;
    }
    public void setMaxCharging(Current maxCharging) {
        this.maxCharging = maxCharging;
    }

    public SOC getSoc() {
        return soc;
    }
    public void setSoc(SOC soc) {
        this.soc = soc;
    }

    @Override
    public String toString() {
        return "[PWM=" + pwm + ", MinCharging=" + minCharging + ", MaxCharging=" + maxCharging
                + ", SOC=" + soc + "]";
    }
}

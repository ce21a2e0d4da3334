/*
 * Currents measurement extended with power and voltage arrays for each line.
 */
package com.solravel.lccl.smart.external.limit;

public interface IExternalPower extends IExternalCurrents {
    double[] getPower(int line);
    double[] getVoltages(int line);
}

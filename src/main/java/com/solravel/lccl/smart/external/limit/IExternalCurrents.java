/*
 * Measurement that returns an array of currents for a given line.
 */
package com.solravel.lccl.smart.external.limit;

public interface IExternalCurrents extends IExternalDeviceMeasurement {
    double[] getCurrents(int line);
}

/*
 * Measurement that holds a device name and a serial number.
 */
package com.solravel.lccl.smart.external.limit;

public interface IExternalDeviceInfo extends IExternalDeviceMeasurement {
    String getDevice();
    String getSerial();
}

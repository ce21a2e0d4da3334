/*
 * The manager also implements IExternalLimitee, so a device sends limits to it, and it keeps the
 * settings-derived limits and forwards results to its own limitee.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.smart.Currents;

public interface IExternalLimitManager extends IExternalLimitee {

    Currents getCurrentExternalLimit();

    Currents getCurrentExternalUsage();

    Currents getFallbacklimit();

    double getMargin();

    Currents getMaxDeviceLimit();

    Currents getMaxDeviceLowerBoundLimit();
    void setMaxDeviceLimit(Currents maxDeviceLimit);

    int getWaitForStartupAgain();

    void setError(String error);
    public void setLimitee(IExternalLimitee limitee);
}

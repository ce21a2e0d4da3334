/*
 * Receiver of external limits; it also reports allowed, current and offline usage as arrays,
 * accepts error reports and can have its limit removed.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.smart.Currents;

public interface IExternalLimitee {

    double[] getCurrentAllowedCurrentUsage();

    double[] getCurrentCurrentUsage();

    double[] getOfflineCurrentUsage();

    public void reportErrorExternalLimit(String error);

    void setExternalLimit(Currents current);

    void setExternalLimit(Currents current, boolean overrule);

    void removeExternalLimit();
}

/*
 * Currents provider that can also be polled for power readings.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.smart.external.limit.exceptions.ExternalLimitIOException;

public interface IExternalPowerProvider extends IExternalCurrentsProvider {
    IExternalPower getPower() throws ExternalLimitIOException;
}

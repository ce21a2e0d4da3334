/*
 * Device that can be polled for its currents and may throw ExternalLimitIOException.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.smart.external.limit.exceptions.ExternalLimitIOException;

public interface IExternalCurrentsProvider extends IExternalLimitDevice {
    IExternalCurrents getCurrents() throws ExternalLimitIOException;
}

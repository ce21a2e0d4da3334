/*
 * Device that can be polled for its device information and may throw ExternalLimitIOException.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.smart.external.limit.exceptions.ExternalLimitIOException;

public interface IExternalDeviceInfoProvider extends IExternalLimitDevice {
    IExternalDeviceInfo getDeviceInfo() throws ExternalLimitIOException;
}

/*
 * Empty marker interface that the measurement result types extend.
 */
package com.solravel.lccl.smart.external.limit;

public interface IExternalDeviceMeasurement {
}

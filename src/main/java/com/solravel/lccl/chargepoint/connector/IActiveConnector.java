/*
 * Reports whether a connector is active and whether an error is present.
 */
package com.solravel.lccl.chargepoint.connector;

public interface IActiveConnector {
    public boolean isActive();
    public boolean isErrorPresent();
}

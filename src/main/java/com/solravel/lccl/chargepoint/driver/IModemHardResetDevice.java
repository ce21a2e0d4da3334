/*
 * Declares a single operation that performs a hard reset of a modem.
 */
package com.solravel.lccl.chargepoint.driver;

public interface IModemHardResetDevice {

    public void modemHardReset();
}

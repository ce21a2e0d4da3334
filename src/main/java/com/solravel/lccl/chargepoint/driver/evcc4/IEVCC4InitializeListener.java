/*
 * Callbacks for when the EVCC4 handshake becomes fully ready or starts again.
 */
package com.solravel.lccl.chargepoint.driver.evcc4;

public interface IEVCC4InitializeListener {
    void onEVCC4Ready();

    void onEVCCNotReady();
}

/*
 * Single-method callback interface whose implementations receive a RegistrationStatus value.
 */
package com.solravel.lccl.security.internal;

import com.solravel.lccl.ocpp.RegistrationStatus;

public interface IRegistrationStatusListener {
    void onStatusChanged(RegistrationStatus status);
}

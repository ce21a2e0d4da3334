/*
 * Backend connection settings exposed as get and set pairs on BleApi wrapper types. The
 * authorization key, certificate alias and certificate write buffer are write-only. No member
 * offers start or stop notify methods, and every method except the endpoint write-buffer getter
 * carries @Authorize.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiBytes;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiString;

public interface BackendConfigurationInterface extends TNMBleApi {

	/* BackendChargePointId */
	public @Authorize BleApiString getBackendChargePointId();
	public @Authorize void setBackendChargePointId(BleApiString strBackendChargePointId);

	/* BackendEndpointState */
	public @Authorize BleApiEnum getBackendEndpointState();
	/**
	 * The endpoint state is an enum, while the endpoint itself arrives through the separate write
	 * buffer below; nothing in this interface fixes the order in which a client writes the two.
	 */
	public @Authorize void setBackendEndpointState(BleApiEnum iBackendEndpointState);
	
	/* BackendEndpoint_writeBuffer */
	public BleApiBuffer getBackendEndpoint_writeBuffer();		
	public @Authorize void setBackendEndpoint_writeBuffer(BleApiBuffer apiBackendEndpointWriteBuffer);

	/* BackendOCPPVersion */
	public @Authorize BleApiEnum getBackendOCPPVersion();
	/**
	 * The OCPP version is set as an enum value rather than as free text.
	 */
	public @Authorize void setBackendOCPPVersion(BleApiEnum iBackendOCPPVersion);

	/* BackendAuthorizationKey */
	// no "get" method
	public @Authorize void setBackendAuthorizationKey(BleApiBytes abBackendAuthorizationKey);

	/* BackendCertificateUpdateState */
	public @Authorize BleApiEnum getBackendCertificateUpdateState();
	public @Authorize void setBackendCertificateUpdateState(BleApiEnum iBackendCertificateUpdateState);

	/* BackendCertAlias */
	// no "get" method
	public @Authorize void setBackendCertAlias(BleApiString strBackendCertAlias);
	
	/* BackendCert_writeBuffer */
	// no "get" method
	public @Authorize void setBackendCert_writeBuffer(BleApiBuffer strBackendCert_writeBuffer);	
}

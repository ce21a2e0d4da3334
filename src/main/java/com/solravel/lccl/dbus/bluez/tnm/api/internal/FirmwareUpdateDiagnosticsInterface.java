/*
 * Authorized control of firmware update and diagnostics upload. Each of the two processes has a
 * settable state enum with notify start and stop methods that take a String, plus a write-only URL
 * buffer. Firmware also accepts a write-only file typed BleApiFileBuffer rather than BleApiBuffer.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiFileBuffer;

public interface FirmwareUpdateDiagnosticsInterface extends TNMBleApi {

	/* FirmwareUpdateState */
	public @Authorize BleApiEnum getFirmwareUpdateState();
	/**
	 * Setting the state and writing the URL are separate calls, and nothing here orders them, so
	 * the caller chooses the sequence.
	 */
	public @Authorize void setFirmwareUpdateState(BleApiEnum iFirmwareUpdateState);
	public @Authorize void startNotifyFirmwareUpdateState(String iFirmwareUpdateState);
	public @Authorize void stopNotifyFirmwareUpdateState(String iFirmwareUpdateState);
	
	/* FirmwareUrl_writeBuffer */
	/* URL as octec stream */
	// no 'get' method
	public @Authorize void setFirmwareUrl_writeBuffer(BleApiBuffer iFirmwareUrl_writeBuffer);
	
	/* DiagnosticsUploadState */
	public @Authorize BleApiEnum getDiagnosticsUploadState();
	/**
	 * Mirrors the firmware state trio above, for diagnostics upload.
	 */
	public @Authorize void setDiagnosticsUploadState(BleApiEnum iDiagnosticsUploadState);
	public @Authorize void startNotifyDiagnosticsUploadState(String iDiagnosticsUploadState);
	public @Authorize void stopNotifyDiagnosticsUploadState(String iDiagnosticsUploadState);

	/* DiagnosticsUrl_writeBuffer */
	/* URL as octec stream */
	// no 'get' method
	public @Authorize void setDiagnosticsUrl_writeBuffer(BleApiBuffer iDiagnosticsUrl_writeBuffer);
	
	/* FirmwareFile_Buffer */
	/* Data Stream */
	// no 'get' method
	public @Authorize void setFirmwareFile_Buffer(BleApiFileBuffer iFirmwareFile_Buffer);

}

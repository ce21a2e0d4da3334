/*
 * Links the BLE firmware-update and diagnostics-upload characteristics to the charge point server.
 * A client first writes a URL or a firmware file, then writes a request value to the matching
 * state characteristic, and the setter starts the job. Each setter checks that its prerequisite
 * was written, and logs a warning and returns if it was not. The constructor subscribes this
 * object to server events, and update() stores each FirmwareStatus or DiagnosticsStatus it
 * receives. It then pushes the mapped state to the delegate, and the getters turn the stored
 * status into characteristic enum values.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.DiagnosticsUploadStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.FirmwareUpdateStateCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiFileBuffer;
import com.solravel.lccl.ocpp.DiagnosticsStatus;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareUpdateDiagnosticsImpl extends TNMServiceImpl
		implements FirmwareUpdateDiagnosticsInterface, ExecutingObserver {

	private static final Logger LOG = Logger.getLogger( BackendConfigurationImpl.class.getSimpleName() );

	public FirmwareUpdateDiagnosticsImpl(IBleChargePointServerService service) {
		super(service);
		// The object registers itself during construction, so status events reach update() from
		// then on.
		service.getPoint().getServer().getObservable().addObserver(this);
	}

	/**
	 * Holds the last status delivered by update(). It stays null until the first
	 * FIRMWARE_UPDATE_STATUS event, which the getter reports as IDLE.
	 */
	private FirmwareStatus firmwareStatus = null;

	@Override
	public BleApiEnum getFirmwareUpdateState() {
		if (firmwareStatus == null) {
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
				FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IDLE
			);
		}
		// Each server status maps to one client-facing value. For example, DOWNLOAD_FAILED becomes
		// DOWNLOADING_ERROR and INSTALLATION_FAILED becomes UPGRADING_ERROR.
		switch (firmwareStatus) {
		case DOWNLOADED:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.DONE_DOWNLOADING
				);
		case DOWNLOAD_FAILED:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.DOWNLOADING_ERROR
				);
		case DOWNLOADING:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IS_DOWNLOADING
				);
		case IDLE:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IDLE
				);
		case INSTALLATION_FAILED:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.UPGRADING_ERROR
				);
		case INSTALLED:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.DONE_UPGRADING
				);
		case INSTALLING:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IS_UPGRADING
				);
		case REBOOTING:
			return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IS_REBOOTING
				);
		// For any status not listed above, the reply depends on the charge point: IS_REBOOTING
		// while it is resetting, otherwise IDLE.
		default:
			if (service.getPoint().isResetting()) {
				return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IS_REBOOTING
				);
			} else {
				return new BleApiEnum<FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>(
					FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.IDLE
				);
			}
		}
	}

	@Override
	public void setFirmwareUpdateState(BleApiEnum value) {
		FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions updateState = (FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions) value.getEnumValue();
		// Only the two request values are accepted. Any other written value, such as a status
		// value echoed back, is logged and ignored.
		if (updateState != FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.UPDATE_VIA_URL_REQUEST && updateState != FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions.UPDATE_VIA_BUFFER_REQUEST) {
			LOG.warning("Illegal write value.");
			return;
		}

		switch ( updateState ) {
		case UPDATE_VIA_URL_REQUEST:
		{
			if (firmwareUrl == null) {
				LOG.warning("Firmware upgrade URL not set.");
				return;
			}
			// Uses the URL stored by setFirmwareUrl_writeBuffer. The field is not cleared
			// afterwards, so a later request reuses the same URL.
			this.service.getPoint().getServer().updateFirmware(this.firmwareUrl, (Integer)1, (Integer)1, null);
			break;
		}
		case UPDATE_VIA_BUFFER_REQUEST:
		{
			// The file must have been set by setFirmwareFile_Buffer and must still exist on disk
			// when the request arrives.
			if (this.upgradeFile == null || !this.upgradeFile.exists()) {
				LOG.warning("No update file found, please upload it first.");
				return;
			}

			try {
				// An IOException is only logged. The client sees no error here, and the state
				// characteristic changes only through later status events.
				this.service.getPoint().getServer().upgradeFirmware(this.upgradeFile);
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "Something went wrong while upgrading the firmware.", e);
			}
			break;
		}
		default:
		{
			break;
		}
		}
	}

	@Override
	public void startNotifyFirmwareUpdateState(String path) {
		// Registers the characteristic path with the notifications manager;
		// stopNotifyFirmwareUpdateState removes it again.
		this.service.getBluezManager().getNotificationsManager().addCharacteristic(path);
	}

	@Override
	public void stopNotifyFirmwareUpdateState(String path) {
		this.service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
	}

	/**
	 * Set by a client write and kept across requests until it is overwritten.
	 */
	private String firmwareUrl = null;

	@Override
	public void setFirmwareUrl_writeBuffer(BleApiBuffer value) {
		// The buffer's string form is stored as the URL.
		this.firmwareUrl = value.toString();
	}

	/**
	 * Holds the last diagnostics status from update(), and is null until the first
	 * DIAGNOSTICS_UPLOAD_STATUS event.
	 */
	private DiagnosticsStatus diagnosticsStatus = null;

	@Override
	public BleApiEnum getDiagnosticsUploadState() {
		if (this.diagnosticsStatus == null) {
			return new BleApiEnum<DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions>(
					DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions.IDLE
				);
		}
		// UPLOADED maps to DONE_UPLOADING, UPLOAD_FAILED to ERROR and UPLOADING to IS_UPLOADING.
		// Every other status maps to IDLE.
		switch (this.diagnosticsStatus) {
		case UPLOADED:
			return new BleApiEnum<DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions>(
					DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions.DONE_UPLOADING
				);
		case UPLOAD_FAILED:
			return new BleApiEnum<DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions>(
					DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions.ERROR
				);
		case UPLOADING:
			return new BleApiEnum<DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions>(
					DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions.IS_UPLOADING
				);
		default:
			return new BleApiEnum<DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions>(
					DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions.IDLE
				);
		}
	}

	@Override
	public void setDiagnosticsUploadState(BleApiEnum value) {
		DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions uploadState = (DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions) value.getEnumValue();
		// DOWNLOAD_DIAGNOSTICS_TO_URL_REQUEST is the only accepted value; anything else is logged
		// and dropped.
		if (uploadState != DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions.DOWNLOAD_DIAGNOSTICS_TO_URL_REQUEST) {
			LOG.warning("Illegal write value.");
			return;
		}
		if (diagnosticsUrl == null) {
			LOG.warning("Diagnostics upload URL not set.");
			return;
		}

		// Hands the stored URL to the service. Progress then comes back as
		// DIAGNOSTICS_UPLOAD_STATUS events through update().
		service.getDiagnostics(diagnosticsUrl, 1, 1, null, null, null);
	}

	@Override
	public void startNotifyDiagnosticsUploadState(String path) {
		this.service.getBluezManager().getNotificationsManager().addCharacteristic(path);
	}

	@Override
	public void stopNotifyDiagnosticsUploadState(String path) {
		this.service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
	}

	private String diagnosticsUrl = null;

	@Override
	public void setDiagnosticsUrl_writeBuffer(BleApiBuffer value) {
		this.diagnosticsUrl = value.toString();
	}

	/**
	 * Set by a buffer write. Whether the file exists is checked only when an update is requested.
	 */
	private File upgradeFile = null;

	@Override
	public void setFirmwareFile_Buffer(BleApiFileBuffer value) {
		this.upgradeFile = value.getFile();
	}

	@Override
	public void update(ExecutingObservingIdentifiers identifier, Object arg) {
		if ( identifier == ExecutingObservingIdentifiers.FIRMWARE_UPDATE_STATUS ) {
			if ( !(arg instanceof FirmwareStatus) ) {
				return;
			}
			this.firmwareStatus = (FirmwareStatus) arg;
			getDelegate().notifyFirmwareUpdateState( getFirmwareUpdateState() );
		}
		if ( identifier == ExecutingObservingIdentifiers.DIAGNOSTICS_UPLOAD_STATUS ) {
			if ( !(arg instanceof DiagnosticsStatus) ) {
				return;
			}
			this.diagnosticsStatus = (DiagnosticsStatus) arg;
			getDelegate().notifyDiagnosticsUploadState( getDiagnosticsUploadState() );
		}
	}
}

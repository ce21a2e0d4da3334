/*
 * Builds the firmware update and diagnostics GATT service: the constructor gives the
 * FirmwareUpdateDiagnosticsInterface, name and UUID to the superclass, keeps the interface and
 * calls initialize. initialize adds five characteristics once, in this order: firmware update
 * state, firmware URL write buffer, diagnostics upload state, diagnostics URL write buffer and
 * firmware file buffer. All five share the interface and this service.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.DiagnosticsUploadStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.DiagnosticsUrl_writeBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.FirmwareFile_BufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.FirmwareUpdateStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.FirmwareUrl_writeBufferCharacteristic;

import org.bluez.GattService1;

public class FirmwareUpdateDiagnosticsService extends TNMGattService<FirmwareUpdateDiagnosticsInterface> implements GattService1 {

    /**
     * Assigned before initialize, so every characteristic gets the interface rather than null.
     */
    private FirmwareUpdateDiagnosticsInterface apiInterface;
    
    public FirmwareUpdateDiagnosticsService(FirmwareUpdateDiagnosticsInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "FirmwareUpdateDiagnostics", "07400000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // Later calls stop here, keeping each of the five characteristics single.
        if (initialized) return;
        
        addCharacteristic(new FirmwareUpdateStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new FirmwareUrl_writeBufferCharacteristic(apiInterface, this));
    
        addCharacteristic(new DiagnosticsUploadStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new DiagnosticsUrl_writeBufferCharacteristic(apiInterface, this));
    
        addCharacteristic(new FirmwareFile_BufferCharacteristic(apiInterface, this));
        
        // Marks completion only after all five adds succeed.
        initialized=true;
    }

}

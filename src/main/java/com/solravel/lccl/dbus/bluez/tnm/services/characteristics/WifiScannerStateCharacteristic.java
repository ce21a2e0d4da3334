/*
 * Holds a five-state Wi-Fi scan status as a BlueZ GATT characteristic that clients can read, write
 * and subscribe to. The constructor passes the name, UUID and flags to the enum base class and
 * then seeds IDLE. All four callbacks forward unchanged, so the base class alone decides how bytes
 * map to a constant and whether subscribers hear of a change. It is laid out like
 * WifiConfiguratorStateCharacteristic, with SCAN_REQUEST, IS_SCANNING and DONE_SCANNING in place
 * of the join states.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.WifiProvisioningInterface;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class WifiScannerStateCharacteristic extends EnumGattCharacteristic<WifiScannerStateCharacteristic.WifiScannerStateEnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "WifiScannerState";
    private static final String UUID = "06700020-E844-4E43-8AB5-8930F76B0FED";

    public enum WifiScannerStateEnumOptions {
        // Enum
        IDLE("IDLE"),
        SCAN_REQUEST("SCAN_REQUEST"),
        IS_SCANNING("IS_SCANNING"),
        DONE_SCANNING("DONE_SCANNING"),
        ERROR("ERROR");

        private final String value;

        WifiScannerStateEnumOptions(String value){
            this.value = value;
        }
        public String getValue(){
            return value;
        }
        public static String[] getEnumOptions(){
            // Returns {"IDLE", "SCAN_REQUEST", "IS_SCANNING", "DONE_SCANNING", "ERROR"}, in the
            // order the constants are declared.
            return Arrays.stream(WifiScannerStateEnumOptions.class.getEnumConstants()).map(WifiScannerStateEnumOptions::getValue).toArray(String[]::new);
        }
    }

    // Gatt operation flags
    private static final String[] FLAGS = {"read","write","notify"};

    // API interface
    private final WifiProvisioningInterface apiInterface;

    public WifiScannerStateCharacteristic(
            WifiProvisioningInterface apiInterface,
            GattService service
    ) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        // A read before any write therefore reports IDLE.
        this.value.setValue(WifiScannerStateEnumOptions.IDLE);
    }




    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value,option);
    }

    @Override
    public void StartNotify() {
        super.StartNotify();
    }

    @Override
    public void StopNotify() {
        super.StopNotify();
    }
}

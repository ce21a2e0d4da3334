package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> Upload state that Charge Controller can send ota TNM
 * IDLE/DOWNLOAD_DIAGNOSTICS_TO_URL_REQUEST/IS_UPLOADING/DONE_UPLOADING/ERROR
 */
public class DiagnosticsUploadStateCharacteristic extends EnumGattCharacteristic<DiagnosticsUploadStateCharacteristic.DiagnosticsUploadStateEnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "DiagnosticsUploadState";
    private static final String UUID = "07400020-E844-4E43-8AB5-8930F76B0FED";

    // All possible enum options
    public enum DiagnosticsUploadStateEnumOptions {
        /**
         * The upload states. The text of each option is what gets read, written and notified.
         */
        IDLE("IDLE"),
        DOWNLOAD_DIAGNOSTICS_TO_URL_REQUEST("DOWNLOAD_DIAGNOSTICS_TO_URL_REQUEST"),
        IS_UPLOADING("IS_UPLOADING"),
        DONE_UPLOADING("DONE_UPLOADING"),
        ERROR("ERROR");

        private final String value;

        DiagnosticsUploadStateEnumOptions(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Return all the enum options as an array of strings
         * @return The array of strings
         */
        public static String[] getEnumOptions() {
            return Arrays.stream(DiagnosticsUploadStateEnumOptions.class.getEnumConstants()).
                    map(DiagnosticsUploadStateEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }

    /**
     * This characteristic also declares "notify", so clients can subscribe to changes of the
     * upload state.
     */
    private static final String[] FLAGS = new String[] {"read", "write", "notify"};

    private final FirmwareUpdateDiagnosticsInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public DiagnosticsUploadStateCharacteristic(FirmwareUpdateDiagnosticsInterface apiInterface,
                                                GattService service) {
        // The base class must run first so that the value holder exists before the default is
        // applied.
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(DiagnosticsUploadStateEnumOptions.IDLE);
    }

    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * Both sides of the link can write this state, and the base class stores it.
     */
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
    }

     /**
      * Subscriptions are forwarded to the base class because "notify" is declared. An empty body
      * here would stop state changes from being pushed to clients.
      */
     @Override
     public void StartNotify() {
         super.StartNotify();
     }

     /**
      * Forwarded to the base class so that unsubscribing ends notifications.
      */
     @Override
     public void StopNotify() {
         super.StopNotify();
     }
}

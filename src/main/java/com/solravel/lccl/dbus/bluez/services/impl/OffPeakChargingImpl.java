/*
 * Maps the on/off-peak external limit device onto two BLE enums. The installation mode is read
 * from two profile booleans, three-way and normal-open, when the limit manager has the device, and
 * is NOT_INSTALLED otherwise. Writing a mode selects OnOffPeak as the external limit device
 * (adding it to the set in Multi mode) and writes the same two booleans. The user mode is
 * read-only and combines the installation mode with the device's digital input status.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.OffPeakChargingInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OffPeakChargingInstalationModeCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OffPeakChargingUserModeCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.smart.external.limit.impl.onoffpeak.OnOffPeakExternalLimitDevice;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.util.Set;
import java.util.logging.Logger;

public class OffPeakChargingImpl extends TNMServiceImpl implements OffPeakChargingInterface {

    protected Logger log = Logger.getLogger(OffPeakChargingImpl.class.getSimpleName());

    public OffPeakChargingImpl(IBleChargePointServerService service) {
        super(service);
    }

    @Override
    public BleApiEnum getOffPeakChargingInstalationMode() {
        return new BleApiEnum<>(getOffPeakChargingInstalationModeprivate());
    }

    /**
     * Shared by both getters. Truth table: three-way and normal-open give THREEWAY_DEVICE;
     * three-way alone gives REVERSE_THREEWAY_DEVICE; normal-open alone gives NORMAL_SIGNAL;
     * neither gives REVERSE_SIGNAL.
     */
    private OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions getOffPeakChargingInstalationModeprivate() {
        // Installation is judged by whether the limit manager holds a device of this type, not by
        // the device name the setter writes to settings.
        OnOffPeakExternalLimitDevice device = service.getPoint().getServer().getExternalLimitManager().getLimitDeviceOfTypeIfAvailable(OnOffPeakExternalLimitDevice.class);
        if (device == null) {
            return OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.NOT_INSTALLED;
        }
        // Device is installed: derive the mode from the profile settings.
        IConfigProfileSettings profile = service.getPoint().getServer().getConfigProfileSettings();
        boolean is3Way = profile.isSmartExternalLimitOnOffPeak3Way();
        boolean normalOpen = profile.isSmartExternalLimitOnOffPeakNormalOpen();
        if (is3Way) {
            if (normalOpen) {
                return OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.THREEWAY_DEVICE;
            }
            else {
                return OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_THREEWAY_DEVICE;
            }
        } else {
            if (normalOpen) {
                return OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.NORMAL_SIGNAL;
            }
            else {
                return OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_SIGNAL;
            }
        }
    }

    @Override
    public void setOffPeakChargingInstalationMode(BleApiEnum value) {
        OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions option = (OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions)value.getEnumValue();
        // A value that maps to no option is ignored without touching settings.
        if (option == null) {
            return;
        }
        // NOT_INSTALLED is refused, so once a device is selected this characteristic cannot
        // deselect it.
        if (option == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.NOT_INSTALLED) {
            // Can't delete the physical code at run time... ignore.
            log.warning(String.format("Cannot physically uninstall OffPeak device. Ignoring %s for write to this characteristic.", option.getValue()));
            return;
        }
        // In any case where it is being actually set to something other than 'NOT_INSTALLED', if it hasn't been added, add it.
        Settings settings = service.getPoint().getServer().getSettings();
        String currentDevice = service.getSettings().getConfigProfileSettings().getSmartExternalLimitDevice();
        // In Multi mode "OnOffPeak" is added to the device set once, and the set is written back
        // only when it changes. In single mode any other device, such as "X", is replaced by
        // "OnOffPeak".
        if ("Multi".equals(currentDevice)) {
            Set<String> devices = service.getSettings().getConfigProfileSettings().getSmartExternalLimitMultiDevices();
            if (!devices.contains("OnOffPeak")) {
                devices.add("OnOffPeak");
                service.getSettings().getConfigProfileSettings().setSmartExternalLimitMultiDevices(devices);
            }
        } else {
            if (!"OnOffPeak".equals(currentDevice)) {
                service.getSettings().getConfigProfileSettings().setSmartExternalLimitDevice("OnOffPeak");
            }
        }
        // The option is looked up again by the ordinal of the raw value. Each case writes the pair
        // that the getter's truth table maps back to the same option; for example, REVERSE_SIGNAL
        // writes normal-open false and three-way false. NOT_INSTALLED has already returned above.
        switch (OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.values()[(int)value.get()]) {
            case NORMAL_SIGNAL:
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeakNormalOpen(true);
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeak3Way(false);
                break;
            case REVERSE_SIGNAL:
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeakNormalOpen(false);
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeak3Way(false);
                break;
            case THREEWAY_DEVICE:
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeakNormalOpen(true);
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeak3Way(true);
                break;
            case REVERSE_THREEWAY_DEVICE:
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeakNormalOpen(false);
                settings.getConfigProfileSettings().setSmartExternalLimitOnOffPeak3Way(true);
                break;
        }
    }

    /*
    Only read.
     */
    @Override
    public BleApiEnum getOffPeakChargingUserMode() {
        // Without the device, charging is reported as always allowed.
        OnOffPeakExternalLimitDevice device = service.getPoint().getServer().getExternalLimitManager().getLimitDeviceOfTypeIfAvailable(OnOffPeakExternalLimitDevice.class);
        if (device == null) {
            return new BleApiEnum<>(OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions.ALWAYS_CHARGE);
        }
        // Only the values 0, 1 and 2 are distinguished below. For example, THREEWAY_DEVICE gives 0
        // → ALWAYS_CHARGE, 1 → ONLY_IN_OFFPEAK, 2 → START_IN_OFFPEAK, and 3 → none of the
        // branches.
        int diStatus = device.getDiStatus();
        OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions installerMode = getOffPeakChargingInstalationModeprivate();
        OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions userMode;
        // Cases where the input does not restrict charging: NORMAL_SIGNAL unless di is 1,
        // REVERSE_SIGNAL unless di is 0, THREEWAY_DEVICE at 0, and REVERSE_THREEWAY_DEVICE at 1.
        if ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.NOT_INSTALLED)
                || ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.NORMAL_SIGNAL) && (diStatus != 1))
                || ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_SIGNAL) && (diStatus != 0))
                || ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.THREEWAY_DEVICE) && (diStatus == 0))
                || ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_THREEWAY_DEVICE) && (diStatus == 1))
                ) {
            userMode = OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions.ALWAYS_CHARGE;
        }
        else if ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.NORMAL_SIGNAL) ||
                (installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_SIGNAL) ||
                ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.THREEWAY_DEVICE) && (diStatus == 1)) ||
                ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_THREEWAY_DEVICE) && (diStatus == 0))
                ) {
            userMode = OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions.ONLY_IN_OFFPEAK;
        }
        else if (((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.THREEWAY_DEVICE) && (diStatus == 2)) ||
                ((installerMode == OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions.REVERSE_THREEWAY_DEVICE) && (diStatus == 2))
                ) {
            userMode = OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions.START_IN_OFFPEAK;
        }
        else {
            // Any other pair, such as a three-way mode with di 3, is logged and returned as an
            // enum wrapping null.
            userMode = null;
            log.severe(String.format("Invalid installerMode, diStatus pair: (%s, %d)", installerMode.getValue(), diStatus));
        }
        return new BleApiEnum<>(userMode);
    }
}

/*
 * Exposes installer settings over BLE: the current limits for connector 1, the station and the
 * installation, the DPM type, the shunt-welding flag and the network presets. Each current-limit
 * setter writes the config profile settings and then calls recalculatePowerSchedule, so the new
 * limit is applied. The network presets are built once from the network manager into a name-to-key
 * map, which is cached in options. The preset getter, the options buffer, the setter and the
 * subscribe notification all read that map through acquireOptions.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.DpmTypeCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

public class InstallerConfigurationImpl extends TNMServiceImpl implements InstallerConfigurationInterface {


    protected Logger LOG = Logger.getLogger(DeviceInfoInterface.class.getSimpleName());

    public InstallerConfigurationImpl(IBleChargePointServerService service) {
        super(service);
    }


    @Override
    public BleApiInt getConnector145MaxCurrent() {
        // The stored value is cast to int, which truncates a fractional limit.
        return new BleApiInt(
                (int) service.getSettings().getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoftConnector(1));
    }

    @Override
    public void setConnector145MaxCurrent(BleApiInt apiInt) {
        // The upper bound is the smaller of the hardware limit per phase and the app contract
        // limit.
        final Double max = Math.min(
                service.getSettings().getConfigProfileSettings().getChargepointMaxAmpPerPhase(),
                service.getSettings().getConfigProfileSettings().getAppChargepointContractMaxAmpPerPhase()
        );
        // The lower bound is 6 A with shunt welding on. Otherwise it is 8 A for one phase, 13 A
        // for three phases, and 6 A for any other phase count.
        Double min = 6.0;
        if (service.getSettings().getConfigProfileSettings().isShuntWelding()){
            min = 6.0;
        } else {
            if (service.getSettings().getConfigProfileSettings().getChargepointPhase() == 1){
                min = 8.0;
            } else if (service.getSettings().getConfigProfileSettings().getChargepointPhase() == 3){
                min = 13.0;
            }
        }

        // The request is clamped between the two bounds. Example: with hardware 32 and contract
        // 25, max is 25; on three phases without shunt welding, min is 13. A request of 40 is
        // stored as 25, 10 as 13, and 20 as 20. If min exceeds max, min wins: max 10 and min 13
        // give 13.
        final double result = Math.max(
                Math.min(max, apiInt.get()),
                min
        );
        service.getSettings()
                .getConfigProfileSettings()
                .setChargepointMaxAmpPerPhaseSoftConnector(1, result);

        // The power schedule is recalculated after the write so that the new limit takes effect.
        service.getPoint().recalculatePowerSchedule();
    }


    @Override
    public BleApiInt getStation45MaxCurrent() {
        final Double maxAmp = service.getSettings().getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoft();
        // intValue truncates toward zero, so 15.9 A is read as 15.
        return new BleApiInt(maxAmp.intValue());
    }

    @Override
    public void setStation45MaxCurrent(BleApiInt apiInt) {
        // The station limit is stored exactly as written, with no bounds applied here.
        service.getSettings()
                .getConfigProfileSettings()
                .setChargepointMaxAmpPerPhaseSoft(apiInt.get().intValue());

        service.getPoint().recalculatePowerSchedule();
    }


    @Override
    public BleApiInt getInstallation45MaxCurrent() {
        final Double maxAmp = service.getSettings().getConfigProfileSettings().getSmartExternalLimitLimitCurrent();
        return new BleApiInt(maxAmp.intValue());
    }

    @Override
    public void setInstallation45MaxCurrent(BleApiInt apiInt){
            // Like the station limit, this is stored unclamped before the schedule is
            // recalculated.
            service.getSettings()
                    .getConfigProfileSettings()
                    .setSmartExternalLimitLimitCurrent(apiInt.get().intValue());

        service.getPoint().recalculatePowerSchedule();
    }


    @Override
    public BleApiEnum getDpmType() {
        final String dpmType = service.getSettings().getChargepointStateSettings().getDpmType();

        // The stored string is matched exactly and case-sensitively. An empty string or any
        // unrecognised text is reported as none.
        if ( dpmType.isEmpty() ) {
            return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                    DpmTypeCharacteristic.DpmTypeEnumOptions.none
            );
        } else if ( dpmType.equals("MODBUS9600") ) {
            return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                    DpmTypeCharacteristic.DpmTypeEnumOptions.MODBUS9600
            );
        } else if ( dpmType.equals("DPM4B")) {
            return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                    DpmTypeCharacteristic.DpmTypeEnumOptions.DPM4B
            );
        } else if ( dpmType.equals("DSMR")) {
            return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                    DpmTypeCharacteristic.DpmTypeEnumOptions.DSMR
            );
        } else if ( dpmType.equals("XEMEXV2")) {
            return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                    DpmTypeCharacteristic.DpmTypeEnumOptions.XEMEXV2
            );
        }else if ( dpmType.equals("DIRECT_CT_COILS")) {
            return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                    DpmTypeCharacteristic.DpmTypeEnumOptions.DIRECT_CT_COILS
            );
        }
        return new BleApiEnum<DpmTypeCharacteristic.DpmTypeEnumOptions>(
                DpmTypeCharacteristic.DpmTypeEnumOptions.none
        );
    }

    @Override
    public void setDpmType(BleApiEnum enumType) {
        final DpmTypeCharacteristic.DpmTypeEnumOptions enumValue = (DpmTypeCharacteristic.DpmTypeEnumOptions) enumType.getEnumValue();
        if ( enumValue == null ) {
            return;
        }
        // The enum's string value is persisted, which is the form getDpmType reads back. A null
        // enum leaves the setting unchanged.
        service.getSettings().getChargepointStateSettings().setDpmType(enumValue.getValue());
        LOG.warning("Changing DPM type requires reboot.");
    }

    @Override
    public BleApiUInt8 getZE45ready() {
        return new BleApiUInt8(
            service.getSettings().getConfigProfileSettings().isShuntWelding() ? 1 : 0
        );
    }

    @Override
    public void setZE45ready(BleApiUInt8 apibyte) {
        // Only exactly 1 enables shunt welding; any other byte, such as 2, disables it.
        service.getSettings().getConfigProfileSettings().setShuntWelding(apibyte.get().intValue()==1);
    }

	/**
	 * The cache maps preset name to numeric key. It is null until the first call to
	 * acquireOptions.
	 */
	private Map<String, Integer> options = null;

	public Map<String, Integer> acquireOptions() {
		return acquireOptions(false);
	}

	/**
	 * Without force, the cached map is returned even if the presets have changed since. With
	 * presets [a, b, c], the map becomes {b=1, c=2}. If two presets share a name, the later index
	 * overwrites the earlier one.
	 */
	public Map<String, Integer> acquireOptions(boolean force) {
		if (options != null && !force) {
			return options;
		}

		List<String> presets = service.getNetworkConfiguratorNetworkManager().getPresetNetworkSettings();
		options = new HashMap<>();

		// Add the presets after the first one, keyed by their position in the list.
		for (int i = 1; i < presets.size(); i++) {
			options.put(presets.get(i), i);
		}

		return options;
	}

	@Override
	public BleApiUInt8 getNetworkingPreset() {
		// A current preset with no entry, including the first preset, is reported as 0.
		Integer preset = acquireOptions().get(
			service.getNetworkConfiguratorNetworkManager().getCurrentAppliedConfigPreset()
		);
		if (preset == null) {
			preset = 0;
		}
		return new BleApiUInt8(preset);
	}

	@Override
	public BleApiBuffer getNetworkingPresetOptions() {
		ObjectMapper mapper = new ObjectMapper();
		// The map is serialised as a JSON object, for example {"b":1,"c":2}. It is then split into
		// frames sized to the current MTU.
		String optionsString = mapper.valueToTree(acquireOptions()).toString();

		return new BleApiBuffer(
			BleApiBuffer.payloadToBufferFrames(
				optionsString.getBytes( StandardCharsets.UTF_8 ),
				service.getBluezManager().getMTU().intValue()
			)
		);
	}

	@Override
	public void setNetworkingPreset(BleApiUInt8 apibyte) {
		Integer presetKey = apibyte.get();

		String preset = null;
		// This is a reverse lookup by key. Key 0 never matches, because no entry holds 0, so it
		// ends in the warning below.
		for (Map.Entry<String, Integer> entry : acquireOptions().entrySet()) {
			if (entry.getValue().equals(presetKey)) {
				preset = entry.getKey();
				break;
			}
		}

		if (preset == null) {
			LOG.warning( String.format("Could not find network preset with key %d.", presetKey) );
			return;
		}

		// A failure to apply the preset is only logged, and the client gets no error.
		try {
			service.getNetworkConfiguratorNetworkManager().applyConfigPreset(preset);
		} catch (IOException | InterruptedException e) {
			LOG.log(Level.SEVERE, "Could not apply network config preset.", e);
		}
	}

	@Override
	public void startNotifyNetworkingPresetOptions(String path) {
		// On subscribe, the path is registered and the current options are sent at once. Here they
		// go as a single buffer, without the MTU framing that the getter uses.
		service.getBluezManager().getNotificationsManager().addCharacteristic(path);

		ObjectMapper mapper = new ObjectMapper();
		String json = null;
		try {
			json = mapper.writeValueAsString(acquireOptions());
		} catch (IOException e) {
			// If JSON writing fails, no notification is sent, but the path stays registered.
			LOG.log(Level.SEVERE, "Could not write map as json.", e);
			return;
		}

		BleApiBuffer buffer = new BleApiBuffer();
		buffer.fromByteArray(json.getBytes());

		getDelegate().notifyNetworkingPresetOptions(buffer);
	}

	@Override
	public void stopNotifyNetworkingPresetOptions(String path) {
		// Only unregisters the path; the cached options map is kept.
		service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
	}
}

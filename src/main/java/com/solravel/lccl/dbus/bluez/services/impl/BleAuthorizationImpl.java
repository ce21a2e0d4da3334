/*
 * Serves the BLE authorization characteristics: the authorization state and token are delegated to
 * the shared TNMAuthorizationManager, notification subscriptions go to the bluez notifications
 * manager, and the timestamp and MTU characteristics read or set the service clock and the current
 * MTU.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.services.TNMAuthorizationManager;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BleAuthorizationInterface;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleAuthorizationStateCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiInt32;

import java.time.Instant;
import java.util.Date;
import java.util.logging.Logger;

public class BleAuthorizationImpl extends TNMServiceImpl implements BleAuthorizationInterface {

    protected Logger LOG = Logger.getLogger(DeviceInfoInterface.class.getSimpleName());

    private final TNMAuthorizationManager tnmAuthorizationManager;

    public BleAuthorizationImpl(IBleChargePointServerService service, TNMAuthorizationManager tnmAuthorizationManager) {
        super(service);
        this.tnmAuthorizationManager = tnmAuthorizationManager;
    }

    @Override
    public BleApiEnum getBleAuthorizationState() {
        // The state is read from the manager on every call; nothing is cached here.
        return new BleApiEnum<>(this.tnmAuthorizationManager.getState());
    }

    @Override
    public void setBleAuthorizationState(BleApiEnum value) {
        BleAuthorizationStateCharacteristic.BleAuthorizationStateEnumOptions setState
                = (BleAuthorizationStateCharacteristic.BleAuthorizationStateEnumOptions) value.getEnumValue();
        // Only the two authorize request values are accepted; any other write is logged and
        // dropped without reaching the manager.
        if (setState != BleAuthorizationStateCharacteristic.BleAuthorizationStateEnumOptions.AUTHORIZE_VIA_BAT_REQUEST
                && setState != BleAuthorizationStateCharacteristic.BleAuthorizationStateEnumOptions.AUTHORIZE_WIFI_ONLY_REQUEST) {
            LOG.warning(String.format("Illegal write value %d to BleAuthorizationState.", value.get()));
            return;
        }
        // The accepted request value goes to the manager, which decides the resulting state.
        this.tnmAuthorizationManager.verify(setState);

    }

    @Override
    public void startNotifyBleAuthorizationState(String path) {
        // Adds the characteristic path to the notifications manager; stopNotify removes the same
        // path.
        this.service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyBleAuthorizationState(String path) {
        this.service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    @Override
    public void setBleAuthorizationToken_writeBuffer(BleApiBuffer value) {
        // The whole token buffer is passed to the manager as one string.
        this.tnmAuthorizationManager.setToken(value.toString());
    }

    @Override
    public BleApiInt32 getBleTimeStamp() {
        // The clock value in milliseconds is divided by 1000 to give seconds, e.g. 1700000000123
        // becomes 1700000000.
        return new BleApiInt32(this.service.getClock().getCurrentDateTime() / 1000);
    }

    @Override
    public void setBleTimeStamp(BleApiInt32 value) {
        // The written value is read as epoch seconds and passed to the clock as a Date.
        Date date = Date.from(Instant.ofEpochSecond(value.get().longValue()));
        this.service.getClock().setCurrentDate(date,true);
    }

    @Override
    public BleApiInt getBleMtuSize() {
        return new BleApiInt(this.service.getBluezManager().getMTU());
    }
}

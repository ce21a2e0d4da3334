/*
 * Exposes the lock setting of connector 1 as one BLE enum characteristic. Reads map the
 * connector's LockSet to the BLE option of the same name, and writes map back, store the numeric
 * lock value in the config profile settings, and then ask the connector to update its lock
 * setting.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.CableLockInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Connector145Lock45setCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.logging.Logger;

public class CableLockImpl extends TNMServiceImpl implements CableLockInterface {

    private static final Logger LOG = Logger.getLogger(CableLockImpl.class.getSimpleName());

    public CableLockImpl(IBleChargePointServerService service) {
        super(service);
    }

    @Override
    public BleApiEnum getConnector145Lock45set() {
        // The connector id is fixed at 1 for both reading and writing.
        Connector<?> connector = this.service.getPoint().getConnector(1);
        LockSet lockSet = null;
        if (connector != null) {
            lockSet = connector.getLockSet();
        }
        // A missing connector or a connector without a lock setting gives null, not an enum
        // wrapper.
        if (lockSet == null) {
            return null;
        }
        switch (lockSet) {
            case LOCKED:
                return new BleApiEnum<>(Connector145Lock45setCharacteristic.Connector145Lock45setEnumOptions.LOCKED);
            case UNLOCKED:
                return new BleApiEnum<>(Connector145Lock45setCharacteristic.Connector145Lock45setEnumOptions.UNLOCKED);
            case TRANSACTION:
                return new BleApiEnum<>(Connector145Lock45setCharacteristic.Connector145Lock45setEnumOptions.TRANSACTION);
        }
        // Reached only for a LockSet constant that the switch does not list.
        return new BleApiEnum<>(null);
    }

    @Override
    public void setConnector145Lock45set(BleApiEnum value) throws InterruptedException {
        Connector<?> connector = this.service.getPoint().getConnector(1);
        if (connector == null) {
            LOG.warning("No connector with id 1");
            return;
        }
        Connector145Lock45setCharacteristic.Connector145Lock45setEnumOptions enumValue
                = (Connector145Lock45setCharacteristic.Connector145Lock45setEnumOptions) value.getEnumValue();
        // A value that does not resolve to an option is ignored without a log entry.
        if (enumValue == null) {
            return;
        }
        LockSet lockSet = null;
        switch (enumValue) {
            case LOCKED:
                lockSet = LockSet.LOCKED;
                break;
            case UNLOCKED:
                lockSet = LockSet.UNLOCKED;
                break;
            case TRANSACTION:
                lockSet = LockSet.TRANSACTION;
        }
        // Stays null only for an option outside LOCKED, UNLOCKED and TRANSACTION.
        if (lockSet == null) {
            LOG.warning(String.format("Cannot convert %s to LockSet.", enumValue.name()));
            return;
        }
        // The setting is written before the connector is asked to update its lock setting, and
        // this order is kept.
        this.service.getSettings().getConfigProfileSettings().setConnectorLockSet(1, lockSet.getValue());
        connector.updateConnectorLockSet();
    }
}

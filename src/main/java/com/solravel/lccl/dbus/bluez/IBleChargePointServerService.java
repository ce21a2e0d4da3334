/*
 * Extends the charge point service with what the BLE side reads or triggers: firmware version,
 * reset and lock states, shunt welding, RFID test status, and access to the charge point, clock,
 * network configurator, a scheduler and the BluezManager. BluezManager reaches its setup executor
 * through getPoint().getServer().
 */
package com.solravel.lccl.dbus.bluez;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LockTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.token.RFIDStatusHolder;
import com.solravel.lccl.util.Clock;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface IBleChargePointServerService extends IChargepointServerService {

    String getFirmwareVersion();

    ResetStateCharacteristic.ResetStateEnumOptions getResetStatus();

    void reset();

    LockTestCharacteristic.LockTestEnumOptions getLockStatus();

    void lock();

    void unlock();

    void setShuntWelding(int i, boolean shuntWelding) throws IOException, InterruptedException;

    RFIDStatusHolder getRFIDTest();

    ChargePoint getPoint();

    Clock getClock();

    INetworkConfigurator getNetworkConfiguratorNetworkManager();

    ScheduledFuture<?> schedule(Runnable r, int delay, TimeUnit timeUnit);

    BluezManager getBluezManager();
}

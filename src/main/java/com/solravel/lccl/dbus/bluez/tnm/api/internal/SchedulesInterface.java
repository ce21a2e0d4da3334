/*
 * Authorized schedule characteristics: a state enum with get, set and notify start and stop
 * methods that take a String, plus one buffer used for both reading and writing.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

public interface SchedulesInterface extends TNMBleApi {

	/* SchedulesState */
	public @Authorize BleApiEnum getSchedulesState();
	public @Authorize void setSchedulesState(BleApiEnum iSchedulesState);
	public @Authorize void startNotifySchedulesState(String iSchedulesState);
	public @Authorize void stopNotifySchedulesState(String iSchedulesState);
	
	/* Schedules_readWriteBuffer */
	public @Authorize BleApiBuffer getSchedules_readWriteBuffer();
	/**
	 * The same buffer type serves both get and set, and this buffer has no notify pair here.
	 */
	public @Authorize void setSchedules_readWriteBuffer(BleApiBuffer iSchedules_readWriteBuffer);
}

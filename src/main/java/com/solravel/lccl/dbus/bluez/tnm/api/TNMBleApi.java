/*
 * Common base of each characteristic interface, exposing the charge-point server service.
 */
package com.solravel.lccl.dbus.bluez.tnm.api;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;

public interface TNMBleApi {

    public IBleChargePointServerService getChargePointServerService();

}

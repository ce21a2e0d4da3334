/*
 * Inherits all frame splitting and reassembly from BleApiBuffer unchanged.
 */
package com.solravel.lccl.dbus.bluez.types;

public class BleApiJson  extends BleApiBuffer {
}

/*
 * Checked exception carrying no state; only its type conveys meaning.
 */
package com.solravel.lccl.dbus.bluez.exceptions;

public class BleMtuSizeNotExchangedException extends Exception {

}

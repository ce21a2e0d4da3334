/*
 * Supplies the serial string that License passes to the license validator on each check.
 */
package com.solravel.lccl.license;

public interface ISerialProvider {

    String getSerial();

}

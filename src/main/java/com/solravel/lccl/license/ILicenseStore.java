/*
 * Returns the stored license key string for a given key type identifier.
 */
package com.solravel.lccl.license;

public interface ILicenseStore {

    String getLicenseKey(String keyType);

}

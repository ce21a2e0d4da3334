/*
 * Collects the chosen license key types as their EKeyType names in a set, so enabling the same key
 * twice stores it once. Callers enable keys one at a time and then call toLicenseList. That method
 * copies the set into a new list whose order follows the HashSet and is not fixed. Later changes
 * to the config do not affect a list already returned.
 */
package com.solravel.lccl.test.board;

import com.solravel.lccl.license.License;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LicenseConfig {
    private final HashSet<String> selectedLicenses = new HashSet<String>();

    public List<String> toLicenseList() {
        return new ArrayList<String>(selectedLicenses);
    }

    public void enableOcpp16() {
        selectedLicenses.add(License.EKeyType.OCCP16.toString());
    }

    public void enableMaster() {
        selectedLicenses.add(License.EKeyType.LOCALSMARTMASTER.toString());
    }

    public void enableDpm4b() {
        selectedLicenses.add(License.EKeyType.DPM.toString());
    }

    public void enableDnsmasq() {
        selectedLicenses.add(License.EKeyType.DNSMASQ.toString());
    }

    public void enableLoadbalancing() {
        selectedLicenses.add(License.EKeyType.LOADBALANCING.toString());
    }

    public void enableSmartCharging() {
        selectedLicenses.add(License.EKeyType.SMARTCHARGING.toString());
    }

}

package com.solravel.lccl2.settings.impl;

/**
 * The settings by key for OCPP 1.6 GetConfiguration and ChangeConfiguration: the same keys and
 * rules as the admin site.
 */
public class Ocpp16SettingsExport extends AdminSettingsExport {

    /**
     * Adds nothing to AdminSettingsExport, so OCPP 1.6 reads and writes the same keys and rules as
     * the admin site. A key or rule changed in the parent changes here too; an OCPP-only
     * difference has to be added in this class.
     */
    public Ocpp16SettingsExport(SettingsRepository repo) {
        super(repo);
    }
}

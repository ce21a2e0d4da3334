/*
 * A process-wide map of string settings that also resolves the AES extension's shared key and
 * serial for each charge-point id. Each lookup first reads a key built from the id, for example
 * "aesencryptionextension.CP1.sharedkey" for id CP1. It then asks the registered handlers in order
 * and finally falls back to a fixed default. Handlers are added with addConfigHandler.
 */
package com.solravel.lccl2.ocpp.json;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JOCPPConfig extends HashMap<String, String> {



    private static final long serialVersionUID = 1L;

    private static final JOCPPConfig instance = new JOCPPConfig();

    /**
     * Copy-on-write, so handlers may be added while a lookup is iterating.
     */
    private List<IConfigHandler> configHandlers = new CopyOnWriteArrayList<JOCPPConfig.IConfigHandler>();

    public static JOCPPConfig getInstance() {
        return instance;
    }

    public interface IConfigHandler {

        public String getAESEncryptionExtensionSharedKey(String identity);

        public String getAESEncryptionExtensionSerial(String identity);

    }


    public String getAESEncryptionExtensionSharedKey(String cpid) {
        String ret = get("aesencryptionextension." + cpid + ".sharedkey");
        // Only a missing entry triggers the handlers; a stored empty string is returned as is.
        if (ret == null) {
            for (IConfigHandler h : configHandlers) {
                ret = h.getAESEncryptionExtensionSharedKey(cpid);
                // The first handler that gives a non-empty value wins; null or empty moves on to
                // the next handler.
                if (ret != null && !ret.isEmpty()) {
                    break;
                }
            }

            if (ret == null || ret.isEmpty()) {
                ret = "SHARED_KEY_PLACEHOLDER";
            }
        }
        return ret;
    };

    public String getAESEncryptionExtensionSerial(String cpid) {
        String ret = get("aesencryptionextension." + cpid + ".serial");
        if (ret == null) {
            for (IConfigHandler h : configHandlers) {
                ret = h.getAESEncryptionExtensionSerial(cpid);
                if (ret != null && !ret.isEmpty()) {
                    break;
                }
            }

            if (ret == null || ret.isEmpty()) {
                ret = "ACME-UNIT-t1337";
            }
        }
        return ret;
    };


    public void addConfigHandler(IConfigHandler handler) {
        this.configHandlers.add(handler);
    }

}

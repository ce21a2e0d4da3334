/*
 * Shared base for reconnect procedures. tryBoot first calls resetComm, which closes the OCPP
 * transport only while the station is not online. It then sends a heartbeat if a boot was already
 * done, or a boot otherwise. Any failure is logged, stored as OFFLINE on the OCPP object and
 * returned as OFFLINE, so callers never see an exception from it.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractReconnectProcedure implements IReconnectProcedure {

    protected final Logger
            LOG = Logger.getLogger(AbstractReconnectProcedure.class.getSimpleName());

    /**
     * The returned status is the one the heartbeat or boot reports. Subclasses loop on it, and any
     * Throwable, including errors, is turned into OFFLINE rather than propagated.
     */
    protected RegistrationStatus tryBoot(AbstractOCPP ocpp) {
        try {
            LOG.info("Trying to go online...");
            resetComm(ocpp);
            if (ocpp.isAlreadyBootedOnce()) {
                return ocpp.heartBeat();
            }
            return ocpp.sendBoot();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to send boot/heartbeat", t);
            ocpp.setRegistrationStatus(RegistrationStatus.OFFLINE);
            return RegistrationStatus.OFFLINE;
        }
    }

    /**
     * Failures while closing are only logged, so a broken transport never stops the boot attempt
     * that follows.
     */
    protected void resetComm(AbstractOCPP ocpp) {
        try {
            // only close the transport while offline
            if (!ocpp.isOnline()) {
                ocpp.closeService();
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to reset ocpp transport.", t);
        }
    }

    /**
     * Returns null by default; subclasses that track an interface override it.
     */
    @Override
    public String getCurrentlyUsedIfDevice() {
        return null;
    }

}

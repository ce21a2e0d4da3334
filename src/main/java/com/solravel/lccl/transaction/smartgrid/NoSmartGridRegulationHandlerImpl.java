/*
 * Handler used when no grid regulation applies. Its per-transaction and per-connector calls do
 * nothing, and its all-connectors call only removes any delaying profile each connector may still
 * hold.
 */
package com.solravel.lccl.transaction.smartgrid;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.transaction.ChargeTransaction;

import java.util.logging.Level;
import java.util.logging.Logger;

final class NoSmartGridRegulationHandlerImpl implements ISmartGridRegulationHandler {

    private final Logger logger = Logger.getLogger(NoSmartGridRegulationHandlerImpl.class.getSimpleName());
    private final ChargePointServer server;

    public NoSmartGridRegulationHandlerImpl(ChargePointServer server){
        this.server = server;
    }

    @Override
    public void setDelayingTxProfile(ChargeTransaction transaction) {
        // do nothing
    }

    @Override
    public void setDelayingTxDefaultProfile(final int connectorId) {
        // do nothing
    }

    @Override
    public void setDelayingTxDefaultProfilesForAllConnectors() {
        // remove any smartgrid delay profiles still present on the connectors
        logger.log(Level.INFO, "Removing possible remaining SmartGrid TX_DEFAULT_PROFILES");
        server.getChargePoint().getConnectors().forEach(c -> {
            // The id counts down from the constant by connector id, so connector 2 maps to
            // 2147483647 minus 2, which is 2147483645. That is the same id the UK handler gives
            // its profiles, so the profiles it left behind are the ones removed.
            final int profileId = SmartGridRegulationConstants.SMART_GRID_PROFILE_ID - c.getID();
            logger.log(Level.INFO, () -> "Removing: " + profileId);
            server.getSmartProfileManager().remove(profileId);
        });
    }
}

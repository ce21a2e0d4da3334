/*
 * Process-wide singleton that picks a regulation handler from the configured compliance setting
 * and forwards all three handler calls to it. init must run with a non-null server before
 * getInstance, which otherwise throws; init selects the handler and registers a listener for
 * compliance changes. On each change, the listener takes the instance's lock, reselects the
 * handler and applies its all-connectors call. A switch to no regulation therefore clears leftover
 * delay profiles, and a switch to UK places fresh ones.
 */
package com.solravel.lccl.transaction.smartgrid;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.transaction.ChargeTransaction;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SmartGridRegulationManager implements ISmartGridRegulationHandler {

    private final Logger logger = Logger.getLogger(SmartGridRegulationManager.class.getSimpleName());

    private ChargePointServer server;
    private ISmartGridRegulationHandler handler;

    /**
     * Holder idiom: the JVM builds the instance when this class is first initialised, and class
     * initialisation is thread-safe.
     */
    private static class holder {

        // instance
        static final SmartGridRegulationManager INSTANCE = new SmartGridRegulationManager();
    }

    private enum SmartGridRegulationCompliance {
        NO_SMART_GRID_REGULATION,
        UK_SMART_GRID_REGULATION,
        ;
    }

    private SmartGridRegulationManager(){

    }

    public static void init(final ChargePointServer server){
        // A repeated call only logs here and then carries on, replacing the server and registering
        // another listener.
        if(holder.INSTANCE.server != null){
            holder.INSTANCE.logger.log(Level.SEVERE, "init method should only be called once! ");
        }

        Objects.requireNonNull(server, "Should be called with a non null instance of 'ChargePointServer'");
        holder.INSTANCE.server = server;
        holder.INSTANCE.setImplementation();

        // attach to configprofile settings change event
        // FIXME: who closes this?
        server.getConfigProfileSettings().addSmartGridComplianceChangeListener(event -> {
            synchronized (holder.INSTANCE){
                holder.INSTANCE.setImplementation();
                holder.INSTANCE.setDelayingTxDefaultProfilesForAllConnectors();
            }
        });
    }

    public static SmartGridRegulationManager getInstance() {
        Objects.requireNonNull(holder.INSTANCE.server, "Object is not properly initialised, call 'init' method first");
        return holder.INSTANCE;
    }

    private synchronized void setImplementation(){
        // valueOf throws IllegalArgumentException for a setting that names no constant and
        // NullPointerException for null, so a bad setting fails here instead of reaching the
        // default branch.
        final SmartGridRegulationCompliance smartGridRegulationComplience =
                SmartGridRegulationCompliance.valueOf(
                        server.getSettings().getConfigProfileSettings().getSmartGridCompliance());

        switch (smartGridRegulationComplience){
            case NO_SMART_GRID_REGULATION:
            handler = new NoSmartGridRegulationHandlerImpl(server);
            break;
            case UK_SMART_GRID_REGULATION:
            handler = new UkSmartGridRegulationHandlerImpl(server);
            break;
            default:
                handler = new NoSmartGridRegulationHandlerImpl(server);
        }
    }

    @Override
    public void setDelayingTxProfile(ChargeTransaction transaction) {
        handler.setDelayingTxProfile(transaction);
    }

    @Override
    public synchronized void setDelayingTxDefaultProfile(final int connectorId) {
        handler.setDelayingTxDefaultProfile(connectorId);
    }

    @Override
    public synchronized void setDelayingTxDefaultProfilesForAllConnectors() {
        handler.setDelayingTxDefaultProfilesForAllConnectors();
    }
}

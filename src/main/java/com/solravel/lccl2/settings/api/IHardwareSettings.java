/*
 * Declares read-only access to hardware configuration: EVSE count, per-EVSE connector details,
 * modem, board flags and temperature sensor settings. No method here writes a value or registers
 * for changes, and per-EVSE values pair a getIndexOptionsFor set of indices with an indexed
 * getter.
 */
package com.solravel.lccl2.settings.api;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface IHardwareSettings {

    @NotNull int getNumberOfEVSEs();
    Set<Integer> getIndexOptionsForT2ConnectorPresentOnEVSE();
    @NotNull boolean isT2ConnectorPresentOnEVSE(int connectorIndex);
    Set<Integer> getIndexOptionsForSchukoConnectorPresentOnEVSE();
    @NotNull boolean isSchukoConnectorPresentOnEVSE(int connectorIndex);
    Set<Integer> getIndexOptionsForRCDPresentOnEVSE();
    @NotNull boolean isRCDPresentOnEVSE(int connectorIndex);
    Set<Integer> getIndexOptionsForT2LockTypeOnEVSE();
    @NotNull String getT2LockTypeOnEVSE(int connectorIndex);
    Set<Integer> getIndexOptionsForT2ConnectorCableTypeOnEVSE();
    @NotNull String getT2ConnectorCableTypeOnEVSE(int connectorIndex);
    Set<Integer> getIndexOptionsForT2ConnectorHardMaxCurrentOnEVSE();
    /**
     * Hard maximum currents are doubles kept separately for T2 and Schuko connectors, each with
     * its own index set.
     */
    @NotNull double getT2ConnectorHardMaxCurrentOnEVSE(int connectorIndex);
    Set<Integer> getIndexOptionsForSchukoConnectorHardMaxCurrentOnEVSE();
    @NotNull double getSchukoConnectorHardMaxCurrentOnEVSE(int connectorIndex);

    @NotNull String getModemInterface();

    @NotNull String getFixedBoardType();
    @NotNull boolean isFKN();
    @NotNull boolean isMRA();

    @NotNull int getModemResetConnector();
    @NotNull boolean isMessUndEichrechtEnabled();

    @NotNull boolean isSensorTemperatureEnabled();
    @NotNull String getSensorTemperatureType();
    /**
     * Address, bus and check interval are ints, while min, warning, max and offset are doubles.
     */
    @NotNull int getSensorTemperatureTmp102Address();
    @NotNull int getSensorTemperatureTmp102Bus();
    @NotNull int getSensorTemperatureCheckInterval();
    @NotNull double getSensorTemperatureMin();
    @NotNull double getSensorTemperatureWarning();
    @NotNull double getSensorTemperatureMax();
    @NotNull double getSensorTemperatureOffset();
    @NotNull boolean isSensorTemperatureChangeMaxAllowed();

}

/*
 * Interface for building the charge point model and its mock parts. It creates charge points from
 * a list of connectors and a server, transports from an argument string, connectors from an id and
 * an EVCC driver, and RFID readers from a timeout and a handler. It also creates the mock pieces:
 * a local smart-charging manager over a data directory and energy calculator, external limit
 * devices and cars.
 */
package com.solravel.lccl.factory;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.token.rfid.IRFIDHandler;
import com.solravel.lccl.token.rfid.IRFIDReader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IChargeModelFactory {
    ChargePoint createChargepoint(String id, List<Connector<?>> connectors, ChargePointServer server);

    ITransport createTransport(String arguments);

    Connector<?> createConnector(int id, EVCCDriver driver, ChargePointServer server);

    IRFIDReader createRFID(Integer timeout, IRFIDHandler rfidHandler);

    /**
     * Only this creator declares IOException, so callers must handle an I/O failure when the
     * manager is set up over dataDir.
     */
    LocalSmartChargingManager createMockLocalSmartChargingManager(String id, AbstractChargingServer server, File dataDir, EnergyCalculator energyCalculator) throws IOException;

    IMockExternalLimitDevice createMockExternalDevice(String name);

    IMockCarBehavior createCar(String id, Integer batteryCapacity, Integer maxPower);
}

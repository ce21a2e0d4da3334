/*
 * Builds the mock variants of connectors, charge points, RFID readers, transports, the local smart
 * charging manager, external limit devices and car behaviors for the charge model. Except for car
 * behaviors, each created object is handed to the shared MockMasterManager, which collects them,
 * and transports and cars are given that manager's server. Device and car kinds are picked from
 * plain name strings, with a fallback for names that are not listed.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.factory.IChargeModelFactory;
import com.solravel.lccl.mock.MockMasterManager;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.behavior.car.impl.Phase1RenaultZoeMockCarBehavior;
import com.solravel.lccl.mock.behavior.car.impl.RenaultZoeMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.external.limit.impl.modbus.ModbusOverRS485ExternalLimitDevice;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.token.rfid.IRFIDHandler;
import com.solravel.lccl.token.rfid.IRFIDReader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * creates mock charge model objects and registers them at the mock manager
 *
 */
public class MockChargeModelFactory implements IChargeModelFactory
{
  private final MockMasterManager manager;

  public MockChargeModelFactory(final MockMasterManager manager)
  {
    this.manager = manager;
  }

  @Override
  public Connector<?> createConnector(int id, EVCCDriver driver, ChargePointServer server)
  {
    final MockConnector connector = new MockConnector(id, driver, server);
    this.manager.addMockObject(connector);
    return connector;
  }

  /**
   * Besides registering the reader, it is attached back to the handler when that handler is a mock
   * charge point or mock connector, so that mock can reach its own reader.
   */
  @Override
  public IRFIDReader createRFID(Integer realID, IRFIDHandler handler)
  {
    final MockRFIDReader reader = new MockRFIDReader(handler);
    this.manager.addMockObject(reader);
    if (handler instanceof MockChargepoint)
    {
      ((MockChargepoint) handler).setRFID(reader);
    }
    else if (handler instanceof MockConnector)
    {
      ((MockConnector) handler).setRFID(reader);
    }
    return reader;
  }

  @Override
  public LocalSmartChargingManager createMockLocalSmartChargingManager(String chargingStationID, AbstractChargingServer server, File storeDir, EnergyCalculator energyCalculator) throws IOException
  {
    // The manager keeps this as its single local smart charging manager, so a later call replaces
    // the earlier one.
    final MockLocalSmartChargingManager localManager = new MockLocalSmartChargingManager(chargingStationID, server, storeDir, energyCalculator, this.manager);
    this.manager.setLocalSmartChargingManager(localManager);
    return localManager;
  }

  @Override
  public ChargePoint createChargepoint(String id, List<Connector<?>> connectors, ChargePointServer server)
  {
    final MockChargepoint chargePoint = new MockChargepoint(id, connectors, server);
    this.manager.addMockObject(chargePoint);
    return chargePoint;
  }

  @Override
  public ITransport createTransport(String serial)
  {
    final MockEVCCSerialTransport transport = new MockEVCCSerialTransport(serial, this.manager.getServer());
    this.manager.addMockObject(transport);
    return transport;
  }

  @Override
  public IMockExternalLimitDevice createMockExternalDevice(final String device)
  {
    // A null name, like "none", yields no device and registers nothing.
    if (device != null
    )
    {
      final IMockExternalLimitDevice mockDevice;
      switch (device)
      {
        case "none":
          return null;
        case "Multi":
          mockDevice = new MockMultiplexExternalLimitDevice();
          break;
        case "OnOffPeak":
          mockDevice = new MockOnOffPeakExternalLimitDevice(device);
          break;
        // Both names use the same class and are told apart by the device name passed in.
        case "Phoenix":
        case "PhoenixRest":
          mockDevice = new MockPhoenixExternalLimitDevice(this.manager, device);
          break;
        case "Xemex":
          mockDevice = new MockModbusExternalLimitDevice(this.manager, ModbusOverRS485ExternalLimitDevice.EModbusDevice.XEMEX);
          break;
        case "InePro":
          mockDevice = new MockModbusExternalLimitDevice(this.manager, ModbusOverRS485ExternalLimitDevice.EModbusDevice.INEPRO);
          break;
        case "ModbusAutodetect":
          mockDevice = new MockModbusExternalLimitDevice(this.manager, ModbusOverRS485ExternalLimitDevice.EModbusDevice.AUTOMATIC_DETECT);
          break;
        // Any other name falls back to the generic mock limit device, which is given the name.
        default:
          mockDevice = new MockExternalLimitDevice(this.manager, device);
          break;
      }
      this.manager.addMockObject(mockDevice);
      return mockDevice;
    }
    return null;
  }

  @Override
  public IMockCarBehavior createCar(final String typeCar, final Integer maxCurrent, final Integer minCurrent)
  {
    // Only "PHASE1" selects the single-phase car behavior. Any other name, and null, gets the
    // default behavior with the same current limits.
    if (typeCar != null)
    {
      switch (typeCar)
      {
        case "PHASE1":
          return new Phase1RenaultZoeMockCarBehavior(maxCurrent, minCurrent, this.manager.getServer());
        default:
          return new RenaultZoeMockCarBehavior(maxCurrent, minCurrent, this.manager.getServer());
      }
    }
    return new RenaultZoeMockCarBehavior(maxCurrent, minCurrent, this.manager.getServer());
  }

}

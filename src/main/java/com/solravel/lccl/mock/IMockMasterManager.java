/*
 * Declares the control surface for a simulated charging installation: one master chargepoint,
 * optional slave chargepoints under a local smart charging manager, an external limit device and
 * mocked cars. It is a life cycle, so callers set it up with init before starting it. The
 * string-typed command methods take raw text identifiers and values, and the accessors expose the
 * mock parts to status and HTTP code.
 */
package com.solravel.lccl.mock;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.admin.MockMasterIslandHandler;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.factory.IChargeModelFactory;
import com.solravel.lccl.mock.controllers.IMockChargepoint;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockLocalSmartChargingManager;
import com.solravel.lccl.mock.data.MockMasterData;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.life.ILifeCycle;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IMockMasterManager extends ILifeCycle {

  MockMasterData createStatusData();

  MockMasterIslandHandler createHTTPHandler(IServer server);

  IMockExternalLimitDevice getExternalLimitDevice();

  IChargeModelFactory getFactory();

  IMockChargepoint getMockChargepoint();

  List<IMockChargepoint> getMockChargepoints();

  /**
   * Binds the manager to the server that the mock objects run against; call it before start.
   */
  void init(IServer server);

  LocalSmartChargingManager createMockLocalSmartChargingManager(String chargingStationID,
                                                                AbstractChargingServer server, File storeDir,
                                                                EnergyCalculator energyCalculator) throws IOException;

  /**
   * Returns one current value per array slot, summed over the simulated cars rather than read from
   * any measurement path.
   */
  double[] getLatestCurrentUsageWithoutDelay();

  IMockChargepoint createMasterChargepoint(List<Connector<?>> connectors);

  IMockLocalSmartChargingManager getLocalSmartManager();

  /**
   * The phases text selects single- or three-phase wiring for the new slave.
   */
  void createSlave(String cpid, String serial, int numberofConnectors, Double maxCurrent, String phases);

  IMockExternalLimitDevice createExternalLimitDevice(String device);

  void disconnectCar(String cpid, String connector);

  /**
   * Connector, currents and phases arrive as text, so implementations must parse them.
   */
  void connectCar(String cpid, String connector, String typeCar, String maxCurrent, String minCurrent);

  /**
   * Returns whether the token could be presented to the chargepoint's RFID reader.
   */
  boolean swipe(String cpid, String connector, String token);

  void changeExternalLimits(String l1, String l2, String l3, String withCP, String device);

  void disconnectSlaveFromMaster(String cpid);

  void connectSlaveToMaster(String cpid);
}

package com.solravel.lccl.mock;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.admin.MockMasterIslandHandler;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.factory.IChargeModelFactory;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.AbstractMockObjectVisitor;
import com.solravel.lccl.mock.controllers.IMockChargepoint;
import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockLocalSmartChargingManager;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.controllers.impl.MockChargeModelFactory;
import com.solravel.lccl.mock.controllers.impl.MockLocalSmartChargingManager;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveChargepoint;
import com.solravel.lccl.mock.data.MockConnectorData;
import com.solravel.lccl.mock.data.MockMasterData;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.util.life.AbstractThreadedLifeCycle;
import com.solravel.lccl.util.life.ILifeCycle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MockMasterManager extends AbstractThreadedLifeCycle implements IMockMasterManager {
  private static final Logger LOG = Logger.getLogger("MOCK");

  /**
   * Copy-on-write so the start and stop loops iterate a snapshot while other threads add or remove
   * objects.
   */
  private final CopyOnWriteArrayList<IMockObject<?>> mockedObjects = new CopyOnWriteArrayList<>();
  private ChargePointServer server;
  private IMockChargepoint chargepoint;
  private IMockLocalSmartChargingManager localSmartManager;
  private IMockExternalLimitDevice externalLimit;

  @Override
  public void init(IServer server) {
    // Clearing drops objects registered earlier; the cast needs a ChargePointServer and throws
    // ClassCastException for any other IServer.
    this.mockedObjects.clear();
    this.server = (ChargePointServer) server;
  }

  public ChargePointServer getServer() {
    return server;
  }

  /**
   * Registers the object and then, through the visitor, every nested mock object it reports, so a
   * chargepoint brings its parts along.
   */
  public void addMockObject(IMockObject<?> o) {
    if (o != null) {
      addInternalMockObject(o);
      o.accept(new AbstractMockObjectVisitor() {
        @Override
        public void visit(IMockObject<?> o) {
          addInternalMockObject(o);
        }
      });
    }

  }

  protected void addInternalMockObject(IMockObject<?> o) {
    // The contains check keeps duplicates out when the same object is reached twice through the
    // visitor.
    if (o != null && !mockedObjects.contains(o)) {
      this.mockedObjects.add(o);
      if (this.isRunning()) {
        // Uses the stored server, so init must have run before objects are added while running.
        startMockObject(this.server, o);
      }
    }
  }

  /**
   * Mirrors addMockObject: the object and its nested objects leave the registry and are stopped if
   * the manager is running.
   */
  public void removeMockObject(IMockObject<?> o) {
    if (o != null) {
      removeInternalMockObject(o);
      o.accept(new AbstractMockObjectVisitor() {
        @Override
        public void visit(IMockObject<?> o) {
          removeInternalMockObject(o);
        }
      });
    }
  }

  private void removeInternalMockObject(IMockObject<?> o) {
    if (o != null && mockedObjects.contains(o)) {
      this.mockedObjects.remove(o);
      if (this.isRunning()) {
        stopMockObject(o);
      }
    }
  }

  @Override
  public MockMasterIslandHandler createHTTPHandler(
          IServer server) {
    return new MockMasterIslandHandler(server, this);
  }

  @Override
  public IChargeModelFactory getFactory() {
    // A new factory per call; it holds this manager, so objects it builds can reach back here.
    return new MockChargeModelFactory(this);
  }

  @Override
  public IMockChargepoint getMockChargepoint() {
    return chargepoint;
  }

  @Override
  protected void doSingleRun() throws InterruptedException {
    try {
      Thread.sleep(3000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    printStatus(createStatusData());
  }

  private void printStatus(MockMasterData data) {
  }

  @Override
  protected void internalStart(IServer server) {
    // Only objects that are life cycles are started; others stay in the registry passively.
    for (IMockObject<?> o : mockedObjects) {
      startMockObject(server, o);
    }
  }

  private void startMockObject(IServer server, IMockObject<?> o) {
    if (o instanceof ILifeCycle) {
      ((ILifeCycle) o).start(server);
    }
  }

  @Override
  public void internalStop() {
    for (IMockObject<?> o : this.mockedObjects) {
      this.stopMockObject(o);
    }
  }

  private void stopMockObject(IMockObject<?> o) {
    if (o instanceof ILifeCycle) {
      ((ILifeCycle) o).stop();
    }
  }

  @Override
  public double[] getLatestCurrentUsageWithoutDelay() {
    double[] usage = new double[3];
    List<IMockConnector> connectors = new ArrayList<>();
    connectors.addAll(chargepoint.getMockConnectors());
    if (localSmartManager != null) {
      for (String id : localSmartManager.getMockSlaveChargepointIds()) {
        connectors.addAll(localSmartManager.getMockSlaveChargepoint(id).getMockConnectors());
      }
    }
    for (IMockConnector con : connectors) {
      IMockPpCp transport = con.getMockedTransport();
      IMockCarBehavior car = null;
      // A connector may have no transport or no car; both cases add nothing.
      if (transport != null) {
        car = transport.getConnectedMockedCar();
      }
      if (car != null) {
        for (int i = 0; i < usage.length; i++) {
          usage[i] += car.getLastCurrentUsage()[i];
        }
      }
    }
    return usage;
  }

  @Override
  public IMockChargepoint createMasterChargepoint(List<Connector<?>> connectors) {
    // The master is always given the ID "master"; calling again replaces the stored chargepoint.
    chargepoint = (IMockChargepoint) getFactory().createChargepoint("master", connectors, server);
    return chargepoint;
  }

  @Override
  public void createSlave(String cpid, String serial, int numberofConnectors, Double maxCurrent, String phases) {
    if (localSmartManager != null) {

      // Only the exact text "PHASE1" gives single phase; anything else, null included, gives three
      // phases. Without a local manager the call does nothing.
      localSmartManager.createMockSlaveChargepoint(cpid, numberofConnectors, maxCurrent,
              "PHASE1".equals(phases) ? EPhase.PHASE1 : EPhase.PHASE3);

    }
  }

  @Override
  public void disconnectSlaveFromMaster(String cpid) {
    if (localSmartManager != null) {
      ((MockSlaveChargepoint) localSmartManager.getMockSlaveChargepoint(cpid)).setDisconnectedFromMaster(true);
    }
  }

  @Override
  public void connectSlaveToMaster(String cpid) {
    if (localSmartManager != null) {
      ((MockSlaveChargepoint) localSmartManager.getMockSlaveChargepoint(cpid)).setDisconnectedFromMaster(false);
    }
  }

  @Override
  public LocalSmartChargingManager createMockLocalSmartChargingManager(String chargingStationID,
                                                                       AbstractChargingServer server, File storeDir,
                                                                       EnergyCalculator energyCalculator)
          throws IOException {
    return getFactory().createMockLocalSmartChargingManager(chargingStationID, server, storeDir, energyCalculator);
  }

  @Override
  public IMockExternalLimitDevice createExternalLimitDevice(String device) {
    IMockExternalLimitDevice dev = getFactory().createMockExternalDevice(device);
    // Only the first device created becomes the one changeExternalLimits and status use; later
    // devices are returned but not kept.
    if (externalLimit == null) {
      externalLimit = dev;
    }
    return dev;
  }

  @Override
  public IMockExternalLimitDevice getExternalLimitDevice() {
    return externalLimit;
  }

  public void setLocalSmartChargingManager(MockLocalSmartChargingManager localManager) {
    // Registered first, so it is started if the manager runs, before it becomes the active local
    // manager.
    addMockObject(localManager);
    localSmartManager = localManager;
  }

  @Override
  public IMockLocalSmartChargingManager getLocalSmartManager() {
    return localSmartManager;
  }

  @Override
  public MockMasterData createStatusData() {
    MockMasterData data = new MockMasterData();
    if (chargepoint != null) {
      data.setChargepoint(chargepoint.createStatusData());
    }
    if (externalLimit != null) {
      data.setExternalLimitData(externalLimit.createStatusData());
    }
    if (localSmartManager != null) {
      data.setLocalSmartLoadBalancer(localSmartManager.createStatusData());
      // With a local manager, master connector statuses are replaced by the status of the matching
      // connector, by ID, on the local manager's internal slave for the master; this branch needs
      // a master chargepoint.
      for (MockConnectorData con : data.getChargepoint().getConnectors()) {
        int id = con.getConnectorID();
        SlaveConnector internCon = (SlaveConnector) localSmartManager.getInternSlaveOfMaster().getConnector(id);
        con.setStatus(internCon.getChargePointStatus());
      }
    }
    return data;
  }

  @Override
  public void connectCar(String cpid, String connector, String typeCar, String maxCurrent,
                         String minCurrent) {
    IMockChargepoint cp = getMockChargepoint(cpid);
    // A connector value that is not a number throws NumberFormatException before any lookup.
    Integer id = Integer.parseInt(connector);
    if (cp != null) {

      IMockConnector conn = cp.getMockConnector(id);
      if (conn != null) {
        // A connector that already has a car is left as it is.
        if (conn.getMockedTransport().getConnectedMockedCar() == null) {
          Integer min = minCurrent == null ? null : Integer.parseInt(minCurrent);
          Integer max = maxCurrent == null ? null : Integer.parseInt(maxCurrent);
          IMockCarBehavior car = createCar(typeCar, max, min);
          // The car is registered, and started if running, before it is plugged into the
          // transport.
          addMockObject(car);
          conn.getMockedTransport().connectCar(car);
        }
      }
    }
  }

  private IMockCarBehavior createCar(String typeCar, Integer maxCurrent, Integer minCurrent) {
    return getFactory().createCar(typeCar, maxCurrent, minCurrent);
  }

  @Override
  public void disconnectCar(String cpid, String connector) {
    IMockChargepoint cp = getMockChargepoint(cpid);
    Integer id = Integer.parseInt(connector);
    if (cp != null) {

      IMockConnector conn = cp.getMockConnector(id);
      if (conn != null) {
        IMockCarBehavior car = conn.getMockedTransport().getConnectedMockedCar();
        if (car != null) {
          // The car is told to disconnect before it leaves the registry and is stopped.
          car.disconnect();
          removeMockObject(car);
        }
      }
    }
  }

  @Override
  public List<IMockChargepoint> getMockChargepoints() {
    List<IMockChargepoint> chargepoints = new ArrayList<>();
    // The master comes first even when it is null, followed by the slaves in the order of their
    // IDs.
    chargepoints.add(chargepoint);
    if (localSmartManager != null) {
      for (String cpid : localSmartManager.getMockSlaveChargepointIds()) {
        chargepoints.add(localSmartManager.getMockSlaveChargepoint(cpid));
      }
    }
    return chargepoints;
  }

  private IMockChargepoint getMockChargepoint(String cpid) {
    // A null cpid selects the master; a cpid matching no chargepoint gives null.
    if (cpid == null || (chargepoint != null && cpid.equals(chargepoint.getCPID()))) {
      return chargepoint;
    } else if (localSmartManager != null) {
      for (String id : localSmartManager.getMockSlaveChargepointIds()) {
        if (cpid.equals(id)) {
          return localSmartManager.getMockSlaveChargepoint(cpid);
        }
      }
      return null;
    } else {
      return null;
    }
  }

  @Override
  public boolean swipe(String cpid, String connector, String token) {
    // Any failure, including a bad connector number, is logged and reported as false; true means
    // the token reached an RFID reader.
    try {
      Integer id = Integer.parseInt(connector);
      IMockChargepoint cp = getMockChargepoint(cpid);
      if (cp == null) {
        return false;
      }
      IMockRFID rfid = cp.getRFID(id);
      if (rfid == null) {
        return false;
      }
      rfid.swipe(token);
      return true;
    } catch (Exception e) {
      LOG.log(Level.WARNING, "Swipe failed: ", e);
      return false;
    }

  }

  @Override
  public void changeExternalLimits(String l1, String l2, String l3, String withCP, String device) {
    if (externalLimit != null) {
      // Each limit must parse as a double or this throws; withCP is true only for "true" in any
      // letter case, and null gives false. With no device the call does nothing.
      externalLimit.changeExternalCurrents(Double.parseDouble(l1), Double.parseDouble(l2), Double.parseDouble(l3),
              Boolean.parseBoolean(withCP), device);
    }
  }

  @Override
  protected void handleErrorThrown(Throwable t) {
    LOG.log(Level.SEVERE, "unexpected fault", t);
  }
}

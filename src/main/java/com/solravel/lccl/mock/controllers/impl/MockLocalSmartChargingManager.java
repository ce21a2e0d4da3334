/*
 * Extends the local smart charging manager so that slave chargepoints can be simulated.
 * createMockSlaveChargepoint only records settings and a mock central system service. For
 * identities with recorded settings, createInternSlave builds a MockSlaveChargepoint with its own
 * OCPP copy, and configure then applies those settings, creates the connectors, transport and RFID
 * mocks, and registers everything with the mock manager. Mock slaves live in mockedChargepoints,
 * which find consults before the base class. Heartbeats travel over in-memory pipes that
 * HbChannelRegistrationDelegate attaches to one shared Selector; online and offline events update
 * the slave's status and trigger a schedule recalculation.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.mock.MockMasterManager;
import com.solravel.lccl.mock.controllers.IMockChargepoint;
import com.solravel.lccl.mock.controllers.IMockLocalSmartChargingManager;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveCentralSystemOCPPService;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveChargepoint;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveChargepointOCPPService;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveConnector;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveEVCCTransport;
import com.solravel.lccl.mock.controllers.impl.slave.MockSlaveRFID;
import com.solravel.lccl.mock.data.MockChargepointData;
import com.solravel.lccl.mock.data.MockLocalSmartLoadbalancerData;
import com.solravel.lccl.mock.util.heartbeat.IChannelRegistrationDelegate;
import com.solravel.lccl.mock.util.heartbeat.MockHeartBeatServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.ocpp16.CentralSystemsService16Impljson;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.util.heartbeat.HeartBeatListener;
import com.solravel.lccl.util.heartbeat.HeartBeatMonitor;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public class MockLocalSmartChargingManager extends LocalSmartChargingManager implements IMockLocalSmartChargingManager {

  private static final Logger LOGGER = Logger.getLogger(MockLocalSmartChargingManager.class.getSimpleName());
  private final MockMasterManager mockManager;
  /**
   * Keyed by charge box identity and filled by both createInternMockSlave and configure.
   */
  private final Map<String, MockSlaveChargepoint> mockedChargepoints = Collections.synchronizedMap(new HashMap<>());
  private Selector cpHbSelector;
  private HbChannelRegistrationDelegate hbChannelRegistrationDelegate;
  /**
   * Per-identity settings under the keys current.max, phase, numberOfConnectors and
   * AuthorizationKey; a key's presence decides in createInternSlave whether a mock slave is built.
   */
  private HashMap<String, HashMap<String, Object>> mockedSlavesSettings = new HashMap<>();
  private CentralSystemServiceJson centralSystemsService;

  public MockLocalSmartChargingManager(String chargingStationID, AbstractChargingServer server, File storeDir, EnergyCalculator energyCalculator, MockMasterManager mockManager) throws IOException {
    super(chargingStationID, server, storeDir, energyCalculator);
    this.mockManager = mockManager;
    this.centralSystemsService = new CentralSystemsService16Impljson(this.createOcppProxy());
  }

  public HashMap<String, HashMap<String, Object>> getSlavesSettings() {
    return mockedSlavesSettings;
  }

  public IMockChargepoint createInternMockSlave(String cpid, boolean singleRFID) {
    // Goes through the override below, so an offline or missing service is replaced by a
    // MockSlaveChargepointOCPPService.
    final IChargepointServerService service = this.createChargepointService(cpid, "", "JOCPP16");
    MockSlaveRFID mockRFID = singleRFID ? new MockSlaveRFID() : null;
    mockManager.addMockObject(mockRFID);
    // Needs initHeartBeatMonitor to have run, because the delegate is only created there; if
    // opening the pipe fails, the chargepoint receives null.
    Pipe cpHbPipe = this.hbChannelRegistrationDelegate.createPipe(cpid);
    final MockSlaveChargepoint cp = new MockSlaveChargepoint(this, cpid, service, this.createStoreDir(cpid), mockRFID, cpHbPipe);
    // The slave gets its own copy of the master's OCPP link, aimed at the same endpoint, with
    // events reported under an id prefixed by an underscore.
    final IOCPP copy = super.cpms.copy();
    copy.setEndpointURLOverride(super.cpms.getEndpoint());
    final CumulativeEventReporter reporter = new CumulativeEventReporter("_" + cp.getChargeBoxIdentity());
    copy.init(cp, reporter, true);
    service.init(cp, getSettings());

    // The copy is marked as non-master and may not reboot, and it is wired to the chargepoint and
    // configured before start(true).
    copy.setMayReboot(false);
    copy.setMaster(false);
    cp.setOcppToBackend(copy);
    configure(cp);
    copy.start(true);

    // configure already stored this chargepoint under the same key, so this put only replaces it
    // with the same object.
    mockedChargepoints.put(cpid, cp);
    return cp;
  }

  @Override
  public void createMockSlaveChargepoint(String cpid, int numberofConnectors, Double maxCurrent, EPhase phases) {
    LOGGER.info("creating slave: " + cpid);
    MockSlaveCentralSystemOCPPService centralSystemService = new MockSlaveCentralSystemOCPPService(this.centralSystemsService, cpid);
    mockManager.addMockObject(centralSystemService);
    HashMap<String, Object> slaveConfig = new HashMap<>();
    // Values are stored boxed; configure casts them back to Double, EPhase and Integer, so a null
    // maxCurrent later falls back to 25.
    slaveConfig.put("current.max", maxCurrent);
    slaveConfig.put("phase", phases);
    slaveConfig.put("numberOfConnectors", numberofConnectors);
    slaveConfig.put("AuthorizationKey", cpid);
    mockedSlavesSettings.put(cpid, slaveConfig);
  }

  @Override
  protected void configure(SlaveChargepoint cp) {
    if (cp instanceof MockSlaveChargepoint) {
      final Map<String, Object> slaveSettings = this.mockedSlavesSettings.get(cp.getChargeBoxIdentity());
      final Double maxCurrent;
      final EPhase phases;
      final int numberOfConnectors;
      // Example: with no settings the result is 25, PHASE3 and one connector; with current.max
      // 16.0, phase null and numberOfConnectors 2 it is 16, PHASE3 and two connectors.
      if (slaveSettings == null) {
        // default settings
        maxCurrent = 25d;
        phases = EPhase.PHASE3;
        numberOfConnectors = 1;
      } else {
        maxCurrent = (slaveSettings.get("current.max") != null) ? (Double) slaveSettings.get("current.max") : 25d;
        phases = (slaveSettings.get("phase") != null) ? (EPhase) slaveSettings.get("phase") : EPhase.PHASE3;
        numberOfConnectors = (slaveSettings.get("numberOfConnectors") != null) ? (Integer) slaveSettings.get("numberOfConnectors") : 1;
      }
      cp.setMaxCurrent(maxCurrent, phases);
      this.mockManager.addMockObject((MockSlaveChargepoint) cp);
      boolean singleRFID = ((IMockChargepoint) cp).getRFID() != null;
      MockSlaveEVCCTransport transport = new MockSlaveEVCCTransport();
      this.mockManager.addMockObject(transport);
      // If the chargepoint already carries an RFID mock, its connectors get null here; otherwise
      // one new RFID mock is shared by all of them.
      MockSlaveRFID rfid = (singleRFID ? null : new MockSlaveRFID());
      this.mockManager.addMockObject(rfid);
      // Connector ids run from 1 to numberOfConnectors, all sharing one transport, and each
      // connector's transaction flow is registered as a mock object too.
      for (int i = 1; i <= numberOfConnectors; i++) {
        MockSlaveConnector con = new MockSlaveConnector(this, i, cp, transport, rfid);
        this.mockManager.addMockObject(con);
        cp.add(con);
        this.mockManager.addMockObject(con.getTransactionFlow());
      }
      mockedChargepoints.put(cp.getChargeBoxIdentity(), (MockSlaveChargepoint) cp);
      // Performs the same registration that the public registerSlave exposes.
      internRegisterSlave(cp);
    } else {
      super.configure(cp);
    }
  }

  /**
   * Mock slaves get their connectors in {@link #configure(SlaveChargepoint)}, so none is created here for them.
   */
  @Override
  public SlaveConnector createInternSlaveConnector(SlaveChargepoint cp, int connectorId) {
    if (cp instanceof MockSlaveChargepoint) {
      return null;
    } else {
      return super.createInternSlaveConnector(cp, connectorId);
    }
  }

  @Override
  public SlaveChargepoint createInternSlave(final String chargeBoxIdentity, final String from, final String ocppType, final IChargepointServerService chargepointServerService) {
    if (mockedSlavesSettings.containsKey(chargeBoxIdentity)) {
      // Mock slaves built this way pass singleRFID as false, so configure gives their connectors a
      // shared RFID mock.
      return (SlaveChargepoint) createInternMockSlave(chargeBoxIdentity, false);
    } else {
      return super.createInternSlave(chargeBoxIdentity, from, ocppType, chargepointServerService);
    }
  }

  @Override
  public IChargepointServerService createChargepointService(String chargeBoxIdentity, String from, String ocppType) {
    IChargepointServerService service = super.createChargepointService(chargeBoxIdentity, from, ocppType);
    // A null or offline service is replaced with a mock service, so callers never get null here.
    if (service != null && service.isOnline(chargeBoxIdentity)) {
      return service;
    } else {
      return new MockSlaveChargepointOCPPService(this);
    }
  }

  @Override
  public SlaveChargepoint find(String chargeBoxIdentity) {
    // Mock slaves take precedence, and the base lookup runs only on a miss.
    SlaveChargepoint slave = mockedChargepoints.get(chargeBoxIdentity);
    if (slave == null) {
      return super.find(chargeBoxIdentity);
    } else {
      return slave;
    }
  }

  @Override
  protected void addChargepointToConfig(SlaveChargepoint cp, Settings settings) {
    // Only add master chargepoint to settings dat file
    if (cp.isMaster()) {
      super.addChargepointToConfig(cp, settings);
    }
  }

  @Override
  public IMockChargepoint getMockSlaveChargepoint(String cpid) {
    return mockedChargepoints.get(cpid);
  }

  @Override
  public List<String> getMockSlaveChargepointIds() {
    // Returns a copy of the ids at call time, so later map changes do not show in it.
    return new ArrayList<>(mockedChargepoints.keySet());
  }

  @Override
  public SlaveChargepoint getInternSlaveOfMaster() {
    // Looks up the master's intern slave by the CPID of the mock manager's chargepoint.
    return find(mockManager.getMockChargepoint().getCPID(), false);
  }

  @Override
  public MockLocalSmartLoadbalancerData createStatusData() {
    MockLocalSmartLoadbalancerData data = new MockLocalSmartLoadbalancerData();
    List<MockChargepointData> slavesData = new ArrayList<>();
    for (Map.Entry<String, MockSlaveChargepoint> cp : mockedChargepoints.entrySet()) {
      slavesData.add(cp.getValue().createStatusData());
    }
    // One status entry per mock slave, each built by that slave's own createStatusData.
    data.setSlaves(slavesData);
    return data;
  }

  @Override
  public void accept(IMockObject.IMockObjectVisitor vis) {
    vis.visit(this);
  }

  /**
   * createPipe opens a pipe for a slave and writes its id into a notification pipe whose source is
   * registered on the selector. The selector's owner can recognise that key through
   * isRegistrationKey and then call register, which adds the slave pipe's source for reads with
   * the id attached.
   */
  private static class HbChannelRegistrationDelegate implements IChannelRegistrationDelegate {

    private final Map<String, Pipe> commPipes = Collections.synchronizedMap(new HashMap<>());
    private Pipe regNotifPipe;
    private SelectionKey regNotifKey;

    HbChannelRegistrationDelegate(Selector selector) {
      try {
        this.regNotifPipe = Pipe.open();
        // A channel must be non-blocking before it can be registered with a Selector.
        boolean wasBlocking = this.regNotifPipe.source().isBlocking();
        if (wasBlocking) {
          this.regNotifPipe.source().configureBlocking(false);
        }
        this.regNotifKey = regNotifPipe.source().register(selector, SelectionKey.OP_READ);
      } catch (IOException e) {
        LOGGER.warning("Failure to set up registration notification pipe");
        // With regNotifPipe null, isRegistrationKey returns false for every key.
        this.regNotifPipe = null;
      }
    }

    public Pipe createPipe(String chId) {
      try {
        Pipe cpHbPipe = Pipe.open();
        // The pipe is stored before the notification is written, so a register call triggered by
        // it finds the pipe.
        this.commPipes.put(chId, cpHbPipe);
        // The id is sent newline-terminated, so for example cp1 is written as the bytes of
        // "cp1\n".
        notifyRegistration(String.format("%s\n", chId));
        return cpHbPipe;
      } catch (Exception e) {
        LOGGER.warning(String.format("Failure to create new pipe for %s", chId));
      }
      return null;
    }

    public void notifyRegistration(String chId) throws IOException {
      // Uses the platform default charset for the bytes.
      this.regNotifPipe.sink().write(ByteBuffer.wrap(chId.getBytes()));
    }

    @Override
    public boolean isRegistrationKey(SelectionKey key) {
      return regNotifPipe != null && regNotifKey.equals(key);
    }

    @Override
    public void register(String chId, Selector selector) {
      Pipe pipe = commPipes.get(chId);
      // An unknown id is logged and ignored rather than failing.
      if (pipe == null) {
        LOGGER.warning(String.format("%s: no channel! Ignored...", chId));
        return;
      }

      try {
        boolean wasBlocking = pipe.source().isBlocking();
        if (wasBlocking) {
          pipe.source().configureBlocking(false);
        }
        // Attaching the id to the key lets incoming reads be mapped back to their chargepoint.
        pipe.source().register(selector, SelectionKey.OP_READ, chId);
      } catch (IOException e) {
        LOGGER.warning(String.format("Failure to register channel for %s", chId));
      }
    }
  }

  @Override
  protected HeartBeatMonitor initHeartBeatMonitor() {
    try {
      // The selector and the delegate are created here and nowhere else, so this must run before
      // any mock slave is created.
      cpHbSelector = Selector.open();
      this.hbChannelRegistrationDelegate = new HbChannelRegistrationDelegate(cpHbSelector);
      MockHeartBeatServer heartBeatMonitor = new MockHeartBeatServer(cpHbSelector, hbChannelRegistrationDelegate);
      // The cast requires the server's thread pool to be a ThreadPoolExecutor, otherwise a
      // ClassCastException is thrown.
      heartBeatMonitor.setThreadPoolExecutor((ThreadPoolExecutor) getServer().getThreadPool());
      heartBeatMonitor.addListener(new HeartBeatListener() {
        @Override
        public void cameOnline(URI host) {
          setSlaveRegistrationStatus(host, RegistrationStatus.ACCEPTED);
          recalculatePowerScheduleAsync();
        }

        @Override
        public void wentOffline(URI host) {
          setSlaveRegistrationStatus(host, RegistrationStatus.OFFLINE);
          recalculatePowerScheduleAsync();
        }
      });
      heartBeatMonitor.start();
      return heartBeatMonitor;
    } catch (IOException ioe) {
      // On failure the method returns null, and if Selector.open itself failed the delegate stays
      // unset.
      LOGGER.warning("Failure to start mock heartbeat monitor!");
    }
    return null;
  }

  @Override
  protected void setSlaveRegistrationStatus(URI uri, RegistrationStatus status) {
    LOGGER.info(String.format("Setting registration status of slave %s to %s", uri.toString(), status.toString()));
    // The URI host is used as the charge box id, so a URI with host cp1 updates slave cp1; hosts
    // that are not mock slaves are only logged.
    MockSlaveChargepoint scp = mockedChargepoints.get(uri.getHost());
    if (scp != null) {
      LOGGER.info(String.format("Marking slave %s as %s", uri.getHost(), status));
      scp.setToSlaveCommunicationStatus(status);
    }
  }

  public void registerSlave(SlaveChargepoint slaveChargePoint) {
    internRegisterSlave(slaveChargePoint);
  }
}

/*
 * Extends the slave chargepoint model with mock behaviour: it keeps its own list of mock
 * connectors and exposes them, their RFID readers and status data through the mock interfaces.
 * Tokens from the chargepoint-level RFID reader are forwarded as swipes to every idle connector.
 * getChargingNeedsStatus builds a JSON charging-needs report from the connectors' meters,
 * transactions and connected mock cars. A heartbeat client towards the master runs over the given
 * pipe. It is started from the constructor, and one static listener shared by all instances
 * restarts or stops it when the master IP setting changes. Its online and offline events trigger a
 * power schedule recalculation.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockChargepoint;
import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.controllers.impl.MockLocalSmartChargingManager;
import com.solravel.lccl.mock.data.MockChargepointData;
import com.solravel.lccl.mock.data.MockConnectorData;
import com.solravel.lccl.mock.util.heartbeat.MockHeartBeatClient;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.util.heartbeat.HeartBeatListener;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.Pipe;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class MockSlaveChargepoint extends SlaveChargepoint implements IMockChargepoint, MockSlaveRFID.IMockSlaveRFIDListener
{
    private static final Logger LOGGER = Logger.getLogger(MockLocalSmartChargingManager.class.getSimpleName());
    /**
     * Static, so one listener serves every instance: a master-IP change restarts the heartbeat of
     * each slave chargepoint constructed so far.
     */
    private static final MasterIpSettingsListener MASTER_IP_SETTINGS_LISTENER = new MasterIpSettingsListener();
    /**
     * Copy-on-write, so the loops here iterate over a snapshot and connectors added meanwhile
     * cause no ConcurrentModificationException.
     */
    private final List<MockSlaveConnector> mockConnectors = new CopyOnWriteArrayList<>();
    /**
     * May be null; then no listener is set and no RFID data is reported.
     */
    private final MockSlaveRFID rfid;
    private final Pipe hbPipe;
    private MockHeartBeatClient heartBeatClient;
    /**
     * Set by the heartbeat client's callbacks and reset to false when the client is restarted.
     */
    private boolean masterReachable = false;
    private boolean isDisconnectedFromMaster = false;

    public MockSlaveChargepoint(MockLocalSmartChargingManager localSmartChargingManager,
                                String chargeBoxIdentity,
                                IChargepointServerService pointService,
                                File storeDir,
                                MockSlaveRFID rfid, Pipe hbPipe)
    {
        super(localSmartChargingManager, chargeBoxIdentity, pointService, storeDir);
        this.rfid = rfid;
        this.hbPipe = hbPipe;
        // Registers this chargepoint so that tokens read at chargepoint level reach
        // tokenPresented.
        if (this.rfid != null)
            this.rfid.setListener(this);

        MASTER_IP_SETTINGS_LISTENER.setSettings(localSmartChargingManager.getSettings());
        MASTER_IP_SETTINGS_LISTENER.addCp(this);
        // "master" is neither null nor localhost, so a heartbeat client is created here whenever
        // the pipe is present and open.
        startHeartBeat(hbPipe, localSmartChargingManager.getSettings(), "master");
    }

    @Override
    public void add(SlaveConnector con)
    {
        // Every connector goes to the superclass; only mock connectors are also tracked here and
        // reachable through the mock getters.
        super.add(con);
        if (con instanceof MockSlaveConnector)
            this.mockConnectors.add((MockSlaveConnector) con);
    }

    @Override
    public String getCPID()
    {
        return getChargeBoxIdentity();
    }

    @Override
    public List<IMockConnector> getMockConnectors()
    {
        // Returns a copy, so callers cannot change the tracked list.
        return new ArrayList<>(this.mockConnectors);
    }

    @Override
    public IMockConnector getMockConnector(int i)
    {
        // Linear search by connector ID; returns null when none matches.
        for (IMockConnector con : this.mockConnectors)
        {
            if (con.getID() == i)
                return con;
        }

        return null;
    }

    @Override
    public IMockRFID getRFID()
    {
        return this.rfid;
    }

    @Override
    public IMockRFID getRFID(int i)
    {
        // ID 0 selects the chargepoint's own reader and any other ID selects that connector's
        // reader; an unknown ID gives null.
        if (i == 0)
            return getRFID();
        else
        {
            for (IMockConnector con : this.mockConnectors)
            {
                if (con.getID() == i)
                    return con.getRFID();
            }
        }

        return null;
    }

    public Pipe getHbPipe()
    {
        return hbPipe;
    }

    @Override
    public void tokenPresented(String token)
    {
        // Every connector without a transaction in progress gets the swipe, so two idle connectors
        // both receive the same token.
        for (IMockConnector conn : this.mockConnectors)
        {
            if (conn instanceof MockSlaveConnector)
            {
                if (!((MockSlaveConnector) conn).isTransactionInProgres())
                {
                    try
                    {
                        // A failing swipe is printed, and the loop goes on to the next connector.
                        conn.getRFID().swipe(token);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public String getChargingNeedsStatus()
    {
        final ChargingNeedsStatusResponse response = new ChargingNeedsStatusResponse();
        response.setChargepointMaxCurrent(getMaxCurrent());
        // The chargepoint status and error code are fixed values, not derived from the connectors.
        response.setStatus(ChargePointStatus.AVAILABLE);
        response.setErrorCode("noerror");

        final List<ChargingNeedsStatusResponse.ConnectorChargingNeeds> needs = new ArrayList<>();
        for (MockSlaveConnector connector : this.mockConnectors)
        {
            final ChargingNeedsStatusResponse.ConnectorChargingNeeds need = new ChargingNeedsStatusResponse.ConnectorChargingNeeds();
            need.setId(connector.getID());
            need.setErrorCode("noerror");
            need.setMaxConnectorCurrent(connector.getMaxCurrent());
            need.setFaseOffset(connector.getSwitchedPhasesOfConnectorOffset());
            IMockPpCp mockedTransport = connector.getMockedTransport();
            IMockMeter meter = mockedTransport.getMeter();
            // Both energy fields take the same meter reading in Wh.
            need.setCurrentWh(meter.getWH());
            need.setCurrentEnergyAmount(meter.getWH());
            need.setStatus(connector.getChargePointStatus());

            IOcppTransaction transaction = connector.getTransaction();
            // Token and transaction fields are filled only while a transaction exists; otherwise
            // they stay unset.
            if (transaction != null)
            {
                need.setToken(transaction.getToken().getTokenCode());
                need.setTransactionID(transaction.getId());
                need.setPrivateTransactionID(transaction.getPrivateID());
                need.setStartTransactionWh(transaction.getMeterStart());
            }

            final ChargingState state = new ChargingState();
            state.setCurrentUsage(meter.getCurrentUsage());
            state.setActivePowerUsage(meter.getVoltage());
            final IMockCarBehavior connectedMockedCar = mockedTransport.getConnectedMockedCar();
            // With no connected car, 0 A is offered; otherwise the maximum current is derived from
            // the car's PWM, and the same value is reported for all three phases.
            double offered = connectedMockedCar == null ? 0D : EnergyCalculator.calculateMaxAmp(connectedMockedCar.getPwm());
            double currentOffered[] = {offered, offered, offered};
            state.setCurrentOffered(currentOffered);
            need.setState(state);
            needs.add(need);
        }

        response.setNeeds(needs);

        try
        {
            // On a serialization failure, the error is printed and null is returned.
            return response.serializeJSON();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public MockChargepointData createStatusData()
    {
        MockChargepointData data = new MockChargepointData();

        List<MockConnectorData> connectorData = new ArrayList<>();
        for (IMockConnector con : this.mockConnectors)
            connectorData.add(con.createStatusData());
        data.setConnectors(connectorData);
        data.setCpid(getCPID());
        data.setMaxCurrent(getMaxCurrent());
        if (this.rfid != null)
            data.setRfidData(this.rfid.createStatusData());

        return data;
    }

    @Override
    public void accept(IMockObject.IMockObjectVisitor vis)
    {
        vis.visit(this);
    }

    @Override
    public boolean isLocal()
    {
        // The superclass is still called, but its answer is ignored: a mock slave always reports
        // itself as local.
        if (!super.isLocal())
        {
        }
        return true;
    }

    public boolean isDisconnected()
    {
        return this.isDisconnectedFromMaster;
    }

    public void setDisconnectedFromMaster(boolean isDisconnected)
    {
        this.isDisconnectedFromMaster = isDisconnected;
    }

    @Override
    public void stop()
    {
        // Stopping the chargepoint also stops the heartbeat client, if one exists.
        super.stop();
        if (heartBeatClient != null)
            heartBeatClient.stop();
    }

    private static class MasterIpSettingsListener
    {
        /**
         * Every constructed chargepoint is added here and none is removed.
         */
        private final List<MockSlaveChargepoint> mockCps = Collections.synchronizedList(new ArrayList<>());
        private Settings settings = null;

        public void setSettings(Settings settings)
        {
            // At event time the listener reads the new master IP from the settings and passes it
            // to each chargepoint's startHeartBeat, so a null or localhost IP stops their clients
            // and any other value starts or restarts them.
            settings.getConfigProfileSettings().addMasterIpChangeListener(event -> {
                final String masterIp = settings.getConfigProfileSettings().getMasterIp();
                for (MockSlaveChargepoint cp : mockCps)
                {
                    cp.startHeartBeat(cp.getHbPipe(), settings, masterIp);
                }
            });

            this.settings = settings;
        }

        public void addCp(MockSlaveChargepoint cp)
        {
            this.mockCps.add(cp);
        }
    }

    private void startHeartBeat(final Pipe hbPipe, final Settings settings, final String masterIP)
    {
        // A null or localhost IP means there is no master to watch: any running client is stopped
        // and dropped.
        if (masterIP == null || masterIP.equals("localhost"))
        {
            if (this.heartBeatClient != null)
            {
                this.heartBeatClient.stop();
                this.heartBeatClient = null;
            }

            return;
        } else if (this.heartBeatClient == null)
        {
            // A client needs a pipe with an open sink; without one, no client is created.
            if (hbPipe != null && hbPipe.sink().isOpen())
            {
                try
                {
                    this.heartBeatClient = new MockHeartBeatClient(new URI("http://master"), settings, hbPipe);
                } catch (URISyntaxException e)
                {
                }

                this.heartBeatClient.addListener(new HeartBeatListener()
                {
                    // Both transitions update masterReachable and rerun the offline-mode power
                    // schedule calculation, so the schedule follows the master's availability.
                    @Override
                    public void cameOnline(URI host)
                    {
                        masterReachable = true;
                        activatePowerScheduleRecalculateInOfflineMode();
                    }

                    @Override
                    public void wentOffline(URI host)
                    {
                        masterReachable = false;
                        activatePowerScheduleRecalculateInOfflineMode();
                    }
                });

                this.heartBeatClient.start();
            } else
            {
                if (this.heartBeatClient != null)
                {
                    this.heartBeatClient.stop();
                    this.heartBeatClient = null;
                }
            }
        } else
        {
            // When a client already exists, a new IP marks the master unreachable and recalculates
            // before restarting, so the schedule does not count on the master until cameOnline
            // sets the flag again.
            this.masterReachable = false;
            activatePowerScheduleRecalculateInOfflineMode();
            this.heartBeatClient.restart();
        }
    }

    public LocalSmartChargingManager getLocalSmartChargingManager()
    {
        return localSmartChargingManager;
    }
}

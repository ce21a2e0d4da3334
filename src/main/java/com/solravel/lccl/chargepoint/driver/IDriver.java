package com.solravel.lccl.chargepoint.driver;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.util.ExecutingObservable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A charge point driver: lifecycle, charging control, meter reads, configuration and test
 * procedures for one connector.
 */
public interface IDriver {

    /**
     * used after boot to wait until driver is ready.
     * The default implementation is always ready.
     */
    default boolean waitForDriverReady() {
        return true;
    }

    /**
     * The connector is set after construction, so it may be absent until setConnector is called.
     */
    Connector<?> getConnector();

    void setConnector(Connector<?> c);

    void setChargePoint(ChargePoint chargePoint);

    void stop();

    /**
     * The server passed here is the one the driver runs against; stop ends what start began.
     */
    void start(ChargePointServer server);

    public boolean isRunning();

    String getId();

    void setId(String newId);

    public EDriverType getType();

    public String getVersion() throws InterruptedException, IOException;

    public String getMeterTypeString();

    public String getMeterSerialString();

    /**
     * Returns transport log lines, selected by the given line number.
     */
    public List<ITransport.LogLine> getLog(int lineNr);

    public void checkCommunicationProtocolVersion() throws InterruptedException, IOException;

    public MessageResponse reboot() throws InterruptedException, IOException;

    public MessageResponse resetSocket() throws InterruptedException, IOException;

    public MessageResponse stopCharging() throws InterruptedException, IOException;

    public MessageResponse startCharging() throws InterruptedException, IOException;

    public MessageResponse suspendCharging() throws InterruptedException, IOException;

    public MessageResponse setP1(boolean activate) throws InterruptedException, IOException;

    public MessageResponse setP1Version(String newVersion) throws InterruptedException, IOException;

    public MessageResponse getP1Log() throws InterruptedException, IOException;


    /**
     * are we a) charging the car and b) not in suspended state?
     */
    public boolean isCharging();

    /**
     * the logical detection of the car (either the plug
     * physically plugged in, or the switch activated)
     */
    public boolean isPluggedIn();

    public boolean isCablePluggedIn();

    /**
     * Reports readiness together with the given user status code. The overloads without arguments
     * do not take a status.
     */
    void sendReady(int userStatus) throws InterruptedException, IOException;

    /**
     * internal method for opening case in order to send a meter read
     */
    void sendFirstContact();

    void sendStop();


    void sendReady();

    void sendFullyReady();

    /**
     * return true if a known meterstat have been sent
     */
    boolean forceReadMeters();

    /**
     * True while the output actually delivers power. This can differ from isCharging, which also
     * excludes the suspended state.
     */
    public boolean isSupplyingPower();

    /**
     * The plug limit is the hardware maximum. The "current" getters return the values configured
     * now.
     */
    public Power getPlugMaxPower();

    public Power getCurrentMaxPower();

    public EPhase getCurrentPhase();

    public Current getPlugMaxCurrent();

    public Current getCurrentMaxCurrent();

    public Current getCurrentlyLimitedTo();

    public String getCurrentConfig();

    /**
     * Driver dependent
     * @param m measurand
     * @return measurand value, can be null
     */
    public Integer getMeterValue(DriverStatus.Measurand m) throws InterruptedException, IOException;

    /**
     * Phase ids are passed as int; the valid range depends on the driver.
     */
    public double getCurrentUsedCurrentForPhase(int id) throws InterruptedException, IOException;

    public DriverStatus.MeterStat getMeterStat();

    /**
     * Latest meter messages, keyed by name.
     */
    public Map<String, EVCCMessage> getCurrentMeterStatus();

    public List<String> getDeviceDescriptor() throws InterruptedException, IOException;

    public List<String> getDeviceState();

    /**
     * Returns whether the new configuration was accepted.
     */
    public boolean changeConfig(String newConfig) throws InterruptedException, IOException;

    public boolean changeMaxCurrent(Current maxCurrent)  throws InterruptedException, IOException;

    public String getRawStatus();

    /**
     *
     * @return a string list of implemented test
     */
    public List<String> getSupportedTestProcedures();

    /**
     * @param execute name of the test to execute
     * @return the result of the test
     */
    public IDriverTestProcedure.TestResult executeTestProcedure(String execute) throws IDriverTestProcedure.UnsupportedTestException;

    /**
     * Observable that notifies listeners of driver events.
     */
    public ExecutingObservable getObservable();
}

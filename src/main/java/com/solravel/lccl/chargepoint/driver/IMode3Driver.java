/*
 * Extends the driver contract with controls for a charging controller: connector locking, PWM and
 * phase changes, Modbus addressing, protection and test settings, minimum and per-phase current
 * limits, raw readings and log access. Setters that reach the device return a MessageResponse and
 * declare IOException and InterruptedException, while several getters such as getPWM and
 * getModbusAddress declare neither. The transport and the DriverStatus snapshot are exposed
 * directly for callers that need them.
 */
package com.solravel.lccl.chargepoint.driver;

import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;

import java.io.IOException;

/**
 * A class implementing this must also provide every IDriver method; getChipSet and
 * isUpdatingFirmware match IUpgradableDriver's signatures, so one method can serve both
 * interfaces.
 */
public interface IMode3Driver extends IDriver {

    public String getChipSet() throws InterruptedException, IOException;

    public String getMeterTypeMRA();

    public String getMeterSerialMRA();

    public MessageResponse lockConnector() throws InterruptedException, IOException;

    public MessageResponse unlockConnector() throws InterruptedException, IOException;

    public boolean isLocked();

    /**
     * Takes a LockSet constant; LockSet.fromValue returns null for unknown text, so callers
     * converting from strings must check before calling.
     */
    public MessageResponse setLockSetConfig(LockSet lockSet) throws InterruptedException, IOException;

    /**
     * -2 alwaysLocked
     * -1 phasemove
     * 0 opencase
     * 0 >, locktime on this period
     */
    public MessageResponse setLockMotorConfig(int timeMS) throws InterruptedException, IOException;

    /**
     * -2 alwaysLocked
     * -1 phasemove
     * 0 opencase
     * 0 >, locktime on this period
     */
    Integer getLockMotorConfig();

    public MessageResponse changePWM(double pwm) throws InterruptedException, IOException;

    public double getPWM();

    public MessageResponse changePhases(EPhase phases) throws InterruptedException, IOException;

    public MessageResponse setModbusAddress(int newAddress) throws InterruptedException, IOException;

    /**
     * Boxed Integer, so the result may be null and must be checked before unboxing; the same
     * applies to the other Integer and Boolean getters here.
     */
    public Integer getModbusAddress();

    public MessageResponse setCableAttachedConfig(boolean enable) throws InterruptedException, IOException;

    public Boolean getCableAttachedConfig();

    public MessageResponse setContactorProtect(int timer) throws InterruptedException, IOException;

    /**
     * Takes a boxed Boolean, unlike setSchuko and setDiodeCheck, so null can be passed; what null
     * means is left to the implementation.
     */
    public MessageResponse setShuntWelding(Boolean shuntWelding) throws InterruptedException, IOException;

    public MessageResponse setOverCurrentProtection(boolean regularOverCurrentProtection,
                                                    boolean dcOverCurrentprotection,
                                                    boolean currentSensorOverCurrentProtection) throws InterruptedException, IOException;

    public MessageResponse setResidualCurrentDevice(int relayChecking) throws InterruptedException, IOException;

    public Integer getResidualCurrentDevice();

    public MessageResponse setSchuko(boolean schukoOpSocket) throws InterruptedException, IOException;

    public MessageResponse setDiodeCheck(boolean diodeCheckEnabled) throws InterruptedException, IOException;

    public MessageResponse setSuspendAfterCPP12(Boolean cpp12sTimeout) throws InterruptedException, IOException;

    public MessageResponse activateShuntTest(Boolean shuntTestEnabled) throws InterruptedException, IOException;

    public Boolean getShuntState() throws InterruptedException, IOException;

    public boolean isUpdatingFirmware();

    public void updateNoDiodeCheck();

    public Integer getPPStat();

    @Override
    public String getCurrentConfig();

    @Override
    public EPhase getCurrentPhase();

    @Override
    public Current getCurrentlyLimitedTo();

    @Override
    public Current getCurrentMaxCurrent();

    public Current getCurrentMinCurrent();

    /**
     * Overloads the no-argument getCurrentMaxCurrent with a phase parameter.
     */
    public Current getCurrentMaxCurrent(EPhase phase);

    @Override
    public Power getCurrentMaxPower();

    @Override
    public double getCurrentUsedCurrentForPhase(int id) throws InterruptedException, IOException;

    @Override
    public boolean changeConfig(String newConfig) throws InterruptedException, IOException;

    public boolean changeMinCurrent(Current minCurrent) throws InterruptedException, IOException;

    public void ping();

    /**
     * Returns raw values as a double array whose element count is set by the implementation.
     */
    public double[] getRawCP();

    public MessageLogMeter getMRAMeter() throws InterruptedException, IOException;

    @Override
    public boolean forceReadMeters();

    public void setPSASleepRetry(int pingFailedBeforeSleeping) throws InterruptedException, IOException;

    public void askLogLine() throws IOException, InterruptedException;

    /**
     * Gives the parsed status snapshot, the DriverStatus type whose MeterStat and EDriverState are
     * also used by MeterStatus and SchukoStatus.
     */
    public DriverStatus getMode3Status();

    public ITransport getCommunication();

    public MessageResponse setDO3Extension(Boolean enabled) throws InterruptedException, IOException;

    public MessageResponse setDC_6ma_detect(int selected) throws InterruptedException, IOException;

    public int getExternalDIStatus() throws InterruptedException, IOException;
}

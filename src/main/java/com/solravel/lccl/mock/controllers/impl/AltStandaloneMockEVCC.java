/*
 * Simulates one charge controller's state, answers its serial text commands and produces its
 * status lines, keeping the energy meter reading in a per-serial properties file in the user home.
 * External code flips the state flags through the setters or sends commands through handleCommand,
 * and each change is pushed to registered listeners through changed(). incrementMeterValue is the
 * periodic tick: it advances the energy register and battery level, derives the phase currents
 * from pwm and writes the meters to disk. printStatusline turns the current fields into a status
 * string and drops a repeated identical line for three seconds.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.message.MessageBoot;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.mock.MockEVCCSerialPortCommunications;
import com.solravel.lccl.mock.controllers.IMockTransport;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.Platform;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * a standalone mock EVCC. it simulates the state of an EVCC, answers its serial commands and keeps its meter values
 * in a properties file in the user home
 */
public class AltStandaloneMockEVCC
{
  /**
   * Meter readings keyed by measurand. Currents are in milliamperes (ampere times 1000) and
   * voltages are 230. Only the energy register survives a reload from the file.
   */
  public final Map<DriverStatus.Measurand,Integer> meters = new HashMap<>();

  /**
   * whether handshake connector (proximity pilot is bridges)
   */
  public volatile boolean cablePluggedInEvcc = false;

  /**
   * maximum current in ampere state
   */
  public volatile int maxAmp = 60;

  /**
   * maximum current in ampere that the cable supports
   */
  public volatile int maxAmpEvCable = 63;

  /**
   * state of pilot wire
   */
  public volatile DriverStatus.EDriverState state = DriverStatus.EDriverState.A1;

  /**
   * if ventilator needed for EV (defined by resistor inside EV)
   */
  public volatile boolean needsVenting = false;

  /**
   * if connector lock is locked
   */
  public volatile boolean locked = false;

  /**
   * if chargepoint is actively using CP wire
   */
  public volatile boolean go = false;

  /**
   * amount of phases that are used for charging
   */
  public volatile EPhase phasesState = EPhase.UNKNOWN;

  /**
   * state of battery in %
   */
  public volatile int maxBatteryEv = 100;
  /**
   * Battery level counted up by incrementMeterValue. Reaching maxBatteryEv ends charging.
   */
  public volatile int currentBatteryEv = 0;

  /**
   * progress percent of duty cycle
   */
  public volatile double pwm = 33;

  /**
   * current led color
   */
  public volatile Color ledColor = Color.WHITE;

  /**
   * objects that want to get notified of changes
   */
  private final List<IMockTransport.IMockEVCClistener> listeners = new ArrayList<>();

  /**
   * Used as the source id of every response and log message, and as part of the meter file name.
   */
  private final String serialNumber;
  /**
   * Picks the random 1 to 5 step added to the energy register on each charging tick.
   */
  final Random random = new Random();
  /**
   * Text of the last status line sent. With latestStatusLineDate it lets printStatusline skip
   * repeats.
   */
  String latestStatusLine = null;
  /**
   * Time in milliseconds of the last sent line, or -1 to force the next line out.
   */
  long latestStatusLineDate = -1;

  /**
   * Lives in the user home and is named after the serial number, so each mock keeps its own meter
   * reading across runs.
   */
  private final File meterStatesFile;

  private final Object errorsMonitor = new Object();
  /**
   * Holds at most one error per code, because addError replaces the list kept for its code.
   */
  private final Map<Integer,List<DriverStatus.ErrorsStat.Error>> errors = new HashMap<>();

  private volatile String token;

  /**
   * Loads saved meters if the file is readable. A key that is not a Measurand name, or a value
   * that is not an integer, is printed and skipped, since NumberFormatException is an
   * IllegalArgumentException.
   */
  public AltStandaloneMockEVCC(final String serialNumber)
  {
    this.serialNumber = serialNumber;
    this.meterStatesFile = new File(new File(Platform.getUserHome()), ".fake.evcc.meters." + serialNumber + ".properties");
    if (this.meterStatesFile.canRead())
    {
      final Properties p = new Properties();
      try (final FileInputStream inStream = new FileInputStream(this.meterStatesFile))
      {
        // On a read error the stack trace is printed and loading goes on with whatever was read.
        p.load(inStream);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      for (final String k : p.stringPropertyNames())
      {
        try
        {
          final DriverStatus.Measurand m = DriverStatus.Measurand.valueOf(k);
          this.meters.put(m, Integer.parseInt(p.getProperty(k)));
        }
        catch (IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
    }
    // Drops every loaded measurand except the energy register, so stale currents or voltages from
    // an earlier run are not reported.
    for (final DriverStatus.Measurand m : DriverStatus.Measurand.values())
    {
      if (m != DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER)
        this.meters.remove(m);
    }
    // A fresh mock starts its energy register at 1.
    if (!this.meters.containsKey(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER))
      this.meters.put(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, 1);
  }

  public void printStatusline(final IMockTransport transport) throws InterruptedException
  {
    final MessageLog line = this.getStatusLine();
    // Suppresses the line only if it is identical to the last one and was sent less than 3000 ms
    // ago. A line sent at t is repeated at t+2000 only if its text changed, and at t+3000 it goes
    // out again.
    if (latestStatusLine != null && latestStatusLineDate >= 0 && latestStatusLine.equals(line.getMessage()) && latestStatusLineDate + 3000 > System.currentTimeMillis())
    {
      return;
    }
    latestStatusLine = line.getMessage();
    latestStatusLineDate = System.currentTimeMillis();
    transport.handleMessage(line);
  }

  public final void addError(final int code, final String message)
  {
    // A null or empty message is stored as null.
    this.addError(new DriverStatus.ErrorsStat.Error(code, message == null || message.isEmpty() ? null : message));
  }

  public final void addError(final DriverStatus.ErrorsStat.Error error)
  {
    synchronized (this.errorsMonitor)
    {
      // Reuses the list that was removed for this code, emptied, so the new error replaces rather
      // than joins the older ones.
      List<DriverStatus.ErrorsStat.Error> errorList = this.removeError(error.code);
      if (errorList == null)
      {
        errorList = new ArrayList<>(Arrays.asList(error));
      }
      else
      {
        errorList.clear();
        errorList.add(error);
      }
      this.errors.put(error.code, errorList);
    }
    this.changed();
  }

  public final List<DriverStatus.ErrorsStat.Error> removeError(final int code)
  {
    // Returns null when no error had this code. Listeners are notified even then.
    final List<DriverStatus.ErrorsStat.Error> errorList = this.errors.remove(code);
    this.changed();
    return errorList;
  }

  public final String getSerialNumber()
  {
    return serialNumber;
  }

  @Override
  public String toString()
  {
    return serialNumber;
  }

  public MessageLog getStatusLine()
  {
    return new MessageLog(this.serialNumber, this.getStatusLineS());
  }

  /**
   * Builds the status text from a snapshot of the fields. The meters are copied so later ticks do
   * not change the map held by the status.
   */
  public String getStatusLineS()
  {
    final Map<String,DriverStatus.IStat> stats = new HashMap<>();
    final DriverStatus.EDriverState s = this.state;
    // The PP value is 0 when cablePluggedInEvcc is set or no EV is connected, otherwise the
    // cable's ampere rating.
    final int ppFork = this.cablePluggedInEvcc ? 0 : (s.isEvConnected() ? this.maxAmpEvCable : 0);
    // CP+ level: 12 with no EV, 9 with an EV that is not ready, 6 when ready, 3 when ready and
    // needing ventilation.
    final int cpPlusFork = s.isEvConnected() ? (s.isEvReadyForCharge() ? (this.needsVenting ? 3 : 6) : 9) : 12;
    // Local pwm hides the field: 100 when the EVSE is not ready, the set duty cycle while
    // supplying power, otherwise 0.
    double pwm = !s.isEvseReadyForCharge() ? 100 : (s.isEvseSupplyingPower() ? this.pwm : 0);
    stats.put("FLAGS", new DriverStatus.FlagsStat(this.go, 0, this.phasesState));
    stats.put("lockState", new DriverStatus.LockState(this.locked));
    stats.put("ME", new DriverStatus.MeterStat(new HashMap<>(this.meters)));
    synchronized (this.errors)
    {
      // Flattens the per-code error lists into one list for the errorcodes entry.
      final List<DriverStatus.ErrorsStat.Error> aggregatedErrors = this.errors.values().stream().reduce(new ArrayList<DriverStatus.ErrorsStat.Error>(), (errorList, e) ->
      {
        errorList.addAll(e);
        return errorList;
      }, (identity, list) -> list);
      stats.put("errorcodes", new DriverStatus.ErrorsStat(aggregatedErrors));
    }
    stats.put("PP", new DriverStatus.PPStat(ppFork));
    stats.put("CP+", new DriverStatus.CPPlusStat(cpPlusFork));
    stats.put("CP-", new DriverStatus.CPMinStat(s.isEvReadyForCharge() ? 12 : 0));
    stats.put("PWM", new DriverStatus.PWMStat(pwm));
    final DriverStatus status = new DriverStatus(stats, System.currentTimeMillis(), new ArrayList<>(), true, "");
    return status.createStatusString();
  }

  public synchronized void incrementMeterValue()
  {
    // Outside state C2, or at a duty cycle of 100, all three currents are zeroed and no energy is
    // added.
    if (this.state != DriverStatus.EDriverState.C2 || this.pwm == 100)
    {
      this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L1, 0);
      this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L2, 0);
      this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L3, 0);
      this.changed();
    }
    else
    {
      Integer value = this.meters.get(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
      if (value == null)value = 0;
      // nextInt(5) gives 0 to 4, so each charging tick adds 1 to 5 to the register.
      value = value + (1 + random.nextInt(5));
      this.meters.put(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, value);
      // The file is rewritten on every charging tick, with whatever measurands are in the map at
      // that moment.
      saveMeters();
      // The battery gains one percent whenever the new register total is a multiple of 5. For
      // example, going from 12 to 15 adds one and going from 15 to 17 does not.
      if (value % 5 == 0)
      {
        this.currentBatteryEv++;
      }
      // A full battery moves the state back to B1, so later ticks take the zero-current branch.
      if (this.currentBatteryEv >= this.maxBatteryEv)
      {
        this.currentBatteryEv = 100;
        this.state = DriverStatus.EDriverState.B1;
        this.changed();
      }

      // The duty cycle is scaled by 0.56 to get amperes. With pwm 33 that is 18.48 A, giving 18480
      // on each active phase while the battery is under 80.
      final double maxCurrent = this.pwm != 100 ? this.pwm * 0.56 : 0;
      double currentDev = 1;
      // Below or at 6 A (pwm up to about 10.7) the current is zero.
      if (maxCurrent <= 6)
        currentDev = 0;
      else
      {
        if (this.currentBatteryEv < 80)
        {
          //0.56 is the current conversion factor
          currentDev = 1;
        }
        else
        {
          if (maxCurrent < 10)
          {
            currentDev = 1;
          }
          else
          {
            // From 80 percent the current tapers, for example at 90 percent the factor is
            // (100-90+80)/100 = 0.9, about 16632 mA from 18.48 A.
            currentDev = (100 - this.currentBatteryEv + 80) / 100.;
          }
        }
      }
      this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L1, (int) (maxCurrent * currentDev * 1000));
      // In single-phase mode only L1 carries current.
      if (!singlePhase)
      {
        this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L2, (int) (maxCurrent * currentDev * 1000));
        this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L3, (int) (maxCurrent * currentDev * 1000));
      }
      else
      {
        this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L2, 0);
        this.meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L3, 0);
      }
      this.changed();
    }

    // Voltages are set on every tick, whether or not charging is running.
    this.meters.put(DriverStatus.Measurand.VOLTAGE_L1, 230);
    this.meters.put(DriverStatus.Measurand.VOLTAGE_L2, 230);
    this.meters.put(DriverStatus.Measurand.VOLTAGE_L3, 230);
  }

  private boolean singlePhase = false;

  public boolean isSinglePhase()
  {
    return singlePhase;
  }

  public void setSinglePhase(final boolean singlePhase)
  {
    this.singlePhase = singlePhase;
  }

  private void saveMeters()
  {
    try
    {
      final Properties p = new Properties();
      for (final DriverStatus.Measurand m : this.meters.keySet())
      {
        p.put(m.name(), this.meters.get(m) + "");
      }
      final OutputStream out = new FileOutputStream(this.meterStatesFile);
      try
      {
        p.store(out, "");
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * notify listeners of a changed state
   */
  private void changed()
  {
    //notify
    synchronized (listeners)
    {
      for (final IMockTransport.IMockEVCClistener l : listeners)
      {
        l.changedState();
      }
    }
  }

  /**
   * The lock flag always follows whether the new state supplies power. Listeners are told only if
   * the state itself changed.
   */
  public synchronized void changeState(final DriverStatus.EDriverState newState)
  {
    final boolean changed = this.state != newState;
    this.state = newState;
    this.locked = this.state.isEvseSupplyingPower();
    if (changed)
    {
      this.changed();
    }
  }

  /**
   * add a listener that gets notified of state changes
   *
   * @param listener the listener for state changes
   */
  public void addListener(IMockTransport.IMockEVCClistener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.add(listener);
    }
  }

  public DriverStatus.EDriverState getState()
  {
    return this.state;
  }

  /**
   * handles a request
   *
   * @param command the command
   * @param comm the communications, where the responses or notification need to be sent to
   * @return the response to the command
   */
  public MessageResponse handleCommand(final MessageRequest command, final MockEVCCSerialPortCommunications comm)
  {
    // Commands are matched by prefix or exact text in order, so the exact "at&d=100" must be
    // tested before the general "at&d=" prefix.
    final String com1 = command.getCommand();
    if (com1.startsWith("at&stoBC") || com1.startsWith("ati"))
    {
      //todo make this changable
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.startsWith("at&staBC"))
    {
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.startsWith("at&ping"))
    {
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.startsWith("at&dim"))
    {
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }

    else if (com1.startsWith("at&led="))
    {
      // A value that is not a number stays -1 and switches the LED off like code 7.
      int code = -1;
      try
      {
        code = Integer.parseInt(com1.substring("at&led=".length()));
      }
      catch (NumberFormatException e)
      {

      }
      if (code < 0 || code == 7)
      {
        this.ledColor = Color.BLACK;
      }
      else if (code == 6)
      {
        this.ledColor = Color.BLUE;
      }
      else if (code == 5)
      {
        this.ledColor = Color.GREEN;
      }
      else if (code == 3)
      {
        this.ledColor = Color.RED;
      }
      else if (code == 0)
      {
        this.ledColor = Color.WHITE;
      }
      else if (code == 4)
      {
        this.ledColor = new Color(0, 0, 125);
      }
      else
      {
        // Codes 1, 2 and values above 7 are refused without changing the LED or notifying
        // listeners.
        return new MessageResponse(serialNumber, command.getRequestID(), "unknown color", MessageResponse.EResult.DENIED);
      }
      this.changed();
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.equals("at&l0"))
    {
      this.locked = false;
      this.changed();
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.equals("at&l1"))
    {
      // Locking is refused while no EV is connected. Unlocking is always accepted.
      if (!this.state.isEvConnected())
      {
        return new MessageResponse(serialNumber, command.getRequestID(), "no EV connected", MessageResponse.EResult.DENIED);
      }
      this.locked = true;

      this.changed();
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.equals("at&d=100"))
    {
      // Stopping with duty 100 only works while charging in C2. It moves to B1 and keeps the
      // connector locked.
      if (this.state == DriverStatus.EDriverState.C2)
      {
        this.state = DriverStatus.EDriverState.B1;
        this.locked = true;

        this.changed();
        return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
      }
      else
      {
        return new MessageResponse(serialNumber, command.getRequestID(), "not charging", MessageResponse.EResult.DENIED);
      }
    }
    else if (com1.startsWith("at&d="))
    {
      return new MessageResponse(serialNumber, command.getRequestID(), "unknown command", MessageResponse.EResult.DENIED);
    }
    else if (com1.equals("at&go=0"))
    {
      // go is set before the state check, so it stays true even when the request is denied.
      this.go = true;
      // Charging starts only from B1, B2 or C1. It moves to C2 with the connector locked and the
      // LED blue.
      if (this.state != DriverStatus.EDriverState.B1 && this.state != DriverStatus.EDriverState.B2 && this.state != DriverStatus.EDriverState.C1)
      {
        return new MessageResponse(serialNumber, command.getRequestID(), "charging already or not connected", MessageResponse.EResult.DENIED);
      }
      this.locked = true;
      this.ledColor = Color.BLUE;
      this.state = DriverStatus.EDriverState.C2;
      this.changed();
      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    else if (com1.equals("atFRMV"))
    {
      return new MessageResponse(serialNumber, command.getRequestID(), "ok", MessageResponse.EResult.OK);
    }
    else if (com1.equals("at&go=1"))
    {
      // Acts only after a successful go=0. Otherwise it still answers OK with "not charging".
      if (this.go)
      {
        this.go = false;
        this.locked = false;
        this.ledColor = Color.green;
        this.state = DriverStatus.EDriverState.B1;
        this.changed();
        return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
      }
      else
      {
        return new MessageResponse(serialNumber, command.getRequestID(), "not charging", MessageResponse.EResult.OK);
      }
    }
    else if (com1.equals("atlog"))
    {
      // Resetting the timestamp makes printStatusline send the line even if it is identical to the
      // last one.
      latestStatusLineDate = -1;
      try
      {
        this.printStatusline(comm);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      return new MessageResponse(serialNumber, command.getRequestID(), "sent new line", MessageResponse.EResult.OK);
    }
    else if (com1.equals("atreset"))
    {
      latestStatusLineDate = -1;
      try
      {
        // Simulates a reboot: it asks the peer to stop with request id 255, announces a boot, then
        // sends a fresh status line.
        comm.sendMessageRequest(new MessageRequest(serialNumber, 255, "at&go=1"));
        comm.doNotify(new MessageBoot(serialNumber, "dummyversion"));
        this.printStatusline(comm);
      }
      catch (InterruptedException | IOException e)
      {
        e.printStackTrace();
      }
      return new MessageResponse(serialNumber, command.getRequestID(), "resetting", MessageResponse.EResult.OK);
    }
    else if (com1.startsWith("at&chmp="))
    {
      // The payload is "phases,duty", for example "at&chmp=3,50" sets pwm 50 and the phase type
      // built from 3. The duty is parsed first, so a bad phase count still updates pwm and leaves
      // phasesState UNKNOWN.
      final String[] data = com1.replace("at&chmp=", "").split(",");
      this.phasesState = EPhase.UNKNOWN;
      try
      {
        this.pwm = Double.parseDouble(data[1]);
        final int ph = Integer.parseInt(data[0]);
        this.phasesState = Schedule.createPhaseType(ph);
      }
      catch (NumberFormatException e)
      {
      }

      return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
    }
    return new MessageResponse(serialNumber, command.getRequestID(), "unknown command", MessageResponse.EResult.DENIED);
  }

  /**
   * if the EVSE is supplying power
   *
   * @param selected if the EVSE is supplying power
   */
  public void setEvseSupplyingPower(boolean selected)
  {
    // Rebuilds the state from the current flags with one flag replaced. A null result means no
    // state exists for that combination, and the state is kept.
    DriverStatus.EDriverState newState = DriverStatus.EDriverState.createDriverState(this.state.isEvConnected(), this.state.isS2(), this.state.isEvReadyForCharge(), this.state.isEvseReadyForCharge(), selected);
    if (newState != null)
    {
      this.changeState(newState);
    }
  }

  /**
   * if the EVSE is ready to charge
   *
   * @param selected if the EVSE is ready to charge
   */
  public void setEvseReadyForCharge(boolean selected)
  {
    DriverStatus.EDriverState newState = DriverStatus.EDriverState.createDriverState(this.state.isEvConnected(), this.state.isS2(), this.state.isEvReadyForCharge(), selected, this.state.isEvseSupplyingPower());
    if (newState != null)
    {
      this.changeState(newState);
    }
  }

  /**
   * set if ev is ready to charge
   *
   * @param selected if ev is ready to charge
   */
  public void setEvReadyForCharge(boolean selected)
  {
    DriverStatus.EDriverState newState = DriverStatus.EDriverState.createDriverState(this.state.isEvConnected(), this.state.isS2(), selected, this.state.isEvseReadyForCharge(), this.state.isEvseSupplyingPower());
    if (newState != null)
    {
      this.changeState(newState);
    }
  }

  /**
   * set the S2 flag of the driver state
   *
   * @param selected the S2 flag
   */
  public void setS2(boolean selected)
  {
    DriverStatus.EDriverState newState = DriverStatus.EDriverState.createDriverState(this.state.isEvConnected(), selected, this.state.isEvReadyForCharge(), this.state.isEvseReadyForCharge(), this.state.isEvseSupplyingPower());
    if (newState != null)
    {
      this.changeState(newState);
    }
  }

  public void resetBatteryEvLevel()
  {
    this.currentBatteryEv = 0;
    this.changed();
  }

  /**
   * if an EV is connected
   *
   * @param selected if an EV is connected
   */
  public void setEvConnected(boolean selected)
  {
    DriverStatus.EDriverState newState = DriverStatus.EDriverState.createDriverState(selected, this.state.isS2(), this.state.isEvReadyForCharge(), this.state.isEvseReadyForCharge(), this.state.isEvseSupplyingPower());
    if (newState != null)
    {
      changeState(newState);
    }
  }

  /**
   * if connector lock is locked
   *
   * @param selected if locked
   */
  public void lockConnector(boolean selected)
  {
    this.locked = selected;
    this.changed();
  }

  public boolean disconnectCable()
  {
    // The cable can come out only from a connected state that is not supplying power and not
    // locked. It goes to A2 with the LED off.
    if (this.state.isEvConnected() && !this.state.isEvseSupplyingPower() && !this.locked)
    {
      this.state = DriverStatus.EDriverState.A2;
      this.ledColor = Color.BLACK;
      this.changed();
      return true;
    }
    return false;
  }

  public boolean insertCable()
  {
    // Insertion from any unconnected state goes to B2 with a green LED. It returns false if an EV
    // is already connected.
    if (!this.state.isEvConnected())
    {
      this.state = DriverStatus.EDriverState.B2;
      this.ledColor = Color.GREEN;
      this.changed();
      return true;
    }
    return false;
  }

  public void presentToken(String token)
  {

  }

  public String getToken()
  {
    return this.token;
  }

  public void setToken(String token)
  {
    this.token = token;
  }
}

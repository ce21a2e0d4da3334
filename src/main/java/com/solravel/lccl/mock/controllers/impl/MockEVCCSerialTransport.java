/*
 * Simulates a serial-port EVCC link in-process. A request passed to sendMessageRequest is first
 * shown to every registered input handler. It is then answered by the single MockEVCC when the
 * serial numbers match, and that response is shown to the same handlers as output. start launches
 * a thread that prints the EVCC status line once a second and schedules the meter increment every
 * second after a 5 second delay. stop ends that loop through the running flag and an interrupt.
 * The status printing and the command handling both lock the evcc, so they never interleave.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransport;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockTransport;
import com.solravel.lccl.mock.data.MockEVSETransportData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MockEVCCSerialTransport extends EVCCTransport implements IMockTransport, Runnable {

  /**
   * Handlers see every incoming request and outgoing response; adding and iterating both lock this
   * list itself.
   */
  private final List<IInputMessageHandler> inputMessageHandlers = new ArrayList<>();
  private final MockEVCC evcc;
  private final String id;
  private final IServer server;
  /* state */
  private volatile boolean running = false;
  private Thread thread;
  private EVCCDriver driver = null;
  /**
   * Holds the last value given to setPWM, even with no car connected; getCurrentPWM reports it
   * only while a car is connected.
   */
  private double pwm = 100d; // 100% intially.
  final Logger log = Logger.getLogger(MockEVCCSerialTransport.class.getSimpleName());

  IMockCarBehavior connectedCar = null;

  public MockEVCCSerialTransport(final String id, final IServer server) {
    super();
    // The serial number is fixed here; a request carrying any other serial number gets DENIED in
    // sendMessageRequest.
    this.evcc = new MockEVCC(this, "eNo0027-09.01-900001-000");
    this.id = id;
    this.server = server;
  }

  @Override
  public final MockEVCC getKnownEvcc() {
    return this.evcc;
  }

  @Override
  public String getName() {
    return this.id;
  }

  @Override
  protected Logger getLogger() {
    return this.log;
  }

  @Override
  public EVCCDriver getDriver() {
    return driver;
  }

  @Override
  public void start() {
    // A second call while running returns early, so only one status thread is created.
    if (running) {
      return;
    }
    thread = new Thread(this, "Fake evcc serial port com " + this.id);
    // The flag is set before the thread starts, so the loop condition in run already holds on its
    // first check.
    running = true;
    thread.start();
    server.scheduleFixedRate(evcc::incrementMeterValue, 5, 1, TimeUnit.SECONDS);
  }

  @Override
  public void run() {
    // The loop exits on interrupt or when stop clears the flag; other throwables are printed and
    // the loop keeps going.
    while (!Thread.interrupted() && this.running) {
      try {
        printStatusLine();
        Thread.sleep(1000);
      } catch (InterruptedException ie) {
        // stop this thread by breaking the loop.
        break;
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public synchronized void stop() {
    if (!this.running) {
      return;
    }
    this.running = false;
    // The interrupt wakes the thread from its one-second sleep, so it exits at once instead of on
    // the next tick.
    this.thread.interrupt();
  }

  protected void printStatusLine() {
    synchronized (this.evcc) {
      try {
        this.evcc.printStatusline(this);
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public MessageResponse sendMessageRequest(final MessageRequest request) throws InterruptedException, IOException {
    if (request != null) {
      if (this.log.isLoggable(Level.FINEST)) {
        this.log.finest("Commport inputted: " + request);
      }

      synchronized (this.inputMessageHandlers) {
        for (final IInputMessageHandler handler : this.inputMessageHandlers) {
          try {
            handler.handleInputMessage(request);
          } catch (Throwable e) {
            // An interruption from a handler, whether thrown directly or wrapped as the cause,
            // restores the interrupt flag and is rethrown; any other error is logged and the next
            // handler still runs.
            if ((e instanceof InterruptedException) || (e.getCause() instanceof InterruptedException)) {
              Thread.currentThread().interrupt();
              throw new InterruptedException();
            }
            this.log.log(Level.SEVERE, "Handler has thrown an error (" + handler + ")", e);
          }
        }
      }
    }

    // now send actual response:
    try {
      synchronized (this.evcc) {
        // Only a matching serial number is handled; a null response from the evcc falls through to
        // the DENIED result below.
        if (this.evcc.getSerialNumber().equals(request.getSerialNumber())) {
          final MessageResponse response = this.evcc.handleCommand(request, this);
          if (response != null) {
            synchronized (this.inputMessageHandlers) {
              for (final IInputMessageHandler handler : this.inputMessageHandlers) {
                try {
                  handler.handleOutputMessage(response);
                } catch (Throwable e) {
                  // This rethrow sits inside the outer try, so the catch below turns it into an
                  // ERROR response, while the thread's interrupt flag stays set.
                  if ((e instanceof InterruptedException) || (e.getCause() instanceof InterruptedException)) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedException();
                  }
                  this.log.log(Level.SEVERE, "Handler has thrown an error (" + handler + ")", e);
                }
              }
            }

            return response;
          }
        }
      }
    } catch (Throwable t) {
      // Any failure, from a handler or from the evcc, becomes an ERROR response carrying the
      // exception message.
      return new MessageResponse(request.getSerialNumber(), request.getRequestID(), t.getMessage(), MessageResponse.EResult.ERROR);
    }
    return new MessageResponse(request.getSerialNumber(), request.getRequestID(), "", MessageResponse.EResult.DENIED);
  }

  @Override
  public boolean handleMessage(final IMessage t) throws InterruptedException {
    if (t != null) {
      if (this.log.isLoggable(Level.FINEST)) {
        this.log.finest("Commport outputted: " + t);
      }
      // Outbound messages from the mock go to the registered listeners; the method returns true
      // even for a null message.
      this.doNotify(t);
    }
    return true;
  }

  @Override
  public void connectCar(final IMockCarBehavior carbehavoir) {
    this.connectedCar = carbehavoir;
    // Passing null clears the car without touching the evcc; otherwise cable, lock and EV flag are
    // set before the car is told to connect.
    if (this.connectedCar != null) {
      this.evcc.insertCable();
      this.evcc.lockConnector(true);
      this.evcc.setEvConnected(true);
      this.connectedCar.connect(this);
    }
  }

  @Override
  public void disconnectCar() {
    if (this.connectedCar != null) {
      // These are the connectCar steps in reverse: EV flag off, connector unlocked, then the cable
      // is removed.
      this.evcc.setEvConnected(false);
      this.evcc.lockConnector(false);
      this.evcc.disconnectCable();
    }
    this.connectedCar = null;
  }

  /**
   *
   * @return mocked car currently connected, null if none
   */
  @Override
  public IMockCarBehavior getConnectedMockedCar() {
    return this.connectedCar;
  }

  /**
   *
   * @return smartmeter, attached to evcc
   */
  @Override
  public IMockMeter getMeter() {
    return this.evcc.meter;
  }

  /**
   * car requesting or not consumption/power
   *
   * @param voltageOnCP
   */
  @Override
  public void carRequestsVoltage(final boolean voltageOnCP) {
    this.evcc.carRequestsVoltage(voltageOnCP);
  }

  @Override
  public void setPWM(double pwm) {
    this.pwm = pwm;
    if (this.connectedCar != null) {
      this.connectedCar.pwm(pwm);
    }
  }

  @Override
  public double getCurrentPWM() {
    if (this.connectedCar != null) {
      // Example: setPWM(50) with no car, then connectCar, makes this return 50; without a car it
      // always returns 100.
      return this.pwm;
    } else {
      return 100d;
    }
  }

  @Override
  public void addListener(IMessageHandler listener) {
    super.addListener(listener);
    // reference to driver for easy lookup!
    if (listener instanceof EVCCDriver) {
      // The most recently added EVCCDriver becomes the one returned by getDriver.
      driver = (EVCCDriver) listener;
    }
  }

  @Override
  public void getLog(String serial, int since, List<ITransport.LogLine> ret) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public boolean updateFirmware(String id, File srcFile, long timeout) throws IOException, InterruptedException {
    return false;
  }

  @Override
  public void transportClosed() {
    // nothing to do...
  }

  @Override
  public void addInputMsgListener(IInputMessageHandler ml) {
    synchronized (this.inputMessageHandlers) {
      this.inputMessageHandlers.add(ml);
    }
  }

  @Override
  public void accept(IMockObject.IMockObjectVisitor vis) {
    vis.visit(this);
  }

  @Override
  public MockEVSETransportData createStatusData() {
    MockEVSETransportData data = new MockEVSETransportData();
    // Car data is included only while a car is connected; meter data and evcc state are always
    // included.
    if (this.connectedCar != null) {
      data.setCarData(this.connectedCar.createStatusData());
    }
    data.setMeterData(this.evcc.meter.createStatusData());
    data.setState(this.evcc.getState());
    return data;
  }

}

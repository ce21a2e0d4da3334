/*
 * Simulates an external current-limit device by feeding stored per-phase currents into the base
 * class's own-usage calculation on a timer. changeExternalCurrents only stores the values.
 * startSending schedules doSend with a 2 second initial delay and a period taken from the profile
 * settings. When the withCP flag is set, each send also adds the latest charge point usage from
 * the mock manager. stopSending cancels the job, and the status data reports whether a job is
 * still active.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.mock.IMockMasterManager;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MockExternalLimitDevice extends AbstractExternalLimitDevice implements IMockExternalLimitDevice {

  private static final Logger LOG = Logger.getLogger(MockExternalLimitDevice.class.getSimpleName());
  private ScheduledFuture<Void> msgDispatchFuture; // repeated job for sending msgs to phoenix rest device
  /**
   * Indices 0 to 2 hold l1 to l3; each scheduled send reads them, so changes take effect on the
   * next tick.
   */
  private double[] currents = new double[3];
  private boolean withCP = true;
  private final IMockMasterManager mockManager;

  public MockExternalLimitDevice(IMockMasterManager mockManager, String deviceName) {
    super(LOG, deviceName);
    this.mockManager = mockManager;
  }

  @Override
  protected void startIntern() {
    // nothing to do, no thread to start to receive updates.
  }

  private void doSend(double[] currents, boolean withCP) {
    try {
      Currents p1Usage = new Currents(currents);
      if (withCP) {
        // With withCP set, the mock manager's latest charge point usage is combined with the
        // external currents before the calculation.
        p1Usage = p1Usage.add(new Currents(mockManager.getLatestCurrentUsageWithoutDelay()));
      }
      calculateWithOwnUsageIn(p1Usage);
    } catch (Exception e1) {
      // Errors are logged and not rethrown, so the exception never leaves the scheduled task.
      LOG.log(Level.SEVERE, "Unable to send to command.", e1);
    }
  }

  @Override
  public void changeExternalCurrents(double l1, double l2, double l3, boolean withCP, final String device) {
    this.currents[0] = l1;
    this.currents[1] = l2;
    this.currents[2] = l3;
    this.withCP = withCP;
  }

  @Override
  public void startSending(final String device) {
    // cancel any previously scheduled job
    this.stopSending(device);

    // now prepare the scheduler to repetitively send the messages
    int period = super.server.getConfigProfileSettings().getSmartExternalLimitPhoenixRestRequestInterval();
    this.msgDispatchFuture = server.scheduleFixedRate(() -> {
      doSend(this.currents, this.withCP);
    }, 2, period, TimeUnit.SECONDS);
  }

  @Override
  public void stopSending(final String device) {
    if (msgDispatchFuture != null) {
      // Passing true lets cancel interrupt a send that is in progress.
      msgDispatchFuture.cancel(true);
      this.msgDispatchFuture = null;
    }
  }

  @Override
  public void run() {
    // nothing to do in main thread, sending is done by the scheduled job.
  }

  @Override
  public void stop() {
    this.stopSending(null);
  }

  @Override
  public MockExternalLimitData createStatusData() {
    MockExternalLimitData externalLimitData = new MockExternalLimitData();
    // The last argument is true only while a job exists and has not completed or been cancelled.
    externalLimitData.addDevice(super.getName(), currents, this.withCP, this.msgDispatchFuture != null && !this.msgDispatchFuture.isDone());
    return externalLimitData;
  }

  @Override
  public void accept(IMockObject.IMockObjectVisitor vis) {
    vis.visit(this);
  }
}

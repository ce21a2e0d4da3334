/*
 * Mocked external limit device that joins the status contract with IExternalLimitDevice, lets
 * per-phase currents be changed, and lets sending be stopped or started.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.smart.external.limit.IExternalLimitDevice;

public interface IMockExternalLimitDevice extends IMockObject<MockExternalLimitData>, IExternalLimitDevice {

  void changeExternalCurrents(double cL1, double cL2, double cL3, boolean forced, String ci);

  void stopSending(String ci);

  void startSending(String ci);

}

/*
 * Mocked meter holding per-phase current and voltage arrays, plus measurand readings and a
 * watt-hour value.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.mock.data.MockMeterData;
import com.solravel.lccl.smart.EPhase;

import java.util.Map;

public interface IMockMeter extends IMockObject<MockMeterData> {


  void set(EPhase phase);

  /**
   * The car behaviour writes a three-element array here, one entry per phase.
   */
  void setCurrentUsage(double[] current);

  void setVoltage(double[] voltages);

  double[] getCurrentUsage();

  double[] getVoltage();

  Map<DriverStatus.Measurand, Integer> getMeters();

  int getWH();

}

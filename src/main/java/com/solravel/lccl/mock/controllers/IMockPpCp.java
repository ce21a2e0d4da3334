/*
 * Mocked PP/CP link between a chargepoint and a mock car: it holds the connected car and meter and
 * sets the PWM, while the car answers through carRequestsVoltage.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.data.MockEVSETransportData;

public interface IMockPpCp extends IMockObject<MockEVSETransportData> {

  /**
   * Callbacks through which the transport pushes PWM and contactor state to the car.
   */
  static public interface ICarListener {

    void pwm(double pwmRatio);

    void contactor(boolean closed);
  }

  void connectCar(IMockCarBehavior car);

  void disconnectCar();

  IMockCarBehavior getConnectedMockedCar();

  IMockMeter getMeter();

  void carRequestsVoltage(boolean requested);

  double getCurrentPWM();

  void setPWM(double pwm);

}

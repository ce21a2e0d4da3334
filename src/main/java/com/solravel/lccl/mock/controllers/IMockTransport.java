/*
 * Mocked transport that is at once a driver transport, a message handler and a PP/CP link. It
 * exposes its EVCC driver and known mock EVCC, and lets handlers observe incoming and outgoing
 * messages.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.mock.controllers.impl.MockEVCC;

public interface IMockTransport extends ITransport ,IMessageHandler, IMockPpCp {

  public interface IMockEVCClistener {

    void changedState();
  }

  /**
   * Registered through addInputMsgListener; both methods may throw InterruptedException.
   */
  public interface IInputMessageHandler {

    void handleInputMessage(IMessage message) throws InterruptedException;

    void handleOutputMessage(IMessage message) throws InterruptedException;
  }

  EVCCDriver getDriver();

  MockEVCC getKnownEvcc();

  void addInputMsgListener(IInputMessageHandler handler);

  /**
   * Returns a String for the notified message and may be interrupted.
   */
  String doNotify(IMessage message) throws InterruptedException;

}

/*
 * Mocked chargepoint that exposes its ID, its connectors and RFID readers, and produces
 * MockChargepointData as status.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.data.MockChargepointData;

import java.util.List;

public interface IMockChargepoint extends IMockObject<MockChargepointData> {

  String getCPID();

  List<IMockConnector> getMockConnectors();

  IMockConnector getMockConnector(int pos);

  IMockRFID getRFID();

  IMockRFID getRFID(int connectorId);

}

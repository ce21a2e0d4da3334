/*
 * Mocked connector that gives its ID, its PP/CP transport and its RFID reader.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.data.MockConnectorData;

public interface IMockConnector extends IMockObject<MockConnectorData> {

  int getID();

  IMockPpCp getMockedTransport();

  IMockRFID getRFID();

}

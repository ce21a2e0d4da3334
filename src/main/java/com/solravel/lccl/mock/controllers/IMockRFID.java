/*
 * Mocked RFID reader whose swipe feeds in a tag and may throw.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.data.MockRFIDReaderData;

public interface IMockRFID extends IMockObject<MockRFIDReaderData> {

  void swipe(String tag) throws Exception;

}

/*
 * Simulates an RFID reader that serves both as the reader and as a handler. It passes a given
 * token to the current handler and remembers it for status reports. Hardware-related methods
 * return fixed values or do nothing: the reader always reports running, version "0.0.0", reader id
 * 0 and no pending token requests.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.data.MockRFIDReaderData;
import com.solravel.lccl.token.rfid.IRFIDHandler;
import com.solravel.lccl.token.rfid.IRFIDReader;

public class MockRFIDReader implements IRFIDReader, IMockRFID {

	private IRFIDHandler handler;
	private String token;

	public MockRFIDReader(IRFIDHandler handler) {
		this.handler=handler;
	}

	/**
	 * The handler runs first. If it throws, the token is not recorded and the exception
	 * propagates.
	 */
	@Override
	public void swipe(String token) throws Exception {
		handler.handleRFID(token);
		this.token=token;
	}

	@Override
	public boolean isRunning() {
		return true;
	}


	@Override
	public void start(ChargePointServer server) {

	}


	@Override
	public void stop() {

	}


	@Override
	public String requestSendNextTokenToAllego(String requestID, int timeoutInSeconds) {
		return null;
	}

	@Override
	public int getReaderID() {
		return 0;
	}

	@Override
	public String getNextTokenToRequestID() {
		return null;
	}

	@Override
	public void cancelSendNextTokenTo() {

	}

	@Override
	public void sendReset() throws InterruptedException {

	}

	@Override
	public void beep() throws InterruptedException {

	}

	@Override
	public String getVersion() throws InterruptedException {
		return "0.0.0";
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	@Override
	public void reset(boolean onlyStream) {

	}

	@Override
	public String requestSendNextTokenTo(String requestID, int timeoutInSeconds, IRFIDReader.INextTokenToHandler handler) {
		return null;
	}

	@Override
	public boolean isResetting() {
		return false;
	}

	@Override
	public long getLatestResetDone() {
		return 0;
	}

	@Override
	public IRFIDHandler replaceHandler(IRFIDHandler newHandler) {
		// Returns the previous handler so that the caller can restore it later.
		IRFIDHandler old=handler;
		handler = newHandler;
		return old;
	}

	@Override
	public IRFIDHandler getHandler() {
		return handler;
	}

	/**
	 * Lets this object act as a handler: the token is forwarded to swipe, and any exception is
	 * printed instead of thrown.
	 */
	@Override
	public void handleRFID(String tokenID) {
		try {
			swipe(tokenID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public MockRFIDReaderData createStatusData() {
		MockRFIDReaderData data=new MockRFIDReaderData();
		// Null until a swipe has completed.
		data.setLastToken(token);
		return data;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}

}

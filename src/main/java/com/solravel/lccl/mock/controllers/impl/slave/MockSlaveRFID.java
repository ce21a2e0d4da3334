/*
 * Mock RFID reader that forwards each swiped token to an optional listener, remembers the last
 * token and reports it in its status data.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockRFID;
import com.solravel.lccl.mock.data.MockRFIDReaderData;

public class MockSlaveRFID implements IMockRFID {

	private IMockSlaveRFIDListener listener;
	private String token;

	public IMockSlaveRFIDListener getListener() 
	{
		return listener;
	}

	public void setListener(IMockSlaveRFIDListener listener) {
		this.listener = listener;
	}

	@Override
	public void swipe(String token) throws Exception 
	{
		if(listener != null)
		{
			// The listener is called before the token is stored, so status data read during the
			// callback still shows the previous token.
			listener.tokenPresented(token);
		}
		
		this.token = token;
	}

	@Override
	public MockRFIDReaderData createStatusData() {
		MockRFIDReaderData data = new MockRFIDReaderData();
		data.setLastToken(token);
		return data;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}

	public interface IMockSlaveRFIDListener
	{
		public void tokenPresented(String token);
	}
	
}

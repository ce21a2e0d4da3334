/*
 * Drives a mock OCPP transaction through the ETransactionFlow states for one slave connector.
 * Input events (token presentation, plug changes and the car's voltage requests) only switch
 * flowState. doSingleRun, called by the threaded life cycle, acts on the current state: it sends
 * authorization, start and stop messages through MockSlaveCentralSystemOCPPService, registers or
 * removes the transaction on the connector, sets the connector status and then sleeps five
 * seconds. A swipe with no transaction starts the authorize path, while a swipe during a
 * transaction requests a stop.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockTransactionFlowData;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.util.life.AbstractThreadedLifeCycle;
import com.solravel.ws.centralsystems16.AuthorizationStatus;
import com.solravel.ws.centralsystems16.AuthorizeResponse;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.Reason;
import com.solravel.ws.centralsystems16.StartTransactionResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MockSlaveTransactionFlow extends AbstractThreadedLifeCycle implements IMockObject<MockTransactionFlowData>
{
	private static final Logger LOG = Logger.getLogger(MockSlaveTransactionFlow.class.getSimpleName());

	
	public enum ETransactionFlow
	{
		IDLE, AUTHORIZING, SENDSTARTTX, CHARGING, EVSEPENDING, EVPENDING, SENDSTOPTX
	}
	
	private MockSlaveChargepoint cp;
	private MockSlaveConnector con;
	/**
	 * Non-null from startTransaction until the IDLE step clears it; it decides whether a swipe
	 * authorizes or stops.
	 */
	private ChargeTransaction currentTrans = null;
	private String token = null;
	private boolean pluggedin = false;

	ETransactionFlow flowState = ETransactionFlow.IDLE;
	
	/**
	 * The connector's chargepoint must be a MockSlaveChargepoint, or the cast throws.
	 */
	public MockSlaveTransactionFlow(MockSlaveConnector mockSlaveConnector) {
		super();
		this.con = mockSlaveConnector;
		cp = (MockSlaveChargepoint)con.getChargepoint();
	}
	
	public void tokenPresented(String token)
	{
		if(currentTrans == null)
		{
			authorize(token);
		} else {
			stopTransaction();
		}
	}
	
	public void authorize(String token)
	{
		this.token = token;
		changeState(ETransactionFlow.AUTHORIZING);
	}
	
	/**
	 * Builds a transaction with the fixed id 1 and zero meter values for the token and this
	 * connector; if one already exists, the flow falls back to IDLE and false is returned.
	 */
	public boolean startTransaction(String token)
	{
		if(currentTrans == null) {
			currentTrans = new ChargeTransaction(1L, cp.getIdentity());
			currentTrans.setId(1);
			currentTrans.setToken(new Token(token));
			currentTrans.setConnector(con.getID());
			currentTrans.setMeterStart(0);
			currentTrans.setMeterStop(0);
			changeState(ETransactionFlow.SENDSTARTTX);
			return true;
		} else {
			changeState(ETransactionFlow.IDLE);
		}
		return false;
	}
	
	/**
	 * Only a running or suspended session can be stopped; in every other state the request is
	 * ignored.
	 */
	public void stopTransaction()
	{
		if(flowState == ETransactionFlow.CHARGING
				|| flowState == ETransactionFlow.EVSEPENDING
				|| flowState == ETransactionFlow.EVPENDING) {
			changeState(ETransactionFlow.SENDSTOPTX);
		}
	}
	
	/**
	 * Repeated reports of the same plug state are ignored. Plugging in while the start is queued
	 * suspends on the EV. Unplugging with no transaction, or before authorization finishes, also
	 * suspends on the EV; otherwise a stop is queued.
	 */
	public void pluggedIn(boolean in)
	{
		if(in == pluggedin) {
			return;	// already there
		} else {
			if(in) {
				if(flowState == ETransactionFlow.SENDSTARTTX) {
					changeState(ETransactionFlow.EVPENDING);
				}
			} else {
				if(flowState == ETransactionFlow.IDLE
						|| flowState == ETransactionFlow.AUTHORIZING
						|| currentTrans == null) {
					changeState(ETransactionFlow.EVPENDING);
				} else {
					changeState(ETransactionFlow.SENDSTOPTX);
				}
			}
		}
		pluggedin = in;
	}
	
	/**
	 * Logs only real transitions, so repeated requests for the same state stay silent.
	 */
	private void changeState(ETransactionFlow newState) 
	{
		if(this.flowState != newState) {
			this.flowState = newState;
			LOG.info("new state: " + this.flowState);
		}
	}
	
	public void carRequestsVoltage(boolean s2) {
		if(flowState == ETransactionFlow.IDLE) {
			// ignore
		} else if(flowState == ETransactionFlow.EVPENDING) {
			if(s2) {
				changeState(ETransactionFlow.CHARGING);
			} else {
				// no change since should have been pending already
			}
		} else if(flowState == ETransactionFlow.EVSEPENDING) {
			if(s2) {
				changeState(ETransactionFlow.CHARGING);
			} else {
				// no change since should have been pending already
			}
		} else if(flowState == ETransactionFlow.AUTHORIZING) {
			// ignore for now
		} else if(flowState == ETransactionFlow.CHARGING) {
			if(s2) {
				// car already charging, no change
			} else {
				// When S2 drops while charging, the pause is put on the EVSE if the PWM is 100 or
				// more, and otherwise on the EV; a missing connector also gives EVPENDING.
				if(con != null && con.getMockedTransport().getCurrentPWM() >= 100) {
					changeState(ETransactionFlow.EVSEPENDING);
				} else {
					changeState(ETransactionFlow.EVPENDING);
				}
			}
		} else if(flowState == ETransactionFlow.SENDSTARTTX) {
			// start tx not yet sent, no change
		} else if(flowState == ETransactionFlow.SENDSTOPTX) {
			// stop tx not yet sent, no change
		}
	}

	@Override
	protected void doSingleRun() throws InterruptedException
	{
		int waitSec = 5;

		switch(flowState) {
		case IDLE:
			// Clearing the transaction here is what lets the next swipe authorize again instead of
			// requesting a stop.
			currentTrans = null;
			con.setStatus(ChargePointStatus.AVAILABLE);
			break;
		case AUTHORIZING: {
			con.setStatus(ChargePointStatus.PREPARING);				
				AuthorizeResponse resp = MockSlaveCentralSystemOCPPService.sendAuthorization(cp, token);
				// A null response is handled like acceptance, so the transaction starts when no
				// answer is received; only an explicit rejection returns to IDLE.
				if(resp != null && resp.getIdTagInfo().getStatus() != AuthorizationStatus.ACCEPTED) {
					changeState(ETransactionFlow.IDLE);
				} else {
					startTransaction(token);
				}
			}
			break;
				
		case SENDSTARTTX:
			{
				StartTransactionResponse startResp = 
						MockSlaveCentralSystemOCPPService.sendStartTransaction(cp, con.getID(), currentTrans.getToken().getTokenCode(),
								currentTrans.getMeterStart(), currentTrans.getReservationID());
				// As with authorization, a null reply counts as accepted; a rejected start returns
				// to IDLE without registering the transaction on the connector.
				if(startResp != null && startResp.getIdTagInfo().getStatus() != AuthorizationStatus.ACCEPTED) {
					changeState(ETransactionFlow.IDLE);
				} else {
					con.addTransaction(currentTrans);
					changeState(ETransactionFlow.CHARGING);
				}
			}
			break;
			
		case CHARGING:
			con.setStatus(ChargePointStatus.CHARGING);
			break;
			
		case EVSEPENDING:	
			con.setStatus(ChargePointStatus.SUSPENDED_EVSE);
			break;
			
		case EVPENDING:
			con.setStatus(ChargePointStatus.SUSPENDED_EV);
			break;
			
		case SENDSTOPTX:
			{
				// currentTrans must be set here. Unplugging without a transaction leaves the flow in
				// EVPENDING instead of reaching SENDSTOPTX.
				MockSlaveCentralSystemOCPPService.sendStopTransaction(cp, con.getID(), currentTrans.getToken().getTokenCode(),
						currentTrans.getMeterStop(), Reason.LOCAL, null, currentTrans.getId());
				con.removeDoneTransaction(currentTrans);
				changeState(ETransactionFlow.IDLE);
				con.setStatus(ChargePointStatus.AVAILABLE);
			}
			break;
		}
		
		// Every pass ends with this sleep, so a transition requested by an event is acted on up to
		// five seconds later.
		Thread.sleep(waitSec * 1000L);
	}

	@Override
	protected void handleErrorThrown(Throwable t) 
	{
		LOG.log(Level.SEVERE, "handleErrorThrown", t);
	}
	
	@Override
	public MockTransactionFlowData createStatusData() 
	{
		MockTransactionFlowData data = new MockTransactionFlowData();
		data.setTransactionState(flowState);
		return data;
	}
	
	@Override
	public void accept(IMockObjectVisitor vis) 
	{
		vis.visit(this);
	}
}

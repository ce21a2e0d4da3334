/*
 * Defines the state and actions of one charging process as seen by code in this flow package: the
 * transaction and presented token, the connector and its lock, start, stop and suspend actions on
 * the charge point, command flags, event waiting, the current power schedule section and extension
 * handles. AuthorizerDelegator, for one, reads the charge point and the transaction's connector
 * through it.
 */
package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

public interface IChargeContext {

	ChargeTransaction getTransaction();

	void saveTransaction(boolean notify);

	void updateChargeTransactionState(EChargingStatusCode statusCode);

	void cancelTransaction(Token presentedToken, String message, EStopReason reason);

	void cancelReservation(Token presentedToken, String message, EStopReason reason);

	/**
	 * Takes a timeout in milliseconds and any number of event types and returns one event type; it
	 * may block, since it throws InterruptedException.
	 */
	EChargeProcessEventType waitForEvent(long timeoutMs, EChargeProcessEventType... eventTypes) throws InterruptedException;

	void stopTransaction();

	Token getTokenPresented();

	void setTokenPresented(Token token);

	void stoppingTransaction(Token presentedToken, String message, EStopReason reason);

	boolean isCharging();

	/**
	 * These Given flags are separate from the Sent flags declared further down, which have only
	 * setters in this interface.
	 */
	public boolean isStartChargingCommandGiven();

	public void setStartChargingCommandGiven(boolean b);

	public boolean isStopChargingCommandGiven();

	public void setStopChargingCommandGiven(boolean b);

	public Logger getLogger();

	public ChargePoint getChargePoint();

	public Clock getClock();

	void setToken(Token token);

	IChargeStep getAbortStep(IChargeStep preCurrentStep, IChargeStep gotoWhenDone);

	boolean startCharging();

	void notifyCommandStartTransaction(ChargeTransaction startedTransaction);

	/**
	 * Returns a boxed Integer, so callers must allow for null; the same holds for
	 * getLatestKnownMeterValue and getEVSE.
	 */
	Integer getMeter();

	void notifyCommandStopTransaction(ChargeTransaction stoppedTransaction);

	boolean stopCharging();

	boolean isLocked();

	boolean lockConnector();

	boolean suspendCharging();

	boolean isCableConnected();

	Settings getSettings();

	IChargeStep getCurrentStep();

	public void setStartChargingCommandSent(boolean b);

	public void setStopChargingCommandSent(boolean b);

	public ScheduleSection<?> getCurrentScheduleSection();

	/**
	 * Returns a Boolean that can be null, while setMonoPhase takes a primitive and so cannot set
	 * it back to null.
	 */
	public Boolean isMonoPhase();

	public void setMonoPhase(boolean b);

	public void setCon(Connector con);

	public Connector getConnector();

	void changeMaxPower(ScheduleSection<?> currentScheduleSection) throws InterruptedException, IOException;

	void setReserved();

	void updateTransactionWithFirstPhase();

	boolean isRecievedPowerSchedule();

	/**
	 * Takes a timeout and returns a boolean; it may block, since it throws InterruptedException.
	 */
	boolean waitForRecievedPowerScheduleChanged(long timeout) throws InterruptedException;

	public Integer getLatestKnownMeterValue();

	public ChargeProcessController getController();

	boolean unlock();

	public Current getRequiredLoweredCurrent();

	public long getPrivateID();

	List<IExtension.IExtensionChargeProcessHandle> getExtensions(String actionIdentifier);

	public Integer getEVSE();

	/**
	 * The id of this session on the SMED (serial number and private transaction id), null while
	 * unknown.
	 */
	String getSMEDSessionId();

	/**
	 * Marks the free connectors the transaction may still take as preparing (true) or not.
	 */
	void setTransactionWithoutConnector(boolean transactionWithoutConnector);

}

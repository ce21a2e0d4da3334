/*
 * Declares the callbacks a screen receives from the charge point server: lifecycle notices for the
 * server, charge points, connectors and the OCPP link, event and state changes, messages, modem
 * reconnect steps, charging progress and upgrades. Every method returns void, so when it is
 * wrapped by AsyncScreen each call is queued and replayed later on that class's worker thread. In
 * that case update is also called by the worker whenever no other call has arrived for 30 seconds.
 */
package com.solravel.lccl.screen;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;

public interface IScreen {
	/**
	 * Through an AsyncScreen proxy this is queued like any other call rather than run before the
	 * caller continues.
	 */
	public void start(final ChargePointServer chargepointServer);
	/**
	 * When replayed by AsyncScreen, this is the last call its worker runs, and calls queued after
	 * it are not executed.
	 */
	public void stop();
	
	public void initializing();
	public void starting();
	public void started();
	public void stopping();
	public void stopped();
	public void starting(ChargePoint chargepoint);
	public void starting(Connector connector);
	public void started(ChargePoint chargepoint);
	public void started(Connector connector);
	public void starting(IOCPP ocpp);
	public void started(IOCPP ocpp);
	public void stopping(ChargePoint chargepoint, EStopReason stopReason);
	public void stopping(Connector connector);
	public void stopped(ChargePoint chargepoint);
	public void stopped(Connector connector);
	public void stopping(IOCPP ocpp);
	public void stopped(IOCPP ocpp);
	public void changedGeneralStatus(String status);
	
	public enum EChargepointEvent {
		
		CHANGE_MAX_ALLOWED, 
		/**
		 * Shared by the charge point and EVSE handle overloads; the connector events have their
		 * own enum.
		 */
		TOKENSWIPPED
	}
	
	public void handle(EChargepointEvent e, ChargePoint cp, Object data);
	
	public enum EConnectorEvent {
		PLUGGEDIN,
		PLUGGEDOUT,
		STARTCHARGING,
		STOPPEDCHARGING, 
		CHANGE_MAX_ALLOWED, 
		TOKENSWIPPED, 
		LOCKED, 
		UNLOCKED
		
	}
	
	/**
	 * The parameter named cp is a Connector here, not a ChargePoint.
	 */
	public void handle(EConnectorEvent e, Connector cp, Object data);

	/**
	 * EVSE events reuse EChargepointEvent rather than a type of their own.
	 */
	public void handle(EChargepointEvent e, EVSE cp, Object data);
	public void stateChangeConnector(Connector connector, StatusHolder oldStatus, StatusHolder newStatus);
	public void showMessage(String message, long timeoutMilli, ChargePoint chargepoint);
	/**
	 * Message, warning and error each come in three overloads that differ only in the optional
	 * Connector or EVSE target.
	 */
	public void showMessage(String message, long timeoutMilli, ChargePoint chargepoint, Connector connector) ;
	public void showMessage(String message, long timeoutMilli, ChargePoint chargepoint, EVSE evse) ;
	public void showWarning(String message, long timeoutMilli, ChargePoint chargepoint);
	public void showWarning(String message, long timeoutMilli, ChargePoint chargepoint, Connector connector) ;
	public void showWarning(String message, long timeoutMilli, ChargePoint chargepoint, EVSE evse) ;
	public void showError(String message, long timeoutMilli, ChargePoint chargepoint);
	public void showError(String message, long timeoutMilli, ChargePoint chargepoint, Connector connector) ;
	public void showError(String message, long timeoutMilli, ChargePoint chargepoint, EVSE evse) ;
	public void handle(EChargingStatusCode ecs, DataChargeTransaction transaction, ChargePoint cp, Connector connector);
	public void startModemReconnectProcedure(IOCPP iocpp);
	public void startModemReconnectRetry(IOCPP iocpp, int retryCount);
	public void startModemReconnectResetCommunication(IOCPP iocpp, int retryCount);
	public void startModemReconnectHardResetModem(IOCPP iocpp, int retryCount);
	public void stoppedModemReconnectProcedure(IOCPP iocpp, int retryCount,
			long disconnectedTime);
	public void reconnectRetryDone(IOCPP iocpp, int retryCount);
	public void reportOnlineState(ChargePoint chargepoint, IOCPP iocpp,
			boolean online);
	
	public void reportOCPPRegistrationStatus(ChargePoint chargepoint, IOCPP iocpp,
			RegistrationStatus status);
	public void updateTimeSpentCharging(DataChargeTransaction transaction, ChargePoint chargepoint, Connector connector, int timeSpentCharging);
	
	
	
	/**
	 * The energy amount is passed as an int named kwh10.
	 */
	public void updateEnergyAmount(DataChargeTransaction transaction, ChargePoint chargepoint, Connector connector, int kwh10);
	public void handle(EChargeProcessEventType eventType,
			DataChargeTransaction transaction, ChargePoint chargepoint,
			Connector connector);
	
	public void stateChangeChargepoint(ChargePoint chargePoint, StatusHolder oldStatus, StatusHolder newStatus);
	
	public void doneUpgrade(Integer upgradeStatus);
	
	public void startingUpgrade(Integer upgradeStatus);
	/**
	 * Despite the parameter name, any EChargepointEvent value can be passed together with a
	 * ScheduleSection.
	 */
	public void handle(EChargepointEvent tokenswipped, ChargePointServer cpServer,
			ScheduleSection<?> section);
    /**
     * AsyncScreen calls this on its worker after a 30 second idle poll, and an
     * InterruptedException thrown here stops that worker's loop.
     */
    public void update() throws InterruptedException; 
	
	
}

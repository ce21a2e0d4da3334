/*
 * Base IScreen implementation whose callbacks do nothing but record when the last event arrived.
 * Every lifecycle, status, message, charging and modem-reconnect callback stores the server
 * clock's current time in latestEvent. The exceptions are update, which does nothing, and
 * reportOCPPRegistrationStatus, which turns the status into an online flag and forwards it to
 * reportOnlineState. Subclasses override the callbacks they need; an override that does not call
 * super leaves latestEvent unchanged for that event.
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

public class AbstractScreen implements IScreen
{
    /**
     * Set by start; while it is null, every callback leaves latestEvent untouched.
     */
    protected ChargePointServer server;

    /**
     * Holds -1 until the first timestamp is taken; volatile so a value written by one thread is
     * visible to readers on other threads.
     */
    protected volatile long latestEvent = -1;

    @Override
	public void start(ChargePointServer server)
    {
        // The server must be assigned first, or the timestamp below would be skipped, because
        // updateLatestEvent needs the server's clock.
        this.server = server;
        updateLatestEvent();
    }

	protected void updateLatestEvent()
    {
		// Does nothing before start, so events delivered early do not move latestEvent off -1.
		if (server!=null)
        {
            latestEvent = server.getClock().getCurrentDateTime();
        }
    }

    @Override
    public void stop()
    {
        updateLatestEvent();
    }

    @Override
	public void initializing()
    {
        updateLatestEvent();
    }

    @Override
    public void starting()
    {
        updateLatestEvent();
    }

    @Override
	public void started()
    {
        updateLatestEvent();
    }

    @Override
	public void stopping()
    {
        updateLatestEvent();
    }

    @Override
	public void stopped()
    {
        updateLatestEvent();
    }

    /**
     * Leaves latestEvent untouched, so update calls do not count as events.
     */
    @Override
    public void update()
    {

    }

    @Override
	public void starting(ChargePoint chargePoint)
    {
        updateLatestEvent();
    }

    @Override
	public void starting(Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void started(ChargePoint chargePoint)
    {
        updateLatestEvent();
    }

    @Override
	public void started(Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void starting(IOCPP connector)
    {
        updateLatestEvent();
    }

    @Override
	public void started(IOCPP connector)
    {
        updateLatestEvent();
    }

    @Override
	public void stopping(ChargePoint chargePoint, EStopReason stopReason)
    {
        updateLatestEvent();
    }

    @Override
	public void stopping(Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void stopped(ChargePoint chargePoint)
    {
        updateLatestEvent();
    }

    @Override
	public void stopped(Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void stopping(IOCPP connector)
    {
        updateLatestEvent();
    }

    @Override
	public void stopped(IOCPP connector)
    {
        updateLatestEvent();
    }

    @Override
	public void changedGeneralStatus(String status)
    {
        updateLatestEvent();
    }

    @Override
	public void handle(EChargepointEvent event, ChargePoint chargePoint, Object data)
    {
        updateLatestEvent();
    }

    @Override
	public void handle(EConnectorEvent event, Connector connector, Object data)
    {
        updateLatestEvent();
    }

    @Override
	public void showMessage(String message, long duration, ChargePoint chargePoint, Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void showWarning(String wMessage, long duration, ChargePoint chargePoint, Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void showError(String eMessage, long duration, ChargePoint chargePoint, Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void handle(EChargingStatusCode event, DataChargeTransaction t, ChargePoint chargePoint, Connector connector)
    {
        updateLatestEvent();
    }

    /**
     * The modem reconnect callbacks only take a timestamp; retry counts and durations are ignored
     * at this level.
     */
    @Override
	public void startModemReconnectProcedure(IOCPP ocpp)
    {
        updateLatestEvent();
    }

    @Override
	public void startModemReconnectRetry(IOCPP ocpp, int nrOfRetries)
    {
        updateLatestEvent();
    }

    @Override
	public void startModemReconnectResetCommunication(IOCPP ocpp, int currentRetry)
    {
        updateLatestEvent();
    }

    @Override
	public void startModemReconnectHardResetModem(IOCPP ocpp, int currentRetry)
    {
        updateLatestEvent();
    }

    @Override
	public void stoppedModemReconnectProcedure(IOCPP ocpp, int currentRetry, long duration)
    {
        updateLatestEvent();
    }

    @Override
	public void reportOnlineState(ChargePoint chargePoint, IOCPP ocpp, boolean online)
    {
        updateLatestEvent();
    }

    @Override
	public void updateTimeSpentCharging(DataChargeTransaction transaction, ChargePoint chargePoint, Connector connector, int seconds)
    {
        updateLatestEvent();
    }

    @Override
	public void updateEnergyAmount(DataChargeTransaction transaction, ChargePoint chargePoint, Connector connector, int wattHour)
    {
        updateLatestEvent();
    }

    @Override
	public void handle(EChargeProcessEventType eChargeProcessEventType, DataChargeTransaction properties, ChargePoint chargePoint, Connector connector)
    {
        updateLatestEvent();
    }

    @Override
	public void reconnectRetryDone(IOCPP ocpp, int currentRetry)
    {
        updateLatestEvent();
    }

    /**
     * State changes record the time but not the old or new status; a subclass that needs them must
     * override these methods.
     */
    @Override
	public void stateChangeConnector(Connector connector, StatusHolder oldStatus, StatusHolder newStatus)
    {
        updateLatestEvent();
    }

    @Override
	public void stateChangeChargepoint(ChargePoint chargePoint, StatusHolder oldStatus, StatusHolder newStatus)
    {
        updateLatestEvent();
    }

    @Override
	public void doneUpgrade(Integer connectorId)
    {
        updateLatestEvent();
    }

    @Override
	public void startingUpgrade(Integer connectorId)
    {
        updateLatestEvent();
    }

    @Override
	public void handle(EChargepointEvent event, ChargePointServer server, ScheduleSection<?> data)
    {
        updateLatestEvent();
    }

    @Override
	public void reportOCPPRegistrationStatus(ChargePoint chargePoint, IOCPP ocpp, RegistrationStatus status)
    {
        // Any status other than ACCEPTED counts as offline. Because this goes through
        // reportOnlineState, a subclass that overrides only reportOnlineState also sees
        // registration results, and the timestamp is still updated unless that override skips
        // super.
        reportOnlineState(chargePoint, ocpp, status == RegistrationStatus.ACCEPTED);
    }

	/**
	 * EVSE-level overloads are separate from the Connector ones, so a subclass that overrides the
	 * Connector versions must override these too to react to EVSE events.
	 */
	@Override
	public void handle(EChargepointEvent event, EVSE chargePoint, Object data)
	{
		updateLatestEvent();
	}

	@Override
	public void showError(String message, long duration, ChargePoint chargePoint, EVSE connector)
	{
		updateLatestEvent();
	}

	@Override
	public void showMessage(String message, long duration, ChargePoint chargePoint, EVSE connector)
	{
		updateLatestEvent();
	}

	@Override
	public void showWarning(String message, long duration, ChargePoint chargePoint, EVSE connector)
	{
		updateLatestEvent();
	}

	/**
	 * Overloads with no connector or EVSE also ignore the message and duration and only take a
	 * timestamp.
	 */
	@Override
	public void showMessage(String message, long duration, ChargePoint chargePoint)
	{
		updateLatestEvent();
	}

	@Override
	public void showError(String message, long duration, ChargePoint chargePoint)
	{
		updateLatestEvent();
	}

	@Override
	public void showWarning(String message, long duration, ChargePoint chargePoint)
	{
		updateLatestEvent();
	}
}

/*
 * Simulates a chargepoint's OCPP link to a central system: a loop boots once, then sends
 * heartbeats, and on a failed call drops to an offline state and later retries. Each doSingleRun
 * call performs one state-machine step and then sleeps for a time chosen by that step. The state
 * and heartbeat interval are volatile, so other threads see their current values. The static send
 * methods let other code send authorize, start-transaction and stop-transaction messages through
 * the same service, which is held in a static field that every constructor overwrites.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.IMockObjectData;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.lccl.util.life.AbstractThreadedLifeCycle;
import com.solravel.ws.centralsystems16.AuthorizeRequest;
import com.solravel.ws.centralsystems16.AuthorizeResponse;
import com.solravel.ws.centralsystems16.BootNotificationRequest;
import com.solravel.ws.centralsystems16.BootNotificationResponse;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.centralsystems16.HeartbeatRequest;
import com.solravel.ws.centralsystems16.HeartbeatResponse;
import com.solravel.ws.centralsystems16.Reason;
import com.solravel.ws.centralsystems16.RegistrationStatus;
import com.solravel.ws.centralsystems16.StartTransactionRequest;
import com.solravel.ws.centralsystems16.StartTransactionResponse;
import com.solravel.ws.centralsystems16.StopTransactionRequest;
import com.solravel.ws.centralsystems16.StopTransactionResponse;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * State machine that:<br>
 * - boots once <br>
 * - heartbeat <br>
 * - if offline then goes offline and tries to reboot
 */

public class MockSlaveCentralSystemOCPPService extends AbstractThreadedLifeCycle implements IMockObject<IMockObjectData>
{

    /**
     * Static, so every instance and the static send methods share the service passed to the most
     * recent constructor; a later instance replaces it for all of them.
     */
    private static CentralSystemServiceJson CentralSystemService;
    /**
     * Starts in BOOTING, so the first run attempts a boot notification.
     */
    private volatile EMOCKOCPPState state = EMOCKOCPPState.BOOTING;
    /**
     * Wait in seconds between heartbeats; offline retries wait a quarter of it, 900 / 4 = 225 s
     * with integer division.
     */
    private volatile int heartbeat = 900;
    /**
     * Set after the first accepted boot; later recoveries from OFFLINE only send a heartbeat
     * instead of booting again.
     */
    private boolean bootedOnce = false;
    private String cpid;

    public MockSlaveCentralSystemOCPPService(CentralSystemServiceJson centralSystemsService, String cpid)
    {
        CentralSystemService = centralSystemsService;
        this.cpid = cpid;
    }

    @Override
    protected void doSingleRun() throws InterruptedException
    {
        // Every handled state overwrites this value; 5 s is kept only for a state that has no
        // case, such as INIT.
        int waitSec = 5;
        switch (state)
        {
            case BOOTING:
                waitSec = heartbeat;

                // After one successful boot, a return from OFFLINE is checked with a heartbeat
                // rather than another boot notification.
                if (bootedOnce)
                {
                    if (!doHeartBeat())
                    {
                        state = EMOCKOCPPState.OFFLINE;
                        waitSec=heartbeat/4;
                    } else
                    {
                        state = EMOCKOCPPState.ONLINE;
                    }
                } else
                {
                    // A boot counts as success only when the status is ACCEPTED; with no service,
                    // the REJECTED reply from sendBoot sends the machine OFFLINE.
                    if (!doBoot())
                    {
                        state = EMOCKOCPPState.OFFLINE;
                        waitSec=heartbeat/4;
                    } else
                    {
                        state = EMOCKOCPPState.ONLINE;
                        bootedOnce = true;
                    }
                }
                break;

            case ONLINE:
                waitSec = heartbeat;
                {
                    if (!doHeartBeat())
                    {
                        state = EMOCKOCPPState.OFFLINE;
                        waitSec=heartbeat/4;
                    }
                }
                break;

            // OFFLINE only waits and hands back to BOOTING, so a failure costs 225 s in the
            // failing step plus 225 s here, 450 s in all at the default interval, before the
            // retry.
            case OFFLINE:
                waitSec = heartbeat / 4;
                state = EMOCKOCPPState.BOOTING;
                break;
        }

        // The long literal keeps the multiplication in long arithmetic; 900 s becomes 900000 ms.
        Thread.sleep(waitSec * 1000L);
    }


    public BootNotificationResponse sendBoot()
    {
        // Without a service, a REJECTED reply is built locally, which doBoot treats as a failed
        // boot.
        if (CentralSystemService == null)
        {
            final BootNotificationResponse resp = new BootNotificationResponse();
            resp.setStatus(RegistrationStatus.REJECTED);
            return resp;
        } else
            return CentralSystemService.bootNotification(new BootNotificationRequest(), cpid);
    }

    public HeartbeatResponse sendHeartbeat()
    {
        // Without a service, an empty reply is returned, which doHeartBeat counts as success.
        if (CentralSystemService == null)
            return new HeartbeatResponse();
        else
            return CentralSystemService.heartbeat(new HeartbeatRequest(), cpid);
    }

    public static AuthorizeResponse sendAuthorization(SlaveChargepoint cp, String token)
    {
        // Returns null without sending when the chargepoint's backend link is not online; the
        // request carries the chargepoint's own identity, not this instance's cpid.
        if (!cp.getOcppToBackend().isOnline())
            return null;

        AuthorizeRequest request = new AuthorizeRequest();
        request.setIdTag(token);
        AuthorizeResponse resp = CentralSystemService.authorize(request, cp.getChargeBoxIdentity());
        return resp;
    }

    public static StartTransactionResponse sendStartTransaction(SlaveChargepoint cp, int conId, String token, int meterStart, Integer reservationId)
    {
        if (!cp.getOcppToBackend().isOnline())
            return null;

        StartTransactionRequest request = new StartTransactionRequest();
        request.setConnectorId(conId);
        request.setIdTag(token);
        request.setMeterStart(meterStart);
        request.setReservationId(reservationId);
        // Stamped with the current time at the moment of sending.
        request.setTimestamp(currentTimestamp());

        return CentralSystemService.startTransaction(request, cp.getChargeBoxIdentity());
    }

    private static XMLGregorianCalendar currentTimestamp()
    {
        try
        {
            // The checked exception is rethrown as IllegalStateException, the same type that
            // doBoot and doHeartBeat treat as the backend being offline.
            return HelperMethods.long2Gregorian(System.currentTimeMillis());
        } catch (DatatypeConfigurationException ex)
        {
            throw new IllegalStateException(ex);
        }
    }


    public static StopTransactionResponse sendStopTransaction(SlaveChargepoint cp, int conId, String token, int meterStop, Reason reason,
                                                              XMLGregorianCalendar timestamp, int transactionId)
    {
        if (!cp.getOcppToBackend().isOnline())
            return null;

        final StopTransactionRequest request = new StopTransactionRequest();
        request.setIdTag(token);
        request.setMeterStop(meterStop);
        request.setReason(reason);
        // A null timestamp means the current time.
        request.setTimestamp(timestamp == null ? currentTimestamp() : timestamp);
        request.setTransactionId(transactionId);

        return CentralSystemService.stopTransaction(request, cp.getChargeBoxIdentity());
    }

    private boolean doBoot()
    {
        try
        {
            // Only IllegalStateException is treated as offline; any other exception leaves this
            // method.
            BootNotificationResponse bootResp = sendBoot();
            return (bootResp.getStatus() == RegistrationStatus.ACCEPTED);
        } catch (IllegalStateException ex)
        {
            // Backend offline
            return false;
        }
    }

    private boolean doHeartBeat()
    {
        try
        {
            // The reply is ignored: any heartbeat call that returns without an
            // IllegalStateException counts as success.
            sendHeartbeat();
            return true;
        } catch (IllegalStateException ex)
        {
            return false;
        }
    }

    @Override
    protected void handleErrorThrown(Throwable t)
    {

    }

    @Override
    public IMockObjectData createStatusData()
    {
        return null;
    }

    @Override
    public void accept(IMockObject.IMockObjectVisitor vis)
    {
        vis.visit(this);
    }

    private enum EMOCKOCPPState
    {
        INIT,
        BOOTING,
        ONLINE,
        OFFLINE
    }
}

/*
 * Builds a status snapshot of the charge point for the REST API. It reports the charge point's own
 * state, then for each connector an operating state and a transaction phase, plus the
 * authorization mode, the whitelist size and the maximum current of connector 1. Internal state
 * enums are folded into the API's coarser enums, with FAULTED for any value not listed.
 * registerServer must run first; until it does, the method answers 500.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.StatusApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Status;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class StatusApiServiceImpl implements StatusApiService {
    /**
     * The connector whose configured maximum current per phase is reported as the station maximum.
     */
    private final int CONN_ID = 1;
    private static final Logger log = Logger.getLogger(StatusApiServiceImpl.class.getSimpleName());


    private ChargePointServer server = null;

    @Override
    public void registerServer(ChargePointServer server) {
        this.server = server;
    }

    @Override
    public Response getChargePointStatus(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
        log.log(Level.INFO, "getChargePointStatus called");

        if (server == null){
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ApiResponseMessage(1, "Server not available")).build();
        }

        Status retVal = new Status();
        ChargePoint chargePoint = server.getChargePoint();

        // ON maps to OPERATIVE; OFF, SCHEDULEDTOOFF, MAINTENANCE and REJECTED map to INOPERATIVE;
        // any other state maps to FAULTED.
        switch (chargePoint.getStatus()) {
            case ON:
                retVal.setChargePointStatus(Status.ChargePointStatusEnum.OPERATIVE);
                break;
            case OFF:
            case SCHEDULEDTOOFF:
            case MAINTENANCE:
            case REJECTED:
                retVal.setChargePointStatus(Status.ChargePointStatusEnum.INOPERATIVE);
                break;
            default:
                retVal.setChargePointStatus(Status.ChargePointStatusEnum.FAULTED);
                break;
        }

        // overwrite status in case device is in the process of firmware upgrade
        if (chargePoint.isUpdatingFirmware() || chargePoint.isUpgradingConnectors()) {
            // Runs after the switch, so an ongoing firmware or connector upgrade replaces whatever
            // state the switch chose.
            retVal.setChargePointStatus(Status.ChargePointStatusEnum.UPGRADING);
        }

        // Each pass appends exactly one connector status and one transaction status, so the same
        // index in both lists refers to the same connector.
        for (Connector<?> c : chargePoint.getConnectors()) {
            // Same mapping as for the charge point itself.
            switch (c.getStatus()) {
                case ON:
                    retVal.addConnectorStatusItem(Status.ConnectorStatusEnum.OPERATIVE);
                    break;
                case OFF:
                case SCHEDULEDTOOFF:
                case MAINTENANCE:
                case REJECTED:
                    retVal.addConnectorStatusItem(Status.ConnectorStatusEnum.INOPERATIVE);
                    break;
                default:
                    retVal.addConnectorStatusItem(Status.ConnectorStatusEnum.FAULTED);
                    break;
            }

            //Status of DataChargeTransactionStatus
            if (c.getTransaction() == null || (c.getTransaction().getStatus() == null)) {
                //No current transaction
                retVal.addTransactionStatusItem(Status.TransactionStatusEnum.AVAILABLE);
            } else {
                // Reservation, authorization and cable steps count as PREPARING, both suspended
                // states as SUSPENDED_EVSE, and end, stop and rejection states as FINISHING.
                // Unlisted values map to FAULTED.
                switch (c.getTransaction().getStatus()) {
                    case IDLE:
                        retVal.addTransactionStatusItem(Status.TransactionStatusEnum.AVAILABLE);
                        break;
                    case RESERVED:
                    case AUTHORIZED:
                    case CABLECONNECTED:
                    case WAITINGFORAUTHORIZE:
                    case WAITINGFORCABLECONNECTION:
                        retVal.addTransactionStatusItem(Status.TransactionStatusEnum.PREPARING);
                        break;
                    case CHARGING:
                        retVal.addTransactionStatusItem(Status.TransactionStatusEnum.CHARGING);
                        break;
                    case SUSPENDED:
                    case SUSPENDEDUNAVAILABLITY:
                        retVal.addTransactionStatusItem(Status.TransactionStatusEnum.SUSPENDED_EVSE);
                        break;
                    case CANCELED:
                    case FINISHED:
                    case STOPPING:
                    case WAITINGFORCABLEDISCONNECTION:
                    case NOTAUTHORIZED:
                        retVal.addTransactionStatusItem(Status.TransactionStatusEnum.FINISHING);
                        break;
                    default:
                        retVal.addTransactionStatusItem(Status.TransactionStatusEnum.FAULTED);
                        break;
                }
            }

            // An empty plug-and-charge identifier means authorization by whitelist. This value and
            // the token count do not depend on the connector, so each pass sets them again, and
            // with no connectors they are never set.
            if (server.getConfigProfileSettings().getPlugAndChargeIdentifier().isEmpty()) {
                retVal.setAuthorizationMode(Status.AuthorizationModeEnum.WHITELIST);
            } else {
                retVal.setAuthorizationMode(Status.AuthorizationModeEnum.PLUGNCHARGE);
            }

            long numberOfTokens = server.getChargePoint().getAuthorizationListImpl().getWhiteListSize();
            retVal.setNumberOfRFIDCardsRegistered(numberOfTokens);



        }
        // Taken from the configuration for connector 1, whether or not that connector appeared in
        // the loop.
        retVal.setchargingStationMaxCurrent(server.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoftConnector(CONN_ID));


        return Response.ok().entity(retVal).build();

    }

}

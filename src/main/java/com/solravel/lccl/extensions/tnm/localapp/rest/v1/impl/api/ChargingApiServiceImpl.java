/*
 * Exposes start, stop and unlock for the fixed connector 1 of the server's charge point and turns
 * each outcome into an HTTP status. Success gives 204, a transaction state that does not allow the
 * action gives 503 or 404, and a refusal by the charge point gives 500. Start and stop both
 * inspect the connector's current transaction first, so a start is refused while connector 1
 * already has one. registerServer must be called before any request.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ChargingApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EStopReason;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class ChargingApiServiceImpl implements ChargingApiService {
  private static final Logger log = Logger.getLogger(ChargingApiServiceImpl.class.getSimpleName());
  private ChargePointServer server = null;
  
  @Override
  public void registerServer(ChargePointServer server) {
    this.server = server;
  }
  
  
  /**
   * startCharging
   * @param tag Token from RFID card (required)
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */

  @Override
  public Response startCharging(@NotNull String tag, @NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
    log.log(Level.INFO, "startCharging called");

    int connectorID = 1;
    ChargePoint chargepoint = server.getChargePoint();
    Connector<?> con = chargepoint.getConnector(connectorID);
    // A running transaction on connector 1 blocks a new start with 503 instead of queuing it.
    if (con.getTransaction() != null) {
      return Response.status(503).entity(new ApiResponseMessage(3, "Other transaction already busy")).build();
    }

    // The RFID tag is wrapped in a Token and sent as a remote start on connector 1; a false
    // return, meaning the charge point did not accept it, becomes 500.
    if (chargepoint.remoteStartTransaction(new Token(tag), 1)) {
      return Response.noContent().build();
    } else {
      return Response.status(500).entity(new ApiResponseMessage(1, "Transaction could not be started")).build();
    }
        
  }

  /**
   * stopCharging
   * @param tag Token that started the transaction  (required)
   * @param clientId  (required)
   * @param securityContext
   * @throws NotFoundException 
   */

  @Override
  public Response stopCharging(@NotNull String tag, @NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
    log.log(Level.INFO, "stopCharging called");

    int connectorID = 1;
    ChargePoint chargepoint = server.getChargePoint();
    Connector<?> con = chargepoint.getConnector(connectorID);
    if (con.getTransaction() == null) {
      return Response.status(404).entity(new ApiResponseMessage(3, "No transaction available")).build();
    }
    
    // Only the tag that started the transaction may stop it. The comparison is exact string
    // equality, so "ABC" does not stop a transaction started by "abc", and a mismatch gets 500.
    if (con.getTransaction().getToken().getTokenCode().equals(tag)) {
      // The transaction is stopped with reason LOCAL and a null first argument.
      con.stopTransaction(null, EStopReason.LOCAL);
      return Response.noContent().build();
    } else {
      return Response.status(500).entity(new ApiResponseMessage(1, "Transaction not stopped or wrong token is given")).build();
    }
    
  }


  /**
   * unlock
   * @param clientId  (required)
   * @param securityContext
   * @throws NotFoundException 
   */

  @Override
  public Response unlock(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
    log.log(Level.INFO, "unlock called");

    int connectorID = 1;
    ChargePoint chargepoint = server.getChargePoint();
    Connector<?> con = chargepoint.getConnector(connectorID);
    // A missing connector 1 gives 404; when the connector exists but unlock() returns false, the
    // result is 500.
    if (con != null) {
      if (con.unlock()) {
        return Response.noContent().build();
      } else {
        return Response.status(500).entity(new ApiResponseMessage(1, "Connector could not unlock")).build();
      }
    } else {
      return Response.status(404).entity(new ApiResponseMessage(1, "No connector available")).build();
    }
  }
  
}

/*
 * Builds a DeviceInfo snapshot of the charger from the server registered through registerServer.
 * It covers versions, model, serial, whether a latching device is present, the phase count, and
 * the absolute and contractual per-phase current limits. A request made before registration is
 * answered with 500 instead of failing.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.DeviceInfoApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.DeviceInfo;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class DeviceInfoApiServiceImpl implements DeviceInfoApiService {
  private static final Logger log = Logger.getLogger(SchedulesApiServiceImpl.class.getSimpleName());
  private ChargePointServer  server = null;

  @Override
  public Response getDeviceInfo(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
    log.log(Level.INFO, "getDeviceInfo called");

    if (server == null) {
       return Response.status(500).entity(new ApiResponseMessage(1, "Server not available")).build();
    }
    ChargePoint chargePoint = server.getChargePoint();
    Connector<?> connector = chargePoint.getConnector(1);
    
    DeviceInfo info = new DeviceInfo();
    info.setEvccVersion(chargePoint.getConnectorVersions());
    info.setFirmwareVersion(server.getVersion().getVersion());
    info.setModel(chargePoint.getModel());
    info.setSerial(server.getSerial());

    int connector1LockMotor = server.getConfigProfileSettings().getConnectorEvccLockmotorMulti(1);
    // Any lock-motor setting other than 9 for connector 1 is reported as having a latching device.
    info.setHasLatchingDevice( connector1LockMotor != 9 );
    
    EPhase phase;
    // The phased limit takes precedence; the connector's maximum current supplies the phases only
    // when no phased limit is set.
    Current phasedLimit = connector.getPhasedLimit();
    if (phasedLimit != null){
      phase = phasedLimit.getPhases();
    } else{
      phase = connector.getMaxCurrent().getPhases();
    }
    
    // Only PHASE1 and PHASE3 map to a phase value; any other EPhase leaves phase null in the
    // response.
    switch (phase) {
      case PHASE1:
        info.setPhase(DeviceInfo.PhaseEnum._1PHASE);
        break;
      case PHASE3:
        info.setPhase(DeviceInfo.PhaseEnum._3PHASE);
        break;
      default:
        info.setPhase(null);
    }

    // Both limits are copied unchanged from the config profile: the charge point per-phase maximum
    // and the app contract per-phase maximum.
    info.setAbsoluteMaxCurrent(server.getConfigProfileSettings().getChargepointMaxAmpPerPhase());
    info.setContractualMaxCurrent(server.getConfigProfileSettings().getAppChargepointContractMaxAmpPerPhase());
    
    return Response.ok().entity(info).build();
}
  @Override
  public void registerServer(ChargePointServer server) {
    this.server = server;
  }

}

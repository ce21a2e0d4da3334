/*
 * Assembles one InstallerStatus from several sources: connector 1's lock mode, the configured grid
 * and station limits, the load-shedding module, the on-off-peak status, the charge point's
 * per-phase usage and the grid currents. Values are gathered in sequence into a single response
 * object. A missing on-off-peak status aborts the whole request with 500 before usage and grid
 * currents are read. registerServer must be called first.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.InstallerStatusApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.InstallerStatus;
import com.solravel.lccl.smart.external.limit.impl.onoffpeak.OnOffPeakExternalLimitDevice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class InstallerStatusApiServiceImpl implements InstallerStatusApiService {
  private static final Logger log = Logger.getLogger(ChargingApiServiceImpl.class.getSimpleName());
  private final int CONN_ID = 1;
  private ChargePointServer server = null;

  @Override
  public void registerServer(ChargePointServer server) {
    this.server = server;

  }

  /**
   * get installer status
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws Exception 
   */
  @Override
  public Response getInstallerStatus(@NotNull String clientId, SecurityContext securityContext)
      throws Exception {
    InstallerStatus response = new InstallerStatus();
    // The lock set value is upper-cased before lookup, so it must match a SocketLockModeEnum value
    // in that form.
    response.setSocketLockMode(
        InstallerStatus.SocketLockModeEnum.fromValue(
            server.getChargePoint().getConnector( CONN_ID ).getLockSet()
            .getValue().toUpperCase() ) );
    response.setGridMaxCurrent(server.getConfigProfileSettings().getSmartExternalLimitLimitCurrent());
    response.setchargingStationMaxCurrent(server.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoftConnector( CONN_ID ));
    response.setLoadSheddingModule( InstallerApiUtil.getLoadScheddingModule( server ) );
    
    OnOffPeakExternalLimitDevice onOff = server.getExternalLimitManager().getLimitDeviceOfTypeIfAvailable( OnOffPeakExternalLimitDevice.class );
    OnOffPeakExternalLimitDevice.OnOffPeakStatus status = null == onOff ? null : onOff.getOnOffPeakStatus();
    if( null == status ){
      // cant fetch on-off status
      return Response.status( 500 ).entity( new ApiResponseMessage( 1, "Failed to fetch on-off-peak" ) ).build();
    }
    // The status enum's name is passed to fromValue, so both enums must use the same names.
    response.setOnOffPeak( InstallerStatus.OnOffPeakEnum.fromValue( status.name() ) );
    
    ArrayList<BigDecimal> ussage = new ArrayList<>(3);
    // Phases are numbered 1 to 3, giving exactly three usage entries in phase order.
    for( int p = 1; p < 4; p++ ){
      // new BigDecimal on a double keeps its exact binary expansion rather than a rounded decimal.
      ussage.add( new BigDecimal( server.getChargePoint().getCurrentUsedCurrentForPhase( p ) ) );
    }
    response.setchargePointUsage( ussage );
    
    // gridcurrents
    List<BigDecimal> currents = InstallerApiUtil.getGridCurrents( server );
    if( null == currents ){
      return Response.status( 500 ).entity( new ApiResponseMessage( 1, "Failed to fetch grid currents" ) ).build();
    }
    response.setGridCurrents( currents );
   
    return Response.ok().entity(response).build();
  }
  
}

package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ConfigApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.smart.external.limit.impl.onoffpeak.OnOffPeakExternalLimitDevice;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Installer settings for connector 1; setters validate input and write into the configuration
 * profile, returning the accepted value.
 */
public class ConfigApiServiceImpl implements ConfigApiService {
  private static final Logger log = Logger.getLogger(ConfigApiServiceImpl.class.getSimpleName());
  private ChargePointServer  server = null;

  @Override
  public void registerServer(ChargePointServer server) {
    this.server = server;
  }
  
  private final int CONN_ID = 1;

  /**
   * Accepts zero and any finite positive value; null, NaN and infinities are rejected.
   */
  private static boolean isValidCurrent(Double current) {
    return null != current && !current.isNaN() && !current.isInfinite() && current >= 0;
  }

  /**
   * get socket lock mode
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  @Override
  public Response getSocketLockMode(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    Connector<?> con = server.getChargePoint().getConnector(CONN_ID);
    // A missing connector and a missing lock set both lead to the same 500 response.
    LockSet set = null == con ? null : con.getLockSet();
    if( null == set ){
      return Response.status( 500 ).entity( new ApiResponseMessage( 1, "Failed to determine lock mode" ) ).build();
    }
    return Response.ok().entity(set.getValue().toUpperCase()).build();
  }
  
  /**
   * set socket lock mode
   * @param clientId  (required)
   * @param socketLockMode  (required)
   * @param securityContext
   * @return Response
   * @throws Exception 
   */
  
  @Override
  public Response setSocketLockMode(@NotNull String socketLockMode, @NotNull String clientId, SecurityContext securityContext)
      throws Exception {
    // An unrecognised mode makes fromValue return null, which becomes a 400 before anything is
    // changed.
    LockSet lockSet = LockSet.fromValue( socketLockMode );
    if( null == lockSet ){
      return Response.status( 400 ).entity( new ApiResponseMessage( 1, "Invalid lock mode" ) ).build();
    }

    Connector<?> con = server.getChargePoint().getConnector( CONN_ID );
    // The setting is stored first and the connector is then told to reread it, so the order of
    // these two calls matters.
    server.getConfigProfileSettings().setConnectorLockSet(CONN_ID, lockSet.getValue());
    con.updateConnectorLockSet();
    return Response.ok().entity(socketLockMode).build();
  }
  
  /**
   * get grid max current
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response getGridMaxCurrent(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    return Response.ok().entity(
        server.getConfigProfileSettings().getSmartExternalLimitLimitCurrent())
        .build();
  }
  
  /**
   * set grid max current
   * @param maxCurrent  (required)
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws Exception 
   */
  
  @Override
  public Response setGridMaxCurrent(@NotNull Double maxCurrent, @NotNull String clientId, SecurityContext securityContext)
      throws Exception {
    // Only the range checks of isValidCurrent apply here; there is no upper bound.
    if( !isValidCurrent( maxCurrent ) ){
      return Response.status( 400 ).entity( new ApiResponseMessage( 1, "Invalid grid max current" ) ).build();
    }
    server.getConfigProfileSettings().setSmartExternalLimitLimitCurrent(maxCurrent);
    return Response.ok().entity(maxCurrent).build();
  }
  
  /**
   * get load shedding
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response getLoadShedding(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    return Response.ok().entity( InstallerApiUtil.getLoadScheddingModule( server ).name() ).build();
  }
  
  /**
   * set load shedding
   * @param loadShedding  (required)
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws Exception 
   */
  
  @Override
  public Response setLoadShedding(@NotNull String loadShedding, @NotNull String clientId, SecurityContext securityContext)
      throws Exception {
    // The device set is modified and then written back, and only when its contents actually
    // change.
    Set<String> devs = server.getConfigProfileSettings().getSmartExternalLimitMultiDevices();
    
    // "NO" removes P1OverEVCC; "P1" and "XEMEX_BLACK" add it; any other value is a 400 with
    // nothing changed.
    if( "NO".equals( loadShedding ) ){
      // disable P1OverEVCC
      if( devs.contains( "P1OverEVCC" ) ){
        devs.remove( "P1OverEVCC" );
        server.getConfigProfileSettings().setSmartExternalLimitMultiDevices( devs );
      }
    }else if( "P1".equals( loadShedding ) || "XEMEX_BLACK".equals( loadShedding ) ){
      if( ! devs.contains( "P1OverEVCC" ) ){
        devs.add( "P1OverEVCC" );
        server.getConfigProfileSettings().setSmartExternalLimitMultiDevices( devs );
      }
      // XEMEX_BLACK selects version "xemexv2" with interval 2; P1 selects "dsrm" with interval 10.
      // getLoadScheddingModule reads "xemexv2" to report XEMEX_BLACK.
      server.getConfigProfileSettings().setSmartExternalLimitP1OverEvccVersion( "XEMEX_BLACK".equals( loadShedding )
              ? "xemexv2"
                : "dsrm" );
      server.getConfigProfileSettings().setSmartExternalLimitP1OverEvccInterval( "XEMEX_BLACK".equals( loadShedding )
              ? 2
                : 10 );
    }else{
      return Response.status( 400 ).entity( new ApiResponseMessage( 1, "Unsupported load shedding type" ) ).build();
    }
    
    return Response.ok().entity(loadShedding).build();
  }
  
  /**
   * get charging station max current
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response getchargingStationMaxCurrent(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    return Response.ok().entity(
        server.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoftConnector( CONN_ID ) )
        .build();
  }
  
  /**
   * set charging station max current
   * @param chargingStationMaxCurrent  (required)
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response setchargingStationMaxCurrent(@NotNull Double chargingStationMaxCurrent, @NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    // Rejected when above the absolute per-phase maximum; for example with an absolute maximum of
    // 32, a value of 40 is a 400 and 32 is accepted.
    if( !isValidCurrent( chargingStationMaxCurrent )
        || chargingStationMaxCurrent > server.getConfigProfileSettings().getChargepointMaxAmpPerPhase() ){
      return Response.status( 400 ).entity( new ApiResponseMessage( 1, "Invalid charging station max current" ) ).build();
    }

    // store the limit both as connector-specific and as common soft limit
    server.getConfigProfileSettings().setChargepointMaxAmpPerPhaseSoftConnector( CONN_ID, chargingStationMaxCurrent );
    
    // The common soft limit is set to the same value as the connector-specific one so both stay in
    // step.
    server.getConfigProfileSettings().setChargepointMaxAmpPerPhaseSoft( chargingStationMaxCurrent );
    
    return Response.ok().entity( chargingStationMaxCurrent ).build();
  }
  
  /**
   * get on-off peak
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response getOnOffPeak(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
    // Without an on-off-peak device, or without a status from it, the answer is 500.
    OnOffPeakExternalLimitDevice onOff = server.getExternalLimitManager().getLimitDeviceOfTypeIfAvailable( OnOffPeakExternalLimitDevice.class );
    OnOffPeakExternalLimitDevice.OnOffPeakStatus status = null == onOff ? null : onOff.getOnOffPeakStatus();
    if( null == status ){
      // cant fetch on-off status
      return Response.status( 500 ).entity( new ApiResponseMessage( 1, "Failed to fetch on-off-peak" ) ).build();
    }
    
    return Response.ok().entity(status.name().toUpperCase()).build();
  }
  
  /**
   * set on-off peak
   * @param onOffPeak  (required)
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response setOnOffPeak(@NotNull String onOffPeak, @NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    // Read-only value; writes always return 501 without changing anything.
    return Response.status( 501 ).entity( new ApiResponseMessage( 1, "On Off Peak is a read-only status" ) ).build();
  }
  
  /**
   * get grid currents
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response getGridCurrents(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    List<BigDecimal> currents = InstallerApiUtil.getGridCurrents( server );
    // getGridCurrents as shown never returns null, so this branch does not trigger with it.
    if( null == currents ){
      return Response.status( 500 ).entity( new ApiResponseMessage( 1, "Failed to fetch grid currents" ) ).build();
    }
    return Response.ok().entity(currents).build();
  }
  
  /**
   * set grid currents
   * @param gridCurrents  (required)
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  
  @Override
  public Response setGridCurrents(@NotNull @Size(min=1,max=3)List<BigDecimal> gridCurrents, @NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    // Read-only value; writes always return 501.
    return Response.status( 501 ).entity( new ApiResponseMessage( 1, "Grid currents is a read-only status" ) ).build();
  }

  /**
   * reboot the device
   * @param clientId  (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException 
   */
  @Override
  public Response reboot(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException {
    // reboot after a 500 ms delay so the response is returned first
    server.getScheduledThreadPool().schedule( new Runnable() {
      
      @Override
      public void run() {
        server.reboot();
      }
    }, 500, TimeUnit.MILLISECONDS );
    
    return Response.status( 204 ).build();
  }
}

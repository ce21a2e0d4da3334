/*
 * Shared helpers that derive the load-shedding module and the grid currents from server state,
 * used by both the config and the installer-status services.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.InstallerStatus;
import com.solravel.lccl.smart.external.limit.impl.p1.P1OverEVCCExternalLimitDevice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InstallerApiUtil {

  public static InstallerStatus.LoadSheddingModuleEnum getLoadScheddingModule(ChargePointServer server) {
    P1OverEVCCExternalLimitDevice p1 = server.getExternalLimitManager().getLimitDeviceOfTypeIfAvailable( P1OverEVCCExternalLimitDevice.class );
    // With no P1-over-EVCC limit device available, load shedding reports NO, whatever version is
    // stored.
    if( null == p1 ){
      // assume "NO"
      return InstallerStatus.LoadSheddingModuleEnum.NO;
    }
    String lsVersion = server.getConfigProfileSettings().getSmartExternalLimitP1OverEvccVersion();
    // Only version "xemexv2" maps to XEMEX_BLACK; null or any other value, such as "dsrm", maps to
    // P1.
    if( null != lsVersion && lsVersion.equals( "xemexv2" ) ){
      return InstallerStatus.LoadSheddingModuleEnum.XEMEX_BLACK;
    }else{
      return InstallerStatus.LoadSheddingModuleEnum.P1;
    }
  }
  
  public static List<BigDecimal> getGridCurrents(ChargePointServer server) {
    List<Double> currents = server.getConfigProfileSettings().getHouseUsedCurrent();
    List<BigDecimal> grCur = new ArrayList<>(currents.size());
    for( Double d : currents ){
      // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
      // 0.1000000000000000055511151231257827…; the order and count follow the stored list.
      grCur.add( new BigDecimal( d ) );
    }
    return grCur;
  }

}

/*
 * Three-phase mock car with fixed defaults, built on AbstractMockCarBehavior; accept sends
 * visitors to the IMockCarBehavior overload.
 */
package com.solravel.lccl.mock.behavior.car.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RenaultZoeMockCarBehavior extends AbstractMockCarBehavior {

  public RenaultZoeMockCarBehavior(Integer maxChargingInAmps, Integer minChargingInAmps, IServer server) {
    // Null limits become 32 A and 10 A on PHASE3, so any drawn current is mirrored on all three
    // phases; the SOC starts at 0.3 between 0.12 and 0.99.
    super(new Current((maxChargingInAmps == null)?32:maxChargingInAmps ,EPhase.PHASE3),
            new Current((minChargingInAmps == null)?10:minChargingInAmps,EPhase.PHASE3),
            new HashSet<>(Arrays.asList(EPhase.PHASE1,EPhase.PHASE3)), new SOC(0.3, 0.12, 0.99), server);
  }

  /**
   * Lets subclasses such as the single-phase variant pass their own limits, phases and SOC.
   */
  public RenaultZoeMockCarBehavior(Current maxCurrentCharging,
      Current minCurrenctCharging,
      Set<EPhase> supportedPhasesCharging, SOC soc, IServer server) {
    super(maxCurrentCharging,minCurrenctCharging, supportedPhasesCharging, soc, server);
  }

  @Override
  public void accept(IMockObject.IMockObjectVisitor vis) {
    vis.visit(this);
  }

}

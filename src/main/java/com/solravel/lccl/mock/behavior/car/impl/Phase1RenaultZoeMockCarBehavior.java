/*
 * Single-phase variant of the Renault Zoe mock with the same defaults, but both current limits use
 * PHASE1, so only the first phase carries current.
 */
package com.solravel.lccl.mock.behavior.car.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;

import java.util.Arrays;
import java.util.HashSet;

public class Phase1RenaultZoeMockCarBehavior extends RenaultZoeMockCarBehavior {

  public Phase1RenaultZoeMockCarBehavior(Integer maxChargingInAmps, Integer minChargingInAmps,
      IServer server) {
    // Null limits fall back to 32 A max and 10 A min, and the SOC starts at 0.3, clamped to 0.12
    // to 0.99.
    super(new Current((maxChargingInAmps == null)?32:maxChargingInAmps ,EPhase.PHASE1),
            new Current((minChargingInAmps == null)?10:minChargingInAmps,EPhase.PHASE1),
            new HashSet<>(Arrays.asList(EPhase.PHASE1)), new SOC(0.3, 0.12, 0.99), server);
  }

  @Override
  public void accept(IMockObject.IMockObjectVisitor vis) {
    vis.visit(this);
  }

}

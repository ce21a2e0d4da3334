/*
 * Mocked local smart charging manager that creates mock slave chargepoints, looks them up by ID,
 * lists their IDs and exposes its own internal slave.
 */
package com.solravel.lccl.mock.controllers;

import com.solravel.lccl.mock.data.MockLocalSmartLoadbalancerData;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;

import java.util.List;

public interface IMockLocalSmartChargingManager extends IMockObject<MockLocalSmartLoadbalancerData> {

  /**
   * Takes the slave's ID, its maximum current usage, an optional maximum power and its supported
   * phases.
   */
  void createMockSlaveChargepoint(String cpId, int maxCurrentUsage, Double maxPower,
      EPhase supportedPhases);

  IMockChargepoint getMockSlaveChargepoint(String id);

  List<String> getMockSlaveChargepointIds();

  SlaveChargepoint getInternSlaveOfMaster();

}

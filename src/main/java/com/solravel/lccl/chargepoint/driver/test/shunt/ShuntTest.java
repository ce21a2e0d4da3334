/*
 * Static helpers that switch the shunt test on or off by passing true or false to the driver's
 * activateShuntTest.
 */
package com.solravel.lccl.chargepoint.driver.test.shunt;

import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;

import java.io.IOException;

public class ShuntTest {

   public static void activate(EVCCDriver driver) throws InterruptedException, IOException {
      driver.activateShuntTest(true);
   }

   public static void deactivate(EVCCDriver driver) throws InterruptedException, IOException {
      driver.activateShuntTest(false);
   }
}

/*
 * Runs one named test on an EVCC driver: it sends a text command with retry, maps the response
 * result onto a test verdict, and wraps the response parameters in a TestResult tagged with the DC
 * ground-failure error type. Any other test name is rejected with UnsupportedTestException.
 */
package com.solravel.lccl.chargepoint.driver.test.dc6ma;

import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.error.ExceptionType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DC6mADriverTestProcedure implements IDriverTestProcedure<EVCCDriver> {

   public final static String _6M_A_WESTERN_AUTOMATION_TEST = "6mA WesternAutomation test";

   /**
    * {@inheritDoc}
    */
   @Override
   public List<String> getSupportedTests() {
      List<String> ret = new ArrayList<>();
      ret.add(_6M_A_WESTERN_AUTOMATION_TEST);
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public TestResult doTest(EVCCDriver driver, String testName) throws UnsupportedTestException {

      if (_6M_A_WESTERN_AUTOMATION_TEST.equals(testName)) {

         try {
            MessageResponse resp = driver.sendCommandWithReTry("at_Dc_6ma_test?");

            ETestResult testResult = ETestResult.NOTPOSSIBLE;
            // ERROR and DENIED map to FAILED, and OK maps to PASSED; any other result keeps
            // NOTPOSSIBLE.
            switch(resp.getResult()) {
               case ERROR:
               case DENIED:
                  testResult = ETestResult.FAILED;
                  break;
               case OK:
                  testResult = ETestResult.PASSED;
                  break;
            }

            return new TestResult("6mA command response: " + resp.getParameters(), "", testResult, null,ExceptionType.GROUND_FAILURE_DC);
         } catch (InterruptedException | IOException e) {
            // An I/O error or an interruption gives a FAILED result instead of an exception, with
            // the exception message as its text.
            return new TestResult(e.getMessage(), "", ETestResult.FAILED, null,ExceptionType.GROUND_FAILURE_DC);
         }

      }

      throw new IDriverTestProcedure.UnsupportedTestException();
   }

}

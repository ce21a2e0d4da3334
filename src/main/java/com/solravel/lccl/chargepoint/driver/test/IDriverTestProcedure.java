package com.solravel.lccl.chargepoint.driver.test;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.util.List;

public interface IDriverTestProcedure<T extends IDriver> {

   /**
    * Outcome of a driver test; NOTPOSSIBLE is what the 6mA test reports when the response result
    * is neither OK, ERROR nor DENIED.
    */
   static enum ETestResult {
      PASSED, FAILED, NOTPOSSIBLE, INTRANSACTION
   }

   /**
    * thrown when the test is not supported
    */
   public final static class UnsupportedTestException extends Exception {

      private static final long serialVersionUID = 1L;

   }

   /**
    * Result of a test
    *
    */
   public final static class TestResult extends AbstractJsonExtensionRequest<TestResult> {

      /**
       * Fields are package-visible and set only through the constructors or the protected setters,
       * so callers outside the package can read a result but not change it.
       */
      String message;
      String data;
      ETestResult testResult;
      ExceptionType warning;
      ExceptionType error;

      /**
       * No-argument constructor kept protected so the JSON extension base can build an empty
       * instance before filling the fields.
       */
      protected TestResult() {
      }

      public TestResult(String message, String data, ETestResult testResult, ExceptionType warning, ExceptionType error) {
         this.message = message;
         this.data = data;
         this.testResult = testResult;
         this.warning = warning;
         this.error = error;
      }

      /**
       * Leaves warning and error null; use the five-argument form to attach an ExceptionType.
       */
      public TestResult(String message, String data, ETestResult testResult) {
         this.message = message;
         this.data = data;
         this.testResult = testResult;
      }

      public String getMessage() {
         return message;
      }

      protected void setMessage(String message) {
         this.message = message;
      }

      public String getData() {
         return data;
      }

      protected void setData(String data) {
         this.data = data;
      }

      public ETestResult getTestResult() {
         return testResult;
      }

      protected void setTestResult(ETestResult testResult) {
         this.testResult = testResult;
      }

      @Override
      public String toString() {
         // Null fields are left out. testResult gets no trailing separator, so
         // "testResult=PASSEDmessage=..." runs together; warning and error never appear.
         StringBuilder builder = new StringBuilder();
         builder.append("TestResult [");
         if (this.testResult != null) {
            builder.append("testResult=").append(this.testResult);
         }
         if (this.message != null) {
            builder.append("message=").append(this.message).append(", ");
         }
         if (this.data != null) {
            builder.append("data=").append(this.data).append(", ");
         }
         builder.append("]");
         return builder.toString();
      }

      public ExceptionType getWarning() {
         return warning;
      }

      protected void setWarning(ExceptionType warning) {
         this.warning = warning;
      }

      public ExceptionType getError() {
         return error;
      }

      protected void setError(ExceptionType error) {
         this.error = error;
      }

   }

   /**
    * If the driver supports different types of test it can return the supported tests
    * 
    * @return the names of the supported tests
    */
   public List<String> getSupportedTests();

   /**
    * Function called when a test is requested on this driver
    * 
    * @param driver the driver to test
    * @param testName name of the test. This is a name returned by the function getSupportedTests
    * @return the test result
    * @throws UnsupportedTestException if the test is not supported
    */
   public TestResult doTest(T driver, String testName) throws UnsupportedTestException;

}

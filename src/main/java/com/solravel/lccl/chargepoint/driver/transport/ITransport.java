package com.solravel.lccl.chargepoint.driver.transport;

import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Transport to send requests to an destination and get the response
 *
 */
public interface ITransport {

   /**
    * Add a listener to receive responses and other message from the transport
    * 
    * @param listener
    */
   public void addListener(IMessageHandler listener);

   /**
    * remove the listener
    * 
    * @param listener
    */
   public void removeListener(IMessageHandler listener);

   /**
    * Stop the transport
    */
   public void stop();

   /**
    * Start the transport
    *
    */
   public void start();

   /**
    * @return true if the transport is running, false otherwise
    */
   public boolean isRunning();

   /**
    * Send a command and wait for the response waiting for some time depending of the transport
    * 
    * @param request
    * @return the response or null if the there is no response
    */
   public MessageResponse sendMessageRequest(MessageRequest request) throws InterruptedException, IOException;


   /**
    * get the next command ID
    * 
    * @return the next id
    */
   public int getNextCommandID();

   /**
    * Upload the new fw into the evcc
    *
    * @param newFwVersion
    * @param fwFile
    * @param timeout
    * @return true if the upload succeeded
    */
   public boolean updateFirmware(String newFwVersion, File fwFile, long timeout) throws IOException,
         InterruptedException;

   /**
    * reset the transport
    */
   public void reset();

   /**
    * @return the name of the transport
    */
   public String getName();

   /**
    * @return the time in millisecond to wait for a response for a command
    */
   public int getMinWaitForCommand();

   /**
    * @param minWaitForCommand the time in millisecond to wait for a response for a command
    */
   public void setMinWaitForCommand(int minWaitForCommand);

   /**
    * Set the version to use to communicate with the evcc
    * 
    * @param version the version to use
    */
   public void setCommunicationProtocolVersion(ProtocolVersion version);
   
   /**
    * @return the current protocol version
    */
   public ProtocolVersion getCurrentProtocolVersion();
   
   /**
    * Download the evcc log and put it in the given list
    * 
    * @param serialNumber the evcc serial number
    * @param triesPerBlock the max attempt per block to download
    * @param log the list in which the lines are put
    */
   public void getLog(String serialNumber, int triesPerBlock, List<LogLine> log);

   /**
    * V0 sends requests without a checksum; any later version adds one (see createCommandString).
    */
   public static enum ProtocolVersion {
      V0, V1, V2;
   }
   
   /**
    * One downloaded log line; sequence keeps the order given by the evcc and both fields are
    * immutable.
    */
   public final static class LogLine {
      final int sequence;
      final String line;
      /**
       * @param sequence
       * @param line
       */
      public LogLine(int sequence, String line) {
         this.line = line;
         this.sequence = sequence;
      }
      public int getSequence() {
         return sequence;
      }
      public final String getLine() {
         return line;
      }
   }
}

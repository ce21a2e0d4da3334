package com.solravel.lccl.chargepoint.driver.transport.evcc;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.MeterStatus;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageEvent;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;
import com.solravel.lccl.chargepoint.driver.message.MessageLogSchuko;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Transport to sent request to an evcc and read its respone
 *
 */
public abstract class EVCCTransport implements ITransport {

   private final static Logger logger = Logger.getLogger(EVCCTransport.class.getSimpleName());

   /**
    * Groups: 1 serial number, 2 hex request id, 3 command text.
    */
   private final static Pattern requestPatern = Pattern
         .compile("req\\[([^]]*)\\]:([^;]*);(.*)");

   /**
    * Groups: 1 serial, 2 hex id, 3 result name, 4 parameters. The parameters group may absorb a
    * trailing "|xx;" checksum, so the checksum pattern is tried first.
    */
   private final static Pattern responsePattern = Pattern
         .compile("resp\\[([^\\]]*)\\]([^;]*):([^\\;]*);(.*)?");
   
   /**
    * Like responsePattern with group 5 holding exactly two checksum characters, e.g.
    * "resp[S]0a:OK;done|5F;".
    */
   private final static Pattern responseWithChecksumPattern = Pattern
         .compile("resp\\[([^\\]]*)\\]([^;]*):([^\\;]*);(.*)?\\|(.{2});");




   private final static Pattern logPattern = Pattern.compile("log\\[([^]]*)\\]:(.*)");
   private final static Pattern meterPattern = Pattern.compile("meter\\[([^]]*)\\]:(.*)");
   private final static Pattern eventPattern = Pattern.compile("event\\[([^]]*)\\]:(.*);(.*)");

   private final static Pattern schukoLogLinePattern = Pattern.compile("schukolog\\[([^]]*)\\]:(.*)");

   /**
    * Copy-on-write so handlers can be added or removed while a notification is iterating, without
    * locking.
    */
   private final CopyOnWriteArrayList<IMessageHandler> messageHandlers = new CopyOnWriteArrayList<IMessageHandler>();

   /**
    * Starts at 1; getNextCommandID keeps only the low byte.
    */
   private final AtomicInteger requestIDS = new AtomicInteger(1);

   private final AtomicInteger countErrorResponses = new AtomicInteger(0);

   /**
    * Version used to communicate with the evcc
    */
   protected volatile ProtocolVersion currentProtocolVersion = ProtocolVersion.V1;
   /**
    * -1 means nothing received since creation; the watchdog reads this to decide on a reset.
    */
   private volatile long latestMessageRecieved = -1;

   /**
    * convert a byte to its string representation
    * 
    * @param byteToConvert the byte to convert in the range 0-255
    * @return the hexadecimal representation, at least 2 characters
    */
   public static String byteToString(int byteToConvert) {
      // Negative input gives eight hex digits ("ffffff80" for -128), which is why checksum results
      // go through limitCheckSum.
      String ret = Integer.toHexString(byteToConvert);
      // Pads to two digits, e.g. 10 becomes "0a".
      while (ret.length() < 2) {
         ret = "0" + ret;
      }
      return ret;
   }

   int minWaitForCommand = 4000;

   /**
    * limit the checksum to 2 last character
    * 
    * @param checksum
    * @return the last 2 characters of the checksum
    */
   private static String limitCheckSum(String checksum) {
      if (checksum.length() > 2) {
         checksum = checksum.substring(checksum.length() - 2);
      }
      return checksum;
   }

   /**
    * convert an hexa string into a byte
    * 
    * @param hex
    * @return the parsed value
    */
   private static int parseByte(String hex) {
      return Integer.parseInt(hex, 16);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addListener(IMessageHandler handler) {
      // Duplicate handlers are ignored so one handler is never called twice for a message.
      if (!this.messageHandlers.contains(handler)) {
         this.messageHandlers.add(handler);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void removeListener(IMessageHandler handler) {
      this.messageHandlers.remove(handler);
   }

   /**
    * notify the handlers with the gived message
    * 
    * @param message
    * @throws InterruptedException
    */
   protected List<String> doNotify(List<IMessage> message) throws InterruptedException {
      List<String> ids = new ArrayList<>();
      for (IMessage m : message) {
         ids.add(doNotify(m));
      }
      return ids;
   }


   /**
    * notify the handlers with the gived message
    * 
    * @param message
    * @throws InterruptedException
    */
   public String doNotify(IMessage message) throws InterruptedException {
      if (message == null) {
         return null;
      }
      String id = message.getSerialNumber();
      sendNotify(message, id);
      return id;
   }

   /**
    * Send the message to all handler
    * 
    * @param message
    * @return always false
    * @throws InterruptedException
    */
   protected boolean sendNotify(IMessage message, String id) throws InterruptedException {
      // Any message counts as communication, resetting the watchdog timer even when there are no
      // handlers.
      this.latestMessageRecieved = System.currentTimeMillis();

      for (IMessageHandler handler : this.messageHandlers) {

         try {
            handler.handleMessage(message);
         } catch (Throwable e) {
            // An interrupt is restored on the thread and rethrown so the caller stops; all other
            // handler failures are logged and the next handler still runs.
            if (e instanceof InterruptedException || e.getCause() instanceof InterruptedException) {
               Thread.currentThread().interrupt();
               throw new InterruptedException();
            }
            getLogger().log(Level.SEVERE, "Handler has thrown an error (" + handler + ")", e);
         }
      }

      return false;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public int getNextCommandID() {
      // Ids wrap within 0..255. 0 is skipped because doSendCommand treats it as broadcast, and
      // 0xff is skipped too; e.g. a counter of 256 gives 0 and the next call gives 1.
      int id = requestIDS.getAndIncrement() & 0xff;

      if (id == 0 || id == 0xff) {
         return getNextCommandID();
      }

      return id;
   }

   /**
    * Set the version to use to communicate with the evcc
    * 
    * @param version the version to use
    */
   @Override
   public void setCommunicationProtocolVersion(ProtocolVersion version) {
      // Null falls back to V1, the same default as the field.
      if (version == null) {
         version = ProtocolVersion.V1;
      }
      this.currentProtocolVersion = version;
      logger.severe("currentProtocolVersion: " + this.currentProtocolVersion);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ProtocolVersion getCurrentProtocolVersion() {
      return this.currentProtocolVersion;
   }



   /**
    * Create the command
    * 
    * @param request the request
    * @return the command string
    */
   protected String createCommandString(MessageRequest request) {
      String lcc = request.getSerialNumber();

      if (lcc == null || lcc.isEmpty()) {
         // Placeholder serial used when the request has none.
         lcc = "LCC0000-00.00-000000-000";
      }

      String suffix = "";
      // Any version above V0 appends "|checksum;" computed over the command only.
      if (this.currentProtocolVersion.ordinal() > 0) {
         suffix = "|" + calculateRequestChecksum(request.getCommand()) + ";";
      }
      return "req[" + lcc + "]:" + byteToString(request.getRequestID()) + ";" + request.getCommand() + suffix;
   }
   
   /**
    * A resp message looks like resp[serialnr]id:result;message|checksum;\r
    * The checksum is optional and may be empty.
    * The checksum is calculated on the message part.
    *
    * @param response
    * @return true if there is no checksum or if it is valid
    */
   private boolean checkResponseChecksum(MessageResponse response) {
      String checksum = response.getChecksum();
      if (checksum == null || checksum.isEmpty()) {
         return true;
      }
      String expected = calculateResponseChecksum(response.getParameters());
      // Comparison ignores the case of the received checksum; the expected one is always upper
      // case.
      return checksum.toUpperCase().equals(expected);
   }
   
   /**
    * Calculate the checksum for a string using the request rules
    *
    * @param command
    * @return the calculated checksum
    */
   protected String calculateRequestChecksum(String command) {
      return calculateChecksum(command);
   }

   /**
    * Calculate the checksum for a string using the response rules
    *
    * @param response the response
    * @return the calculated checksum
    */
   protected String calculateResponseChecksum(String response) {
      return calculateChecksum(response);
   }
   
   /**
    * Calculate the checksum for a string
    *
    * @param str the string to calculate
    * @return the calculated checksum
    */
   protected String calculateChecksum(String str) {
      // Byte arithmetic wraps each addition modulo 256, so the sum of chars is kept to a signed
      // byte; e.g. "AB" gives 65+66=131, stored as -125, shown as "83".
      byte sum = 0;
      for (int i = 0; i < str.length(); i++) {
         sum += str.charAt(i);
      }

      // A negative sum turns into eight hex digits, so only the last two are kept.
      return limitCheckSum(byteToString(sum).toUpperCase());
   }

   /**
    * Rebuild the message from the response read
    * 
    * @param messages the text read
    * @return the item to send
    */
   protected List<IMessage> parseMessage(String messages) {
      List<IMessage> ret = new ArrayList<IMessage>();
      try {
         if (messages != null && !messages.isEmpty()) {

            // Splits on both CR and LF, so one read can hold several messages.
            StringTokenizer st = new StringTokenizer(messages, "\n\r");
            while (st.hasMoreTokens()) {
               String message = st.nextToken();
               if (message != null && !message.isEmpty()) {
                  message = message.trim();
                  getLogger().info(message);

                  // The prefix chooses the pattern. "schukolog" is checked after "log", "resp",
                  // "req", "meter" and "event"; none of these is its prefix, so it is still
                  // reached.
                  if (message.startsWith("log")) {
                     Matcher m = logPattern.matcher(message);
                     // When a pattern does not match, group() below throws; the catch at the end
                     // then drops this and every later line of the same input.
                     if (!m.matches()) {
                        logger.severe("Unable to match log pattern " + message);
                     }
                     ret.add(new MessageLog(m.group(1), m.group(2)));
                  }else if (message.startsWith("resp")) {
                     Matcher m = responseWithChecksumPattern.matcher(message);
                     if (m.matches()) {
                        com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult result = com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult
                              .valueOf(m.group(3));
                        MessageResponse response = new com.solravel.lccl.chargepoint.driver.message.MessageResponse(
                              m.group(1), parseByte(m.group(2)), m.group(4), result, m.group(5));
                        // A response whose checksum fails is logged and dropped, so a waiting
                        // sender times out and gets DENIED.
                        if(checkResponseChecksum(response)) {
                           clearCounterErrorResponses();
                           // Seeing a valid checksum moves the protocol up from V0 to V1; it never
                           // moves back down.
                           if (this.currentProtocolVersion==ProtocolVersion.V0) {
                              //a response with a checksum means the evcc uses at least V1
                              this.currentProtocolVersion=ProtocolVersion.V1;
                           }
                           ret.add(response);
                        } else{
                           logger.severe("Invalid checksum on the response: " + response);
                        }
                     } else {
                        // Fallback for responses without a checksum; the response then has no
                        // checksum, and waitForResponse reports that as a response error.
                        m = responsePattern.matcher(message);
                        if (!m.matches()) {
                           logger.severe("Unable to match resp pattern " + message);
                        }

                        com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult result = com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult
                              .valueOf(m.group(3));
                        ret.add(new com.solravel.lccl.chargepoint.driver.message.MessageResponse(m.group(1),
                              parseByte(m.group(2)), m.group(4), result));
                     }
                  } else if (message.startsWith("req")) {
                     Matcher m = requestPatern.matcher(message);
                     if (!m.matches()) {
                        logger.severe("Unable to match req pattern " + message);
                     }
                     ret.add(new com.solravel.lccl.chargepoint.driver.message.MessageRequest(m.group(1),
                           parseByte(m.group(2)), m.group(3)));
                  } else if (message.startsWith("meter")) {
                     Matcher m = meterPattern.matcher(message);
                     if (!m.matches()) {
                        logger.severe("Unable to match meter pattern " + message);
                     }
                     ret.add(new MessageLogMeter(m.group(1), MeterStatus.read(m.group(2))));
                  } else if (message.startsWith("event")) {
                     Matcher m = eventPattern.matcher(message);
                     if (!m.matches()) {
                        logger.severe("Unable to match event pattern " + message);
                     }
                     ret.add(new MessageEvent(m.group(1), m.group(2), MessageEvent.parseParams(m.group(3))));
                  } else if (message.startsWith("schukolog")) {
                     Matcher m = schukoLogLinePattern.matcher(message);
                     if (!m.matches()) {
                        logger.severe("Unable to match schuko log pattern " + message);
                     }
                     ret.add(new MessageLogSchuko(m.group(1), m.group(2)));

                  }
               }
            }
         }

      } catch (Throwable t) {
         getLogger().log(Level.SEVERE, "Unable to parse the request", t);
      }

      return ret;
   }

   /**
    * gives the logger
    * 
    * @return the logger of the transport
    */
   protected abstract Logger getLogger();


   /**
    * Read the response from the inputstream and parse it
    * 
    * @param inputStream
    * @throws IOException
    */
   protected List<IMessage> readMessage(InputStream inputStream) throws IOException {
      // Reads one line only; a byte value of -1 ends the loop, as does CR or LF.
      StringBuilder response = new StringBuilder();
      int ch = 0;
      while (ch != -1) {
         ch = inputStream.read();
         if (ch == '\n' || ch == '\r') {
            break;
         }
         // '?' characters are dropped from the text that is read.
         if (ch != -1 && ch != '?') {
            response.append((char) ch);
         }
      }

      return parseMessage(response.toString());

   }

   /**
    * Send a command to the evcc and wait for the response
    * 
    * @param request the request to send
    * @param outputStream the stream to write the request to
    * @return the result
    * @throws IOException if an error occurs
    * @throws InterruptedException if the thread is interrupted
    */
   protected MessageResponse doSendCommand(MessageRequest request, OutputStream outputStream) throws IOException,
         InterruptedException {

      // Request id 0 is a broadcast: no listener is registered and success is assumed.
      final boolean broadcast = request.getRequestID() == 0;
      CommandResponseMessageListener listener = null;
      if (!broadcast) {
         // The listener is registered before writing so a fast response cannot arrive before
         // anyone is waiting.
         listener = new CommandResponseMessageListener(request);
         addListener(listener);
      }
      try {

         String createCommandString = createCommandString(request);

         getLogger().info(">" + createCommandString);
         byte[] bytes = (createCommandString + "\r").getBytes();
         // Holding the lock stops writes from different threads from mixing. The stream is closed
         // after each command, so callers must give a fresh stream for every call.
         synchronized (this) {
            outputStream.flush();
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            Thread.sleep(200);
         }

         if (broadcast) {
            // A broadcast has no reply, so it waits a bit more and then reports OK.
            Thread.sleep(250);
            return new MessageResponse(request.getSerialNumber(), request.getRequestID(), "",
                  com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult.OK);
         }


         MessageResponse res = listener.waitForResponse(getMinWaitForCommandResponse());

         if (res != null) {

            return res;
         }

         // no response found
      } finally {
         // Always removes the listener, including on timeout or an exception, so the list of
         // handlers does not grow.
         if (listener != null) {
            removeListener(listener);
         }
      }


      // A timeout is reported as DENIED, not as null.
      return new MessageResponse(request.getSerialNumber(), request.getRequestID(), "",
            com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult.DENIED);
   }

   /**
    * gives the time to wait for a command response
    * 
    * @return the time in milliseconds
    */
   protected int getMinWaitForCommandResponse() {
      return minWaitForCommand;
   }


   /**
    * Watch dog of the transport
    * 
    * @param chargePointServer
    */
   public void init(final IServer chargePointServer) {
      // Starts after 5 minutes and checks every minute; a reset is tried after over 60 s with no
      // message, or if nothing has been received since startup.
      chargePointServer.scheduleFixedRate(new Runnable() {

         @Override
         public void run() {
            long latest = latestMessageRecieved;
            // A stopped transport is never restarted by the watchdog.
            if (isRunning()) {

               long currentTimeMillis = System.currentTimeMillis();
               if (latest < 0 || latest + 1000 * 60 < currentTimeMillis) {
                  if (canNowBeReset()) {
                     Logger l = getLogger();
                     if (latest < 0) {
                        l.severe("No evcc communication since startup; trying reset of transport: "
                              + getClass().getSimpleName());
                     } else {
                        l.severe("No evcc communication for " + (currentTimeMillis - latest) / 1000
                              + " seconds; trying reset of transport: " + getClass().getSimpleName());
                     }
                     reset();
                  }
               }
            }
         }

      }, 5, 1, TimeUnit.MINUTES);

      clearCounterErrorResponses();

   }

   /**
    * Notify that a response error was detected
    */
   public void notifyResponseError() {
       
   }

   /**
    * clear the counter for the error response
    */
   private void clearCounterErrorResponses() {
      this.countErrorResponses.set(0);

   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void reset() {
      Logger l = getLogger();
      l.severe("Reseting com");
      // Stop, then pause for 200 ms before restarting; failures on either step are only logged so
      // the reset always finishes.
      if (isRunning()) {
         try {
            stop();
            Thread.sleep(200);
            Thread.yield();
         } catch (Throwable t) {
            l.log(Level.SEVERE, "", t);
         }
      }
      clearCounterErrorResponses();
      if (!isRunning()) {
         try {
            start();
         } catch (Throwable t) {
            l.log(Level.SEVERE, "", t);
         }
      }
      l.severe("Reset com done");
   }

   /**
    * @return true if the reset can be made, false otherwise
    */
   protected boolean canNowBeReset() {
      // Subclasses can override this to stop the watchdog from resetting.
      return true;
   }

   /**
    * Close the evcc identified by the given id
    * 
    * @param ebId the evcc identifier
    */
   public void close(String ebId) {

   }

   /**
    * Read the message from the inputStream with the given logger; returns null here.
    * 
    * @param inputStream
    * @param log
    * @return the messages read, null in this implementation
    * @throws IOException
    */
   protected List<IMessage> readMessage(InputStream inputStream, Logger log) throws IOException {
     // Base version returns null, not an empty list; callers of this overload must check for it.
     return null;
   }


   /**
    * @return the max time to wait for a command
    */
   @Override
   public int getMinWaitForCommand() {
      return minWaitForCommand;
   }

   /**
    * Set the minimal time in milliseconds to wait for the response of a request
    * 
    * @param minWaitForCommand
    */
   @Override
   public void setMinWaitForCommand(int minWaitForCommand) {
      this.minWaitForCommand = minWaitForCommand;
   }


   protected void notifyTransportClosed() {
      for (IMessageHandler handler : this.messageHandlers) {
         handler.transportClosed();
      }
   }

   /**
    * Listener compose of the request waiting for the result and of the response related to the request
    *
    */
   public class CommandResponseMessageListener implements IMessageHandler {
      private final MessageRequest request;
      private final Object lock = new Object();
      private MessageResponse response;

      public CommandResponseMessageListener(MessageRequest request) {
         this.request = request;
      }


      /**
       * {@inheritDoc}
       */
      @Override
      public boolean handleMessage(IMessage message) throws InterruptedException {
         if (message instanceof MessageResponse) {
            MessageResponse r = (MessageResponse) message;
            // Matches on request id, and also on serial number unless the request has none.
            if (this.request.getRequestID() == r.getRequestID()
                  && (this.request.getSerialNumber() == null || this.request.getSerialNumber().equals(
                        r.getSerialNumber()))) {
               // Sets the response and notifies under the lock, so a waiter in waitForResponse
               // cannot miss the wake-up between its check and its wait.
               synchronized (this.lock) {
                  this.response = r;
                  this.lock.notifyAll();
               }
               return true;
            }
         }
         return false;
      }

      /**
       * Wait for the response until interrupt occur or timeout
       * 
       * @param timeout the max time to wait
       * @return the response if any, null other wise
       * @throws InterruptedException if the thread is interrupted
       */
      public MessageResponse waitForResponse(long timeout) throws InterruptedException {
         // The second check under the lock covers a response that arrives between the first check
         // and taking the lock. The wait may end early on a spurious wake-up.
         if (this.response == null) {
            synchronized (this.lock) {
               if (this.response == null) {
                  this.lock.wait(timeout);
               }
            }
         }
         // A timeout or a response without a checksum both trigger notifyResponseError.
         if (this.response == null || this.response.getChecksum()==null) {
            notifyResponseError();
         }
         return this.response;
      }

      /**
       * {@inheritDoc}
       */
      @Override
      public void transportClosed() {
         //do nothing
      }

   }

}

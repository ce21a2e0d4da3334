/*
 * Frames commands for a charge-controller link and turns the incoming text lines back into typed
 * messages. Outgoing requests are written as "req[serial]:id;command", with a checksum appended
 * once the protocol is past V0. Incoming lines are parsed by prefix into log, response, request,
 * meter, event and schuko log messages, and each one is fanned out to the registered handlers.
 * doSendCommand registers a per-request listener, writes the command and blocks until a matching
 * response arrives or the wait runs out. Every notification stamps the time of the latest message,
 * which the watchdog scheduled by init uses to reset the transport after a minute of silence.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.MeterStatus;
import com.solravel.lccl.chargepoint.driver.message.CommandRequest;
import com.solravel.lccl.chargepoint.driver.message.CommandResponse;
import com.solravel.lccl.chargepoint.driver.message.CommandResponse.ECommandResult;
import com.solravel.lccl.chargepoint.driver.message.EventLine;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.LogLine;
import com.solravel.lccl.chargepoint.driver.message.MeterLogLine;
import com.solravel.lccl.chargepoint.driver.message.SchukoLogLine;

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

public abstract class AbstractEVCCTransport implements IEVCCTransport {

  private static final Logger logger = Logger.getLogger(AbstractEVCCTransport.class.getSimpleName());

  /**
   * Groups: serial number inside the brackets, request ID in hex, then the command text.
   */
  private static final Pattern requestPatern = Pattern.compile("req\\[([^]]*)\\]:([^;]*);(.*)");
  /**
   * Groups: serial number, hex request ID, result enum name, then optional parameters.
   */
  private static final Pattern responsePattern = Pattern.compile("resp\\[([^\\]]*)\\]([^;]*):([^\\;]*);(.*)?");
  /**
   * Same groups as the plain response, plus the two characters after the last "|" as group 5; the
   * parameters group is greedy, so it runs up to that final "|".
   */
  private static final Pattern responseWithChecksumPattern = Pattern
      .compile("resp\\[([^\\]]*)\\]([^;]*):([^\\;]*);(.*)?\\|(.{2});");
  private static final Pattern logPattern = Pattern.compile("log\\[([^]]*)\\]:(.*)");
  private static final Pattern meterPattern = Pattern.compile("meter\\[([^]]*)\\]:(.*)");
  private static final Pattern eventPattern = Pattern.compile("event\\[([^]]*)\\]:(.*);(.*)");
  private static final Pattern schukoLogLinePattern = Pattern.compile("schukolog\\[([^]]*)\\]:(.*)");

  /**
   * Copy-on-write lets handlers be added or removed, for example by doSendCommand, while
   * sendNotify is iterating, without a ConcurrentModificationException.
   */
  private final CopyOnWriteArrayList<IMessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
  /**
   * Only the low byte of this counter becomes a request ID.
   */
  private final AtomicInteger requestIDS = new AtomicInteger(1);

  /**
   * Set back to zero by a valid checksummed response, by reset and by init.
   */
  private final AtomicInteger countErrorResponses = new AtomicInteger(0);
  /**
   * Decides whether createCommandString appends a checksum; parseMessage raises V0 to V1 when a
   * valid checksummed response arrives.
   */
  protected volatile EEVCCCommunicationProtocolVersion currentProtocolVersion = EEVCCCommunicationProtocolVersion.V1;

  @Override
  public void addListener(IMessageHandler handler) {
    // Skipping a handler that is already registered keeps it from receiving each message twice.
    if(!messageHandlers.contains(handler)) {
      messageHandlers.add(handler);
    }

  }

  @Override
  public void removeListener(IMessageHandler handler) {
    messageHandlers.remove(handler);
  }

  /**
   * Returns the serial numbers in message order, with null for each null message.
   */
  protected List<String> doNotify(List<IMessage> messages) throws InterruptedException {
    List<String> message = new ArrayList<>();
    for (IMessage iMessage : messages) {
      message.add(doNotify(iMessage));
    }
    return message;
  }

  protected String doNotify(IMessage message) throws InterruptedException{
    if (message == null) {
      return null;
    }
    String serialNumber = message.getSerialNumber();
    sendNotify(message, serialNumber);
    return serialNumber;
  }

  /**
   * Stamps the receive time before any handler runs, even when none is registered. A handler's
   * error is logged and delivery moves on, but an interrupt restores the thread's flag and stops
   * delivery to the remaining handlers.
   */
  protected boolean sendNotify(IMessage message, String serialNumber) throws InterruptedException{
    latestMessageRecieved = System.currentTimeMillis();
    for (IMessageHandler handler : messageHandlers) {
      try {
        handler.handleMessage(message);
      } catch (Throwable t) {
        //check if the cause of t was a interrupt exception 
        if(t instanceof InterruptedException || t.getCause() instanceof InterruptedException){
          Thread.currentThread().interrupt();
          throw new InterruptedException();
        }
        getLogger().log(Level.SEVERE, "Handler has thrown an error (" + handler + ")", t);
      }
    }
    return false;
  }

  /**
   * Pads to two hex digits, so 10 gives "0a"; a negative byte gives eight digits, so -125 gives
   * "ffffff83".
   */
  public static String byteToString(int b) {
    String hex = Integer.toHexString(b);
    while (hex.length() < 2) {
      hex = "0" + hex;
    }
    return hex;
  }

  /**
   * Keeps only the last two characters, so "FFFFFF83" becomes "83".
   */
  private static String limitCheckSum(String checksum) {
    if (checksum.length() > 2) {
      return checksum.substring(checksum.length() - 2);
    }
    return checksum;
  }

  private static int parseByte(String value) {
    return Integer.parseInt(value, 16);// 16 radix for hex
  }

  @Override
  public int getNextCommandID() {
    // Masking cycles the IDs through 0..255, and the recursion skips 0 and 255, so a counter value
    // of 256 masks to 0 and the call moves on to 257, which gives 1. Generated IDs therefore never
    // take the value 0 that doSendCommand treats as no-reply.
    int i = requestIDS.getAndIncrement() & 0xff;
    // 0 and 255 are not used as command ids
    if (i == 0 || i == 255) {
      return getNextCommandID();
    }
    return i;
  }

  @Override
  public void setCommunicationProtocolVersion(EEVCCCommunicationProtocolVersion protocolVersion) {
    // A null version falls back to V1.
    if (protocolVersion == null) {
      protocolVersion = EEVCCCommunicationProtocolVersion.V1;
    }
    currentProtocolVersion = protocolVersion;
    logger.severe("currentProtocolVersion: " + currentProtocolVersion);
  }

  @Override
  public EEVCCCommunicationProtocolVersion getCurrentProtocolVersion() {
    return currentProtocolVersion;
  }

  protected String createCommandString(CommandRequest request) {
    String serialNumber = request.getSerialNumber();
    // A placeholder serial is sent when the request has none.
    if (serialNumber == null || serialNumber.isEmpty()) {
      serialNumber = "LCC0000-00.00-000000-000";
    }

    String checksumString = "";
    // Example under V1 with ID 5 and command "X": "req[serial]:05;X|58;", since 'X' is 0x58.
    if (currentProtocolVersion.ordinal() > EEVCCCommunicationProtocolVersion.V0.ordinal()) {
      String crc = calculateRequestChecksum(request.getCommand());
      checksumString = "|" + crc + ";";
    }
    String commandString = "req[" + serialNumber + "]:" + byteToString(request.getRequestID()) + ";"
        + request.getCommand() + checksumString;
    return commandString;
  }

  /**
   * A response without a checksum is accepted; the received value is upper-cased to match
   * calculateChecksum's output.
   */
  private boolean checkResponseChecksum(CommandResponse response) {
    String checksum = response.getChecksum();
    if(checksum == null || checksum.isEmpty()) {
      return true;
    }
    String calcChecksum = calculateResponseChecksum(response.getParameters());
    return checksum.toUpperCase().equals(calcChecksum);
  }

  /**
   * Calculates the checksum of the command without the checksum.
   */
  protected String calculateRequestChecksum(String command) {
    return calculateChecksum(command);
  }

  /**
   * Calculates the checksum of the response without the checksum
   */
  protected String calculateResponseChecksum(String responseWithoutChecksum) {
    return calculateChecksum(responseWithoutChecksum);
  }

  /**
   * Adds the low byte of every char modulo 256 in a signed byte; for "AB", 65+66=131 wraps to
   * -125, and byteToString, upper-casing and trimming give "83".
   */
  protected String calculateChecksum(String string) {
    byte sum = 0;
    for (int i=0; i < string.length(); i++) {
      byte b = (byte)string.charAt(i);
      sum = (byte)(sum + b);
    }
    
    return limitCheckSum(byteToString(sum).toUpperCase());
  }

  /**
   * Each CR/LF-separated line is dispatched by its prefix. A line that fails its pattern is
   * logged, then m.group throws IllegalStateException; that is caught below and ends parsing, so
   * only the messages before it are returned, as with an unknown result name.
   */
  protected List<IMessage> parseMessage(String request) {
    List<IMessage> messages = new ArrayList<>();
    try {
      if (request == null || request.isEmpty())
        return messages;

      // StringTokenizer drops empty tokens, so "\r\n" pairs yield no blank lines.
      StringTokenizer split = new StringTokenizer(request, "\n\r");
      while (split.hasMoreTokens()) {
        String line = split.nextToken();
        if (line == null || line.isEmpty()) {
          continue;
        }
        line = line.trim();
        getLogger().info(line);
        if (line.startsWith("log")) {

          Matcher m = logPattern.matcher(line);
          if (!m.matches()) {
            logger.severe("Unable to match log pattern " + line);
          }
          messages.add(new LogLine(m.group(1), m.group(2)));

        } else if (line.startsWith("resp")) {

          // The checksummed form is tried first; a response with a bad checksum is logged and not
          // delivered, so a sender waiting on it times out.
          Matcher m = responseWithChecksumPattern.matcher(line);
          if (m.matches()) {
            ECommandResult result = ECommandResult.valueOf(m.group(3));
            CommandResponse commandResponse = new CommandResponse(m.group(1), parseByte(m.group(2)), m.group(4), result, m.group(5));
            if(checkResponseChecksum(commandResponse)){
              clearCounterErrorResponses();
              if (currentProtocolVersion == EEVCCCommunicationProtocolVersion.V0) {
                currentProtocolVersion = EEVCCCommunicationProtocolVersion.V1;
              }
              messages.add(commandResponse);
            }else{
              logger.severe("Invalid checksum on the response: " + commandResponse);
            }
            continue;
          }
          // Fallback for responses without a checksum: they are delivered unchecked and carry no
          // checksum.
          m = responsePattern.matcher(line);
          if (!m.matches()) {
            logger.severe("Unable to match resp pattern " + line);
          }
          ECommandResult result = ECommandResult.valueOf(m.group(3));
          CommandResponse response = new CommandResponse(m.group(1), parseByte(m.group(2)), m.group(4), result);
          messages.add(response);

        } else if (line.startsWith("req")) {

          Matcher m = requestPatern.matcher(line);
          if (!m.matches()) {
            logger.severe("Unable to match req pattern " + line);
          }
          // The request ID is parsed as hex, so "0a" becomes 10.
          CommandRequest commandRequest = new CommandRequest(m.group(1), parseByte(m.group(2)), m.group(3));
          messages.add(commandRequest);

        } else if (line.startsWith("meter")) {

          Matcher m = meterPattern.matcher(line);
          if (!m.matches()) {
            logger.severe("Unable to match meter pattern " + line);
          }
          MeterLogLine meterLine = new MeterLogLine(m.group(1), MeterStatus.read(m.group(2)));
          messages.add(meterLine);

        }else if (line.startsWith("event")) {

          Matcher m = eventPattern.matcher(line);
          if (!m.matches()) {
            logger.severe("Unable to match event pattern " + line);
          }
          EventLine eventLine = new EventLine(m.group(1), m.group(2), EventLine.parseParams(m.group(3)));
          messages.add(eventLine);

        } else if (line.startsWith("schukolog")) {

          Matcher m = schukoLogLinePattern.matcher(line);
          if (!m.matches()) {
            logger.severe("Unable to match schuko log pattern " + line);
          }
          SchukoLogLine schukoLogLine = new SchukoLogLine(m.group(1), m.group(2));
          messages.add(schukoLogLine);

        }

      }
    } catch (Throwable t) {
      getLogger().log(Level.SEVERE, "Unable to parse the request", t);
    }
    return messages;
  }

  protected abstract Logger getLogger();

  /**
   * Returns null here; a subclass has to override it to get messages.
   */
  protected List<IMessage> readMessage(InputStream stream, Logger logger) throws IOException {
    return null;
  }

  /**
   * Reads single bytes up to the first CR or LF, skipping '?' bytes; at end of stream the loop
   * ends on -1. An immediate line end yields an empty list.
   */
  protected List<IMessage> readMessage(InputStream stream) throws IOException {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i != -1) {
      i = stream.read();
      if (i == '\n' || i == '\r') {
        break;
      }
      if (i == -1 || i == '?') {
        continue;
      }
      sb.append((char) i);
    }
    return parseMessage(sb.toString());
  }

  /**
   * ID 0 means no reply is expected: no listener is added and a synthetic OK is returned after the
   * sleeps. Otherwise the listener is registered before writing, so a fast reply is not missed; a
   * timeout yields DENIED with empty parameters.
   */
  protected CommandResponse doSendCommand(CommandRequest request, OutputStream outputStream)
          throws IOException, InterruptedException {
    boolean isNoResultCommand = request.getRequestID() == 0;
    CommandResponseMessageListener handler = null;
    if (!isNoResultCommand) {
      handler = new CommandResponseMessageListener(request);
      addListener(handler);
    }
    try {
      String commandString = createCommandString(request);
      getLogger().info(">" + commandString);
      // Requests are terminated by a carriage return.
      commandString = commandString + "\r";

      byte[] buffer = commandString.getBytes();
      // Serialises writes across threads; the 200 ms sleep inside the lock spaces consecutive
      // commands at least that far apart. The stream is closed after each write, so each call
      // needs its own stream.
      synchronized (this) {
        outputStream.flush();
        outputStream.write(buffer);
        outputStream.flush();
        outputStream.close();
        Thread.sleep(200);
      }

      if (isNoResultCommand) {
        Thread.sleep(250);
        return new CommandResponse(request.getSerialNumber(), request.getRequestID(), "",  ECommandResult.OK);
      }

      // Waits up to getMinWaitForCommandResponse milliseconds, 4000 by default.
      CommandResponse response = handler.waitForResponse(getMinWaitForCommandResponse());
      if (response != null) {
        return response;
      }

    } finally {
      if (handler != null) {
        removeListener(handler);
      }
    }

    return new CommandResponse(request.getSerialNumber(), request.getRequestID(), "", ECommandResult.DENIED);
  }

  public void notifyResponseError() {
  }

  private void clearCounterErrorResponses() {
    countErrorResponses.set(0);
  }

  /**
   * Package-visible default response wait in milliseconds.
   */
  int minWaitForCommand = 4000;

  /**
   * Stays at -1 until the first message; the watchdog treats a negative value as no traffic yet.
   */
  private volatile long latestMessageRecieved = -1;

  /**
   * Stops, pauses 200 ms, then starts only if the transport is no longer running; failures of
   * either step are logged, not thrown.
   */
  @Override
  public void reset() {
    Logger logger = getLogger();
    logger.severe("Reseting com");
    if (isRunning()) {
      try {
        stop();
        Thread.sleep(200);
        Thread.yield();
      } catch (Throwable e) {
        logger.log(Level.SEVERE, "", e);
      }
    }
    clearCounterErrorResponses();
    if (!isRunning()) {
      try {
        start();
      } catch (Throwable e) {
        logger.log(Level.SEVERE, "", e);
      }
    }
    logger.severe("Reset com done");
  }

  /**
   * The watchdog first runs after five minutes, then every minute. For example, a last message at
   * time t and a check at t+61 s trigger a reset when canNowBeReset allows it.
   */
  public void init(IServer server) {
    server.scheduleFixedRate(new Runnable() {

      @Override
      public void run() {
        long lastMessage = latestMessageRecieved;
        if (!isRunning()) {
          return;
        }
        long now = System.currentTimeMillis();
        if (lastMessage < 0 || lastMessage + 60000 < now) {
          if(canNowBeReset()){
            getLogger().severe("No evcc communication for " + ((now - lastMessage) / 1000)
                + " seconds; trying reset of transport: " + AbstractEVCCTransport.this.getClass().getSimpleName());
            reset();
          }
        }

      }
    }, 5, 1, TimeUnit.MINUTES);
    clearCounterErrorResponses();
  }

  /**
   * Hook that lets a subclass veto the watchdog's reset.
   */
  protected boolean canNowBeReset() {
    return true;
  }

  public static enum EEVCCCommunicationProtocolVersion {
    V0, V1
  }

  @Override
  public int getMinWaitForCommand() {
    return minWaitForCommand;
  }

  @Override
  public void setMinWaitForCommand(int minWaitForCommand) {
    this.minWaitForCommand = minWaitForCommand;
  }

  /**
   * Separate hook, so a subclass can change the response wait without changing
   * getMinWaitForCommand.
   */
  protected int getMinWaitForCommandResponse() {
    return minWaitForCommand;
  }

  /**
   * Unlike sendNotify, an exception from a handler here propagates and skips the remaining
   * handlers.
   */
  protected void notifyTransportClosed(){
    for (IMessageHandler handler : messageHandlers) {
      handler.transportClosed();
    }
  }
  
  public void close(String reason) {
  }

  /**
   * One instance per outstanding request; being an inner class lets it call the enclosing
   * transport's notifyResponseError.
   */
  public class CommandResponseMessageListener implements IMessageHandler {
    private final CommandRequest request;
    private final Object monitor = new Object();
    private CommandResponse response;

    public CommandResponseMessageListener(CommandRequest request) {
      super();
      this.request = request;
    }

    @Override
    public boolean handleMessage(IMessage message) throws InterruptedException{
      if (message instanceof CommandResponse) {
        CommandResponse response = (CommandResponse) message;
        // A match needs the same request ID, and the same serial unless the request's serial is
        // null, in which case any serial matches.
        if (request.getRequestID() != response.getRequestID()) {
          return false;
        }
        if (request.getSerialNumber() == null || request.getSerialNumber().equals(response.getSerialNumber())) {
          synchronized (monitor) {
            this.response = response;
            monitor.notifyAll();
          }
          return true;
        }
      }
      return false;
    }

    public CommandResponse waitForResponse(long miliSeconds) throws InterruptedException {
      // Waits once for up to the given milliseconds; because this is Object.wait, a value of 0
      // waits with no time limit.
      if (response == null) {
        synchronized (monitor) {
          if (response == null) {
            monitor.wait(miliSeconds);
          }
        }
      }

      // A missing response, or one parsed without a checksum, triggers notifyResponseError, which
      // does nothing in this class.
      if((response == null || response.getChecksum() == null) ){
        notifyResponseError();
      }
      
      return response;
    }

    @Override
    public void transportClosed() {      
    }

  }

}

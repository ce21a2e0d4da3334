/*
 * Connects to an EVCC over a serial port: start opens the port through ENOSerialFactory and
 * registers this object as its data listener, and stop undoes this and clears the port. Incoming
 * text is split into lines, parsed and passed to doNotify, while sendMessageRequest writes through
 * a small OutputStream adapter. Both directions are recorded as numbered log lines that getLog
 * returns. A firmware update stops the transport, opens its own port for an XModem upload on a
 * separate thread, and then calls start again.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc;

import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.upgrade.XModem;
import com.solravel.lccl.debug.FDUtil;
import com.solravel.lccl.util.HistoryQueu;
import com.solravel.lccl.util.serial.ENOSerialFactory;
import com.solravel.lccl.util.serial.ENOSerialImpl;
import com.solravel.lccl.util.serial.EnoSerialDataListener;
import com.pi4j.io.serial.Serial;
import com.pi4j.io.serial.SerialDataEvent;
import com.pi4j.io.serial.SerialDataListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.Holder;

/**
 * Serial transport to an EVCC on a serial port, used for every board except the Digi boards.
 */
public class EVCCTransportSerialPort extends EVCCTransport implements EnoSerialDataListener {
	/**
	 * Adapts a Serial to the XModem channel interface; read narrows the int from the port to a
	 * char, and flush does nothing.
	 */
	private final static class SerialCommunicationChannel implements XModem.ICommunicationChannel {


		private final Serial s;
		
		private SerialCommunicationChannel(Serial s) {
			this.s = s;
		}
		@Override
		public void write(byte b) {
			s.write(b);
		}
		@Override
		public void write(byte[] bytes) {
			s.write(bytes);
		}
		@Override
		public void write(String s) {
			this.s.write(s);
		}
		@Override
		public char read() {
			return (char) s.read();
		}
		@Override
		public void flush() {
		}
		@Override
		public int availableBytes() {
			return s.availableBytes();
		}}

	protected final Logger log;

	protected final String commportName;

	protected final int baudRate;

	protected final boolean raspSerial;

	/**
	 * Holds received text that has no line terminator yet, across events; it is used only when
	 * raspSerial is false.
	 */
	private  final StringBuffer buffer = new StringBuffer();
	private final HistoryQueu<LogLine> serialHistory = new HistoryQueu<>(20);
	/**
	 * Gives each log line a rising sequence number so getLog can return only lines newer than the
	 * caller's last one.
	 */
	private final AtomicInteger serialLogLineSerial = new AtomicInteger();
	protected Serial serial;


	/**
	 * Makes a second update call return false and, through canNowBeReset, blocks resets while an
	 * upload runs.
	 */
	private boolean updatingFirmware = false;

	public EVCCTransportSerialPort(String commportName, int baudRate, boolean raspSerial) {
		this.commportName = commportName;
		this.baudRate = baudRate;
		this.raspSerial = raspSerial;
		this.log = Logger.getLogger(EVCCTransportSerialPort.class.getSimpleName()+"."+commportName);
	}

	public static XModem.ICommunicationChannel wrap(Serial serial) {
		return new SerialCommunicationChannel(serial);
	}

	@Override
	public void stop() {
		if (serial == null) {
			return;
		}
		log.info("Stopping");

		// The listener is removed before closing so no data events arrive during shutdown; serial
		// is nulled at the end so start can open the port again.
		serial.removeListener(this);

		try {
			if (serial.isOpen()) {
				serial.close();
			}
		}
		catch(Throwable e) {
			log.log(Level.SEVERE,"Unable to close serial.", e);
		}

		Thread.yield();

		serial.shutdown();

		Thread.yield();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
		}

		log.info("Stopped");
		serial = null;

		FDUtil.logFD(commportName, "evcc transport stopped");
	}

	@Override
	public void start() {
		// Calling start twice does nothing; on any failure serial goes back to null, so isRunning
		// reports false and a later start tries again.
		if (serial != null) {
			return;
		}
		try {
			log.info("Starting "+commportName);

			FDUtil.logFD(commportName, "evcc transport start");

			serial = ENOSerialFactory.open(commportName, baudRate);
			serial.addListener(this);
			
			log.info("opened "+commportName);
			// The cast to ENOSerialImpl requires the factory to return that type; otherwise the
			// ClassCastException is caught below and serial is left null.
			Thread.yield();
			((ENOSerialImpl)serial).drain();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			Thread.yield();
		}
		catch(Throwable e) {
			log.log(Level.SEVERE,"unable to start serial",e);
			serial = null;
		}
	}

	@Override
	public boolean isRunning() {
		return serial != null;
	}

	@Override
	public MessageResponse sendMessageRequest(MessageRequest cmd) throws InterruptedException, IOException  {
		// Logged before the running check, so requests that are denied also appear in the history.
		addLogLine(createCommandString(cmd), false);

		if (isRunning()) {
			return doSendCommand(cmd, new PiSerialOutputStream(serial));
		}
		else {
			// When stopped, the request gets a DENIED response instead of an exception.
			return new MessageResponse(cmd.getSerialNumber(), cmd.getRequestID(),  "not running", MessageResponse.EResult.DENIED);
		}
	}

	@Override
	protected Logger getLogger() {
		return log;
	}

	@Override
	public void dataReceived(SerialDataEvent event) {
		try {
			String data = null;

			// Line assembly works like this: "AB\nCD\rEF" has its last CR at 5 and its last LF at
			// 2, so the lower index 2 is used, "AB" is parsed and "\nCD\rEF" stays buffered; on
			// the next event the leading "\n" is stripped.
			if (!raspSerial) {
				data = event.getData();

				if (data == null || data.isEmpty()) {
					return;
				}
				buffer.append(data);

				// Clearing the buffer also drops the data just appended, so unterminated text
				// longer than 1000 characters is lost.
				if (buffer.length() > 1000) {
					buffer.setLength(0);
				}
				data = buffer.toString();

				while( data.startsWith("\r") || data.startsWith("\n") ) {
					data = data.substring(1);
				}

				if (!data.contains("\r") && !data.contains("\n")) {
					return;
				}

				int cr = data.lastIndexOf("\r");
				int nl = data.lastIndexOf("\n");

				if (cr < 0 && nl < 0) {
					return;
				}
				else {
					if (cr < 0 && nl >= 0) {
						cr = nl;
					}
					else if( nl < 0 && cr >= 0 ) {
					}
					else if (nl < cr) {
						cr = nl;
					}
				}

				final String subStr = data.substring(cr);
				data = data.substring(0,cr);

				buffer.setLength(0);
				buffer.append(subStr);
			}
			else {
				// In raspSerial mode each event's data is treated as one complete message.
				data = event.getData();
			}
			addLogLine(data, false);

			// Any failure is logged here, so the serial listener never sees an exception; an
			// interrupt is restored on the thread.
			try {
				doNotify(parseMessage(data));
			}
			catch(InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		catch(Throwable t) {
			Logger l = getLogger();
			if (l != null) {
				l.log(Level.SEVERE, "Unable to handle recieved data from serial device",t);
			}
		}
	}

	@Override
	public boolean updateFirmware(String cpPassword, final File binFile, long timeout) throws IOException, InterruptedException {
		if (updatingFirmware) {
			log.severe("Already buzy with updating firmware");
			return false;
		}

		boolean result = false;

		log.info("Updating firmware "+binFile);
		// The transport's own port is released first because a separate Serial without a listener
		// is opened for XModem.
		stop();

		updatingFirmware = true;
		try {
			final Serial serial = ENOSerialFactory.open(commportName, baudRate);

			final DataInputStream in;

			final XModem xModem;
			try {
				in = new DataInputStream(new FileInputStream(binFile));
				xModem = new XModem(true, commportName);
			}
			catch(Throwable t) {
				serial.close();
				throw t;
			}
			try {
				final Holder<Boolean> holder = new Holder<>();

				// The upload runs on its own thread so join can bound it to 15 minutes.
				Thread thread = new Thread (new Runnable () {
					@Override
					public void run() {
						try {
							holder.value = xModem.uploadFirmware(wrap(serial), in, timeout);
						}
						catch(Throwable t) {
							log.log(Level.SEVERE, "exception during xModem.uploadFirmware", t);
						}
					}
				});
				thread.setName("Xmodem upgrade thread");
				thread.setDaemon(true);
				thread.setPriority(Thread.MAX_PRIORITY);
				thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

					@Override
					public void uncaughtException(Thread t, Throwable e) {
						log.log(Level.SEVERE, "", e);
					}
				});
				thread.start();
				
				// max 15 min
				thread.join(15*60*1000);
				// After the timeout the thread is interrupted but not waited for, and the result
				// is read at once.
				if (thread.isAlive()) {
					thread.interrupt();
				}
				// The holder stays null if the upload threw or had not finished, which counts as
				// failure.
				result = holder.value!=null?holder.value:false; 
				log.info("update firmware "+ (result?"success":"failed"));
			}
			finally {
				xModem.close();
				in.close();
				serial.close();
			}
		}
		finally {
			// Runs on success, failure or exception, so the normal transport is always restarted.
			updatingFirmware  = false;

			start();
		}

		return result;
	}

	@Override
	protected boolean canNowBeReset() {
		return !updatingFirmware && super.canNowBeReset();
	}

	/**
	 * write(byte[]) sends the bytes decoded as a String in the default charset, and write(int)
	 * sends the low 16 bits as a char.
	 */
	private static final class PiSerialOutputStream extends OutputStream {
		private final Serial serial;

		public PiSerialOutputStream(Serial serial) {
			this.serial = serial;
		}
		@Override
		public void write(byte[] b) throws IOException {
			serial.write(new String(b));
		}
		@Override
		public void write(int v) throws IOException {
			serial.write((char)v);
		}
		@Override
		public void flush() throws IOException {
			super.flush();
		}
	}

	@Override
	public void getLog(String lastRequestId, int lastLineSerial, List<LogLine> arrayList) {
		for(LogLine sll : serialHistory) {
			// A value of -1 returns the whole history; otherwise only lines with a higher sequence
			// are added.
			if (lastLineSerial == -1 || sll.getSequence()>lastLineSerial) {
				arrayList.add(sll);
			}
		}
	}

	/**
	 * Lines are trimmed, null or blank ones are skipped, outgoing lines get a ">" prefix, and
	 * lines are cut to 300 characters before they are numbered.
	 */
	private void addLogLine(String lineValue, boolean out) {
		if (lineValue==null) {
			return;
		}

		lineValue = lineValue.trim();

		if (lineValue.isEmpty()) {
			return;
		}

		if (out) {
			lineValue = ">"+lineValue;
		}

		if (lineValue.length()>300) {
			lineValue = lineValue.substring(0, 300);
		}

		int id = serialLogLineSerial.incrementAndGet();

		try {
			serialHistory.put(new LogLine(id, lineValue));
		} catch (InterruptedException e) {
		}
	}

	@Override
	public String getName() {
		return commportName;
	}

	@Override
	public void fdClosed() {
		log.severe("serial port has been externally closed");
		notifyTransportClosed();
	}}

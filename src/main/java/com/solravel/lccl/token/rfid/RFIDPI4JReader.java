/*
 * Reads RFID tokens from a serial-attached reader and sends it fixed command frames. start()
 * prepares the port with several stty calls, opens it through ENOSerialFactory and registers this
 * object as the data listener. dataReceived() gathers text in a buffer, cuts it into tokens at the
 * characters in endChars and passes each token to handleRFID. Serial access is done while holding
 * I2CBridge.LOCK, and the ignore flag makes the listener drop incoming data while a command is
 * being sent or a version reply is being collected.
 */
package com.solravel.lccl.token.rfid;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.board.io.I2CBridge;
import com.solravel.lccl.debug.FDUtil;
import com.solravel.lccl.util.ByteUtil;
import com.solravel.lccl.util.serial.ENOSerialFactory;
import com.solravel.lccl.util.serial.EnoSerialDataListener;
import com.pi4j.io.serial.Serial;
import com.pi4j.io.serial.SerialDataEvent;
import com.pi4j.io.serial.SerialDataListener;
import com.pi4j.io.serial.impl.SerialImpl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RFIDPI4JReader extends AbstractRFIDReader implements EnoSerialDataListener, IThreadedRFIDReader {

    private static final Logger log = Logger.getLogger(RFIDPI4JReader.class.getSimpleName());

    /**
     * Token terminators: newline, carriage return, '*', the control character 3 and space. Runs of
     * them between tokens are dropped rather than producing empty tokens.
     */
    private static final char[] endChars = new char[]{'\n', '\r', '*', ((char) 3), ' '};

    private final String commportName;
    private final int baudRate;
    private final boolean canCommunicate;

    /**
     * Keeps a partial token across serial events and is used only by dataReceived.
     */
    private final StringBuilder buffer = new StringBuilder();

    private Serial serial;

    /**
     * Written by sendCommand and getVersion and read by dataReceived, which may run on another
     * thread, hence volatile.
     */
    private volatile boolean ignore = false;
    private Future<Void> checkFD;

    public RFIDPI4JReader(int hwIndex, IRFIDHandler handler, String commportName, int baudRate, boolean active, boolean canCommunicate, boolean useRFID) {
	super(hwIndex, handler, active, useRFID);
	log.info("Creating rfid dev on " + commportName);
	this.commportName = commportName;
	this.baudRate = baudRate;
	this.canCommunicate = canCommunicate;
    }

    /**
     * Returns the lowest index of any search char, or the string length if none occurs; for
     * "12*3\n" the '*' at 2 beats the '\n' at 4.
     */
    private static int findFirst(String toSearch, char[] searchFor) {
	int r = toSearch.length();

	for (char c : searchFor) {
	    int idx = toSearch.indexOf(c);
	    if (idx >= 0 && idx < r) {
		r = idx;
	    }
	}

	return r;
    }

    private static boolean contains(String toSearch, char[] searchFor) {
	for (char c : searchFor) {
	    if (toSearch.contains(c + "")) {
		return true;
	    }
	}
	return false;
    }

    private static boolean startsWith(String toSearch, char[] searchFor) {
	for (char c : searchFor) {
	    if (toSearch.startsWith(c + "")) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public boolean isRunning() {
	// The field is copied once so a concurrent stop() that sets it to null cannot cause a
	// NullPointerException between the checks.
	Serial s = serial;
	return s != null && s.isOpen() && !s.isShutdown();
    }

    @Override
    public synchronized void start(ChargePointServer server) {
	super.start(server);
	// A second start() first closes the open port and cancels the periodic check.
	if (serial != null) {
	    stop();
	}

	log.info("starting rfid");

	// Each stty call runs as its own process and is waited for before the next one; an IOException
	// is logged and setup carries on, and an interrupt is swallowed.
	try {
	    Runtime.getRuntime().exec("/bin/stty -F " + commportName + " -clocal").waitFor();
	} catch (IOException ex) {
	    log.log(Level.SEVERE, "error init commport.", ex);
	} catch (InterruptedException ex) {
	    //ignore
	}
	try {
	    Runtime.getRuntime().exec("/bin/stty -F " + commportName + " columns 50,200").waitFor();
	} catch (IOException ex) {
	    log.log(Level.SEVERE, "error init commport.", ex);
	} catch (InterruptedException ex) {
	    //ignore
	}

	try {
	    Runtime.getRuntime().exec("/bin/stty -F " + commportName + " columns 50").waitFor();
	} catch (IOException ex) {
	    log.log(Level.SEVERE, "error init commport.", ex);
	} catch (InterruptedException ex) {
	    //ignore
	}

	try {
	    Runtime.getRuntime().exec("/bin/stty -F " + commportName + " rows 50,200").waitFor();
	} catch (IOException ex) {
	    log.log(Level.SEVERE, "error init commport.", ex);
	} catch (InterruptedException ex) {
	    //ignore
	}

	try {
	    Runtime.getRuntime().exec("/bin/stty -F " + commportName + " rows 50").waitFor();
	} catch (IOException ex) {
	    log.log(Level.SEVERE, "error init commport.", ex);
	} catch (InterruptedException ex) {
	    //ignore
	}

	try {
	    Runtime.getRuntime().exec("/bin/stty -F " + commportName + " min 1 time 1").waitFor();
	} catch (IOException ex) {
	    log.log(Level.SEVERE, "error init commport.", ex);
	} catch (InterruptedException ex) {
	    //ignore
	}

	try {
	    Thread.sleep(500);
	} catch (InterruptedException ex) {
	    //ignore
	}

	FDUtil.logFD(commportName, "RFID rs232 reader opening", serial);

	I2CBridge.LOCK.lock();
	try {
	    serial = ENOSerialFactory.open(commportName, baudRate);
	    FDUtil.logFD(commportName, "RFID rs232 reader opened", serial);
	    serial.addListener(this);
	} finally {
	    I2CBridge.LOCK.unlock();
	}
	Thread.yield();

	log.info("started rfid");

	// Logs the descriptor state one minute after start and then every five minutes, taking the
	// same lock as other serial access; stop() cancels it.
	checkFD = server.scheduleWithFixedDelay(new Runnable() {
	    @Override
	    public void run() {
		I2CBridge.LOCK.lock();
		try {
		    FDUtil.logFD(commportName, "RFID rs232 reader periodicly ", serial);
		} finally {
		    I2CBridge.LOCK.unlock();
		}
	    }
	}, 1L, 5L, TimeUnit.MINUTES);

    }

    @Override
    public synchronized void stop() {
	Serial s = serial;
	if (s == null) {
	    return;
	}

	log.info("stopping rfid");
	FDUtil.logFD(commportName, "RFID rs232 reader closing", serial);

	// The listener is removed first so dataReceived gets no more events while the port is being
	// closed.
	serial.removeListener(this);
	int cnt = 5;
	// Closing is attempted at most five times, with the lock taken on each pass; a thrown error is
	// logged and retried, and the loop stops early once the port reports closed.
	while (cnt-- > 0) {
	    I2CBridge.LOCK.lock();
	    try {
		if (s.isOpen()) {
		    s.close();
		    if (!s.isShutdown()) {
			s.shutdown();
		    }
		    Thread.yield();
		} else {
		    break;
		}
	    } catch (Throwable t) {
		log.log(Level.SEVERE, "Unable to close serial.", t);
	    } finally {
		I2CBridge.LOCK.unlock();
	    }
	}
	Thread.yield();

	log.info("stopped rfid");
	FDUtil.logFD(commportName, "RFID rs232 reader close", serial);
	serial = null;

	if (checkFD != null) {
	    // The cancel does not interrupt a check that is already running.
	    checkFD.cancel(false);
	}
	checkFD = null;

	super.stop();
    }

    @Override
    public void dataReceived(SerialDataEvent event) {
	if (ignore) {
	    return;
	}

	try {
	    String newData = event.getData();

	    if (newData == null || newData.isEmpty()) {
		return;
	    }

	    log.info("serial event: '" + newData + "' [in hex '" + ByteUtil.stringToHex(newData) + "']");

	    buffer.append(newData);

	    // If an unterminated run of text grows past 600 characters, the whole buffer is discarded.
	    if (buffer.length() > 600) {
		buffer.setLength(0);
	    }

	    // For "AB12\r\nCD": the token "AB12" is cut at index 4 and "\r\nCD" stays; the next pass
	    // strips "\r\n", finds no terminator and leaves "CD" in the buffer for the next event.
	    do {
		String bufStr = buffer.toString();

		//skip leading endchars
		while (startsWith(bufStr, endChars)) {
		    bufStr = bufStr.substring(1);
		    buffer.deleteCharAt(0);
		    log.info("buffer starts with endchars");
		}

		if (contains(bufStr, endChars)) {
		    int firstEndChar = findFirst(bufStr, endChars);
		    String remains = bufStr.substring(firstEndChar);
		    String token = bufStr.substring(0, firstEndChar);
		    buffer.setLength(0);
		    buffer.append(remains);

		    // The trim affects only leading whitespace, because the cut stops at the first
		    // terminator.
		    token = token.trim();

		    handleRFID(token);
		    log.info("remaining in buffer: " + remains);
		}
	    } while (contains(buffer.toString(), endChars));

	    log.info("ret remaining in buffer: '" + buffer.toString() + "' [in hex '" + ByteUtil.stringToHex(buffer.toString()) + "']");
	} catch (Throwable t) {
	    log.log(Level.SEVERE, "problem with handling serial event", t);
	}
    }

    @Override
    public void sendReset() throws InterruptedException {
	sendCommand(new byte[]{
	    (byte) 0xAE, //preamble
	    0x00, //adr
	    0x02, //len
	    0x00, //data byte 1
	    0x05, //cmd 
	    0x07 //parity
	});
    }

    private void sendCommand(byte[] toSend) throws InterruptedException {
	// Does nothing when the reader was built without canCommunicate. The lock is held during the
	// 300 ms pause, so other lock users wait until the reader has had time to respond.
	if (canCommunicate) {
	    // Any reply that comes back during the write and the pause is dropped by dataReceived
	    // instead of being parsed as a token.
	    ignore = true;
	    I2CBridge.LOCK.lock();
	    try {
		if (serial != null) {
		    serial.write(toSend);
		}

		Thread.sleep(300);
	    } finally {
		I2CBridge.LOCK.unlock();
		ignore = false;
	    }
	}
    }

    @Override
    public void beep() throws InterruptedException {
	sendCommand(new byte[]{
	    (byte) 0xAE, //preamble
	    0x00, //adr
	    0x02, //len
	    0x00, //data byte 1
	    0x04, //cmd 
	    0x06 //parity
	});
    }

    @Override
    public String getVersion() throws InterruptedException {
	// A temporary listener collects everything received in the next second, and its concatenated
	// text is the result; "no" is returned when communication is disabled or the port is not open.
	if (canCommunicate && serial != null) {
	    ignore = true;
	    try {
		DataGatheringDataListener ret = new DataGatheringDataListener();

		I2CBridge.LOCK.lock();
		try {
		    serial.addListener(ret);
		    serial.write(new byte[]{
			(byte) 0xAE, //preamble
			0x00, //adr
			0x02, //len
			0x00, //data byte 1
			0x01, //cmd 
			0x03 //parity
		    });

		    Thread.sleep(1000);
		} finally {
		    I2CBridge.LOCK.unlock();
		    serial.removeListener(ret);
		}
		return ret.toString();
	    } finally {
		ignore = false;
	    }
	} else {
	    return "no";
	}
    }

    @Override
    public void setEnabled(boolean enabled) {
	// Each state sends two frames one after the other through sendCommand; an interrupt discards
	// the rest of the sequence.
	try {
	    if (enabled) {
		sendCommand(new byte[]{
		    (byte) 0xAE, //preamble
		    0x00, //adr
		    0x03, //len
		    0x01, //data byte 1
		    0x01, //data byte 2
		    (byte) 0x07 //parity
		});
		sendCommand(new byte[]{
		    (byte) 0xAE, //preamble
		    0x00, //adr
		    0x03, //len
		    0x00, //data byte 1
		    0x00, //data byte 2
		    (byte) 0x07 //parity
		});
	    } else {
		sendCommand(new byte[]{
		    (byte) 0xAE, //preamble
		    0x00, //adr
		    0x03, //len
		    0x00, //data byte 1
		    0x01, //data byte 2
		    (byte) 0x07 //parity
		});
		sendCommand(new byte[]{
		    (byte) 0xAE, //preamble
		    0x00, //adr
		    0x03, //len
		    0x01, //data byte 1
		    0x00, //data byte 2
		    (byte) 0x07 //parity
		});
	    }
	} catch (InterruptedException ignore) {
	}
    }

    @Override
    public Thread getActiveThread() {
	// Reaches SerialImpl's private "monitor" field by reflection and returns it if it holds a
	// Thread; otherwise, or on a reflection error, returns null.
	if (serial instanceof SerialImpl) {
	    try {
		Field f = SerialImpl.class.getDeclaredField("monitor");
		f.setAccessible(true);
		Object thd = f.get(serial);
		if (thd instanceof Thread) {
		    return ((Thread) thd);
		}
	    } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
		log.log(Level.SEVERE, "", ex);
	    }
	}
	return null;
    }

    /**
     * Appends the data of every event it gets, and toString returns all of it joined together;
     * getVersion uses it to collect a reply.
     */
    public static final class DataGatheringDataListener implements SerialDataListener {

	final StringBuilder b = new StringBuilder();

	@Override
	public void dataReceived(SerialDataEvent event) {
	    b.append(event.getData());
	}

	@Override
	public String toString() {
	    return b.toString();
	}
    }

    @Override
    public void fdClosed() {
	log.severe("serial port has been externally closed, resetting rfid device");
	// Rather than resetting inline, passes a task calling server.resetRFID() to server.executeLow.
	server.executeLow(new Runnable() {
	    @Override
	    public void run() {
		server.resetRFID();
	    }
	});
    }

}

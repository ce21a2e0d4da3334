/*
 * Reads card identifiers from a PC/SC terminal through javax.smartcardio on its own daemon thread.
 * start() launches run(), which looks up a terminal with configure() when none is set, waits for a
 * card, sends the command built from the configured hex string, turns the reply into a token for
 * handleRFID and then waits for the card to be removed. An error clears the terminal, so the next
 * pass configures it again, and a CardException during configuration also rebuilds the PC/SC
 * context. stop() only interrupts the thread, and run() clears running when it exits.
 */
package com.solravel.lccl.token.rfid;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.util.settings.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;
import javax.xml.bind.DatatypeConverter;

public class USBRFIDReader extends AbstractRFIDReader implements IRFIDReader, Runnable {

    private final Logger log = Logger.getLogger(USBRFIDReader.class.getSimpleName());

    private final String usbPort;
    private final String usbPortType;
    private final String usbGetCommand;

    /**
     * Counts configure() calls since the last one that found a terminal.
     */
    int configureTries = 0;

    private volatile boolean running = false;

    private Thread thread;

    private CardTerminal terminal;

    public USBRFIDReader(int hwIndex, IRFIDHandler handler, boolean active, String usbPort, Settings settings) {
	super(hwIndex, handler, active, true);
	this.usbPort = usbPort;
	this.usbPortType = settings.getStringProperty("rfid.usb.port.type", "");
	this.usbGetCommand = settings.getStringProperty("rfid.usb.getCommand", "FFCA000000");
    }

    /**
     * Reverses the first four response bytes into upper-case hex, so a reply 01 02 03 04 90 00
     * yields "04030201". A shorter reply throws, which run() handles by dropping the terminal.
     */
    private static final String convertBytesToToken(byte[] data) {
	byte[] v = new byte[4];
        v[0] = data[3];
        v[1] = data[2];
        v[2] = data[1];
        v[3] = data[0];
        
        return DatatypeConverter.printHexBinary(v);
    }

    /**
     * Converts each pair of hex digits into one byte, so "FFCA" becomes {0xFF, 0xCA}; an odd
     * length throws at the last charAt.
     */
    private static final byte[] stringToByteArray(String in) {
	int len = in.length();
	byte out[] = new byte[len / 2];
	for (int i = 0; i < len; i += 2) {
	    out[i / 2] = (byte) ((Character.digit(in.charAt(i), 16) << 4) + Character.digit(in.charAt(i + 1), 16));
	}
	return out;
    }

    @Override
    public boolean isRunning() {
	return running;
    }

    @Override
    public synchronized void start(ChargePointServer server) {
	log.info("Starting");
	super.start(server);
	if (running) {
	    return;
	}
	thread = new Thread(this);
	thread.setDaemon(true);
	thread.setName("USB RFID reader");
	// running is set before the thread starts, so isRunning() is already true when start() returns
	// and a repeated start() returns early.
	running = true;
	thread.start();
	log.info("Started");
    }

    protected void doConfigure() throws InterruptedException {
	try {
	    configure(usbPort, usbPortType);
	} catch (CardException ex) {
	    log.log(Level.SEVERE, "Unable to configure usb rfid reader.", ex);
	    reinitializePCSCContext();
	}
    }

    protected void reinitializePCSCContext() {
	log.info("reinitializing PCSC context");
	try {
	    // check context status and re-establish connection manually
	    Class pcscTerminals = Class.forName("sun.security.smartcardio.PCSCTerminals");
	    Field contextId = pcscTerminals.getDeclaredField("contextId");
	    contextId.setAccessible(true);
	    // Reads the static context id of the internal PCSCTerminals class, and only when it is
	    // nonzero establishes a new user-scope context and stores its id there. Any reflection
	    // failure is logged and ignored.
	    if (contextId.getLong(pcscTerminals) != 0) {
		Class pcsc = Class.forName("sun.security.smartcardio.PCSC");
		Method SCardEstablishContext = pcsc.getDeclaredMethod("SCardEstablishContext", new Class[]{Integer.TYPE});

		SCardEstablishContext.setAccessible(true);
		Field SCARD_SCOPE_USER = pcsc.getDeclaredField("SCARD_SCOPE_USER");
		SCARD_SCOPE_USER.setAccessible(true);

		Long newId = (Long) SCardEstablishContext.invoke(pcsc, new Object[]{Integer.valueOf(SCARD_SCOPE_USER.getInt(pcsc))});

		contextId.setLong(pcscTerminals, newId);
		log.info("reinitialized PCSC context");
	    }
	} catch (Throwable t) {
	    log.log(Level.SEVERE, "Unable to reinitialize PCSC context.", t);
	}
    }

    @Override
    public synchronized void stop() {
	if (!running) {
	    return;
	}
	// Only interrupts; the blocking smartcard waits and the 5 s sleep end through the run loop's
	// interrupt checks or InterruptedException.
	thread.interrupt();
    }

    @Override
    public void run() {
	try {
	    log.info("Running");
	    while (running && !Thread.currentThread().isInterrupted()) {
		CardTerminal t = terminal;
		if (t == null) {
		    try {
			doConfigure();
		    } catch (InterruptedException ex) {
			// An InterruptedException from configure, including the give-up after too many tries,
			// ends the thread here.
			running = false;
			assert false;
			return;
		    }
		    t = terminal;
		}
		if (t != null) {
		    try {
			// Loops until the thread is interrupted, or until a CardException or other error drops
			// the terminal, which makes the outer loop configure again.
			while (!Thread.currentThread().isInterrupted()) {
			    // Waits up to 50 s, and isCardPresent then decides whether this pass reads a card
			    // or just loops back.
			    t.waitForCardPresent(50000);
			    if (t.isCardPresent()) {
				
				Card card = t.connect("*");
				log.info("Card: " + card);
				CardChannel basicChannel = card.getBasicChannel();
				CommandAPDU getUID = new CommandAPDU(stringToByteArray(usbGetCommand));
				ResponseAPDU transmit = basicChannel.transmit(getUID);
				String response = convertBytesToToken(transmit.getBytes());
				log.info("token read: " + response);
				handleRFID(response);
				card.disconnect(true);
				// Waits for removal in up to 100 rounds of 30 s before resuming, so a card left on
				// the reader is not read again in the meantime.
				int timeoutCounter = 100;
				while (timeoutCounter-- > 0) {
				    if (t.waitForCardAbsent(30000)) {
					break;
				    }
				    log.info("Please remove your card!");
				}
			    }
			}
		    } catch (CardException e) {
			log.log(Level.SEVERE, "error detected while waiting for card...", e);
			terminal = null;
		    } catch (Throwable t2) {
			log.log(Level.SEVERE, "unexpected exception thrown", t2);
			terminal = null;
		    }
		} else {
		    log.severe("No terminal yet on which to read the rfid tokens.");
		    // Reached when the configure above left no terminal, so the lookup runs a second time
		    // before the 5 s pause; here an interrupt ends run through the outer catch.
		    doConfigure();
		    if (terminal == null) {
			log.severe("Failed to reconfigure terminal waiting 5 seconds for it to come up");
			Thread.sleep(5000);
		    }
		}
	    }
	} catch (InterruptedException e) {
	    //ignore
	}
	running = false;

    }

    private CardTerminal configure(String usbPort, String usbPortType) throws CardException, InterruptedException {
	log.info("Configuring");
	configureTries++;
	this.terminal = null;
	TerminalFactory factory;
	try {
	    // An empty type uses the default factory, and an unknown type falls back to the default
	    // after logging.
	    if (usbPortType != null && !usbPortType.isEmpty()) {
		factory = TerminalFactory.getInstance(usbPortType, null);
	    } else {
		factory = TerminalFactory.getDefault();
	    }
	} catch (NoSuchAlgorithmException ex) {
	    log.severe("No such type for usb card terminal " + usbPortType + ", trying default type.");
	    factory = TerminalFactory.getDefault();
	}

	CardTerminals terminals = factory.terminals();
	List<CardTerminal> all = terminals.list();
	if (all.isEmpty()) {
	    log.severe("No card reader present.");
	    // With no readers listed, waits up to 10 s for a change and lists again; if there are
	    // still none it returns null without checking configureTries.
	    terminals.waitForChange(10000);
	    all = terminals.list();
	    if (all.isEmpty()) {
		log.severe("Still no card reader present.");
		return terminal;
	    }
	}
	CardTerminal c;
	if (usbPort == null || usbPort.isEmpty()) {
	    c = all.get(0);
	} else {
	    // A named port may not match any terminal, which leaves terminal null.
	    c = terminals.getTerminal(usbPort);
	}
	this.terminal = c;
	if (terminal == null) {
	    log.severe("Unable to configure USB rfid reader on " + usbPort + " of type " + usbPortType);
	    // The exception is thrown on the 61st consecutive call that finds readers but cannot pick
	    // one.
	    if (configureTries > 60) {
		// oh dear, we tried too much
		throw new InterruptedException("Stopping because the max number of configure tries has been reached, maybe with a completely restart of the jvm it will work?");
	    }
	} else {
	    configureTries = 0;
	}
	return terminal;
    }

}

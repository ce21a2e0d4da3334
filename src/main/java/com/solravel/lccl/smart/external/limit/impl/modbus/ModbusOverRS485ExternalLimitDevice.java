/*
 * Polls an electricity meter over Modbus RTU on an RS-485 serial line from a background thread and
 * feeds smoothed, signed phase currents into the limit calculation. startIntern reads the poll
 * interval and starts a maximum-priority daemon thread that runs run(). That loop resolves the
 * DigiBoard, builds the master from the config profile when none exists, optionally detects the
 * meter type, and then alternates power and current reads every half interval. The nested serial
 * port switches the board's RS-485 driver on before each write and off once the frame has been
 * sent, with waits derived from 9600 baud character times. Each failure drops the master so the
 * next attempt builds a fresh one; the manager sees the error only after repeated consecutive
 * faults.
 */
package com.solravel.lccl.smart.external.limit.impl.modbus;

import com.solravel.lccl.board.IBoard;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.EExternalInfoType;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;
import com.solravel.lccl.util.WaitUtil;
import com.intelligt.modbus.jlibmodbus.Modbus;
import com.intelligt.modbus.jlibmodbus.exception.ModbusIOException;
import com.intelligt.modbus.jlibmodbus.exception.ModbusNumberException;
import com.intelligt.modbus.jlibmodbus.exception.ModbusProtocolException;
import com.intelligt.modbus.jlibmodbus.master.ModbusMaster;
import com.intelligt.modbus.jlibmodbus.master.ModbusMasterSerial;
import com.intelligt.modbus.jlibmodbus.msg.base.ModbusMessage;
import com.intelligt.modbus.jlibmodbus.net.ModbusConnectionFactory;
import com.intelligt.modbus.jlibmodbus.serial.SerialParameters;
import com.intelligt.modbus.jlibmodbus.serial.SerialPort;
import com.intelligt.modbus.jlibmodbus.serial.SerialPortException;
import com.intelligt.modbus.jlibmodbus.utils.DataUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;

public class ModbusOverRS485ExternalLimitDevice extends AbstractExternalLimitDevice
		implements
			Runnable,
			Thread.UncaughtExceptionHandler
{


	/**
	 * Holds the last five raw current readings for getMvgAverage, oldest at index 0.
	 */
	private LinkedList<Currents> CurrentsHistory = new LinkedList<Currents>();



	/**
	 * AUTOMATIC_DETECT makes run() probe the meter each loop until detectDevice replaces this with
	 * a concrete constant; deviceName is passed to the superclass and returned by getName.
	 */
	public enum EModbusDevice
	{
		INEPRO("InePro"),

		XEMEX("Xemex"),

		AUTOMATIC_DETECT("DPM");

		public final String deviceName;

		EModbusDevice(String name)
		{
			deviceName = name;
		}

		public String getDeviceName()
		{
			return deviceName;
		}

	}

	private static final Logger LOG = Logger.getLogger(ModbusOverRS485ExternalLimitDevice.class.getSimpleName());

	/**
	 * Used twice: doRead makes up to four attempts (tries 3, 2, 1, 0), and setError reports to the
	 * manager only once faults exceeds 3, i.e. on the fourth consecutive fault.
	 */
	private static final int MAX_RETRIES_BEFORE_FAULT = 3;

	/**
	 * Scales every computed character time down to 80 percent before it is used as a wait.
	 */
	private static final double TIMING_CORRECTION_FACTOR = 0.8;

	protected DigiBoard board = null;

	private EModbusDevice device;

	private String deviceAutoType;

	private String deviceInterface = null;

	private int faults = 0;

	private int interval;

	protected ModbusMaster master;

	private double[] powers;

	private boolean running = false;

	private int serverAddress = 1;

	private Thread thread;

	/**
	 * Guard time waited after enabling and before disabling the driver; startupModbusMaster
	 * replaces it with the 3.5-character time, 2,625,000 ns at 9600 baud.
	 */
	private long WaitTimeNanoWriteEnabled = 3_000_000;

	/**
	 * Master that enforces a gap of at least 200 ms between the end of one request and the start
	 * of the next.
	 */
	private class ModbusMastereNoRTU extends ModbusMasterSerial
	{

		long latestRequestTime;

		public ModbusMastereNoRTU(SerialPorteNo port) {
			super(ModbusConnectionFactory.getRTU(port));
			latestRequestTime = System.currentTimeMillis();
		}

		@Override
		protected void sendRequest(ModbusMessage msg)
				throws ModbusIOException {

			// Example: if the previous request finished 50 ms ago, diff is 50 and the thread
			// sleeps 150 ms before sending.
			long diff = System.currentTimeMillis() - latestRequestTime;
			long timeBetweenframes = 200;
			if (diff < 200) {
				long wait = 200 - diff;
				if (wait > 0) {
					try {
						Thread.sleep(wait);
					} catch (InterruptedException e) {
						// The interrupt flag is restored, so doRead's following Thread.sleep
						// throws InterruptedException and the polling thread exits.
						Thread.currentThread().interrupt();
						throw new ModbusIOException(e);
					}
				}
			}

			try {
				super.sendRequest(msg);
			} finally {
				// In finally so that a failed send also resets the gap timer.
				latestRequestTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Serial port backed by a jssc port; writes enable the board's Modbus driver first and disable
	 * it after the frame, either from the TXEMPTY event or at the end of write.
	 */
	private class SerialPorteNo extends SerialPort implements SerialPortEventListener
	{
		/**
		 * Set once writeBytes returns and cleared after serialEvent has disabled the driver;
		 * volatile because the jssc event thread and the writing thread both read it.
		 */
		private volatile boolean allowToTriggerWriteDisabled = false;

		private final DigiBoard board;

		private volatile long minWaitForSending = 0;

		private final jssc.SerialPort port;

		private volatile long startSending = 0;

		public SerialPorteNo(SerialParameters sp, DigiBoard board)
				throws SerialPortException {
			super(sp);
			// All reads and writes go through this jssc port, while baud rate and read timeout
			// come from the superclass parameters.
			port = new jssc.SerialPort(sp.getDevice());
			this.board = board;
		}



		@Override
		public void close() {
			// Does nothing if the jssc port is not open.
			if (isOpened()) {
				try {
					port.removeEventListener();
				} catch (jssc.SerialPortException e) {
					LOG.log(Level.SEVERE, "Unable to remove event listener", e);
				}
				try {
					port.closePort();
				} catch (Exception e) {
					LOG.log(Level.SEVERE, "Unable to close port", e);
				}
			}
		}

		@Override
		public boolean isOpened() {
			return port.isOpened();
		}

		@Override
		public void open()
				throws SerialPortException {
			try {
				port.openPort();
				SerialParameters sp = getSerialParameters();
				port.setParams(
						sp.getBaudRate(),
						sp.getDataBits(),
						sp.getStopBits(),
						sp.getParity().getValue());
				port.setFlowControlMode(jssc.SerialPort.FLOWCONTROL_NONE);
				// Subscribes this object to transmit-buffer-empty events, which drive serialEvent.
				port.addEventListener(this, jssc.SerialPort.MASK_TXEMPTY);
			} catch (Exception ex) {
				throw new SerialPortException(ex);
			}
		}

		@Override
		public int read()
				throws IOException {
			try {
				if (getReadTimeout() > 0) {
					// With no positive read timeout the one-byte read blocks until a byte arrives.
					return port.readBytes(1, getReadTimeout())[0];
				}
				return port.readBytes(1)[0];
			} catch (Exception e) {
				throw new IOException(e);
			}
		}

		@Override
		public int read(byte[] buffer, final int off, final int len)
				throws IOException {
			try {
				// Reads exactly len bytes within the timeout and copies them to buffer at off.
				byte[] rb = port.readBytes(len, getReadTimeout());
				System.arraycopy(rb, 0, buffer, off, len);
				return rb.length;
			} catch (Exception e) {
				throw new IOException(e);
			}
		}

		@Override
		public void serialEvent(SerialPortEvent serialPortEvent) {
			// Acts only after a write has armed the flag; it pads the wait so at least
			// minWaitForSending nanoseconds pass from startSending before the driver is released.
			if (allowToTriggerWriteDisabled && serialPortEvent != null && serialPortEvent.isTXEMPTY()) {
				long sendStart = this.startSending;
				long minWait = this.minWaitForSending;
				if (sendStart != 0 && minWait > 0) {
					long nanoEnd = System.nanoTime();
					long diff = nanoEnd - sendStart;
					if (diff < minWait) {
						WaitUtil.waitNano(minWait - diff);
					}
				}

				setWriteDisabled();
				allowToTriggerWriteDisabled = false;
			}
		}

		/**
		 * The guard wait comes before dropping the driver so the line stays driven for that period
		 * after the frame.
		 */
		private void setWriteDisabled() {
			waitForWriteEnabled();
			board.setModbusDriverEnable(false);
		}

		/**
		 * The guard wait follows enabling so the driver is on for that period before the first
		 * byte.
		 */
		private void setWriteEnabled() {
			board.setModbusDriverEnable(true);
			waitForWriteEnabled();
		}

		private final void waitForWriteEnabled() {
			// An interrupted thread skips the wait, so shutdown is not held up by guard times.
			if (WaitTimeNanoWriteEnabled > 0 && !Thread.currentThread().isInterrupted()) {
				WaitUtil.waitNano(WaitTimeNanoWriteEnabled);
			}
		}

		@Override
		public void write(byte[] bytes)
				throws IOException {
			// Frame time for the request plus one character, e.g. an 8-byte request: 9 chars * 9 *
			// 1000 / 9600 * 0.8 = 6.75 ms, i.e. 6,750,000 ns.
			long minFrameTime =
					ModbusOverRS485ExternalLimitDevice.calculateNanoDuration(bytes.length + 1, getSerialParameters().getBaudRate());
			setWriteEnabled();

			long nanoStart = System.nanoTime();
			try {
				this.minWaitForSending = minFrameTime;
				this.startSending = nanoStart;
				port.writeBytes(bytes);
				allowToTriggerWriteDisabled = true;
				Thread.yield();
			} catch (Exception e) {
				throw new IOException(e);
			} finally {
				long nanoEnd = System.nanoTime();
				long diff = nanoEnd - nanoStart;
				// If the event thread has not yet released the driver and less than the frame time
				// has passed, the remainder is waited out here before releasing it.
				if (allowToTriggerWriteDisabled && diff < minFrameTime) {
					Thread.yield();
					WaitUtil.waitNano(minFrameTime - diff);
				}
				if (allowToTriggerWriteDisabled) {
					setWriteDisabled();
				}
				// Clearing these makes a late TXEMPTY event skip its timing wait.
				startSending = 0;
				minWaitForSending = 0;
			}
		}

		@Override
		public void write(int b)
				throws IOException {
			// Writes one byte without switching the driver.
			try {
				port.writeByte((byte) b);
			} catch (Exception e) {
				throw new IOException(e);
			}
		}

	}

	/**
	 * Treats each character as 9 bits: chars * 9 / baud seconds, times 1000 for milliseconds,
	 * times the correction factor, times msTo to convert to the target unit.
	 */
	private static final long calculateDuration(double numberOfChars, int baudRate, int msTo) {
		return Math.round((numberOfChars * 9d * 1000d / (double) baudRate * TIMING_CORRECTION_FACTOR * msTo));
	}

	private static final long calculateNanoDuration(double numberOfChars, int baudRate) {
		return calculateDuration(numberOfChars, baudRate, 1_000_000);
	}

	/**
	 * Decodes consecutive 4-byte floats into doubles, e.g. six registers give 12 bytes and three
	 * values; fewer than 4 bytes returns null.
	 */
	public static double[] toDoubleArrayFromFloats(byte[] bytes)
	{
		if (bytes.length >= 4)
		{
			double[] currents = new double[bytes.length / 4];

			for (int i = 0; i < bytes.length; i += 4)
			{
				currents[i / 4] = readSingleFromInePro(bytes, i);
			}

			return currents;
		}
		return null;
	}

	public static float readSingleFromInePro(byte[] bytes, int startIndex) {
		return readSingleFromInePro(bytes, startIndex, 1);
	}

	public static float readSingleFromInePro(byte[] bytes, int startIndex, float correctionFactor) {
		assert bytes.length - startIndex >= 4;

		// ByteBuffer reads big-endian, so the first byte of each group is the most significant.
		int intBits = ByteBuffer.wrap(bytes, startIndex, 4).getInt();
		return Float.intBitsToFloat(intBits) * correctionFactor;
	}

	public ModbusOverRS485ExternalLimitDevice(EModbusDevice device)
	{
		super(LOG, device.deviceName);
		this.device = device;
	}

	/**
	 * Flips each current's sign in place using the power at the same index: (int)(p * 10)
	 * truncates toward zero, so 0.25 gives 2 and keeps the sign, while 0.05 or -0.3 give 0 or -3
	 * and negate it. Before any powers are read, currents are returned unchanged.
	 */
	private double[] adjustForSign(double[] currents)
	{
		if (powers != null)
		{
			for (int i = 0; i < currents.length; i++)
			{
				if (i < powers.length)
				{
					currents[i] *= (int) (powers[i] * 10) > 0 ? 1 : -1;
				}
			}
		}
		return currents;
	}

	/**
	 * Runs the action with retries: success clears the error, each failure goes through setError
	 * (which drops the master) and sleeps 1 s, and the next pass rebuilds the connection.
	 */
	private void doRead(ModbusReadAction action) throws InterruptedException
	{
		int tries = MAX_RETRIES_BEFORE_FAULT;

		while (tries-- >= 0)
		{
			try
			{
				if (master == null || !master.isConnected())
				{
					startupModbusMaster();

					if (master == null || !master.isConnected())
					{
						// If reconnection fails, there is no further retry; the error stays as
						// startupModbusMaster set it.
						return;
					}
				}

				action.doReadAction();
				setError(null);
				return;
			}
			catch (ModbusIOException | ModbusProtocolException | ModbusNumberException e)
			{
				LOG.log(Level.SEVERE, "Error while reading modbus holding register", e);
				setError("Error while reading modbus holding register: " + e.getMessage());
			}
			catch (Throwable e)
			{
				LOG.log(Level.SEVERE, "Unexpected error when reading holding register.", e);
				setError("Unexpected error when reading holding register: " + e.getMessage());
			}

			Thread.sleep(1000);
		}
	}

	private void doReadCurrents() throws InterruptedException
	{
		doRead(new ModbusReadAction()
		{
			@Override
			public void doReadAction() throws Exception
			{
				// These currents are already sign-adjusted by getCurrents.
				double[] currents = getCurrents();
				setError(null);

				LOG.info(String.format("Modbus currents: %s.", Arrays.toString(currents)));

				// The smoothed value, not the raw reading, goes into the inherited calculation.
				Currents avg = getMvgAverage(new Currents(currents));
				calculateWithOwnUsageIn(avg);
			}
		});
	}

    /**
     *This method is used to create a linearly weighted moving average for the meter current readings
     * @param freshCurrent incoming new current reading
     * @return the weighted average of each of the three currents
     */
    private Currents getMvgAverage(Currents freshCurrent) {
        // Weights run from 1 for the oldest up to 5 for the newest; e.g. phase values 10, 10, 10,
        // 10, 20 give (10+20+30+40+100)/15 = 13.33.
        int sampleSize = 5;

        CurrentsHistory.add(freshCurrent);
        while (this.CurrentsHistory.size() > sampleSize) {
            // Drops the oldest readings until only the five newest remain.
            this.CurrentsHistory.remove(0);
        }

        double[] currentsSum = {0.0, 0.0, 0.0};
        double[] tempCurrents = {0.0, 0.0, 0.0};
        int weight = 0;

        for (int i = 0; i < this.CurrentsHistory.size(); i++) {
            weight += i + 1;
            tempCurrents = this.CurrentsHistory.get(i).getCurrents();
            currentsSum[0] +=  (i+1) * tempCurrents[0];
            currentsSum[1] +=  (i+1) * tempCurrents[1];
            currentsSum[2] +=  (i+1) * tempCurrents[2];
        }

        if(weight == 0){
            weight = 1;
        }

        double[] avgCurrents = {0.0, 0.0, 0.0};
        avgCurrents[0] = currentsSum[0]/(weight);
        avgCurrents[1] = currentsSum[1]/(weight);
        avgCurrents[2] = currentsSum[2]/(weight);

        return new Currents(avgCurrents);
    }

	private void doReadPowers() throws InterruptedException
	{
		// powers (used for the sign of the currents) are only read from InePro meters
		if (device == EModbusDevice.INEPRO)
		{
			doRead(new ModbusReadAction()
			{
				@Override
				public void doReadAction() throws Exception
				{
					// Reads six 16-bit registers, decoded as three floats into powers for
					// adjustForSign.
					int[] responsePower = master.readHoldingRegisters(serverAddress, 20500, 6);
					byte[] bytesPower = DataUtils.toByteArray(responsePower);
					powers = toDoubleArrayFromFloats(bytesPower);
				}
			});
		}
	}

	protected double[] getCurrents() throws Exception
	{
		// Six registers give three float currents, then signs come from the last powers read.
		int[] response = master.readHoldingRegisters(serverAddress, 20492, 6);
		byte[] bytes = DataUtils.toByteArray(response);

		double[] currents = toDoubleArrayFromFloats(bytes);
		return adjustForSign(currents);
	}

	@Override
	public String getName()
	{
		return device.getDeviceName();
	}

	@Override
	public String getInfo(EExternalInfoType type)
	{
		switch (type)
		{
			case DEVICE:
				// After auto-detection this reports the detected model name instead of the
				// configured device name.
				return deviceAutoType != null ? deviceAutoType : getName();
			default:
				return null;
		}

	}

	@Override
	public boolean isRunning()
	{
		return running;
	}

	@Override
	public void run()
	{
		// The board is taken from the server on first run; if it is not a DigiBoard, the error is
		// reported and run returns without polling.
		if (board == null)
		{
			IBoard serverBoard = server.getBoard();
			if (serverBoard instanceof DigiBoard)
				this.board = (DigiBoard) serverBoard;
			else
			{
				LOG.log(Level.SEVERE, "ChargePointServer board instance is not of type DigiBoard");
				manager.setError("ChargePointServer board instance is not of type DigiBoard.");
			}
		}
		int runs = 0;

		if (board != null)
		{
			while (running)
			{
				try
				{
					// Address and interface are reread each loop, but a new interface takes effect
					// only when the master has been dropped and is rebuilt.
					setUpMaster();

					if (device == EModbusDevice.AUTOMATIC_DETECT)
					{
						detectDevice();
						// Skips the counter and sleep; detectDevice does its own waiting when
						// there is no master, and once detection succeeds the next pass polls
						// normally.
						continue;
					}

					if (master != null && master.isConnected())
					{
						// Even runs read powers and odd runs read currents, so each value is
						// refreshed once per full interval.
						if ((runs % 2) == 0)
							doReadPowers();
						else
							doReadCurrents();
					}


					runs++;
					// Integer milliseconds, e.g. interval 3 gives 1500 ms between steps.
					Thread.sleep(interval * 1000 / 2);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	private void setUpMaster() {
		deviceInterface = server
				.getConfigProfileSettings()
				.getSmartExternalLimitModbusInterface();

		serverAddress = server
				.getConfigProfileSettings()
				.getSmartExternalLimitModbusAddress();

		startupModbusMaster();
	}

	private void detectDevice() throws InterruptedException
	{
		if (master != null && master.isConnected())
		{
			doRead(new ModbusReadAction()
			{
				@Override
				public void doReadAction() throws Exception
				{
					int[] deviceType = master.readHoldingRegisters(serverAddress, 0x4002, 1);
					ExternalLimitModbusDevices detectedDevice = ExternalLimitModbusDevices.fromInt(deviceType[0]);

					if (detectedDevice == ExternalLimitModbusDevices.NONE)
					{
						LOG.warning("Unknown device detected");
						return;
					}

					// Maps by the constant name ("INEPRO" or "XEMEX"), not by deviceName.
					device = EModbusDevice.valueOf(detectedDevice.getDevice());
					deviceAutoType = detectedDevice.name();
				}
			});
		}
		else
		{
			// No master to detect with: wait as between polls before the next attempt.
			Thread.sleep(interval * 1000 / 2);
		}
	}

	/**
	 * Maps the device-type code read from register 0x4002 to a meter family; unknown codes give
	 * NONE.
	 */
	private enum ExternalLimitModbusDevices
	{
		PM_INEPRO2("INEPRO"),
		PM_INEPRO380("INEPRO"),
		PM_INEPRO1CT("INEPRO"),
		PM_INEPRO380CT("INEPRO"),
		PM_XEMEX("XEMEX"),
		PM_P1_MODBUS_XEMEX("XEMEX"),
		NONE("none");

		private String device;

		ExternalLimitModbusDevices(String device)
		{
			this.device = device;
		}

		public String getDevice()
		{
			return device;
		}

		private static ExternalLimitModbusDevices fromInt(int id)
		{
			switch (id)
			{
				case 0x0101:
					return ExternalLimitModbusDevices.PM_INEPRO2;
				case 0x0102:
					return ExternalLimitModbusDevices.PM_INEPRO380;
				case 0x3201:
					return ExternalLimitModbusDevices.PM_INEPRO1CT;
				case 0x3203:
					return ExternalLimitModbusDevices.PM_INEPRO380CT;
				case 0x5142:
					return ExternalLimitModbusDevices.PM_XEMEX;
				case 0x5343:
					return ExternalLimitModbusDevices.PM_P1_MODBUS_XEMEX;
				default:
					return ExternalLimitModbusDevices.NONE;
			}
		}
	}

	/**
	 * Null clears the fault count and the manager error. Otherwise the driver is switched off, the
	 * master is disconnected and dropped so startupModbusMaster builds a new one, and the capped
	 * fault count decides between logging a retry and reporting to the manager.
	 */
	private void setError(String errorMessage)
	{
		if (errorMessage == null)
		{
			faults = 0;
			manager.setError(errorMessage);
		}
		else
		{
			board.setModbusDriverEnable(false);
			if (this.master != null)
			{
				try
				{
					this.master.disconnect();
				}
				catch (ModbusIOException e)
				{
					LOG.log(Level.SEVERE, "Unable to disconnect master", e);
				}

				this.master = null;
			}

			if (faults != Integer.MAX_VALUE)
			{
				faults++;
			}

			if (faults > MAX_RETRIES_BEFORE_FAULT)
			{
				manager.setError(errorMessage);
			}
			else
			{
				LOG.log(
					Level.SEVERE,
					"retry " + faults + " of " + MAX_RETRIES_BEFORE_FAULT + "  modbus request after fault: "
						+ errorMessage);
			}
		}
	}

	@Override
	protected void startIntern()
	{
		// A non-positive configured interval falls back to 2 seconds.
		interval = server.getConfigProfileSettings().getSmartExternalLimitModbusInterval();

		if (interval <= 0)
		{
			interval = 2;
		}

		// Any earlier polling thread is stopped before a new one replaces it.
		stopPriorityThread();

		thread = new Thread(this);
		thread.setDaemon(true);
		thread.setName("ModbusExternalLimitThread");
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.setUncaughtExceptionHandler(this);
		// Set before start so the new thread enters its loop.
		running = true;
		thread.start();
	}

	private void startupModbusMaster() {
		// A new master is built only with a board and no existing master, on a 9600 baud, 8-bit,
		// 1-stop, even-parity line.
		if (board != null && master == null) {
			try {
				if (this.server.getConfigProfileSettings().isDebug()) {
					Modbus.setLogLevel(Modbus.LogLevel.LEVEL_DEBUG);
				} else {
					Modbus.setLogLevel(Modbus.LogLevel.LEVEL_WARNINGS);
				}
				SerialParameters parameters = new SerialParameters(
						deviceInterface,
						SerialPort.BaudRate.BAUD_RATE_9600,
						8,
						1,
						SerialPort.Parity.EVEN);

				double numberOfChars = 3.5;
				int baudRate = parameters.getBaudRate();
				// 3.5 * 9 * 1000 / 9600 * 0.8 ms = 2.625 ms, stored as 2,625,000 ns.
				WaitTimeNanoWriteEnabled = ModbusOverRS485ExternalLimitDevice.calculateNanoDuration(3.5D, baudRate);
				master = new ModbusMastereNoRTU(new SerialPorteNo(parameters, board));

                // Response timeout in milliseconds.
                this.master.setResponseTimeout(2000);
			} catch (SerialPortException e) {
				LOG.log(Level.SEVERE, String.format("Could not open port on interface %s", deviceInterface), e);
				setError(String.format("Could not open port on interface %s", deviceInterface));
			} catch (Throwable e) {
				LOG.log(Level.SEVERE, "Unexpected error.", e);
				setError("Unexpected error. " + e.getMessage());
			}
		}
		// A failed connect goes through setError, which drops the master so the next call rebuilds
		// it.
		if (master != null && !master.isConnected()) {
			try {
				master.connect();
			} catch (ModbusIOException e) {
				LOG.log(Level.SEVERE, "Could not connect modbus master.", e);
				setError("Could not connect modbus master: " + e.getMessage());
			}
		}
	}

	@Override
	public void stop()
	{
		if (running)
		{
			running = false;
			// The interrupt breaks the thread out of its sleeps; the join waits at most 500 ms.
			stopPriorityThread();
			try
			{
				ModbusMaster currentMaster = master;
				if (currentMaster != null)
				{
					currentMaster.disconnect();
				}
			}
			catch (ModbusIOException e)
			{
				LOG.log(Level.SEVERE, "Could not disconnect modbus.", e);
			}
		}
	}

	private void stopPriorityThread()
	{
		if (thread != null && thread.isAlive())
		{
			thread.interrupt();

			try
			{
				thread.join(500);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			// The reference is cleared even if the thread is still alive after the join times out.
			thread = null;
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e)
	{
		// Only logs; the thread that threw ends here.
		LOG.log(Level.SEVERE, "Unexpected exception in modbus external limit thread!", e);
	}

	/**
	 * Lets doRead share its retry and error handling among the power, current and detection reads.
	 */
	private interface ModbusReadAction
	{
		void doReadAction() throws ModbusIOException, ModbusProtocolException, ModbusNumberException, Exception;
	}
}

/*
 * Drives one device at a Modbus address through an IModbusDriver, exposing register reads and
 * writes and single-function commands for transactions, history display and configuration. The
 * constructor starts a watchdog reset every 10 s after a 30 s delay. If a poll time and callback
 * are given, it also starts a fixed-delay poll. Each poll reads the application block and reports
 * card swipes, card presence, history display and screen-on time to the callback, while tracking
 * link health in availableStatus and a failure counter. The counter starts at the reconnect
 * threshold, so the first successful poll asks the callback to resend configuration;
 * restartModbusRepetitiveCommunication puts it back there.
 */
package com.solravel.lccl.smed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.xml.bind.DatatypeConverter;

public class SMEDDriver {

	/**
	 * Link health as seen by the poll task: NOT_YET_POLLING until the first poll runs,
	 * POLLING_WAITING until a read first succeeds, then POLLING_AVAILABLE, which drops to
	 * POLLING_LOST_CONNECTION after repeated failures; POLLING_TIMEOUT comes from a device that
	 * never answered or from restartModbusRepetitiveCommunication.
	 */
	public enum SMEDAvailableStatus {
		NOT_YET_POLLING, POLLING_WAITING, POLLING_TIMEOUT, POLLING_AVAILABLE, POLLING_LOST_CONNECTION;
	}

	private final static Logger LOG = Logger.getLogger(SMEDDriver.class.getSimpleName());

	/**
	 * Both tasks wait this long before their first run; the poll task starts 1 ms after the
	 * watchdog.
	 */
	private static final long INITIAL_EXECUTION_DELAY = 30000L; // ms
	private static final long WATCHDOG_EXECUTION_PERIOD = 10000L; // ms
	/**
	 * Failures while POLLING_AVAILABLE before the link is declared lost; also the count at or
	 * above which a successful poll is treated as a fresh connection.
	 */
	private static final int MAX_NOF_APPLICATION_POLLS_FAILED = 3;
	/**
	 * Count at which a device that has never answered is reported unresponsive and firmware
	 * recovery is requested; starting from the initial 3, this takes 7 failed polls.
	 */
	private static final int NOF_APPLICATION_POLLS_FAILED_TO_REFLASH = 10;

	/*
	 * Application data is read with a single try, without retries
	 */
	private static final int SINGLE_TRY = 1;

	private final IModbusDriver modbusDriver;
	private final int address;
	private final long applicationPollTime;

	private final ISMEDCallback callback;

	private ApplicationData applicationData;
	/**
	 * Compared with each newly polled state to detect the start of history display; also read by
	 * getSMEDState and checkTransactionStopped.
	 */
	private EApplicationState lastApplicationState;
	/**
	 * Lets cardPresentChanged fire one last time with false on the poll after the card leaves.
	 */
	private boolean previousCardPresent;
	/**
	 * Consecutive failed polls, reset to 0 by every successful poll.
	 */
	private int nofApplicationPollsFailed;
	private SMEDAvailableStatus availableStatus;

	// Regarding screen on-time
	private long previousScreenOnTime;
	/**
	 * startScreenOnTime adds up the readings lost each time the device's screen-on counter
	 * restarts at a smaller value; previousScreenOnTime holds the latest reading.
	 */
	private long startScreenOnTime;

	private ScheduledExecutorService sesWatchdog;
	/**
	 * Also runs the delayed screen-on-time update, so that update never overlaps a poll.
	 */
	private ScheduledExecutorService sesApplicationPoll;

	private ScheduledFuture<?> sesWatchdogFuture;
	private ScheduledFuture<?> sesApplicationPollFuture;

	/**
	 * Pending screen-on-time update; another is scheduled only once this one is done.
	 */
	private ScheduledFuture<?> configChangesFuture;

	/**
	 * Largest register count requested per read in getSignature.
	 */
	private static final int MAX_MODBUS_READ_SIZE = 125;
	/**
	 * Largest register count sent per write packet in sendWriteString.
	 */
	private static final int ATMEL_MAX_HANDLE_SIZE = 32;

	/**
	 * Serial last written by setChargePointSerial; after brief failures, a device serial that
	 * differs from this is treated as a board that lost its configuration.
	 */
	private String lastSetSerial;

	public SMEDDriver(IModbusDriver modbusDriver, int address, long applicationPollTime, ISMEDCallback callbackParam) {
		this.modbusDriver = modbusDriver;
		this.address = address;
		this.applicationPollTime = applicationPollTime;
		this.callback = callbackParam;

		this.lastApplicationState = EApplicationState.ERROR;
		this.previousCardPresent = false;
		// Starting at the threshold makes the first successful poll call newConnectionToSMED.
		this.nofApplicationPollsFailed = MAX_NOF_APPLICATION_POLLS_FAILED;
		this.availableStatus = SMEDAvailableStatus.NOT_YET_POLLING;

		lastSetSerial = "";

		previousScreenOnTime = 0;
		startScreenOnTime = 0;

		sesWatchdog = Executors.newSingleThreadScheduledExecutor();
		sesWatchdogFuture = sesWatchdog.scheduleAtFixedRate(new Runnable() {
			public void run() {
				runWatchdogReset();
			}
		}, INITIAL_EXECUTION_DELAY, WATCHDOG_EXECUTION_PERIOD, TimeUnit.MILLISECONDS);

		// Without a poll time or callback no poll task exists, so a present callback is told once
		// here to send its configuration, and isSMEDAvailable always reports true.
		if (applicationPollTime > 0 && callback != null) {
			sesApplicationPoll = Executors.newSingleThreadScheduledExecutor();
			sesApplicationPollFuture = sesApplicationPoll.scheduleWithFixedDelay(new Runnable() {
				public void run() {
					runApplicationPoll();
				}
			}, INITIAL_EXECUTION_DELAY + 1, applicationPollTime, TimeUnit.MILLISECONDS);
		} else if (callback != null)
			callback.newConnectionToSMED();
	}

	/**
	 * Checked failures are only logged, so the fixed-rate schedule keeps running.
	 */
	private void runWatchdogReset() {
		try {
			resetWatchdog();
		} catch (InterruptedException | IOException e) {
			LOG.severe("Failed to reset SMED watchdog");
		}
	}

	/**
	 * One poll is one read of the application block. A success resets the failure count and marks
	 * the device available, firing callbacks in order: swipe, card presence, possible new
	 * connection, smedResponsive, history. An IOException or interruption counts as one failed
	 * poll.
	 */
	private void runApplicationPoll() {
		try {
			if (availableStatus == SMEDAvailableStatus.NOT_YET_POLLING)
				availableStatus = SMEDAvailableStatus.POLLING_WAITING;

			applicationData = getAllApplicationData();
			// The swipe flag is cleared on the device before the callback so the next poll does
			// not report the same swipe again; if clearing throws, the callback is skipped and the
			// poll counts as failed.
			if (applicationData.rfidActivated) {
				clearRFIDActivated();
				callback.cardSwiped(applicationData.lastUsedRFID);
			}
			// Fires on every poll while a card is present, and once more with false on the poll
			// that finds it gone.
			if (applicationData.rfidCardPresent || previousCardPresent) {
				callback.cardPresentChanged(applicationData.rfidCardPresent);
			}
			previousCardPresent = applicationData.rfidCardPresent;

			// If there are changes in the connection with SMED, re-send all configs
			if ( // First time connection
					(nofApplicationPollsFailed >= MAX_NOF_APPLICATION_POLLS_FAILED)
							// New board recovered from error, configuration loss case
							|| (availableStatus == SMEDAvailableStatus.POLLING_AVAILABLE
									&& nofApplicationPollsFailed > 0
									&& !getChargePointSerial().equals(lastSetSerial))) {
				// Reached when the count is 3 or more (first contact, after a lost connection or
				// after restart), or when the device answers again after one or two failures and
				// reports a serial other than lastSetSerial. The serial is read only in the second
				// case, and a failed read there counts the whole poll as failed.
				callback.newConnectionToSMED();
			}

			nofApplicationPollsFailed = 0;
			availableStatus = SMEDAvailableStatus.POLLING_AVAILABLE;
			callback.smedResponsive();

			// Notify when the SMED starts showing history
			if (applicationData.state != null && applicationData.state.isShowingHistory()) {
				if (lastApplicationState != null && !lastApplicationState.isShowingHistory()) {
					callback.historyShown(applicationData.lastUsedRFID);
				}
			}

			lastApplicationState = applicationData.state;

			// Overflowed value case
			if (applicationData.screenOnTime < previousScreenOnTime) {
				// A smaller reading means the device counter restarted, so the last reading is
				// added to the base; e.g. base 0, previous 500, new 20 gives base 500 and a later
				// reported total of 520.
				startScreenOnTime += previousScreenOnTime;
			}

			// Start operation when no config changes or last config change executed
			if (applicationData.screenOnTime != previousScreenOnTime
					&& (configChangesFuture == null || configChangesFuture.isDone())) {
				// The update runs five minutes later and reads previousScreenOnTime and
				// startScreenOnTime at that moment, so changes made during the wait are included;
				// changes while it is pending schedule nothing extra.
				configChangesFuture = sesApplicationPoll.schedule(new Runnable() {
					public void run() {
						callback.updateSMEDScreenOnTime(getNewScreenOnTimeConfig());
					}
				}, 5, TimeUnit.MINUTES);
			}

			previousScreenOnTime = applicationData.screenOnTime;

		} catch (InterruptedException | IOException e) {
			nofApplicationPollsFailed++;

			e.printStackTrace();

			// Example: in POLLING_WAITING the count rises from 3 and reaches 10 on the 7th
			// failure. In POLLING_TIMEOUT or POLLING_LOST_CONNECTION, failures only raise the
			// count until a poll succeeds.
			if (availableStatus == SMEDAvailableStatus.POLLING_WAITING
					&& nofApplicationPollsFailed >= NOF_APPLICATION_POLLS_FAILED_TO_REFLASH) {
				availableStatus = SMEDAvailableStatus.POLLING_TIMEOUT;
				callback.smedUnresponsive();
				callback.recoverSMEDFirmware();
			} else if (availableStatus == SMEDAvailableStatus.POLLING_AVAILABLE
					&& nofApplicationPollsFailed >= MAX_NOF_APPLICATION_POLLS_FAILED) {
				availableStatus = SMEDAvailableStatus.POLLING_LOST_CONNECTION;
				callback.smedUnresponsive();
			}
		}
	}

	/**
	 * Returns the state from the latest successful poll without reading the device, falling back
	 * to ERROR when that poll stored none.
	 */
	public EApplicationState getSMEDState() {
		if (lastApplicationState != null) {
			return this.lastApplicationState;
		}
		LOG.severe("SMED state is null. Return ERROR state instead.");
		return EApplicationState.ERROR;
	}

	private boolean isSMEDAvailable() {
		// Also true when no poll task was created, so callers proceed without polling.
		return availableStatus == SMEDAvailableStatus.POLLING_AVAILABLE || sesApplicationPollFuture == null;
	}

	/**
	 * cancel(false) lets a task already running finish, and the executors stay alive for
	 * restartModbusRepetitiveCommunication.
	 */
	public void disableModbusRepetitiveCommunication() {
		sesWatchdogFuture.cancel(false);

		if (sesApplicationPollFuture != null)
			sesApplicationPollFuture.cancel(false);
	}

	/**
	 * With the count at the threshold, the next successful poll calls newConnectionToSMED.
	 * POLLING_TIMEOUT keeps failures from changing status until then and makes isSMEDAvailable
	 * false. Tasks are rescheduled on the existing executors with the original delays.
	 */
	public void restartModbusRepetitiveCommunication() {
		availableStatus = SMEDAvailableStatus.POLLING_TIMEOUT;
		nofApplicationPollsFailed = MAX_NOF_APPLICATION_POLLS_FAILED;

		sesWatchdogFuture = sesWatchdog.scheduleAtFixedRate(new Runnable() {
			public void run() {
				runWatchdogReset();
			}
		}, INITIAL_EXECUTION_DELAY, WATCHDOG_EXECUTION_PERIOD, TimeUnit.MILLISECONDS);

		if (applicationPollTime > 0 && callback != null) {
			sesApplicationPollFuture = sesApplicationPoll.scheduleWithFixedDelay(new Runnable() {
				public void run() {
					runApplicationPoll();
				}
			}, INITIAL_EXECUTION_DELAY + 1, applicationPollTime, TimeUnit.MILLISECONDS);
		} else if (callback != null)
			callback.newConnectionToSMED();
	}

	public int getStartMeterValue() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(START_METERVALUE_ADDRESS, START_METERVALUE_SIZE);
		return (int) ModbusParser.parseByteArrayToUint32(response);
	}

	public int getStopMeterValue() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(STOP_METERVALUE_ADDRESS, STOP_METERVALUE_SIZE);
		return (int) ModbusParser.parseByteArrayToUint32(response);
	}

	public Date getStartDate() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(START_DATE_TIME_ADDRESS, START_DATE_TIME_SIZE);
		return ModbusParser.parseByteArrayToDate(response);
	}

	public Date getStopDate() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(STOP_DATE_TIME_ADDRESS, STOP_DATE_TIME_SIZE);
		return ModbusParser.parseByteArrayToDate(response);
	}

	/**
	 * Reads in chunks of at most 125 registers and joins the hex text; with SIGNATURE_SIZE 32 this
	 * is a single 32-register read from 0x1000.
	 */
	public String getSignature() throws InterruptedException, IOException {
		StringBuilder response = new StringBuilder();
		for (int i = 0; i < SIGNATURE_SIZE; i += MAX_MODBUS_READ_SIZE) {
			int readSize = Math.min(MAX_MODBUS_READ_SIZE, SIGNATURE_SIZE - i);
			int[] partialResponse = readMultipleRegisters(SIGNATURE_ADDRESS + i, readSize);
			response.append(ModbusParser.parseByteArrayToHexString(partialResponse));
		}
		return response.toString();
	}

	private void resetWatchdog() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.ResetWatchdog, new byte[0]);
	}

	/**
	 * Reads the five contiguous fields from 0x701E in one 16-register request with no retry.
	 * Parsing starts at index 1, skipping the leading element. Each 2-register field takes 4
	 * elements and the 8-register RFID takes 16, so the fields lie at 1–4, 5–8, 9–12, 13–16 and
	 * 17–32.
	 */
	private ApplicationData getAllApplicationData() throws InterruptedException, IOException {
		ApplicationData result = new ApplicationData();

		int startAddress = APPLICATION_STATE_ADDRESS;
		int totalSize = (APPLICATION_STATE_SIZE + SCREEN_ON_TIME_SIZE + RFID_ACTIVATED_SIZE + CARD_PRESENT_SIZE
				+ LAST_SHOWN_RFID_SIZE);

		int[] response = readMultipleRegisters(startAddress, totalSize, SINGLE_TRY);

		int index = 1;

		int size = 4;
		result.state = EApplicationState.fromId((int) ModbusParser.parseByteArrayToUint32(
				Arrays.copyOfRange(response, index, index + size), false));
		index += size;

		size = 4;
		result.screenOnTime = ModbusParser.parseByteArrayToUint32(Arrays.copyOfRange(response, index, index + size),
				false);
		index += size;

		size = 4;
		int rfidActivatedValue = (int) ModbusParser.parseByteArrayToUint32(
				Arrays.copyOfRange(response, index, index + size), false);
		index += size;

		size = 4;
		int rfidCardPresentValue = (int) ModbusParser.parseByteArrayToUint32(
				Arrays.copyOfRange(response, index, index + size), false);
		index += size;

		size = 16;
		String lastUsedRFIDValue = ModbusParser
				.parseByteArrayToString(Arrays.copyOfRange(response, index, index + size), false);

		// Flag values other than 0 or 1 make the device's RFID registers get zeroed, and the flags
		// then read as false for this poll.
		if (((rfidActivatedValue != 0) && (rfidActivatedValue != 1))
				|| ((rfidCardPresentValue != 0) && (rfidCardPresentValue != 1))) {
			// ApplicationData other than rfid data is correct if you end
			// up here, and should still be used.
			LOG.severe("Invalid RFID data received from SMED : " + ModbusParser.parseByteArrayToString(response));
			clearAllRFIDData();
		}
		result.rfidActivated = (rfidActivatedValue == 1) ? true : false;
		result.rfidCardPresent = (rfidCardPresentValue == 1) ? true : false;
		// The RFID text is cut at its first NUL character; without one it is kept whole.
		result.lastUsedRFID = (lastUsedRFIDValue.indexOf(0x00) < 0) ? lastUsedRFIDValue
				: lastUsedRFIDValue.substring(0, lastUsedRFIDValue.indexOf(0x00));

		return result;
	}

	private EApplicationState getApplicationState() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(APPLICATION_STATE_ADDRESS, APPLICATION_STATE_SIZE);
		return EApplicationState.fromId((int) ModbusParser.parseByteArrayToUint32(response));
	}

	private void clearRFIDActivated() throws InterruptedException, IOException {
		// only clearing rfid activated
		sendWriteNumber(0, RFID_ACTIVATED_ADDRESS, RFID_ACTIVATED_SIZE);
	}

	/**
	 * Zeroes the 12 registers from 0x7022 up to 0x702E, which cover the activated flag, the
	 * card-present flag and the last RFID.
	 */
	private void clearAllRFIDData() throws InterruptedException, IOException {
		int startAddress = RFID_ACTIVATED_ADDRESS;
		int lastAddress = LAST_SHOWN_RFID_ADDRESS + LAST_SHOWN_RFID_SIZE;
		sendWriteNumber(0, startAddress, lastAddress - startAddress);
	}

	public void setCurrentDate(Date date, int minutesOffset) throws InterruptedException, IOException {
		byte[] data = ModbusParser.createSetDateData(CURRENT_TIME_ADDRESS, CURRENT_TIME_SIZE, date, minutesOffset);
		modbusDriver.sendModbusCommand(address, EModbusFunction.WriteMultipleRegisters, data);
	}

	/**
	 * Writes 1 to the system error register; ClearOutOfOrderState writes 0.
	 */
	public void SetOutOfOrderState() throws InterruptedException, IOException {
		sendWriteNumber(1, SYSTEM_ERROR_STATE_ADDRESS, SYSTEM_ERROR_STATE_SIZE);
	}

	public void ClearOutOfOrderState() throws InterruptedException, IOException {
		sendWriteNumber(0, SYSTEM_ERROR_STATE_ADDRESS, SYSTEM_ERROR_STATE_SIZE);
	}

	public void setProximityThreshold(int threshold) throws InterruptedException, IOException {
		sendWriteNumber(threshold, PROXIMITY_ACTIVATION_ADDRESS, PROXIMITY_ACTIVATION_SIZE);
	}

	public void setBrightness(int brightness) throws InterruptedException, IOException {
		sendWriteNumber(brightness, BRIGHTNESS_ADDRESS, BRIGHTNESS_SIZE);
	}

	public void setLanguage(Locale locale) throws InterruptedException, IOException {
		sendWriteNumber(getLanguageId(locale), LANGUAGE_ID_ADDRESS, LANGUAGE_ID_SIZE);
	}

	public String getUserId() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(USER_ID_ADDRESS, USER_ID_SIZE);
		return ModbusParser.parseByteArrayToString(response);
	}

	public void setUserId(String userId) throws InterruptedException, IOException {
		sendWriteString(userId, USER_ID_ADDRESS, USER_ID_SIZE);
	}

	public void setHistoryUserId(String userId) throws InterruptedException, IOException {
		sendWriteString(userId, HISTORY_USER_ID_ADDRESS, HISTORY_USER_ID_SIZE);
	}

	public void setStopReason(String stopReason) throws InterruptedException, IOException {
		sendWriteString(stopReason, STOPREASON_ADDRESS, STOPREASON_SIZE);
	}

	public String getChargePointSerial() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(CHARGEPOINT_SERIAL_ADDRESS, CHARGEPOINT_SERIAL_SIZE);
		return ModbusParser.parseByteArrayToString(response);
	}

	/**
	 * The serial is recorded only after the write returns, so a failed write leaves lastSetSerial
	 * unchanged.
	 */
	public void setChargePointSerial(String serial) throws InterruptedException, IOException {
		sendWriteString(serial, CHARGEPOINT_SERIAL_ADDRESS, CHARGEPOINT_SERIAL_SIZE);
		lastSetSerial = serial;
	}

	public String getFirmwareVersion() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(FIRMWARE_VERSION_ADDRESS, FIRMWARE_VERSION_SIZE);
		return ModbusParser.parseByteArrayToString(response);
	}

	public long getTransactionId() throws InterruptedException, IOException {
		int[] response = readMultipleRegisters(TRANSACTION_ID_ADDRESS, TRANSACTION_ID_SIZE);
		return ModbusParser.parseByteArrayToUint32(response);
	}

	public void setTransactionId(String id) throws InterruptedException, IOException {
		sendWriteString(id, TRANSACTION_ID_ADDRESS, TRANSACTION_ID_SIZE);
	}

	public void sendPrepareTransaction() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.PrepareTransaction, new byte[0]);
	}

	public void sendStartTransaction() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.StartTransaction, new byte[0]);
	}

	public void sendStopTransaction() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.StopTransaction, new byte[0]);
	}

	/**
	 * Sends Stop Transaction again if it did not stop before. Warning: This will
	 * result in a 0-transaction with both MeterValues equal.
	 */
	public void checkTransactionStopped() throws InterruptedException, IOException {
		// The device is read only when the last polled state was SESSIONINPROGRESS; the stop is
		// resent only if both report it.
		if (lastApplicationState == EApplicationState.SESSIONINPROGRESS
				&& getApplicationState() == EApplicationState.SESSIONINPROGRESS) {
			LOG.severe("SMED transaction did not stop. Trying again, but this will result in a 0-transaction");
			sendStopTransaction();
		}
	}

	public void sendRefuseTransaction() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.RefuseTransaction, new byte[0]);
	}

	public void sendResetApplication() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.ResetApplication, new byte[0]);
	}

	public void sendStartShowHistory(String userId) throws InterruptedException, IOException {
		// The user id is written before the command so it is in place when the device starts
		// showing history.
		setHistoryUserId(userId);
		modbusDriver.sendModbusCommand(address, EModbusFunction.StartShowHistory, new byte[0]);
	}

	public void sendStopShowHistory() throws InterruptedException, IOException {
		modbusDriver.sendModbusCommand(address, EModbusFunction.StopShowHistory, new byte[0]);
	}

	public String getPublicKey() throws InterruptedException, IOException {
		return ModbusParser.parseByteArrayToHexString(getPublicKeyInternal());
	}

	/**
	 * Drops the first element of the key read, narrows each remaining int to a byte and compresses
	 * the result; the Base64 variant below does the same conversion.
	 */
	public String getCompressedPublicKeyInHex() throws InterruptedException, IOException {
		int[] fullKey = getPublicKeyInternal();
		byte[] byteFullKey = new byte[fullKey.length - 1];
		for (int i = 1; i < fullKey.length; i++) {
			byteFullKey[i - 1] = (byte) fullKey[i]; // Skip the leading byte
		}
		return DatatypeConverter.printHexBinary(KeyConversion.compressPublicKey(byteFullKey));
	}

	public String getCompressedPublicKeyInBase64() throws InterruptedException, IOException {
		int[] fullKey = getPublicKeyInternal();
		byte[] byteFullKey = new byte[fullKey.length - 1];
		for (int i = 1; i < fullKey.length; i++) {
			byteFullKey[i - 1] = (byte) fullKey[i]; // Skip the leading byte
		}
		return KeyConversion.compressPublicKeyToBase64(byteFullKey);
	}

	private int[] getPublicKeyInternal() throws InterruptedException, IOException {
		return readMultipleRegisters(PUBLIC_KEY_ADDRESS, PUBLIC_KEY_SIZE);
	}

	private int[] readMultipleRegisters(int address, int size) throws InterruptedException, IOException {
		byte[] data = ModbusParser.createReadMultipleRegistersData(address, size);
		return modbusDriver.sendModbusCommand(this.address, EModbusFunction.ReadMultipleRegisters, data);
	}

	/**
	 * The extra argument goes to the driver as the retry count; the two-argument form leaves
	 * retries to the driver.
	 */
	private int[] readMultipleRegisters(int address, int size, int retries) throws InterruptedException, IOException {
		byte[] data = ModbusParser.createReadMultipleRegistersData(address, size);
		return modbusDriver.sendModbusCommand(this.address, EModbusFunction.ReadMultipleRegisters, data, retries);
	}

	/**
	 * Writes each bundle entry whose key names an ELanguageString to that string's registers and
	 * skips unknown keys. It returns quietly once isSMEDAvailable turns false, which can leave
	 * only some strings written.
	 */
	public void sendStrings(ResourceBundle strings) throws InterruptedException, IOException {
		Enumeration<String> e = strings.getKeys();
		while (e.hasMoreElements()) {

			if (!isSMEDAvailable())
				return;

			String s = e.nextElement();
			ELanguageString l = ELanguageString.fromName(s);
			if (l != null) {
				sendWriteString(strings.getString(l.getName()), l.getAddress(), l.getSize());
			}

			Thread.yield();
		}
	}

	/**
	 * Example with size 70: (70+31)/32 gives 3 packets of 32, 32 and 6 registers, taking
	 * characters 0–64, 64–128 and 128–140, each clipped to the string length. A short string
	 * therefore yields empty packet strings that are still sent for their register counts, and
	 * address advances by each packet size.
	 */
	private void sendWriteString(String string, int address, int size) throws InterruptedException, IOException {
		// Writes are split into packets of at most ATMEL_MAX_HANDLE_SIZE registers
		// of two characters each
		int totalPacketCount = (size + ATMEL_MAX_HANDLE_SIZE - 1) / ATMEL_MAX_HANDLE_SIZE;
		for (int iSend = 0; iSend < totalPacketCount; iSend++) {
			int packetSize = (iSend < totalPacketCount - 1) ? ATMEL_MAX_HANDLE_SIZE
					: ((size % ATMEL_MAX_HANDLE_SIZE == 0) ? ATMEL_MAX_HANDLE_SIZE : size % ATMEL_MAX_HANDLE_SIZE);
			int beginIndex = Math.min(iSend * ATMEL_MAX_HANDLE_SIZE * 2, string.length());
			int endIndex = Math.min(iSend * ATMEL_MAX_HANDLE_SIZE * 2 + packetSize * 2, string.length());
			String packetString = string.substring(beginIndex, endIndex);
			byte[] data = ModbusParser.createSetStringData(address, packetSize, packetString);
			modbusDriver.sendModbusCommand(this.address, EModbusFunction.WriteMultipleRegisters, data);

			address += packetSize;
		}
	}

	private void sendWriteNumber(long number, int address, int size) throws InterruptedException, IOException {
		byte[] data = ModbusParser.createSetUint32Data(address, size, number);
		modbusDriver.sendModbusCommand(this.address, EModbusFunction.WriteMultipleRegisters, data);
	}

	/**
	 * English maps to 0 and German to 1; any other language falls back to 0.
	 */
	private static int getLanguageId(Locale locale) {
		if (locale.getLanguage().equals(new Locale("en").getLanguage()))
			return 0;
		if (locale.getLanguage().equals(new Locale("de").getLanguage()))
			return 1;
		return 0;
	}

	/**
	 * Defaults hold until the fields are parsed: flags false, no RFID, ERROR state, screen time 0.
	 */
	private class ApplicationData {

		private ApplicationData() {
			this.rfidActivated = false;
			this.rfidCardPresent = false;
			this.lastUsedRFID = null;
			this.state = EApplicationState.ERROR;
			this.screenOnTime = 0;
		}

		private boolean rfidActivated;
		private boolean rfidCardPresent;

		private String lastUsedRFID;
		private EApplicationState state;
		private long screenOnTime;
	}

	/**
	 * Register addresses and register counts. Neighbouring fields are contiguous, e.g. 0x701E + 2
	 * = 0x7020, which getAllApplicationData and clearAllRFIDData rely on to cover several fields
	 * in one request.
	 */
	private static final int SIGNATURE_ADDRESS = 0x1000;
	private static final int SIGNATURE_SIZE = 32;

	private static final int USER_ID_ADDRESS = 0x2000;
	private static final int USER_ID_SIZE = 8;

	private static final int TRANSACTION_ID_ADDRESS = 0x2008;
	private static final int TRANSACTION_ID_SIZE = 32;

	private static final int START_METERVALUE_ADDRESS = 0x2028;
	private static final int START_METERVALUE_SIZE = 2;

	private static final int START_DATE_TIME_ADDRESS = 0x202A;
	private static final int START_DATE_TIME_SIZE = 4;

	private static final int STOP_METERVALUE_ADDRESS = 0x202E;
	private static final int STOP_METERVALUE_SIZE = 2;

	private static final int STOP_DATE_TIME_ADDRESS = 0x2030;
	private static final int STOP_DATE_TIME_SIZE = 4;

	private static final int STOPREASON_ADDRESS = 0x2034;
	private static final int STOPREASON_SIZE = 32;

	private static final int HISTORY_USER_ID_ADDRESS = 0x5000;
	private static final int HISTORY_USER_ID_SIZE = 8;

	private static final int PUBLIC_KEY_ADDRESS = 0x6000;
	private static final int PUBLIC_KEY_SIZE = 32;

	private static final int CURRENT_TIME_ADDRESS = 0x7000;
	private static final int CURRENT_TIME_SIZE = 4;

	private static final int BRIGHTNESS_ADDRESS = 0x7004;
	private static final int BRIGHTNESS_SIZE = 2;

	private static final int CHARGEPOINT_SERIAL_ADDRESS = 0x7006;
	private static final int CHARGEPOINT_SERIAL_SIZE = 16;

	private static final int FIRMWARE_VERSION_ADDRESS = 0x7016;
	private static final int FIRMWARE_VERSION_SIZE = 8;

	private static final int APPLICATION_STATE_ADDRESS = 0x701E;
	private static final int APPLICATION_STATE_SIZE = 2;

	private static final int SCREEN_ON_TIME_ADDRESS = 0x7020;
	private static final int SCREEN_ON_TIME_SIZE = 2;

	private static final int RFID_ACTIVATED_ADDRESS = 0x7022;
	private static final int RFID_ACTIVATED_SIZE = 2;

	private static final int CARD_PRESENT_ADDRESS = 0x7024;
	private static final int CARD_PRESENT_SIZE = 2;

	private static final int LAST_SHOWN_RFID_ADDRESS = 0x7026;
	private static final int LAST_SHOWN_RFID_SIZE = 8;

	private static final int LANGUAGE_ID_ADDRESS = 0x7030;
	private static final int LANGUAGE_ID_SIZE = 2;

	private static final int SYSTEM_ERROR_STATE_ADDRESS = 0x7032;
	private static final int SYSTEM_ERROR_STATE_SIZE = 2;

	private static final int PROXIMITY_ACTIVATION_ADDRESS = 0x7034;
	private static final int PROXIMITY_ACTIVATION_SIZE = 2;

	private static final int SYSTEM_ERROR_NON = 0;
	private static final int SYSTEM_ERROR_ERROR = 1;

	/**
	 * Total screen-on time: the latest reading plus the readings lost at each counter restart.
	 */
	private long getNewScreenOnTimeConfig() {
		return (previousScreenOnTime + startScreenOnTime);
	}

}

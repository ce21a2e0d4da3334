package com.solravel.lccl.smed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** Supports parsing to and from byte arrays for the Modbus protocol.
 * <br/><br/>
 * Primitive data types will be in big-endian.
 *
 */
public class ModbusParser {
	public static final int MODBUS_READ_HEADER_SIZE = 1;
	public static final int MODBUS_WRITE_HEADER_SIZE = 5;

	private static final int YEARS_BYTE = 2;
	private static final int MONTHS_BYTE = 1;
	private static final int DAYS_BYTE = 0;
	private static final int HOURS_BYTE = 3;
	private static final int MINUTES_BYTE = 4;
	private static final int SECONDS_BYTE = 5;
	private static final int HOURS_DEVIATION_BYTE = 6;
	private static final int MINUTES_DEVIATION_BYTE = 7;
	private static final int DATE_BYTES = 8;

	private static final int UINT32_BYTES = 4;

	private static final int MAX_ADDRESS = 0xFFFF;
	/**
	 * 0x7D is 125 registers.
	 */
	private static final int MAX_NUMBER_OF_REGISTERS = 0x7D;// MODBUS protocol states the max numbers of registers is 0x7D
	
	private static final long MIN_UINT32 = 0;
	/**
	 * This limit is 2^32-1. Values up to 2^32-1 inclusive pass the check.
	 */
	private static final long MAX_UINT32 = 4294967295L;

	private ModbusParser() {
		throw new UnsupportedOperationException("ModbusParser is static, do not call the constructor");
	}

	/** Creates data that can be added to a modbus function. This is mostly useful when using sendModbusFunction
	 * @param address address to start reading at (16bit unsigned value)
	 * @param size number of registers to read (15bit unsigned value)
	 * @return byte array
	 */
	public static byte[] createReadMultipleRegistersData(int address, int size) {
		if (address < 0 || address > MAX_ADDRESS) {
			throw new IllegalArgumentException("address(" + address + ") is not inside the valid range (0-" + MAX_ADDRESS + ")");
		}
		if (size < 0 || size > MAX_NUMBER_OF_REGISTERS) {
			throw new IllegalArgumentException("size(" + size + ") is not inside the valid range (0-" + MAX_NUMBER_OF_REGISTERS + ")");
		}
		// This gives four bytes: a 16-bit address followed by a 16-bit register count, both
		// big-endian.
		byte[] data = new byte[MODBUS_WRITE_HEADER_SIZE - 1];// 1 = minus the Modbus "bytes" field
		data[0] = (byte) (address >> 8);
		// The address has already been range-checked to be non-negative, so % 256 gives its low
		// byte.
		data[1] = (byte) (address % 256);
		data[2] = (byte) (size >> 8);
		data[3] = (byte) (size % 256);
		return data;
	}

	/** Creates data that can be added to a modbus function. This is mostly useful when using sendModbusFunction
	 * @param address address to start writing at (16bit unsigned value)
	 * @param size number of registers to write (15bit unsigned value)
	 * @param date the new date to set
	 * @param minutesOffset the minutes difference with GMT time
	 * @return byte array
	 */
	public static byte[] createSetDateData(int address, int size, Date date, int minutesOffset) {
		byte[] data = prepareSetData(address, size);
		byte[] dateData = parseDateToByteArray(date, minutesOffset);
		// The date takes 8 bytes, so size must be at least 4 registers, or the write runs past the
		// end of the array.
		for (int i = 0; i < dateData.length; i++) {
			data[MODBUS_WRITE_HEADER_SIZE + i] = dateData[i];
		}
		return data;
	}

	/** Creates data that can be added to a modbus function. This is mostly useful when using sendModbusFunction
	 * @param address address to start writing at (16bit unsigned value)
	 * @param size number of registers to write (15bit unsigned value)
	 * @param l The long to set
	 * @return byte array
	 */
	public static byte[] createSetUint32Data(int address, int size, long l) {
		byte[] data = prepareSetData(address, size);
		byte[] longData = parseUint32ToByteArray(l);
		// A uint32 needs 2 registers. A smaller size overflows the array.
		for (int i = 0; i < longData.length; i++) {
			data[MODBUS_WRITE_HEADER_SIZE + i] = longData[i];
		}
		return data;
	}

	/** Creates data that can be added to a modbus function. This is mostly useful when using sendModbusFunction
	 * @param address address to start writing at (16bit unsigned value)
	 * @param size number of registers to write (15bit unsigned value)
	 * @param s The string to set
	 * @return byte array
	 */
	public static byte[] createSetStringData(int address, int size, String s) {
		byte[] data = prepareSetData(address, size);
		if (s == null) {
			throw new IllegalArgumentException("string can not be null");
		}
		byte[] longData = parseStringToByteArray(s);
		// A string that fits but is shorter than the register space leaves the remaining bytes
		// zero.
		if (longData.length + MODBUS_WRITE_HEADER_SIZE > data.length) {
			throw new IllegalArgumentException("length of string s is too large");
		}
		for (int i = 0; i < longData.length && (i + MODBUS_WRITE_HEADER_SIZE) < data.length; i++) {
			data[MODBUS_WRITE_HEADER_SIZE + i] = longData[i];
		}
		return data;
	}

	private static byte[] prepareSetData(int address, int size) {
		if (address < 0 || address > MAX_ADDRESS) {
			throw new IllegalArgumentException("address(" + address + ") is not inside the valid range (0-" + MAX_ADDRESS + ")");
		}
		if (size < 0 || size > MAX_NUMBER_OF_REGISTERS) {
			throw new IllegalArgumentException("size(" + size + ") is not inside the valid range (0-" + MAX_NUMBER_OF_REGISTERS + ")");
		}
		// The layout is address (2 bytes), register count (2 bytes, high byte always 0), byte
		// count (1 byte), then 2*size data bytes. For size 4 the array is 13 bytes long.
		byte[] data = new byte[(2 * size) + MODBUS_WRITE_HEADER_SIZE];
		data[0] = (byte) (address >> 8);
		data[1] = (byte) (address % 256);
		data[2] = 0;
		data[3] = (byte) size;
		data[4] = (byte) (size * 2);
		return data;
	}

	/** Parse a response that's expected to be a long value back from the response.
	 * @param data The response, where the first byte is usually the length and thus ignored
	 * @return The long that was found
	 */
	public static long parseByteArrayToUint32(int[] data) {
		return parseByteArrayToUint32(data, true);
	}
	
	/** Parse a response that's expected to be a long value back from the response.
	 * @param data The response
	 * @param isFirstResponse true if the data contains the Modbus size field (this field is present when the response is directly retrieved from sendModbusFunction)
	 * @return The long that was found
	 */
	public static long parseByteArrayToUint32(int[] data, boolean isFirstResponse) {
		int startIndex = isFirstResponse ? 1 : 0;
		if (data == null) {
			throw new IllegalArgumentException("data can not be null");
		}
		if (data.length < startIndex) {
			throw new IllegalArgumentException("There is not enough data to parse");
		}
		// Fewer than 4 data bytes is accepted, and the value is then built from however many bytes
		// are present.
		if (data.length - startIndex > UINT32_BYTES) {
			throw new IllegalArgumentException("There is too much data to parse");
		}
		long result = 0;
		// The loop shifts in each value. The values are taken to be 0..255 each, because a value
		// above that would spill into the neighbouring byte. Empty input gives 0.
		for (int i = startIndex; i < data.length && i < UINT32_BYTES + startIndex; i++) {
			result <<= Byte.SIZE;
			result += data[i];
		}
		return result;
	}

	private static byte[] parseUint32ToByteArray(long data) {
		if (data < MIN_UINT32 || data > MAX_UINT32) {
			throw new IllegalArgumentException("data(" + data + ") is not inside the valid range (" + MIN_UINT32 + "-" + MAX_UINT32 + ")");
		}
		byte[] result = new byte[UINT32_BYTES];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) ((data >> (Byte.SIZE * (result.length - i - 1))) & 0xFF);
		}
		return result;
	}

	/** Parse a response that's expected to be a date value back from the response.
	 * @param data The response, where the first byte is usually the length and thus ignored
	 * @return The date that was found
	 */
	public static Date parseByteArrayToDate(int[] data) {
		return parseByteArrayToDate(data, true);
	}
	
	/** Parse a response that's expected to be a date value back from the response.
	 * @param data The response
	 * @param isFirstResponse true if the data contains the Modbus size field
	 * @return The date that was found
	 */
	public static Date parseByteArrayToDate(int[] data, boolean isFirstResponse) {
		int startIndex = isFirstResponse ? 1 : 0;
		if (data == null) {
			throw new IllegalArgumentException("data can not be null");
		}
		// Exactly 8 date bytes are required. The offset bytes at index 6 and 7 are read by neither
		// check and are ignored. The calendar is built in the local time zone.
		if (data.length - startIndex < DATE_BYTES) {
			throw new IllegalArgumentException("There is not enough data to parse");
		}
		if (data.length - startIndex > DATE_BYTES) {
			throw new IllegalArgumentException("There is too much data to parse");
		}
		// The year is stored as an offset from 2000, and the month is 1-based, so 12 becomes
		// Calendar index 11.
		int year = 2000 + data[YEARS_BYTE + startIndex];
		int month = (data[MONTHS_BYTE + startIndex] - 1);
		int day = data[DAYS_BYTE + startIndex];
		int hour = data[HOURS_BYTE + startIndex];
		int minut = data[MINUTES_BYTE + startIndex];
		int second = data[SECONDS_BYTE + startIndex];

		return new GregorianCalendar(year, month, day, hour, minut, second).getTime();
	}

	private static byte[] parseDateToByteArray(Date date, int minutesOffset) {
		if (date == null) {
			throw new IllegalArgumentException("date can not be null");
		}
		// The fields are taken from the default time zone. minutesOffset only fills the two
		// deviation bytes.
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		byte[] data = new byte[DATE_BYTES];
		data[YEARS_BYTE] = (byte) (c.get(Calendar.YEAR) - 2000);
		data[MONTHS_BYTE] = (byte) (c.get(Calendar.MONTH) + 1);
		data[DAYS_BYTE] = (byte) (c.get(Calendar.DAY_OF_MONTH));
		data[HOURS_BYTE] = (byte) (c.get(Calendar.HOUR_OF_DAY));
		data[MINUTES_BYTE] = (byte) (c.get(Calendar.MINUTE));
		data[SECONDS_BYTE] = (byte) (c.get(Calendar.SECOND));
		// For -90 this gives hours -1 and minutes -30, because Java integer division truncates
		// toward zero.
		data[HOURS_DEVIATION_BYTE] = (byte) (minutesOffset / 60);
		data[MINUTES_DEVIATION_BYTE] = (byte) (minutesOffset % 60);
		return data;
	}

	/** Parse a response that's expected to be a hexadecimal string value back from the response.
	 * @param data The response, where the first byte is usually the length and thus ignored
	 * @return The hex string value that was found
	 */
	public static String parseByteArrayToHexString(int[] data) {
		return parseByteArrayToHexString(data, true);
	}

	/** Parse a response that's expected to be a hexadecimal string value back from the response.
	 * @param data The response
	 * @param isFirstResponse true if the data contains the Modbus size field
	 * @return The hex string value that was found
	 */
	public static String parseByteArrayToHexString(int[] data, boolean isFirstResponse) {
		int startIndex = isFirstResponse ? 1 : 0;
		if (data == null) {
			throw new IllegalArgumentException("data can not be null");
		}
		if (data.length < startIndex) {
			throw new IllegalArgumentException("There is not enough data to parse");
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = startIndex ; i < data.length ; i++) {
			// Each value is printed as at least two uppercase hex digits.
			stringBuilder.append(String.format("%02X", data[i]));
		}
		return stringBuilder.toString();
	}

	/** Parse a response that's expected to be a string value back from the response.
	 * @param data The response, where the first byte is usually the length and thus ignored or data is zero terminated
	 * @return The string that was found
	 */
	public static String parseByteArrayToString(int[] data) {
		return parseByteArrayToString(data, true);
	}

	/** Parse a response that's expected to be a string value back from the response.
	 * @param data The response, where the first byte is usually the length and thus ignored or data is zero terminated
	 * @param isFirstResponse true if the data contains the Modbus size field
	 * @return The string that was found
	 */
	public static String parseByteArrayToString(int[] data, boolean isFirstResponse) {
		int startIndex = isFirstResponse ? 1 : 0;
		if (data == null) {
			throw new IllegalArgumentException("data can not be null");
		}
		if (data.length < startIndex) {
			throw new IllegalArgumentException("There is not enough data to parse");
		}
		// Reading stops at the first zero byte. Without a zero, the whole data after startIndex is
		// used. The bytes are decoded with the platform default charset.
		byte[] byteData = new byte[data.length];
		int dataLength = data.length - startIndex;

		for (int i = startIndex ; i < data.length ; i++) {
			byte nextByte = (byte) data[i];
			byteData[i - startIndex] = nextByte;
			if (nextByte == 0) {
				dataLength = i - startIndex;
				break;
			}
		}
		final byte[] trimmedData = Arrays.copyOfRange(byteData, 0, dataLength);
		return new String(trimmedData);
	}

	private static byte[] parseStringToByteArray(String data) {
		// Encodes with the platform default charset, so non-ASCII text can take more bytes than it
		// has characters.
		return data.getBytes();
	}

	/** Parse a response that's expected to be a float value back from the response.
	 * @param data The response, where the first byte is usually the length and thus ignored, followed by exactly 4 bytes
	 * @return The float that was found
	 */
	public static float parseByteArrayToFloat(int[] data) {
		return parseByteArrayToFloat(data, true);
	}
	
	/** Parse a response that's expected to be a float value back from the response.
	 * @param data The response, containing exactly 4 data bytes
	 * @param isFirstResponse true if the data contains the Modbus size field
	 * @return The float that was found
	 */
	public static float parseByteArrayToFloat(int[] data, boolean isFirstResponse) {
		int startIndex = isFirstResponse ? 1 : 0;
		if (data == null) {
			throw new IllegalArgumentException("data can not be null");
		}
		if (data.length - startIndex < 4) {
			throw new IllegalArgumentException("There is not enough data to parse");
		}
		if (data.length - startIndex > 4) {
			throw new IllegalArgumentException("There is too much data to parse");
		}
		byte[] bytes = new byte[data.length - startIndex];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) data[i + startIndex];
		}
		// ByteBuffer reads big-endian by default, which matches the byte order on the wire.
		return ByteBuffer.wrap(bytes).getFloat();
	}
}

package com.solravel.lccl.smed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Supports requests to the bootloader.
 *
 */
public class SMEDBootloaderDriver {
	/**
	 * This is the largest firmware payload per packet. A packet is 5 header bytes plus up to 64
	 * data bytes.
	 */
	private static final int MODBUS_MAX_SIZE = 64;// used for uploadfirmware
	private static final int MODBUS_SEND_RETRIES = 6;// default number of tries for modbus commands
	private final Logger logger;

	private final class ModbusDataHeader {
		static final int DATA_SIZE = 5;

		private int packetCount;
		private int packetNumber;
		private int packetSize;

		ModbusDataHeader(int packetCount, int packetNumber, int packetSize) {
			this.packetCount = packetCount;
			this.packetNumber = packetNumber;
			this.packetSize = packetSize;
		}

		void setPacketSize(int packetSize) {
			this.packetSize = packetSize;
		}

		void nextPacket() {
			this.packetNumber++;
		}

		/**
		 * The header is 5 bytes: packet count (16-bit), packet number (16-bit) and packet size
		 * (8-bit). Counts above 65535 are truncated.
		 */
		byte[] writeData() {
			return new byte[] { (byte) (packetCount >> 8), (byte)packetCount, (byte) (packetNumber >> 8), (byte)packetNumber, (byte)packetSize };
		}

		void writeData(byte[] data) {
			if (data == null || data.length < ModbusDataHeader.DATA_SIZE) {
				throw new IllegalArgumentException("Insufficient byte array provided to write data");
			}
			data[0] = (byte) (packetCount >> 8);
			data[1] = (byte)packetCount;
			data[2] = (byte) (packetNumber >> 8);
			data[3] = (byte)packetNumber;
			data[4] = (byte)packetSize;
		}
	}

	private IModbusDriver modbusDriver;
	private int address;

	public SMEDBootloaderDriver(IModbusDriver modbusDriver, int address) {
		this.modbusDriver = modbusDriver;
		this.address = address;
		logger = Logger.getLogger(SMEDBootloaderDriver.class.getSimpleName());
	}

	/** Upload a new firmware file to the SMED device
	 * @param fileLocation the file location on disk
	 * @return true if it was successful, false otherwise
	 * @throws IOException when the file is invalid, not readable, ...
	 */
	public boolean uploadFirmware(String fileLocation) throws IOException, InterruptedException {
		try (FileInputStream inStream = new FileInputStream(fileLocation)) {
			// The file length is cast to int, so a file larger than 2 GB gives a wrong size.
			return uploadFirmware((int)new File(fileLocation).length(), inStream);
		}
	}

	/** Upload a new firmware file to the SMED device
	 * @param firmwareFile the file to upload
	 * @return true if it was successful, false otherwise
	 * @throws IOException when the file is invalid, not readable, ...
	 */
	public boolean uploadFirmware(File firmwareFile) throws IOException, InterruptedException {
		try (FileInputStream inStream = new FileInputStream(firmwareFile)) {
			return uploadFirmware((int)firmwareFile.length(), inStream);
		}
	}

	/** Upload a new firmware file to the SMED device
	 * @param totalSize the number of bytes to upload
	 * @param inStream the inputstream that has to provide the data. Note that this function does not close the stream
	 * @return true if it was successful, false otherwise
	 * @throws InterruptedException when the thread is interrupted
	 * @throws IOException when the stream is not readable, ...
	 */
	public boolean uploadFirmware(int totalSize, InputStream inStream) throws InterruptedException, IOException {
		if (sendUploadFirmwareRequest()) {
			return sendUploadFirmwareData(totalSize, inStream);
		}

		return false;
	}

	/** Upload a new firmware file to the SMED device
	 * @param newFirmware the byte array to upload
	 * @return true if it was successful, false otherwise
	 * @throws InterruptedException when the thread is interrupted
	 * @throws IOException when the communication fails
	 */
	public boolean uploadFirmware(byte[] newFirmware) throws InterruptedException, IOException {
		if (sendUploadFirmwareRequest()) {
			return sendUploadFirmwareData(newFirmware.length, new ByteArrayInputStream(newFirmware));
		}

		return false;
	}

	private boolean sendUploadFirmwareRequest() throws InterruptedException, IOException {
		// The opening request uses an all-zero header with no payload.
		ModbusDataHeader emptyData = new ModbusDataHeader(0, 0, 0);
		boolean response =	modbusDriver.sendAndCheckModbusCommand(address, EModbusFunction.UploadFirmware,
																   emptyData.writeData(),
																   MODBUS_SEND_RETRIES);
		if (!response) {

			logger.info("Upload failed. Request refused.");
			return false;
		}
		return true;
	}

	private boolean sendUploadFirmwareData(int totalSize, InputStream inStream) throws InterruptedException, IOException {
		// This is ceiling division. 130 bytes gives 3 packets of 64, 64 and 2 bytes.
		int totalPacketCount = (totalSize + MODBUS_MAX_SIZE - 1) / MODBUS_MAX_SIZE;
		int firstPacketDataSize = 4; // the first packet carries the total size

		byte[] data = new byte[ModbusDataHeader.DATA_SIZE + firstPacketDataSize];
		// Packet number 0 carries the total size. Data packets are numbered from 1, because
		// nextPacket is called before each write.
		ModbusDataHeader dataHeader = new ModbusDataHeader(totalPacketCount, 0, firstPacketDataSize);
		dataHeader.writeData(data);

		//total size, big-endian
		data[ModbusDataHeader.DATA_SIZE] = (byte)(totalSize >> 24);
		data[ModbusDataHeader.DATA_SIZE + 1] = (byte)(totalSize >> 16);
		data[ModbusDataHeader.DATA_SIZE + 2] = (byte)(totalSize >> 8);
		data[ModbusDataHeader.DATA_SIZE + 3] = (byte)totalSize;

		boolean response = modbusDriver.sendAndCheckModbusCommand(address, EModbusFunction.UploadFirmware,
																  data, MODBUS_SEND_RETRIES);

		if (!response) {
			logger.info("Upload failed. Initial packet refused.");
			return false;
		}

		// With totalSize 0 there are no data packets, and the method returns true after only the
		// size packet has been sent.
		for (int i = 0 ; i < totalPacketCount ; i ++) {
			int packetSize = (i < totalPacketCount - 1) ? MODBUS_MAX_SIZE : ((totalSize % MODBUS_MAX_SIZE == 0) ?
																				MODBUS_MAX_SIZE :
																				(totalSize % MODBUS_MAX_SIZE));
			// The buffer is reused while the packet size stays the same. Only the last, shorter
			// packet needs a new array.
			if (ModbusDataHeader.DATA_SIZE + packetSize != data.length) {
				data = new byte[ModbusDataHeader.DATA_SIZE + packetSize];
			}

			dataHeader.setPacketSize(packetSize);
			dataHeader.nextPacket();
			dataHeader.writeData(data);
			// Read until the packet is full. A stream that ends early stops the upload.
			int bytesRead = 0;
			while (bytesRead < packetSize) {
				int count = inStream.read(data, ModbusDataHeader.DATA_SIZE + bytesRead, packetSize - bytesRead);
				if (count < 0) {
					logger.info("Upload failed. Stream ended before data block " + i + " was complete.");
					return false;
				}
				bytesRead += count;
			}

			if (i % 100 == 0) {
				// Progress is logged every 100 packets, from 0% upward. totalPacketCount is at
				// least 1 here, so the division is never by zero.
				logger.info("Uploading block " + i + "/" + totalPacketCount + " (" + i * 100 / totalPacketCount + "%)");
			}

			// Any refused packet stops the upload at that point. There is no resume from the
			// failed packet.
			response = modbusDriver.sendAndCheckModbusCommand(address, EModbusFunction.UploadFirmware, data, MODBUS_SEND_RETRIES);

			if (!response) {
				logger.info("Upload failed. Data block " + i + " refused.");
				return false;
			}
		}
		logger.info("Upload successful");
		return true;
	}
}

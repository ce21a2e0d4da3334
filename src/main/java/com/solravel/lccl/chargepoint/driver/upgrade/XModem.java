package com.solravel.lccl.chargepoint.driver.upgrade;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

public class XModem {

	public static final int BLOCKSIZE = 128;
	
	private final Logger log;
	
	/**
	 * Start of Header
	 */
	private static final byte SOH = 0x01;
	/**
	 * End of Transmission
	 */
	private static final byte EOT = 0x04;
	/**
	 * Pad byte used to fill up the last block
	 */
	private static final byte CPMEOF = 0x20;
	
	// Communication characters
	/**
	 * Acknowledge
	 */
	private static final byte ACK = 0x06;
	/**
	 * Negative Acknowledge
	 */
	private static final byte NACK = 0x15;
	
	
	public static interface ICommunicationChannel {
		void write(String b) throws IOException;
		
		void write(byte[] b)  throws IOException;
		
		void write(byte b) throws IOException ;
		
		int availableBytes() throws IOException;
		
		char read() throws IOException;
		
		void flush() throws IOException;
	}
	
	/**
	 * consoleDebug is not used; the port name only sets the logger name.
	 */
	public XModem(final boolean consoleDebug, final String serialPort) throws FileNotFoundException {
		this.log =  Logger.getLogger(XModem.class.getSimpleName() + "." + serialPort);
	}
	
	private static final void logout(final char c) {
		// Printable characters are echoed as they are; others are printed as a backslash followed
		// by hex.
		if (Character.isLetterOrDigit(c) || c == '\r' || c == ' '  || c == '\n') {
			System.out.print(c);
		} else {
			System.out.print("\\" + Integer.toHexString(c));
		}
	}
		

	/**
	 * uploads the hex file to the ehr via the serial connection
	 * @param comm
	 * 			connection
	 * @return 
	 * 			true if all transmitted, false otherwise
	 * @throws IOException 
	 * @throws InterruptedException 
	 */
	public boolean uploadFirmware(final ICommunicationChannel comm, final DataInputStream is)  throws IOException, InterruptedException   {
		return uploadFirmware(comm,is,10000);
	}
	
	/**
	 * uploads the hex file to the ehr via the serial connection
	 * @param comm
	 * 			connection
	 * @return 
	 * 			true if all transmitted, false otherwise
	 * @throws IOException 
	 * @throws InterruptedException 
	 */
	public boolean uploadFirmware(final ICommunicationChannel comm, final DataInputStream is, final long WAIT_FOR_FIT) throws IOException, InterruptedException   {
		/**
		 * the first attempt only waits a short time for the prompt
		 */
		int tries = 10;
		while (tries-- >0) {
			// The first pass waits only 1000 ms for the prompt, and later passes wait
			// WAIT_FOR_FIT. When the prompt is missing, "at&qx" is sent and the loop retries, up
			// to 10 passes in all.
			if (!waitFor(comm,"to send xxx to start download process ...",tries==9 ? 1000 : WAIT_FOR_FIT)) {
				// not in autostart: try it
				String b = "at&qx" + '\r';
				log.info("writing: " + b);
				comm.write(b);
				comm.flush();
				Thread.sleep(2000);
				continue;
			}
			log.info("writing: " + "xxx");
			// On passes where tries+1 is a multiple of 3, the three 'x' characters are sent one at
			// a time with a flush after each, instead of as a single write.
			if ((tries+1)%3==0) {
				comm.write("x");
				comm.flush();
				comm.write("x");
				comm.flush();
				comm.write("x");
				comm.flush();
			}	
			else {
				comm.write("xxx");
				comm.flush();
			}
			if (waitFor(comm,"start XMODEM download",60000)) {
				break;
			}
			Thread.sleep(WAIT_FOR_FIT/2);
		}
		Thread.sleep(100);
		// The receiver starts the transfer with a NACK; no data is sent until it arrives within
		// WAIT_FOR_FIT.
		if (!waitForNAct(comm,WAIT_FOR_FIT)) {
			return false;
		}
		log.info("nack recieved");

		// Send the x-model data
		int size = 0;
		byte blkNumber = 1;
		while (true) {
			// Leftover bytes are drained first so that a stale ACK or NACK is not taken as the
			// reply to this block.
			clearBuffer(comm);
			byte[] data = new byte[BLOCKSIZE];
			size = is.read(data);
			while (size > 0 && size < BLOCKSIZE) {
				int n = is.read(data, size, BLOCKSIZE - size);
				if (n == -1) {
					break;
				}
				size += n;
			}
			// End of input means the last block was exactly full. EOT is sent up to 3 times until
			// an ACK arrives.
			if (size == -1) {
				// all sent
				for (int count=2; count>=0; count--) {
					comm.write(EOT);
					if (waitForAct(comm,WAIT_FOR_FIT)) {
						log.info("firmware upload done");
						return true;
					}
				}
				return false;
			}
			
			// Form the block
			int blockTry = 10;
			// The block is SOH, block number, inverted block number, 128 data bytes, then a
			// one-byte checksum: 3 + 128 + 1 = 132 bytes.
			byte[] block = new byte[3 + BLOCKSIZE + 1];
			block[0] = SOH;
			block[1] = blkNumber;
			// The complement lets the receiver check the block number; for block 1 this byte is
			// 0xFE.
			block[2] = (byte) (~blkNumber);

			// if read size is smaller fill it up with EOF!
			if (size < BLOCKSIZE) {
				// A short final read is padded with CPMEOF so that every block carries exactly
				// BLOCKSIZE data bytes.
				for (int i=size; i < BLOCKSIZE; i++) {
					data[i] = CPMEOF;
				}
			}

			// Form the chksum over entire array
			char chksum = 0;
			for (int i=0; i< data.length; i++) {
				// The sum wraps at 16 bits in a char, but only the low byte is sent, so the result
				// is the byte sum modulo 256. For example, data bytes 0xFF and 0x02 give 0x101,
				// and 0x01 is sent.
				chksum += data[i];
			}

			// write the data into block
			System.arraycopy(data, 0, block, 3, data.length);
			block[block.length - 1] = (byte) chksum;

			// send it & wait for an Acknowledge
			while (blockTry-- >=0) {
				clearBuffer(comm);
				log.info("writing block: " + blkNumber);
				comm.write(block);
				if (waitForAct(comm,WAIT_FOR_FIT)) {
					blkNumber++;
					if (blkNumber == 255) {
						blkNumber = 0;
					}
					// A short block is the last one, so EOT follows it right away without another
					// read.
					if (size < BLOCKSIZE) {
						// thats it
						for (int count=2; count>=0; count--) {
							comm.write(EOT);
							if (waitForAct(comm,WAIT_FOR_FIT)) {
								log.info("firmware upload done");
								return true;
							}
						}
						return false;
					}
					break;
				} else {
					log.info("nack recieved");
					if (blockTry - 1 == 0) {
						log.info("no more retries left, aborting");
						return false;
					}
				}
			}
		}
	}

	private boolean waitForNAct(final ICommunicationChannel comm, final long wait) throws InterruptedException, IOException {
		long waited = 0L;
		while (waited < wait) {
			long start = System.currentTimeMillis();
			while (comm.availableBytes() >0) {
				char read = comm.read();
				byte sett = (byte) read;
				logout(read);
				if (sett == NACK) {
					return true;
				}
			}
			Thread.sleep(100L);
			// Only elapsed wall time counts toward the limit, including the 100 ms sleep between
			// polls.
			waited += System.currentTimeMillis() - start;
		}
		log.info("wait for nack timed out");
		return false;
	}

	/**
	 * clears the buffer from the serial port
	 * @throws IOException 
	 */
	private void clearBuffer(final ICommunicationChannel comm) throws IOException {
		comm.flush();
		while (comm.availableBytes() > 0) {
			char read = comm.read();
			logout(read);
		}
		comm.flush();
	}


	private boolean waitForAct(final ICommunicationChannel comm, final long wait) throws InterruptedException, IOException {
		long waited = 0L;
		while (waited < wait) {
			long start = System.currentTimeMillis();
			// A NACK ends the wait at once with false, so the caller resends without waiting for
			// the full timeout.
			while (comm.availableBytes() >0) {
				char read = comm.read();	
				byte sett = (byte) read;
				logout(read);
				if (sett == ACK) {
					return true;
				} else if (sett == NACK) {
					return false;
				}
			}
			Thread.sleep(100L);
			waited += System.currentTimeMillis() - start;
		}
		log.info("wait for act timed out");
		return false;
	}

	private boolean waitFor(final ICommunicationChannel comm, final String checkString, 
			final long wait) throws InterruptedException, IOException {
		long waited = 0L;
		StringBuilder b = new StringBuilder();
		log.info("waitFor " + checkString);

		while (waited < wait) {
			long start = System.currentTimeMillis();
			while (comm.availableBytes() > 0) {
				char read = comm.read();
				logout(read);
				
				// Every received character is kept, so the prompt is matched even when it arrives
				// split across several reads.
				b.append(read);
				String string = b.toString(); 
				if (string.contains(checkString)) {
					return true;
				}
			}
			Thread.sleep(100L);
			waited += System.currentTimeMillis() - start;
		}
		log.info("wait for timed out; in buffer: '" + b.toString() + "'");
		return false;
	}
	
	public void close() throws IOException {
	}
}

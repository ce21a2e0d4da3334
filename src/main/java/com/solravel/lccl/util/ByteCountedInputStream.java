/*
 * Wraps a stream and logs transfer progress as array reads pass bytes through, plus the average
 * speed and a summary at end of stream. Progress is logged each time the byte count crosses
 * another step of one 25th of the total, with a floor of 100000 bytes. Speed is logged once five
 * or more steps have passed since the last speed line.
 */
package com.solravel.lccl.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.logging.Logger;

public class ByteCountedInputStream extends InputStream {

	private static final String[] units = { "B", "kB", "MB", "GB", "TB" };

	public static String readableFileSize(long size) {
		if (size <= 0)
			return "0";
		// The unit index comes from powers of 1024: for 1536, log ratio 1.06 gives index 1,
		// printed as 1.5 kB.
		final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	private final InputStream in;
	private final String message;
	private final long total;

	private final Logger log;

	private final long logable;

	private long lastLogged = 0;
	private long lastAvg = 0;

	private final long start;

	private long done;

	public ByteCountedInputStream(InputStream in, String message, long done, long total, Logger log) {
		super();
		this.in = in;
		this.message = message;
		this.done = done;
		this.total = total;
		this.log = log;
		this.start = System.currentTimeMillis();
		// Step size: a total of 10000000 bytes gives 400000; a total of -1, used when the size is
		// unknown, gives the 100000 floor.
		this.logable = Math.max(total / 25, 100000);
	}

	public long getDone() {
		return done;
	}

	public void setDone(long done) {
		this.done = done;
	}

	public InputStream getIn() {
		return in;
	}

	public String getMessage() {
		return message;
	}

	public long getTotal() {
		return total;
	}

	public Logger getLog() {
		return log;
	}

	@Override
	public int read(byte b[]) throws IOException {
		int ret = in.read(b);
		if (ret > 0) {
			done += ret;
		}
		long l;
		// Because done can start above zero, the first read may cross several steps yet logs only
		// once.
		final long logTrigger = done / logable;
		if (logTrigger > lastLogged) {
			lastLogged = logTrigger;
			log.info(message + " progress transfer: " + (total == -1 ? readableFileSize(done) : this.getResult()));
			if (logTrigger - lastAvg >= 5) {
				lastAvg = logTrigger;
				l = (System.currentTimeMillis() - start) / 1000;
				// Guards the division when under one second has elapsed.
				if (l == 0) {
					l = -1;
				}
				log.info(message + " speed transfer: " + readableFileSize(done / l) + "/s");
			}
		}
		if (ret == -1) {
			l = (System.currentTimeMillis() - start) / 1000;
			if (l <= 0) {
				l = -1;
			}// Infinity
			log.info(message + " done transfer of " + this.getResult() + " in " + l + " seconds, with avg speed of "
					+ readableFileSize(done / l) + "/s");
		}

		return ret;
	}

	@Override
	public int read() throws IOException {
		// The single-byte read does not update done, so only array reads move the progress count.
		return in.read();
	}

	private String getResult() {
		return readableFileSize(done) + " / " + readableFileSize(total);
	}

	@Override
	public void close() throws IOException {
		super.close();
		in.close();
	}
}

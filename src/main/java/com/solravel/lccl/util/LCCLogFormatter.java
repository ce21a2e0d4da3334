/*
 * Formats each java.util.logging record as one text line: the first letter of its level, a
 * date-time taken from the injected Clock, the thread's name (looked up through the JVM thread
 * bean) or its id, and the logger name and message, followed by any stack trace. The shared static
 * date formatter is locked during each use.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.util.settings.Settings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LCCLogFormatter extends Formatter {
	/**
	 * SimpleDateFormat is not thread-safe, so every use of this shared instance synchronizes on
	 * it.
	 */
	public static final DateFormat date = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm:ss");

	/**
	 * Defaults to "\n". The static block switches to the system separator only when that property
	 * can be read and is not blank.
	 */
	private static String lineSeparator = "\n";
	static {
		try {
			String value = System.getProperty("line.separator");
			if (value != null && value.trim().length() > 0) {
				lineSeparator = value;
			}
		} catch (SecurityException ex) {

		}
	}

	private final Clock clock;
	private ThreadMXBean thbean;

	public LCCLogFormatter(Clock clock) {
		this.clock = clock;
		thbean = ManagementFactory.getThreadMXBean();
	}

	public LCCLogFormatter(Clock clock, Settings settings) {
		this(clock);
	}

	@Override
	public String format(LogRecord l) {
		StringBuilder buf = new StringBuilder();
		// For example, INFO becomes "I" and WARNING becomes "W".
		buf.append(l.getLevel().getName().substring(0, 1));
		buf.append(" ");
		// The printed time is whatever the clock maps the record's milliseconds to.
		long dateTime = clock.getDateTime(l.getMillis());
		synchronized (date) {
			buf.append(date.format(new Date(dateTime)));
		}
		// A thread id of zero or less leaves out the braces. If the bean has no info for the
		// thread, for example because it has ended, the numeric id is printed instead.
		if (l.getThreadID() > 0) {
			buf.append(" {");
			ThreadInfo th = thbean.getThreadInfo(l.getThreadID());
			if (th != null) {
				buf.append(th.getThreadName());
			} else {
				buf.append(l.getThreadID());
			}
			buf.append("}");
		}
		if (l.getLoggerName() != null) {
			buf.append(" [");
			buf.append(l.getLoggerName());
			buf.append("]");
		}
		buf.append(": ");
		buf.append(l.getMessage()).append(lineSeparator);
		// The trace comes after the line separator, so it starts on its own line.
		if (l.getThrown() != null) {
			try {
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				l.getThrown().printStackTrace(printWriter);
				printWriter.close();
				buf.append(writer.toString());
			} catch (Exception ex) {
				// do nothing
			}
		}
		return buf.toString();
	}
}

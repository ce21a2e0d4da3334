/*
 * Forwards each accepted log record, and each flush and close, to a list of child handlers,
 * catching any child's failure and passing it to reportError so the remaining children are still
 * served. The copy-on-write list lets handlers be added or removed while records are published;
 * each pass iterates over the list as it stood when the pass began.
 */
package com.solravel.lccl.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class MultiplexLogHandler extends Handler {

	private static final Handler[] EMPTY_HANDLERS = new Handler[0];

	private final CopyOnWriteArrayList<Handler> downstreamHandlers = new CopyOnWriteArrayList<Handler>();

	public MultiplexLogHandler() {
		super();
		// Level ALL makes isLoggable pass records of every level until setLevel is called.
		setLevel(Level.ALL);
	}

	public MultiplexLogHandler(List<Handler> handlers) {
		this();
		downstreamHandlers.addAll(handlers);
	}

	@Override
	public void publish(final LogRecord record) {

		if (!isLoggable(record)) {
			return;
		}

		downstreamHandlers.forEach(h -> {
			try {
				h.publish(record);
			} catch (Throwable t) {
				// Error code 0 is ErrorManager.GENERIC_FAILURE.
				reportError("Unable to multiplex publish to handler " + h, new Exception("Unable to multiplex to a handler", t), 0);
			}
		});
	}

	@Override
	public void flush() {
		downstreamHandlers.forEach((h) -> {
			try {
				h.flush();
			} catch (Throwable t) {
				reportError("Unable to multiplex flush to handler " + h, new Exception("Unable to multiplex to a handler", t), 0);
			}
		});
	}

	@Override
	public void close() throws SecurityException {
		downstreamHandlers.forEach((h) -> {
			try {
				h.close();
			} catch (Throwable t) {
				reportError("Unable to close handler " + h, new Exception("Unable to close a handler", t), 0);
			}
		});
	}

	public void addHandler(Handler h) {
		if (h == null) {
			return;
		}
		downstreamHandlers.add(h);
	}

	public void removeHandler(Handler h) {
		if (h == null) {
			return;
		}
		// Removes one equal entry, so a handler added twice stays registered once.
		downstreamHandlers.remove(h);
	}

	public Handler[] getHandlers() {
		return getHandlersSnapshot();
	}

	final Handler[] getHandlersSnapshot() {
		return downstreamHandlers.toArray(EMPTY_HANDLERS);
	}

}

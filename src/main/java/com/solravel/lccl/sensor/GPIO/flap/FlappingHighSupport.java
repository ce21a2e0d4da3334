package com.solravel.lccl.sensor.GPIO.flap;

import com.solravel.lccl.sensor.GPIO.AbstractGPIO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Support for flapping pins. "A flap" is the last vale of the pin (with its
 * date) whether it is HIGH or LOW. When checkFlap() is called, the configured
 * notifiers are notified if the "latest" flap is older than their expected
 * delay.
 * <p>
 * The time of the last event is memorized to permit expected calls (by the
 * caller, or in a Timer). Whenever a notifier is notified by externally called
 * checkFlap(), this notifier should update the correct timer or send the
 * expected result.
 */
public class FlappingHighSupport implements AbstractGPIO.IPinWatch, Runnable {
	/** The logger. */
	private static final Logger LOG = Logger.getLogger(FlappingHighSupport.class.getSimpleName());

	/**
	 * Pairs a notifier with the minimum age of the latest flap before it is called.
	 */
	public static class DelayedNotifier {
		/** The delay. */
		public final long delay;

		/** The Notifier. */
		public final Notifier notifier;

		public DelayedNotifier(long delay, Notifier notifier) {
			this.delay = delay;
			this.notifier = notifier;
		}
	}

	public interface Notifier {
		/**
		 * @return true if I have already fired the event, false if I'd like to be
		 *         notified again.
		 */
		boolean notify(boolean value, long delay);
	}

	// @formatter:off
	private static final class Flap {
		final long date;
		final boolean value;

		private Flap(long date, boolean value) {
			this.date = date;
			this.value = value;
		}
	}
	
	private final List<DelayedNotifier> watchers;
	ListIterator<DelayedNotifier> nextToNotify;
	Flap latest = null;

	public FlappingHighSupport(DelayedNotifier... notifiers) {
		watchers = new ArrayList<>(Arrays.asList(notifiers));
		// Sorted by ascending delay so checkFlap() can stop at the first notifier not yet due.
		// Equal delays are ordered by hash code.
		Collections.sort(watchers, new Comparator<DelayedNotifier>() {
			@Override
			public int compare(DelayedNotifier p1, DelayedNotifier p2) {
				if (p1.delay == p2.delay) {
					return p1.notifier.hashCode() - p2.notifier.hashCode();
				} else {
					return (p1.delay < p2.delay ? -1 : 1);
				}
			}
		}); // ASC
		nextToNotify = watchers.listIterator(); // it should already return the first
	}

	@Override
	public synchronized void changed(int pin, boolean value) {
		// A repeat of the current value keeps the original date, so the age keeps growing.
		if (latest != null) {
			if (latest.value == value) {
				return;
			}
		}
		latest = new Flap(System.currentTimeMillis(), value);
		// A real change restarts the notifier chain from the shortest delay.
		nextToNotify = watchers.listIterator(); // ensure we notify again for callbacks
	}

	public synchronized void checkFlap() {
		if (null == latest) {
			return; // no flap yet ! Leave immediately
		}
		long age = System.currentTimeMillis() - latest.date;
		// Notifiers fire in delay order; one that is not due or not done blocks all later ones.
		while (nextToNotify.hasNext()) {
			DelayedNotifier next = nextToNotify.next();
			boolean jobDone = false;
			if (next.delay <= age) {
				jobDone = next.notifier.notify(latest.value, age);
			}
			if (jobDone) {
				// this notifier is done, go on with the next (bigger) delay
			} else {
				// Steps back so the same notifier comes out of next() on the next call.
				nextToNotify.previous(); // need to remember where I am for next time
				break;
			}
		}
	}

	public long getLatestDuration() {
		Flap l = latest;
		// Returns 0 before any change has been seen.
		return l != null ? System.currentTimeMillis() - latest.date : 0;
	}

	@Override
	public void run() {
		try {
			checkFlap();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "checkFlap() threw Exception: ", e);
		}
	}
}

/*
 * Collects timestamped pin changes through changed() and, each time checkFlap() runs (directly or
 * as a Runnable), reports to pinWatch the value held longest during the last flappingTime
 * milliseconds. The report always uses the constructor's pin, not the one given to changed().
 */
package com.solravel.lccl.sensor.GPIO.flap;

import com.solravel.lccl.sensor.GPIO.AbstractGPIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Support for flapping pins.
 */
public class FlappingSupport implements AbstractGPIO.IPinWatch, Runnable {

	// @formatter:off
	private static final class Flap {
		final long date;
		final boolean value;

		private Flap(long date, boolean value) {
			this.date = date;
			this.value = value;
		}
		
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Flap [date=");
			builder.append(date);
			builder.append(", value=");
			builder.append(value);
			builder.append("]");
			return builder.toString();
		}
	}
	
	private final List<Flap> flaps = new ArrayList<FlappingSupport.Flap>(10);
	private final long flappingTime;
	private final AbstractGPIO.IPinWatch pinWatch;
	private final int pin;
	
	public FlappingSupport(long flappingTime, AbstractGPIO.IPinWatch pinWatch, int pin) {
		this.flappingTime = flappingTime;
		this.pinWatch = pinWatch;
		this.pin = pin;
	}

	@Override
	public synchronized void changed(int pin, boolean value) {
		flaps.add(new Flap(System.currentTimeMillis(), value));
		// Keeps at most 99 entries, dropping the oldest; nothing is dropped by age.
		while (flaps.size() >= 100) {
			flaps.remove(0);
		}
	}
	
	public synchronized void checkFlap() {
		if (flaps.isEmpty()) {
			return;
		}
		long now = System.currentTimeMillis();
		long old = now - flappingTime;

		// Recherche du dernier état avant le laps de temps
		Iterator<Flap> it = flaps.iterator();
		Map<Boolean, Long> vs = new HashMap<Boolean, Long>();
		Flap previous = null;
		Flap latest = null;
		// Example: flappingTime 1000, now 10000 (window starts at 9000), flaps true@8500,
		// false@9200, true@9800: true gets 200 up to 9200, false gets 600 up to 9800, then the
		// tail adds 200 to true, so false wins 600 to 400. A first flap inside the window with
		// nothing before it is credited from the window start with its own value.
		while (it.hasNext()) {
			Flap next = it.next();
			if (next.date < old) {
				latest = next;
			} else {
				if (null != previous) {
					Long time = vs.get(previous.value);
					if (null == time) {
						time = 0l;
					}
					time += (next.date - Math.max(previous.date, old));
					vs.put(previous.value, time);
				} else {
					vs.put(next.value, next.date - old);
				}
			}
			previous = next;
		}
		// Reports the value that held longest, counting the time after the last change up to
		// now. With no change in the window, the last earlier value is reported.
		if (!vs.isEmpty()) {
			Long tail = vs.get(previous.value);
			vs.put(previous.value, (null == tail ? 0l : tail) + (now - Math.max(previous.date, old)));
			long longest = 0;
			Boolean value = null;
			for (Map.Entry<Boolean, Long> e : vs.entrySet()) {
				long l = e.getValue();
				// A tie keeps the entry met first in the map, and if all totals are 0 nothing is
				// reported.
				if (l > longest) {
					longest = l;
					value = e.getKey();
				}
			}
			if (null != value) {
				report(value);
			}
		} else if (latest != null) {
			report(latest.value);
		}
	}

	private void report(Boolean value) {
		if (pinWatch != null && value != null) {
			pinWatch.changed(pin, value);
		}
	}

	@Override
	public void run() {
		checkFlap();
	}
}

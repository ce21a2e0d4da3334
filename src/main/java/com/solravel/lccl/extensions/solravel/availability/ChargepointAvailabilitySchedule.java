/*
 * Holds a charge-point availability schedule as a serializable extension request: an action for
 * transactions still running, a recurrence kind, and an ordered list of sections, each pairing a
 * time value with an availability flag. Instances are filled through setters, converted with the
 * inherited serializeJSON and read back with parse, and compared or hashed by value across all
 * three fields. isValid is the only check on content and asks just for a non-empty schedule.
 */
package com.solravel.lccl.extensions.solravel.availability;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ChargepointAvailabilitySchedule extends AbstractJsonExtensionRequest<ChargepointAvailabilitySchedule> implements Serializable {
	private static final long serialVersionUID = 1L;

	private EActionWhenTransactionIsStillRunning actionWhenTransactionIsStillRunning;
	private ERecurrencyKind	recurrencyKind;
	private List<ScheduleSection> schedule;

	/**
	 * Builds a weekly sample with two sections, prints its serialized form and the object parsed
	 * back from it, then parses a literal holding only a schedule, so the other two fields stay
	 * null in that result.
	 */
	public static void main(String[] args) throws IOException {
		ChargepointAvailabilitySchedule in = new ChargepointAvailabilitySchedule();

		in.setActionWhenTransactionIsStillRunning(EActionWhenTransactionIsStillRunning.SUSPEND);
		in.setRecurrencyKind(ERecurrencyKind.WEEKLY);
		// getSchedule returns this same list rather than a copy, which is why the add calls below
		// change the object's schedule.
		in.setSchedule(new ArrayList<ChargepointAvailabilitySchedule.ScheduleSection>());
		in.getSchedule().add(new ScheduleSection(5, true));
		in.getSchedule().add(new ScheduleSection(60, false));

		System.out.println(in.serializeJSON());
		System.out.println(parse(in.serializeJSON(), ChargepointAvailabilitySchedule.class));
		System.out.println();

		System.out.println(parse("{\"schedule\":[{\"time\":60000,\"available\":true}]}", ChargepointAvailabilitySchedule.class));
	}

	public EActionWhenTransactionIsStillRunning getActionWhenTransactionIsStillRunning() {
		return actionWhenTransactionIsStillRunning;
	}

	public void setActionWhenTransactionIsStillRunning(EActionWhenTransactionIsStillRunning actionWhenTransactionIsStillRunning) {
		this.actionWhenTransactionIsStillRunning = actionWhenTransactionIsStillRunning;
	}

	public ERecurrencyKind getRecurrencyKind() {
		return recurrencyKind;
	}

	public void setRecurrencyKind(ERecurrencyKind recurrencyKind) {
		this.recurrencyKind = recurrencyKind;
	}

	public List<ScheduleSection> getSchedule() {
		return schedule;
	}

	public void setSchedule(List<ScheduleSection> schedule) {
		this.schedule = schedule;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields count as 0, so two schedules with the same nulls hash alike, matching
		// equals.
		result = prime * result + ((actionWhenTransactionIsStillRunning == null) ? 0 : actionWhenTransactionIsStillRunning.hashCode());
		result = prime * result + ((recurrencyKind == null) ? 0 : recurrencyKind.hashCode());
		result = prime * result + ((schedule == null) ? 0 : schedule.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChargepointAvailabilitySchedule other = (ChargepointAvailabilitySchedule) obj;
		// Enum constants are singletons, so identity comparison here is equivalent to equals and
		// also treats two nulls as equal.
		if (actionWhenTransactionIsStillRunning != other.actionWhenTransactionIsStillRunning)
			return false;
		if (recurrencyKind != other.recurrencyKind)
			return false;
		if (schedule == null) {
			if (other.schedule != null)
				return false;
		}
		else if (!schedule.equals(other.schedule))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SetChargepointAvailabilitySchedule [");
		// Null fields are left out of the text entirely instead of being printed as null.
		if (actionWhenTransactionIsStillRunning != null) {
			builder.append("actionWhenTransactionIsStillRunning=");
			builder.append(actionWhenTransactionIsStillRunning);
			builder.append(", ");
		}
		if (recurrencyKind != null) {
			builder.append("recurrencyKind=");
			builder.append(recurrencyKind);
			builder.append(", ");
		}
		if (schedule != null) {
			builder.append("schedule=");
			builder.append(schedule);
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Marked so the JSON mapper does not emit this computed flag as a property named valid.
	 */
	@JsonIgnore
	public boolean isValid() {
		// Only emptiness is checked; section times are not checked for order or duplicates.
		return schedule != null && !schedule.isEmpty();
	}

	public static enum EActionWhenTransactionIsStillRunning {
		SUSPEND, STOP, WAIT
	}

	public static enum ERecurrencyKind {
		NO, DAILY, WEEKLY, MONTH;

		/**
		 * valueOf needs the exact constant name, for example "WEEKLY"; an unknown name raises
		 * IllegalArgumentException and null raises NullPointerException.
		 */
		public static ERecurrencyKind fromValue(String v) {
			return valueOf(v);
		}

		public String value() {
			return name();
		}

	}

	public final static class ScheduleSection implements Serializable {

		private static final long	serialVersionUID	= 1L;

		private long						time;
		private boolean					available;


		public ScheduleSection(long time, boolean available) {
			super();
			this.time = time;
			this.available = available;
		}
		
		
		/**
		 * The no-argument constructor leaves time at 0 and available false; setters then fill
		 * them, as a deserializer would.
		 */
		public ScheduleSection() {
			super();
		}
		
		
		public boolean isAvailable() {
			return available;
		}

		public void setAvailable(boolean available) {
			this.available = available;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (available ? 1231 : 1237);
			// Folds the 64-bit time into an int by XORing its high and low halves; for time 5 the
			// high half is 0, so 5 is added.
			result = prime * result + (int) (time ^ (time >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ScheduleSection other = (ScheduleSection) obj;
			// Sections are equal only when both flag and time match exactly.
			if (available != other.available)
				return false;
			if (time != other.time)
				return false;
			return true;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			// The label reads timeStamp, but the value printed is the time field.
			builder.append("ScheduleSection [timeStamp=");
			builder.append(time);
			builder.append(", available=");
			builder.append(available);
			builder.append("]");
			return builder.toString();
		}


		public long getTime() {
			return time;
		}


		public void setTime(long time) {
			this.time = time;
		}


	}

}

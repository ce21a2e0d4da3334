package com.solravel.lccl.smart.external.limit.impl.phoenix;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.smart.external.limit.IExternalPower;
import com.solravel.lccl.smart.external.limit.ILine;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed body of the measurements endpoint; items are matched by id as a letter plus a phase
 * digit, such as i1 or p3.
 */
public class PhoenixUsagesLine implements ILine, IExternalPower {
	private String context;
	private String timestamp;
	private List<PhoenixMeasurementsItem> items;

	public final static String PATH = "/api/v1/measurements";

	private static class PhoenixMeasurementsItem {
		private String href;
		private String id;
		private String name;
		private String unit;
		private String description;
		private double value;

		public String getHref() {
			return href;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getUnit() {
			return unit;
		}

		public double getValue() {
			return value;
		}

		public String getDescription() {
			return description;
		}

		public void setHref(String href) {
			this.href = href;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setValue(double value) {
			this.value = value;
		}
	}


	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setItems(List<PhoenixMeasurementsItem> items) {
		this.items = items;
	}

	/**
	 * Moves phase n's value to index fixupPhase(n, offset) - 1; the input needs at least 3
	 * entries.
	 */
	public static double[] fixUpPhase(double[] current, int offset) {
		// normalized first
		double[] ret = new double[]{0D, 0D, 0D};

		ret[Connector.fixupPhase(1, offset) - 1] = current[0];
		ret[Connector.fixupPhase(2, offset) - 1] = current[1];
		ret[Connector.fixupPhase(3, offset) - 1] = current[2];

		return ret;
	}

	public List<PhoenixMeasurementsItem> getItems() {
		return items;
	}

	public List<PhoenixMeasurementsItem> getTriplet(char prefix) {
		List<PhoenixMeasurementsItem> filtered = new ArrayList<>();
		for (PhoenixMeasurementsItem item : this.items) {
			// Only ids made of exactly the prefix and one digit match; after 3 matches the rest
			// are ignored.
			if (item.getId().matches(String.format("^%c\\d$", prefix))) {
				filtered.add(item);
			}
			if (filtered.size() == 3) {
				break;
			}
		}
		return filtered;
	}

	double[] getDoubleTripletRotated(char prefix, int phaseRotation) {
		// Phases with no matching item stay 0.
		double[] triplet = new double[3];
		for (PhoenixMeasurementsItem item : getTriplet(prefix)) {
			// 0..2 refer to the elements of the array. Item IDs start at 1, hence -1.
			triplet[Integer.parseInt(item.getId().charAt(1) + "") - 1] = item.getValue();
		}
		return fixUpPhase(triplet, phaseRotation);
	}

	/**
	 * Actual measured currents available under /api/v1/measurements
	 *
	 * @param phaseRotation offset for phase rotation on connector
	 * @return the amps for each phase
	 * The array contains the values of ids ix, /api/v1/measurements
	 */
	@Override
	public double[] getCurrents(int phaseRotation) {
		return getDoubleTripletRotated('i', phaseRotation);
	}

	/**
	 * Computed power available under /api/v1/measurements
	 *
	 * @param phaseRotation offset for phase rotation on connector
	 * @return the power for each phase
	 */
	@Override
	public double[] getPower(int phaseRotation) {
		return getDoubleTripletRotated('p', phaseRotation);
	}

	/**
	 * Actual measured voltage over each phase available under /api/v1/measurements
	 *
	 * @param phaseRotation offset for phase rotation on connector
	 * @return the voltage for each phase
	 */
	@Override
	public double[] getVoltages(int phaseRotation) {
		return getDoubleTripletRotated('u', phaseRotation);
	}
}

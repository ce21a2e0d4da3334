/*
 * Holds the state of one cable: its hard, soft and external current limits, per-phase usage
 * arrays, and its chargepoints with their connectors, exposed through getter and setter pairs. The
 * static helpers print, print3PhaseCurrent and calculatePhaseRotated turn currents and phase
 * offsets into text. createStatusString builds a tab-aligned text report, and getSimpleHtmlStatus
 * builds an HTML table. Both walk the chargepoints in sorted order and list each chargepoint's
 * connectors beneath it. clearUseless strips metadata in place. equals, hashCode and toString use
 * four fields only.
 */
package com.solravel.lccl.smart.local.data;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.util.IOUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class CableData extends AbstractJsonExtensionRequest<CableData> {
	private long time;
	private String chargingStationID;
	private Current cableLimit;
	/**
	 * The explicit null matches the default. The text report prints a null limit as the literal
	 * "null".
	 */
	private Current cableSoftLimit = null;
	/**
	 * The per-phase double arrays below are printed by print(), which writes separators for three
	 * entries. Only possibleCurrentUsage goes through Arrays.toString instead.
	 */
	private double[] expectedCurrentUsage;
	private double[] possibleCurrentUsage;
	private double[] currentUsage;
	private double[] readCurrentUsage;
	private List<ChargepointData> chargepoints;
	private String endpoint;
	private String ocppType;
	private Current externalLimit;
	private Current upperBoundary;
	private Current lowerBoundary;
	private double[] externalUsage;
	private Current externalHardLimit;
	private Current externalHardLowerLimit;
	/**
	 * uptime is carried alongside uptimeStr, but only uptimeStr appears in the text report.
	 */
	private long uptime;
	private String uptimeStr;

	/**
	 * Returns an empty string, not "[]", for a null array. A comma follows indexes 0 and 1 only,
	 * so a three-phase array becomes "[a,b,c]", with each value run through IOUtils.DECIMALFORMAT.
	 */
	public static String print(double current[]) {
		StringBuilder b = new StringBuilder();
		if(current != null) {
			b.append("[");
			for(int i = 0; i < current.length; i++) {
				b.append(IOUtils.DECIMALFORMAT.format(current[i]));
				if(i+1 < 3) {
					b.append(",");
				}
			}
			b.append("]");
		}
		return b.toString();
	}
	
	public static void print3PhaseCurrent(Current limit, StringBuilder b) {
		if(limit != null) {
			// A Currents value supplies its own per-phase values. Indexes 0 to 2 of getCurrents()
			// are read, so it must hold at least three.
			if(limit instanceof Currents) {
				b.append("[");
				for(int i = 0; i < 3; i++) {
					b.append(IOUtils.DECIMALFORMAT.format(((Currents)limit).getCurrents()[i]));
					b.append("A");
					if(i+1 < 3) {
						b.append(",");
					}
				}
				b.append("]");
			} else {
				b.append("[");
				for(int i = 0; i < 3; i++) {
					if(limit.getPhases() == EPhase.PHASE3 || (limit.getPhases() == EPhase.PHASE1 && i == 0)) {
						b.append(IOUtils.DECIMALFORMAT.format(limit.getCurrent()));
					} else b.append(0d);
					b.append("A");
					if(i+1 < 3) {
						b.append(",");
					}
				}
				b.append("]");
			}
		} else {
			// A missing limit prints the literal text null instead of a bracketed triple.
			b.append("null");
		}
	}
	
	public static void printPhaseRotation(int switchedPhasesOfConnectorOffset, StringBuilder b) {
		b.append("Phase Rotation: \t");
		printPhaseRotationWithoutText(switchedPhasesOfConnectorOffset, b);
	}
	
	/**
	 * Writes the three rotated phases, for example "L3,L1,L2" for offset 1. The HTML rows use this
	 * form without the leading label.
	 */
	private static void printPhaseRotationWithoutText(int switchedPhasesOfConnectorOffset, StringBuilder b) {
		for(int i = 1; i <= 3; i++) {
			b.append("L");
			b.append(calculatePhaseRotated(i, switchedPhasesOfConnectorOffset));
			if(i != 3)
				b.append(",");
		}
	}
	
	// Maps a phase (1..3) to the phase it ends up on after applying the given rotation offset
	public static int calculatePhaseRotated(int phase, int rotation) {
		// Negating makes a positive offset shift phases downward. With rotation 1, phase 1 lands
		// on 3, phase 2 on 1 and phase 3 on 2. With rotation 2 the result is L2,L3,L1.
		rotation = rotation * -1;
		// Java's % keeps the sign of the left operand, so rotation is now in -2..2. Offsets 3
		// apart, such as -4 and -1, give the same mapping.
		rotation %= 3;
		if(rotation < 0) {
			// For a negative rotation this equals ((phase + 2 + rotation) % 3) + 1, which is the
			// else formula with 3 added so the operand stays non-negative. For phase 1 and
			// rotation -1 it yields ((1+2-1)%3)+1 = 3.
			return ((3-(phase * -1) - 1 + rotation) % 3)+1;
		} else
			return ((phase-1 + rotation) % 3) + 1;
	}
	
	/**
	 * Console walk-through that prints the rotation for offsets -5 through 4, then a fixed list of
	 * labelled offsets from 0 to 3.
	 */
	public static void main(String[] args) {
		for(int i = -5; i < 5; i++) {
			String  prefix = "";
			printRotationState(i, prefix);
		}
		
		System.out.println();
		System.out.println();
		System.out.println();
		
		printRotationState(0, "cable");
		
		printRotationState(0, "Master");
		printRotationState(0, "Master Con 1");
		printRotationState(1, "Master Con 2");
		printRotationState(1, "Slave");
		printRotationState(1, "Slave Con 1");
		printRotationState(2, "Slave Con 2");
		printRotationState(2, "Slave2");
		printRotationState(2, "Slave2 Con 1");
		printRotationState(3, "Slave2 Con 2");	
	}

	private static void printRotationState(int i, String prefix) {
		StringBuilder b = new StringBuilder();
		printPhaseRotation(i, b);
		System.out.println(prefix + " => rotation: " + i + "=>  " + b);
	}
	
	/**
	 * Array getters and setters hand out and store the same array reference, so changes made
	 * through either side alter this object's state.
	 */
	public double[] getReadCurrentUsage() {
		return readCurrentUsage;
	}

	public void setReadCurrentUsage(double[] readCurrentUsage) {
		this.readCurrentUsage = readCurrentUsage;
	}

	public String getChargingStationID() {
		return chargingStationID;
	}

	public void setChargingStationID(String chargingStationID) {
		this.chargingStationID = chargingStationID;
	}

	public Current getCableLimit() {
		return cableLimit;
	}

	public void setCableLimit(Current cableLimit) {
		this.cableLimit = cableLimit;
	}

	public Current getCableSoftLimit() {
		return cableSoftLimit;
	}

	public void setCableSoftLimit(Current cableSoftLimit) {
		this.cableSoftLimit = cableSoftLimit;
	}

	public List<ChargepointData> getChargepoints() {
		return chargepoints;
	}

	public void setChargepoints(List<ChargepointData> chargepoints) {
		this.chargepoints = chargepoints;
	}

	/**
	 * Only the limit, soft limit, chargepoint list and station ID take part, matching equals.
	 * Time, usage arrays, endpoint and the external limits do not.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cableLimit == null) ? 0 : cableLimit.hashCode());
		result = prime * result
				+ ((cableSoftLimit == null) ? 0 : cableSoftLimit.hashCode());
		result = prime * result
				+ ((chargepoints == null) ? 0 : chargepoints.hashCode());
		result = prime
				* result
				+ ((chargingStationID == null) ? 0 : chargingStationID
						.hashCode());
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
		// Two records with the same four compared fields are equal even when their usage readings
		// differ.
		CableData other = (CableData) obj;
		if (cableLimit == null) {
			if (other.cableLimit != null)
				return false;
		} else if (!cableLimit.equals(other.cableLimit))
			return false;
		if (cableSoftLimit == null) {
			if (other.cableSoftLimit != null)
				return false;
		} else if (!cableSoftLimit.equals(other.cableSoftLimit))
			return false;
		if (chargepoints == null) {
			if (other.chargepoints != null)
				return false;
		} else if (!chargepoints.equals(other.chargepoints))
			return false;
		if (chargingStationID == null) {
			if (other.chargingStationID != null)
				return false;
		} else if (!chargingStationID.equals(other.chargingStationID))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Shows the same four fields that equals compares. The full report comes from
		// createStatusString.
		return "CableData [chargingStationID=" + chargingStationID
				+ ", cableLimit=" + cableLimit + ", cableSoftLimit="
				+ cableSoftLimit + ", chargepoints=" + chargepoints + "]";
	}

	/**
	 * Appends the cable summary, then one tab-indented line per chargepoint, each rendered by
	 * ChargepointData with the calculator passed through.
	 */
	public String createStatusString(EnergyCalculator calc) {
		StringBuilder b = new StringBuilder();
		
		createStatusString(b);
		b.append("\n\n");
		b.append("Chargepoints:\n");
		// Sorting a copy leaves the stored chargepoint list in its order. new ArrayList throws
		// NullPointerException when chargepoints is null.
		List<ChargepointData> datas = new ArrayList<ChargepointData>(chargepoints);
		Collections.sort(datas, new Comparator<ChargepointData>() {

			@Override
			public int compare(ChargepointData o1, ChargepointData o2) {
				// Identities are compared directly with compareTo, so a null identity on either
				// side throws NullPointerException, unlike in the HTML comparator.
				return o1.getChargeBoxIdentity().compareTo(o2.getChargeBoxIdentity());
			}
			
		});
		for(ChargepointData cpd : datas) {
			b.append("\t");
			cpd.createStatusString(b, calc);
			b.append("\n");
		}
		
		return b.toString();
	}

	/**
	 * Each line starts with "\n\t" and fixed runs of tabs to align the values. Null strings such
	 * as endpoint or uptimeStr append as "null".
	 */
	private void createStatusString(StringBuilder b) {
		b.append("Cable ");
		b.append(chargingStationID);
		b.append("\n\t");
		b.append("limit: \t\t\t\t\t\t\t\t\t\t");
		print3PhaseCurrent(cableLimit, b);
		b.append("\n\t");
		b.append("external limit: \t\t\t\t\t\t");
		print3PhaseCurrent(externalLimit, b);
		b.append("\n\t");
		b.append("softlimit: \t\t\t\t\t\t\t\t");
		print3PhaseCurrent(cableSoftLimit, b);
		b.append("\n\t");
		b.append("Expected current usage: \t\t");
		b.append(print(expectedCurrentUsage));
		b.append("\n\t");
		b.append("Possible current usage: \t\t");
		// Unlike the neighbouring rows, this uses Arrays.toString, so values are unformatted and a
		// null array prints "null" rather than nothing.
		b.append(Arrays.toString(possibleCurrentUsage));
		b.append("\n\t");
		b.append("Current usage: \t\t\t\t\t\t");
		b.append(print(currentUsage));
		b.append("\n\t");
		b.append("Read/meter current usage: \t\t");
		b.append(print(readCurrentUsage));
		b.append("\n\t");
		b.append("Endpoint: ");
		b.append(endpoint);
		b.append(" [");
		b.append(ocppType);
		b.append("]");
		b.append("\n\t");
		b.append("Uptime: ");
		b.append(uptimeStr);
	}

	public String getOcppType() {
		return ocppType;
	}

	public void setOcppType(String ocppType) {
		this.ocppType = ocppType;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public double[] getExpectedCurrentUsage() {
		return expectedCurrentUsage;
	}

	public void setExpectedCurrentUsage(double[] expectedCurrentUsage) {
		this.expectedCurrentUsage = expectedCurrentUsage;
	}

	public double[] getCurrentUsage() {
		return currentUsage;
	}

	public void setCurrentUsage(double[] currentUsage) {
		this.currentUsage = currentUsage;
	}

	public double[] getPossibleCurrentUsage() {
		return possibleCurrentUsage;
	}

	public void setPossibleCurrentUsage(double[] possibleCurrentUsage) {
		this.possibleCurrentUsage = possibleCurrentUsage;
	}

	public Current getExternalLimit() {
		return externalLimit;
	}

	public void setExternalLimit(Current externalLimit) {
		this.externalLimit = externalLimit;
	}
	
	public Current getExternalUpperBoundary() {
		return upperBoundary;
	}

	public void setExternalUpperBoundary(Current upperBoundary) {
		this.upperBoundary = upperBoundary;
	}

	public Current getExternalLowerBoundary() {
		return lowerBoundary;
	}

	public void setExternalLowerBoundary(Current lowerBoundary) {
		this.lowerBoundary = lowerBoundary;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public double[] getExternalUsage() {
		return externalUsage;
	}

	public void setExternalUsage(double[] externalUsage) {
		this.externalUsage = externalUsage;
	}

	public Current getExternalHardLimit() {
		return externalHardLimit;
	}

	public void setExternalHardLimit(Current externalHardLimit) {
		this.externalHardLimit = externalHardLimit;
	}

	public Current getExternalHardLowerLimit() {
		return externalHardLowerLimit;
	}

	/**
	 * Accepts the narrower Currents type, while the getter returns Current.
	 */
	public void setExternalHardLowerLimit(Currents maxDeviceLowerBoundLimit) {
		this.externalHardLowerLimit = maxDeviceLowerBoundLimit;
	}

	public long getUptime() {
		return uptime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

	public String getUptimeStr() {
		return uptimeStr;
	}

	public void setUptimeStr(String uptimeStr) {
		this.uptimeStr = uptimeStr;
	}

	@JsonIgnore
	public String getSimpleHtmlStatus() {
		StringBuilder b = new StringBuilder();
		b.append("<div>");
		b.append("<table class='simpleStatus'>");
		b.append("<thead>");
		b.append("<tr class='simpleStatus'>");
		b.append("<th>Serial</th><th>Model</th><th>IP</th><th>Status</th><th>OCPP status</th>"
				+ "<th>Island status</th><th>Max</th><th>Phases</th><th>Limit</th><th>Prior</th>");
		b.append("</tr>");
		b.append("</thead>");
		b.append("<tbody>");
		// Sorts the stored list itself, so the chargepoint order kept on this object changes. A
		// null list throws NullPointerException.
		List<ChargepointData> cps = getChargepoints();
		Collections.sort(cps, new Comparator<ChargepointData>() {

			@Override
			public int compare(ChargepointData o1, ChargepointData o2) {
				// Masters come first, then chargepoints with an identity before those without one,
				// and the rest by identity. Null elements compare as equal to everything.
				if (o1 == null || o2 == null)
					return 0;
				boolean m1 = o1.isMaster();
				boolean m2 = o2.isMaster();
				if (m1 != m2)
					return m1 ? -1 : 1;
				if (o1.getChargeBoxIdentity() == null)
					return o2.getChargeBoxIdentity() == null ? 0 : 1;
				if (o2.getChargeBoxIdentity() == null)
					return -1;
				return o1.getChargeBoxIdentity().compareTo(
						o2.getChargeBoxIdentity());
			}
		});
		// Each chargepoint row is followed by its connector rows.
		for (ChargepointData cp : cps) {
			createSimpleHtmlStatus(cp, b);
		}
		b.append("</tbody>");
		b.append("</table>");
		b.append("</div>");
		return b.toString();
	}

	/**
	 * Nulls the endpoint, the OCPP type, each chargepoint's identity and metadata fields, and each
	 * connector's supported phases and usage history, all in place. Limits and usage readings
	 * stay. Returns this so the call can be chained.
	 */
	public CableData clearUseless() {
		setOcppType(null);
		setEndpoint(null);
		List<ChargepointData> cps = getChargepoints();
		if(cps != null) {
			for(ChargepointData cp : cps) {
				cp.setChargeBoxSerialNumber(null);
				cp.setChargePointVendor(null);
				cp.setFirmwareVersion(null);
				cp.setFrom(null);
				cp.setIccid(null);
				cp.setImsi(null);
				cp.setMeterSerialNumber(null);
				cp.setMeterType(null);
				cp.setLatestChargingNeedsStatusResponse(null);
				List<ConnectorData> cs = cp.getConnectors();
				if(cs != null) {
					for(ConnectorData c : cs) {
						c.setSupportedPhases(null);
						c.setCurrentUsageHistory(null);
					}
				}
			}
		}
		return this;
	}

	/**
	 * Fills the first eight of the ten header columns. Limit and Prior are only written on
	 * connector rows.
	 */
	private void createSimpleHtmlStatus(ChargepointData cp, StringBuilder b) {
		if (cp != null) {
			b.append("<tr class='simpleStatus'>");
			b.append("<td>");
			b.append(escapeHtml(cp.getChargeBoxIdentity()));
			b.append("</td>");
			b.append("<td>");
			b.append(escapeHtml(cp.getChargePointModel()));
			b.append("</td>");
			b.append("<td>");
			// From and OCPP type are joined before escaping, and a null in either shows as "null".
			b.append(escapeHtml(cp.getFrom() + " [" + cp.getOcppType() + "]"));
			b.append("</td>");
			b.append("<td>");
			// Enum names and formatted currents are appended unescaped. Only the free-text fields
			// go through escapeHtml.
			if (cp.getStatus() != null)
				b.append(cp.getStatus().name());
			b.append("</td>");
			b.append("<td>");
			if (cp.getOcppStatus() != null)
				b.append(cp.getOcppStatus().name());
			b.append("</td>");
			b.append("<td>");
			if (cp.getToSlaveCommunicationStatus() != null)
				b.append(cp.getToSlaveCommunicationStatus().name());
			b.append("</td>");
			b.append("<td>");
			print3PhaseCurrent(cp.getMaxCurrent(), b);
			b.append("</td>");
			b.append("<td>");
			printPhaseRotationWithoutText(cp.getSwitchedPhasesOfConnectorOffset(), b);
			b.append("</td>");
			b.append("</tr>");
			createSimpleHtmlStatus(cp.getConnectors(), b);
		}
	}

	private static String escapeHtml(Object value) {
		// String.valueOf turns null into "null". The five characters special in HTML text and
		// attributes become entities, and every other character is copied unchanged.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private void createSimpleHtmlStatus(List<ConnectorData> connectors, StringBuilder b) {
		// Null connector lists and null entries are skipped without output.
		if (connectors != null) {
			for (ConnectorData con : connectors) {
				if (con != null) {
					b.append("<tr class='connectorsimpleStatus'>");
					createSimpleHtmlStatus(con, b);
					b.append("</tr>");
				}
			}
		}

	}

	private void createSimpleHtmlStatus(ConnectorData con, StringBuilder b) {
		// The cells line up with the ten headers: an empty Serial cell, the connector label
		// spanning Model and IP, then status. Empty OCPP and Island cells follow, then Max,
		// Phases, Limit and Prior.
		b.append("<td>");
		b.append("</td>");
		b.append("<td colspan='2'>");
		b.append(escapeHtml("- Connector " + con.getId()));
		b.append("</td>");
		b.append("<td>");
		if (con.getStatus() != null)
			b.append(con.getStatus().name());
		b.append("</td>");
		b.append("<td>");
		b.append("");
		b.append("</td>");
		b.append("<td>");
		b.append("");
		b.append("</td>");
		b.append("<td>");
		print3PhaseCurrent(con.getMaxCurrent(), b);
		b.append("</td>");
		b.append("<td>");
		// The connector's own offset is added to its parent's before rotation. For example, 1 + 1
		// gives L2,L3,L1.
		printPhaseRotationWithoutText(con.getSwitchedPhasesOfConnectorOffset() + con.getParentSwitchedPhasesOfConnectorOffset(), b);
		b.append("</td>");
		b.append("<td>");
		print3PhaseCurrent(con.getLatestLimitSet(), b);
		b.append("</td>");
		b.append("<td>");
		// prior is appended without escaping.
		b.append(con.getPrior());
		b.append("</td>");
	}

}

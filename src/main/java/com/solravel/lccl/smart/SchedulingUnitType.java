package com.solravel.lccl.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Unit in which the limits of a charging schedule are expressed.
 */
@XmlType(name = "SchedulingUnitType")
@XmlEnum
public enum SchedulingUnitType {

	/** The unit of measure is Watts */
	@XmlEnumValue("Watt")
	WATT("Watt", "W"),
	/** The unit of measure is Amperes */
	@XmlEnumValue("Amp")
	AMP("Amp", "A");

	private final String value;
	private final String shortName;

	SchedulingUnitType(String v, String shortName) {
		value = v;
		this.shortName = shortName;
	}

	/**
	 * Both the long name ("Watt") and the short name ("W") are accepted. Both match
	 * case-sensitively.
	 */
	public static SchedulingUnitType fromValue(String v) {
		for (SchedulingUnitType c : SchedulingUnitType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
			if (c.shortName.equals(v)) {
				return c;
			}
		}
		// Unknown text, including null, is rejected with an exception instead of returning null.
		throw new IllegalArgumentException(v);
	}

	public String value() {
		return value;
	}

	public String getShortName() {
		return this.shortName;
	}
}

/*
 * Carries one nullable timestamp as a JAXB-mapped, JSON-serializable object. With field access,
 * JAXB reads and writes timestamp directly instead of going through the getter and setter.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.util.JsonSerializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "startupBacklogObject")
public class StartupBacklogObject extends JsonSerializable {

	private Long timestamp;

	/**
	 * @param timestamp the timestamp
	 */
	public StartupBacklogObject(final Long timestamp) {
		super();
		this.timestamp = timestamp;
	}

	/**
	 * Leaves timestamp null. JAXB needs a no-argument constructor to create instances.
	 */
	public StartupBacklogObject() {
		super();
	}

	public final Long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(final Long timestamp) {
		this.timestamp = timestamp;
	}

}

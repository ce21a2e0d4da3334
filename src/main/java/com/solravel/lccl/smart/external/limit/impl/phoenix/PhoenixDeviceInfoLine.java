package com.solravel.lccl.smart.external.limit.impl.phoenix;

import com.solravel.lccl.smart.external.limit.IExternalDeviceInfo;
import com.solravel.lccl.smart.external.limit.ILine;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Parsed body of the device info endpoint: the device name and its serial. Other fields of the
 * reply are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoenixDeviceInfoLine implements ILine, IExternalDeviceInfo {
	private String device;
	private String serial;

	/**
	 * getData reads this static field by reflection to build the request path, so its name must
	 * stay PATH.
	 */
	public final static String PATH = "/api/v1/info";

	@Override
	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	@Override
	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}

package com.solravel.lccl.extensions.tnm.smed;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

/**
 * Data of the ShowHistory message: the user whose history the SMED display shows.
 */
public class TNMSMEDData extends AbstractJsonExtensionRequest<TNMSMEDData> {
	/**
	 * Passed unchanged to every connector's SMED driver by ShowHistory.
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

/*
 * Carries a master node's id, its charge point id, an endpoint URL, an OCPP type string and a list
 * of slave ids. An instance is built either by the full constructor or by the no-arg constructor
 * followed by setters. toString, equals and hashCode each use all five fields and accept null in
 * any of them.
 */
package com.solravel.lccl.smart.local.data;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.util.List;

public final class MasterNodeInfo extends AbstractJsonExtensionRequest<MasterNodeInfo> {

	private String masterID;
	
	private String masterChargepointID;
	
	private String endpointURL;
	
	private String ocppType;
	
	private List<String> slaves;

	/**
	 * Leaves every field null until the setters fill it in.
	 */
	public MasterNodeInfo() {
		
	}
	
	/**
	 * Stores the list reference as passed, so later changes to the caller's list show up in this
	 * object, its toString and its hash.
	 */
	public MasterNodeInfo(String masterID, String masterChargepointID, String endpointURL, String ocppType, List<String> slaves) {
		this.masterID = masterID;
		this.masterChargepointID = masterChargepointID;
		this.endpointURL = endpointURL;
		this.ocppType = ocppType;
		this.slaves = slaves;
	}

	@Override
	public String toString() {
		// Fields that are null are left out of the text entirely, label included.
		StringBuilder builder = new StringBuilder();
		builder.append("MasterNodeInfo [");
		if (masterID != null) {
			builder.append("masterID=");
			builder.append(masterID);
			builder.append(", ");
		}
		if (masterChargepointID != null) {
			builder.append("masterChargepointID=");
			builder.append(masterChargepointID);
			builder.append(", ");
		}
		if (endpointURL != null) {
			builder.append("endpointURL=");
			builder.append(endpointURL);
			builder.append(", ");
		}
		if (ocppType != null) {
			builder.append("ocppType=");
			builder.append(ocppType);
			builder.append(", ");
		}
		if (slaves != null) {
			builder.append("slaves=");
			builder.append(slaves);
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// Combines all five fields with multiplier 31, with null counting as 0; the slaves part
		// follows the list's contents, so changing the list changes the hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((endpointURL == null) ? 0 : endpointURL.hashCode());
		result = prime * result + ((masterChargepointID == null) ? 0 : masterChargepointID.hashCode());
		result = prime * result + ((masterID == null) ? 0 : masterID.hashCode());
		result = prime * result + ((ocppType == null) ? 0 : ocppType.hashCode());
		result = prime * result + ((slaves == null) ? 0 : slaves.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class is final, so only MasterNodeInfo instances can pass this check.
		if (!(obj instanceof MasterNodeInfo))
			return false;
		MasterNodeInfo other = (MasterNodeInfo) obj;
		if (endpointURL == null) {
			if (other.endpointURL != null)
				return false;
		} else if (!endpointURL.equals(other.endpointURL))
			return false;
		if (masterChargepointID == null) {
			if (other.masterChargepointID != null)
				return false;
		} else if (!masterChargepointID.equals(other.masterChargepointID))
			return false;
		if (masterID == null) {
			if (other.masterID != null)
				return false;
		} else if (!masterID.equals(other.masterID))
			return false;
		if (ocppType == null) {
			if (other.ocppType != null)
				return false;
		} else if (!ocppType.equals(other.ocppType))
			return false;
		// Slave lists are compared with List.equals, so the same ids in a different order make the
		// objects unequal.
		if (slaves == null) {
			if (other.slaves != null)
				return false;
		} else if (!slaves.equals(other.slaves))
			return false;
		return true;
	}

	public String getMasterID() {
		return masterID;
	}

	public void setMasterID(String masterID) {
		this.masterID = masterID;
	}

	public String getMasterChargepointID() {
		return masterChargepointID;
	}

	public void setMasterChargepointID(String masterChargepointID) {
		this.masterChargepointID = masterChargepointID;
	}

	public String getEndpointURL() {
		return endpointURL;
	}

	public void setEndpointURL(String endpointURL) {
		this.endpointURL = endpointURL;
	}

	public String getOcppType() {
		return ocppType;
	}

	public void setOcppType(String ocppType) {
		this.ocppType = ocppType;
	}

	public List<String> getSlaves() {
		return slaves;
	}

	public void setSlaves(List<String> slaves) {
		this.slaves = slaves;
	}
}

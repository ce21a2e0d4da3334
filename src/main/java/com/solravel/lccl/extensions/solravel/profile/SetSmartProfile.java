/*
 * JSON extension message carrying a whole SmartProfile.
 */
package com.solravel.lccl.extensions.solravel.profile;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.smart.SmartProfile;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SetSmartProfile extends AbstractJsonExtensionRequest<SetSmartProfile>
{

	private SmartProfile profile;

	public SmartProfile getProfile()
	{
		return profile;
	}

	public void setProfile(SmartProfile profile)
	{
		this.profile = profile;
	}

	@JsonIgnore
	public boolean isValid()
	{
		return profile != null && profile.isValid();
	}
}

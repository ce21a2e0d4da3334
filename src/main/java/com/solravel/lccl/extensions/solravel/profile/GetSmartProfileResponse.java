/*
 * JSON extension message holding a single SmartProfile.Profile, stored and returned by reference
 * through its accessors and left null until one is set.
 */
package com.solravel.lccl.extensions.solravel.profile;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.smart.SmartProfile;

public class GetSmartProfileResponse extends AbstractJsonExtensionRequest<GetSmartProfileResponse>
{

	private SmartProfile.Profile profile;

	public SmartProfile.Profile getProfile()
	{
		return profile;
	}

	public void setProfile(SmartProfile.Profile profile)
	{
		this.profile = profile;
	}
}

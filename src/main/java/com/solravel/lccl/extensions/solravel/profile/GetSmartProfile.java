/*
 * JSON extension message whose only field is a boxed profile ID, so an unset or absent ID stays
 * null.
 */
package com.solravel.lccl.extensions.solravel.profile;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

public class GetSmartProfile extends AbstractJsonExtensionRequest<GetSmartProfile>
{
	private Integer profileID;

	public Integer getProfileID()
	{
		return profileID;
	}

	public void setProfileID(Integer profileID)
	{
		this.profileID = profileID;
	}
}

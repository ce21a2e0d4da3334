/*
 * Holds a list of profile IDs as a JSON extension object; the setter stores the given list
 * reference and the getter returns that same list.
 */
package com.solravel.lccl.extensions.solravel.profile;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.util.List;

public class GetProfilesResponse extends AbstractJsonExtensionRequest<GetProfilesResponse>
{

	private List<Integer> profileIDs;

	public List<Integer> getProfileIDs()
	{
		return profileIDs;
	}

	public void setProfileIDs(List<Integer> profileIDs)
	{
		this.profileIDs = profileIDs;
	}
}

/*
 * Keeps one trimmed comment text for a JSON extension request; setComment replaces it and
 * addComment appends on a new line, and both then run check, which applies the length cap.
 */
package com.solravel.lccl.extensions.solravel.comment;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

public class Comments extends AbstractJsonExtensionRequest<Comments>
{
	private String comment = "";
	private int maxCommments = 1024;

	public int getMaxCommments()
	{
		return maxCommments;
	}

	public void setMaxCommments(int maxCommments)
	{
		this.maxCommments = maxCommments;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
		check();
	}

	private void check()
	{
		if (comment == null)
			comment = "";
		comment = comment.trim();
		// Caps of 1 or below disable the cut; with a cap of 5, "abcdefg" keeps only its last five
		// characters, "cdefg".
		if (maxCommments > 1 && comment.length() > maxCommments)
			comment = comment.substring(comment.length() - maxCommments);
	}

	public void clear()
	{
		comment = "";
	}

	public void addComment(String comment)
	{
		if (this.comment == null)
			this.comment = "";
		this.comment += "\n";
		this.comment += comment;
		check();
	}

	@Override
	public String toString()
	{
		return "Comments [comment=" + comment + ", maxCommments=" + maxCommments + "]";
	}

}

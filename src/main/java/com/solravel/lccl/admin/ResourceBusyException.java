/*
 * Checked exception that carries only a message, visible within the admin package.
 */
package com.solravel.lccl.admin;

class ResourceBusyException extends Exception
{

	public ResourceBusyException(String msg)
	{
		super(msg);
	}

}

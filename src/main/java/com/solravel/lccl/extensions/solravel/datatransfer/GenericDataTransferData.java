/*
 * Wraps a ready-made string as data-transfer payload: serializeJSON returns it as is, or an empty
 * string when it is null, and both setContext overloads return true without storing the
 * transaction or connector.
 */
package com.solravel.lccl.extensions.solravel.datatransfer;

import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

public class GenericDataTransferData implements IOCPP.IDataTransferData
{

	private String data;

	public GenericDataTransferData(String data)
	{
		this.data = data;
	}

	@Override
	public boolean setContext(IOcppTransaction transaction)
	{
		return true;
	}

	@Override
	public boolean setContext(Integer connectorId)
	{

		return true;
	}

	@Override
	public String serializeJSON() throws IOException
	{
		if (data == null)
			return "";
		return data;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

}

/*
 * Logging formatter that turns a record's first parameter into one line of JSON. JsonSerializable
 * objects serialize themselves, and extension requests go through serializeJSON; any other record
 * yields just a newline.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class JSONFormatter extends Formatter{

	@Override
	public String format(LogRecord record) {
		if(record!=null &&record.getParameters()!=null && record.getParameters().length > 0)
		{
			try
			{
				// Only the first parameter is used; an IOException during serialization is
				// printed, and the record becomes an empty line.
				final Object o = record.getParameters()[0];
				if(o instanceof JsonSerializable)
				{
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					((JsonSerializable) o).serialize(out, o);
					return out.toString()+"\n";
				}
				if(!(o instanceof AbstractJsonExtensionRequest<?>))
					return "\n";

				return ((AbstractJsonExtensionRequest<?>)o).serializeJSON()+"\n";
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}		
		return "\n";
	}

	
}

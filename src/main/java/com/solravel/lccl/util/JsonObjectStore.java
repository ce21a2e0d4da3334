/*
 * File store for arbitrary classes that maps each index to a JSON file, using one JsonSerializable
 * instance per store for both reading and writing.
 */
package com.solravel.lccl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;

public class JsonObjectStore<T> extends AbstractFileStore<T>{

	private final Class<T> cl;
	private JsonSerializable serializable = new JsonSerializable();
	
	public JsonObjectStore(File dir, String name, Class<T> cl)
	{
		super(name, dir);
		this.cl=cl;
	}

	@Override
	protected File getFile(int index) {
		return new File(dir, name+"."+index+".json.store");
	}

	@Override
	protected T read(File file) {
		// Unreadable or empty files return null, and read errors are logged and also yield null
		// instead of being thrown.
		if(!file.canRead())
			return null;
		if(file.length()<=0)
			return null;
		try {
			final FileInputStream in = new FileInputStream(file);
			try
			{
				return serializable.deserialize(in, cl);
			}finally {
				try 
				{
					in.close();
				}
				catch (IOException e) 
				{
				}
			}
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "unable to read", e);
		}
	    return null;
	}

	@Override
	protected void write(T object, File file) throws IOException {
		// The new stream goes straight to serialize, which writes the whole object through one
		// JSON generator.
		this.serializable .serialize(new FileOutputStream(file), object);
	}

	
}

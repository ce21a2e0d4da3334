/*
 * Builds JSON factories backed by a lenient mapper and uses them to convert objects to JSON and
 * back. Every factory ignores unknown properties, allows beans without properties, omits null
 * fields and formats dates in UTC. The static parse builds a new factory on each call, while an
 * instance builds one lazily and reuses it for serialize and both deserialize methods.
 */
package com.solravel.lccl.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JsonSerializable {
		
	/**
	 * Shared by every mapper built here; its pattern writes a literal Z, which matches the real
	 * zone only because the static block sets it to UTC.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",Locale.US);
	
	private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

	static
	{
		DATE_FORMAT.setTimeZone(TIME_ZONE);
	}
	
	/**
	 * The parser is closed in finally; the factory is built fresh each time, so every call pays
	 * for mapper setup.
	 */
	@JsonIgnore
	public static Object parse(InputStream data, Class<?> clazz) throws IOException
	{
		final JsonFactory fact = createFactory();
		final JsonParser parser = fact.createJsonParser(data);
		try
		{
			return parser.readValueAs(clazz);
		}finally
		{
			parser.close();
		}
	}
	


	@JsonIgnore
	protected static final JsonFactory createFactory()
	{
		JsonFactory fact = new JsonFactory();
		ObjectMapper mapper = new ObjectMapper(fact);
		// configure and setSerializationInclusion return the mapper, which is why it is
		// reassigned; setCodec then makes parsers and generators from fact use this mapper for
		// readValueAs and writeObject.
		mapper = mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper = mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		mapper = mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		mapper.setDateFormat(DATE_FORMAT);
		fact.setCodec(mapper);
		return fact;

	}

	@JsonIgnore
	private final Object factoryLock = new Object();

	@JsonIgnore
	private JsonFactory factory=null;
	
	
	@JsonIgnore
	public void serialize(OutputStream out, Object o) throws IOException
	{
		JsonFactory fact = getFactory();
		final JsonGenerator gen = fact.createJsonGenerator(out);
		gen.writeObject(o);
		gen.close();
	}




	@JsonIgnore
	public <T> T deserialize(JsonNode data, Class<T> clazz) throws IOException
	{
		JsonFactory fact = getFactory();
		return fact.getCodec().treeToValue(data, clazz);
	}

	@SuppressWarnings("deprecation")
	@JsonIgnore
	public <T> T deserialize(InputStream data, Class<T> clazz) throws IOException
	{
		JsonFactory fact = getFactory();
		// The parser is not closed here, so the caller keeps ownership of data.
		return fact.createJsonParser(data).readValueAs(clazz);
	}




	@JsonIgnore
	protected final JsonFactory getFactory() {
		if(factory == null)
		{
			synchronized (factoryLock)
			{
				// The second check inside the lock stops callers that were waiting from building a
				// second factory.
				if(factory == null)
				{
					factory = createFactory();
				}
			}
		}
		return factory;
	};
	
}

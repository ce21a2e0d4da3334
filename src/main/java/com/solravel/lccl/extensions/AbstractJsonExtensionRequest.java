/*
 * Reads and writes request objects as JSON with Jackson. Each entry point builds a fresh factory
 * from createFactory, whose mapper skips unknown properties when reading, accepts objects with no
 * properties and leaves out null fields when writing. All instance serializers end in the static
 * serialize(OutputStream, Object). The parse variants read from a string or a stream and close the
 * parser even when reading fails.
 */
package com.solravel.lccl.extensions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This is a base class for jackson JSON requests.
 */
public abstract class AbstractJsonExtensionRequest<T extends AbstractJsonExtensionRequest<?>>
{
   public static <T extends AbstractJsonExtensionRequest<?>> T parse(String data, Class<T> type) throws IOException
   {
      JsonFactory fact = createFactory();
      JsonParser parser = fact.createJsonParser(data);
      try
      {
         // readValueAs binds through the codec that createFactory sets on the factory, so the
         // mapper settings apply here.
         return parser.readValueAs(type);
      }
      finally
      {
         parser.close();
      }
   }

   public static <T extends AbstractJsonExtensionRequest<?>> T parse(InputStream data, Class<T> type) throws IOException
   {
      JsonFactory fact = createFactory();
      JsonParser parser = fact.createJsonParser(data);
      try
      {
         return parser.readValueAs(type);
      }
      finally
      {
         parser.close();
      }
   }

   @JsonIgnore
   public static void serialize(OutputStream out, Object o) throws IOException
   {
      JsonFactory fact = createFactory();
      JsonGenerator gen = fact.createJsonGenerator(out);
      gen.writeObject(o);
      gen.close();
   }

   public static final JsonFactory createFactory()
   {
      JsonFactory fact = new JsonFactory();
      ObjectMapper mapper = new ObjectMapper(fact);
      // Extra JSON fields not present on the target class are skipped instead of failing the
      // parse.
      mapper = mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
      mapper = mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
      // Fields holding null produce no key at all in the output.
      mapper = mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
      // Attaching the mapper as codec lets parsers and generators from this factory use
      // readValueAs and writeObject.
      fact.setCodec(mapper);
      return fact;
   }

   @JsonIgnore
   public String serializeJSON() throws IOException
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      serialize(out);
      // The bytes are decoded with the platform default charset.
      return out.toString();
   }

   @JsonIgnore
   public void serialize(OutputStream out) throws IOException
   {
      serialize(out, this);
   }

   @JsonIgnore
   public void serialize(File file) throws IOException
   {
      FileOutputStream out = new FileOutputStream(file);
      try
      {
         serialize(out);
      }
      finally
      {
         // The file stream is closed even when serialization throws.
         out.close();
      }
   }
}

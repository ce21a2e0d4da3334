/*
 * Models an OCPP-J frame and converts it to and from JSON text with Jackson 1.x. A frame is an
 * array [typeId, uniqueId, ...]: a CALL adds action and payload, a CALLRESULT adds payload, and a
 * CALLERROR adds error code name, description and payload. serialize and deserialize map between
 * Message and text. The helper methods turn any object into a JsonNode payload and back. Every
 * conversion builds a fresh mapper through createFactory, which installs the lenient date parser.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.StatusNotificationRequest;
import com.solravel.ws.chargepoint16.DataTransferRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.util.ISO8601DateFormat;

public class Message {
	
	protected static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");	

	/**
	 * SimpleDateFormat is not thread-safe. This instance and the ISO 8601 format are used only
	 * inside the DATE_FORMAT parse override, which locks on this object, and that lock also covers
	 * the mappers' clones.
	 */
	private static final SimpleDateFormat DATE_FORMAT_ms = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX",Locale.US);
	private static final ISO8601DateFormat iso8601DateFormat = new ISO8601DateFormat();
	
	/**
	 * Formats as whole seconds with a literal Z. Parsing tries the RFC 3339 parser, then ISO 8601,
	 * then the millisecond pattern with offset, and returns the first non-null result; if all of
	 * those fail it falls back to this pattern.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US) {
		
		private static final long serialVersionUID = 1L;

		@Override
		public Date parse(String source) throws ParseException {
			synchronized (DATE_FORMAT_ms) {
			
			try {
				Date dd = RFC3339DateFormater.parseRFC3339Date(source);
				if(dd!=null) return dd;
			} catch (Throwable e) {}
			
			try {
				Date d = iso8601DateFormat.parse(source);
				if(d!=null) return d;
			} catch (Throwable e) {}
			
			try {
				Date d = DATE_FORMAT_ms.parse(source);
				if(d!=null) return d;
			} catch (Throwable e) {}

			
			try {
				return super.parse(source);
			} catch (Throwable e) {
				// Text shorter than five characters cannot be trimmed, so the base parse runs
				// again and its ParseException propagates.
				if (source.length() < 5) {
					return super.parse(source);
				}
				// drop the last five characters, append "Z" and retry
				source = source.substring(0,source.length()-5) + "Z";
				try {
					Date d = iso8601DateFormat.parse(source);
					if(d!=null) return d;
				} catch (Throwable e1) {}
				try {
					Date d = DATE_FORMAT_ms.parse(source);
					if(d!=null) return d;
				} catch (Throwable e1) {}
				return super.parse(source);
			}
			}
		}
	};
	
	static {
		// Pins every format to UTC, so output and zone-less input do not depend on the JVM default
		// zone.
		DATE_FORMAT.setTimeZone(TIME_ZONE);
		DATE_FORMAT_ms.setTimeZone(TIME_ZONE);
		iso8601DateFormat.setTimeZone(TIME_ZONE);
	}
	
	/**
	 * Values of the first array element that choose the frame layout. Any other value makes
	 * serialize and deserialize throw IllegalArgumentException.
	 */
	public static final int MESSAGE_TYPE_CALL = 2;
	public static final int MESSAGE_TYPE_CALLRESULT = 3;
	public static final int MESSAGE_TYPE_CALLERROR = 4;
	
	private int messageTypeId;
	private String uniqueId;
	private EOCPPJErrorCode errorCode;
	private String errorDescription;
	private String action;
	private JsonNode payLoad;
	
	
	public int getMessageTypeId() {
		return messageTypeId;
	}
	
	public void setMessageTypeId(int messageTypeId) {
		this.messageTypeId = messageTypeId;
	}
	
	public String getUniqueId() {
		return uniqueId;
	}
	
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	public EOCPPJErrorCode getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(EOCPPJErrorCode errorCode) {
		this.errorCode = errorCode;
	}
	
	public String getErrorDescription() {
		return errorDescription;
	}
	
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public JsonNode getPayLoad() {
		return payLoad;
	}
	public void setPayLoad(JsonNode payLoad) {
		this.payLoad = payLoad;
	}

	/**
	 * Builds a new factory and mapper on each call. Unknown properties are ignored on read, empty
	 * beans don't fail on write, and null fields are omitted. Dates use a clone of DATE_FORMAT.
	 */
	public static JsonFactory createFactory(){
		JsonFactory fact = new JsonFactory();
		ObjectMapper c = new ObjectMapper(fact);
		c = c.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		c = c.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		c = c.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		c.setDateFormat((SimpleDateFormat) DATE_FORMAT.clone());
		fact.setCodec(c);
		return fact;
	}
	
	/**
	 * Writes the fields in frame order, so a CALL with id "12345", action "Heartbeat" and payload
	 * {} becomes [2,"12345","Heartbeat",{}]. A CALLERROR needs a non-null error code because its
	 * enum name is written.
	 */
	public static String serialize(Message message) throws IOException{
		JsonFactory fact = createFactory();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JsonGenerator gen = fact.createJsonGenerator(out);
		gen.writeStartArray();
		//message type id
		gen.writeNumber(message.getMessageTypeId());
		//unique id
		gen.writeString(message.getUniqueId());
		switch (message.getMessageTypeId()) {
		case MESSAGE_TYPE_CALL:
			//action
			gen.writeString(message.getAction());
			gen.writeObject(message.getPayLoad());
			break;
		case MESSAGE_TYPE_CALLRESULT:
			//payload
				gen.writeObject(message.getPayLoad());
			break;
		case MESSAGE_TYPE_CALLERROR:
			gen.writeString(message.getErrorCode().name());
			gen.writeString(message.getErrorDescription());
			gen.writeObject(message.getPayLoad());
			break;
		default:
			throw new IllegalArgumentException();
		}
		gen.writeEndArray();
		gen.flush();
		gen.close();
		// Decodes the bytes with the platform default charset.
		return out.toString();
	}
	
	/**
	 * Reads the text as a tree and picks elements by index. A missing element comes back as null:
	 * a missing payload is stored as null, while reading text from a missing element throws
	 * NullPointerException. A non-numeric type id reads as 0 and hits the default branch.
	 */
	public static Message deserialize(String payLoad) throws IOException, JsonProcessingException, JsonParseException {
		JsonFactory fact = createFactory();
		JsonParser parser = fact.createJsonParser(payLoad);
		try {
			JsonNode node = parser.readValueAsTree();
			int messageTypeID = node.get(0).getIntValue();
			String uniqueId = node.get(1).asText();
			
			Message message = new Message();
			message.setMessageTypeId(messageTypeID);
			message.setUniqueId(uniqueId);
			switch (messageTypeID) {
			case MESSAGE_TYPE_CALL:
				message.setAction(node.get(2).asText());
				message.setPayLoad(node.get(3));
				break;
			case MESSAGE_TYPE_CALLRESULT:
				message.setPayLoad(node.get(2));
				break;
			case MESSAGE_TYPE_CALLERROR:
				// valueOf is case-sensitive and throws IllegalArgumentException for a name outside
				// EOCPPJErrorCode.
				message.setErrorCode(EOCPPJErrorCode.valueOf(node.get(2).asText()));
				message.setErrorDescription(node.get(3).asText());
				message.setPayLoad(node.get(4));
				break;
			default:
				throw new IllegalArgumentException("Invalid message type id.");
			}
			return message;
		} finally {
			parser.close();
		}
	}
	
	/**
	 * Round-trips through JSON text, so the tree follows the mapper's rules: null fields are
	 * dropped and dates are written in DATE_FORMAT.
	 */
	public static JsonNode serializeToNode(Object responsePayLoad) throws IOException {
		String ser = serialize(responsePayLoad);		
		JsonParser parser = createFactory().createJsonParser(new ByteArrayInputStream(ser.getBytes()));
		try {
			return parser.readValueAsTree();
		} finally {
			parser.close();
		}
	}
	
	public static String serialize(Object o) throws IOException {
		JsonFactory fact = createFactory();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JsonGenerator gen = fact.createJsonGenerator(out);
		gen.writeObject(o);
		gen.close();
		return out.toString();
	}
	
    /**
     * Binds a tree back to a typed object with the same mapper settings, ignoring properties the
     * class lacks.
     */
    public static <T> T deserialize(JsonNode data, Class<T> clazz) throws IOException {
        JsonFactory fact = createFactory();
        return fact.getCodec().treeToValue(data, clazz);
    }

	@Override
	public String toString() {
		return "Message [messageTypeId=" + messageTypeId + ", uniqueId="
				+ uniqueId + ", errorCode=" + errorCode + ", errorDescription="
				+ errorDescription + ", action=" + action + ", payLoad="
				+ payLoad + "]";
	}

	/**
	 * Builds a CALL, sets a data-transfer payload and then replaces it with a status notification,
	 * and prints both the object and its wire text.
	 */
	public static void main(String[] args) throws JsonParseException, JsonProcessingException, IOException {
		Message m = new Message();
		m.setMessageTypeId(MESSAGE_TYPE_CALL);
		m.setAction("");
		m.setUniqueId("12345");

		DataTransferRequest req = new DataTransferRequest();
		req.setVendorId("com.example");
		req.setMessageId("setMaxCurrent");
		req.setData("23.0");
		
		m.setPayLoad(serializeToNode(req));
		
		StatusNotificationRequest stat = new StatusNotificationRequest();
		stat.setConnectorId(1);
		stat.setErrorCode(ChargePointErrorCode.OTHER_ERROR);
		stat.setVendorErrorCode("DCfaultDetected");
		stat.setVendorId("com.example.charger");
		stat.setStatus(ChargePointStatus.FAULTED);
		
		m.setPayLoad(serializeToNode(stat));

		System.out.println(m);
		System.out.println(serialize(m));
		
	}

}

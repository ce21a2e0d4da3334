package com.solravel.lccl.ocpp;

import com.solravel.lccl.util.JsonSerializable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * One entry of the backlog as it is stored: the class of the request, the request itself as JSON,
 * the private id of the transaction it belongs to (null when none) and the number of failed tries.
 */
public class JSonBackLogObject extends JsonSerializable {

	private String className;

	private JsonNode request;

	private Long transactionID;

	/**
	 * Starts at 0 and changes only through incrementTries or setTries.
	 */
	private int tries;

	/**
	 * The no-argument constructor is needed for deserialization.
	 */
	public JSonBackLogObject() {
		super();
	}

	/**
	 * @param context the transaction the request belongs to, or null
	 * @param request the request to store
	 * @return the backlog object
	 * @throws IOException when the request can't be turned into JSON
	 */
	public static JSonBackLogObject create(final IOcppTransaction context, final Object request) throws IOException {
		final JSonBackLogObject o = new JSonBackLogObject();
		o.className = request.getClass().getName();
		// The request becomes a JSON tree through the mapper of the shared factory. className is
		// kept beside it because the tree alone does not say which class to rebuild.
		o.request = ((ObjectMapper) createFactory().getCodec()).valueToTree(request);
		// Only the private id is held. A null context gives a null id.
		o.transactionID = context == null ? null : context.getPrivateID();
		return o;
	}

	/**
	 * @param data the stored bytes
	 * @return the backlog object, null when there is no data
	 * @throws IOException when the data can't be read
	 */
	public static JSonBackLogObject parse(final byte[] data) throws IOException {
		// A zero-length array counts the same as null.
		if (data == null || data.length == 0) {
			return null;
		}
		return (JSonBackLogObject) parse(new ByteArrayInputStream(data), JSonBackLogObject.class);
	}

	public byte[] serializeToByteArray() throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		serialize(out, this);
		return out.toByteArray();
	}

	/**
	 * @return the stored request as an object of its own class
	 * @throws IOException when the class is unknown or the JSON doesn't fit it
	 */
	public Object createRequestObject() throws IOException {
		try {
			// The class recorded at create time must still be loadable. A renamed or removed class
			// ends in the IOException below.
			return deserialize(request, Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new IOException("Unknown backlog request class " + className, e);
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(final String className) {
		this.className = className;
	}

	public JsonNode getRequest() {
		return request;
	}

	public void setRequest(final JsonNode request) {
		this.request = request;
	}

	public Long getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(final Long transactionID) {
		this.transactionID = transactionID;
	}

	public int getTries() {
		return tries;
	}

	public void setTries(final int tries) {
		this.tries = tries;
	}

	public void incrementTries() {
		tries++;
	}

	/**
	 * Short form for the log, without the request.
	 */
	public String toStringS() {
		return "JSonBackLogObject [className=" + className + ", transactionID=" + transactionID + ", tries=" + tries + "]";
	}

	@Override
	public String toString() {
		return "JSonBackLogObject [className=" + className + ", transactionID=" + transactionID + ", tries=" + tries + ", request=" + request + "]";
	}
}

/*
 * Bridges BlueZ GATT characteristic calls to a TNMBleApi object through reflection. Each read,
 * write or notify call builds a method name from the characteristic name, looks that method up on
 * the service's API object and invokes it. The owning service must be a TNMGattService, because
 * every call casts getService() to reach both the API object and the authorization check, which
 * goes through the application's authorization manager. API methods carrying Authorize (found
 * recursively) run only when that check passes for the matching flag. BUFFER values are read as a
 * list of frames, served one per ReadValue call, with the position kept in instance state.
 */
package com.solravel.lccl.dbus.bluez.impl.specific;

import com.solravel.lccl.dbus.bluez.impl.AbstractGattCharacteristic;
import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiBytes;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiFileBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiInt32;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.dbus.bluez.types.BleApiType;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;
import com.solravel.lccl.util.AnnotationUtils;
import com.solravel.lccl.util.JavaUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.freedesktop.dbus.Variant;

/**
 * Abstract implementation of the {@link AbstractGattCharacteristic} including all TNM BLE API specific functionality
 * and the authorization checks when the Gatt Application interaction is done.
 *
 * @param <T>
 *            the generic type
 */
public abstract class AbstractTNMGattCharacteristic<T extends BleApiType<?>> extends AbstractGattCharacteristic<T> {

	/** The Constant METHOD_KEY. */
	protected static final String METHOD_KEY = "method";
	
	/** The Constant TYPE_KEY. */
	protected static final String TYPE_KEY = "parameter_type";
	
	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger(AbstractTNMGattCharacteristic.class.getSimpleName());
	
	/** The type. */
	private final ETNMTypes type;
	
	/** The read frames. */
	private List<byte[]> readFrames;
	
	/** The read buffer frame index. */
	private int readBufferFrameIndex = 0;
	
	/** The last read. */
	private long lastRead = 0;


	/**
	 * Instantiates a new abstract TNM gatt characteristic.
	 *
	 * @param service the service
	 * @param name the name
	 * @param type the type
	 * @param uuid the uuid
	 * @param flags the flags
	 */
	public AbstractTNMGattCharacteristic(GattService service, String name, ETNMTypes type, String uuid, String[] flags) {
		super(service, name, uuid, flags);
		// The type drives both the frame handling in ReadValue and the setter parameter class
		// chosen in WriteValue.
		this.type = type;
	}

	/**
	 * Authorization check for read/write/notify.
	 *
	 * @param flag the flag
	 * @return true, if successful
	 */
	private boolean authenticate(com.solravel.lccl.dbus.bluez.services.Flags flag){
		// Throws ClassCastException if this characteristic was attached to a service that is not a
		// TNMGattService; getApiInterface relies on the same cast.
		return ((TNMGattService<?>)getService()).authorize(flag);
	}
	
	/**
	 * Accessor to the TNM API interface.
	 *
	 * @return the api interface
	 */
	private TNMBleApi getApiInterface(){
		return ((TNMGattService<?>)getService()).getApiInterface();
	}
	
	/* (non-Javadoc)
	 * @see org.bluez.GattCharacteristic1#ReadValue(java.util.Map)
	 */
	@Override
	public byte[] ReadValue(Map<String, Variant<?>> option) {
		
		// restart a buffered read when the last read is more than 5 seconds ago
		if(System.currentTimeMillis() - lastRead > 5000){
			// A stale sequence restarts at frame 0, which fetches the value from the API again;
			// for example, a read 6000 ms after the previous one starts over even in the middle of
			// a buffer.
			readBufferFrameIndex = 0;
		}
		lastRead = System.currentTimeMillis();

		// gather the api
		final String methodName = "get" + JavaUtil.createJavaIdentifier(this.getName());
		final TNMBleApi apiInterface = getApiInterface();

		Method method;
		try {
			// get the method in the api that relates to the asked for characteristic
			method = apiInterface.getClass().getDeclaredMethod(methodName);
			// Proceeds unless the getter carries Authorize and READ authorization fails, so
			// getters without the annotation are always readable.
			if(!(AnnotationUtils.recursiveAnnotationPresent(Authorize.class, method) 
					&& !authenticate(com.solravel.lccl.dbus.bluez.services.Flags.READ))){

				LOG.info(String.format("Reading characteristic %s.", this.getUUID()));
				
				// The MTU is read fresh on every call and applied to each newly fetched value,
				// after the getter has replaced this.value.
				Integer mtu = apiInterface.getChargePointServerService().getBluezManager().getMTU();
				if(readBufferFrameIndex == 0){
					// Only the first frame of a sequence calls the getter; later frames reuse the
					// cached value and frame list. The unchecked cast relies on the getter
					// returning this characteristic's BleApiType subclass.
					this.value = (T) method.invoke(apiInterface);
					this.value.setMTU(mtu);
					LOG.info(String.format("Read %s: %s", this.getUUID(), this.value.toString()));
				}
				
				if(type == ETNMTypes.BUFFER){
					if(readBufferFrameIndex == 0){
						// The frame list is taken once per sequence, so changes in the API value
						// are not seen until the index wraps back to 0.
						readFrames = (List<byte[]>)((BleApiBuffer)this.value).get();
					}
					try {
						return readFrames.get(readBufferFrameIndex++);
					}finally{
						// Wraps the index so that a full pass starts again. With 3 frames, reads
						// return frames 0, 1 and 2 while the index goes 1, 2, then 3 % 3 = 0, so
						// the fourth read fetches a fresh value. An empty frame list makes this
						// call throw instead of returning null, because these exceptions are not
						// caught.
						readBufferFrameIndex = readBufferFrameIndex % readFrames.size();
					}
				} else {
					// For other types readBufferFrameIndex stays 0, so every read calls the getter
					// and returns the whole encoded value.
					return this.value.toByteArray();
				}

			}else{
				LOG.info(String.format("You're not authorized to read %s.", this.getUUID()));
			}
		} catch (NoSuchMethodException e) {
			LOG.log(Level.SEVERE, String.format("No such method %s in TNMBleApi.", methodName), e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, String.format("Illegal access to %s in TNMBleApi.", methodName), e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, String.format("Something went wrong when invoking %s.", methodName), e);
		} 
		// Null is returned both for unauthorized reads and for each caught reflection failure.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.bluez.GattCharacteristic1#WriteValue(byte[], java.util.Map)
	 */
	@Override
	public void WriteValue(byte[] value, Map<String, Variant<?>> option) {

		// Getter, setter and notify names all use the same converted characteristic name, so the
		// API needs a matching member for each operation it supports.
		final String methodName = "set" + JavaUtil.createJavaIdentifier(this.getName());
		Class<?> parameterType;

		// Maps the characteristic type to the exact parameter class of the API setter. UINT8 and
		// BOOL share BleApiUInt8, which matches the value class BoolGattCharacteristic creates.
		// getDeclaredMethod needs the exact class, so a setter declared with another parameter
		// type is not found.
		switch(type){
		case UINT8:
		case BOOL:
			parameterType = BleApiUInt8.class;
			break;

		case STRING:
			parameterType = BleApiString.class;
			break;

		case INT32:
			parameterType = BleApiInt32.class;
			break;

		case BYTES:
			parameterType = BleApiBytes.class;
			break;

		case BUFFER:
			parameterType = BleApiBuffer.class;
			break;

		case COMPOUND:
			parameterType = BleApiCompound.class;
			break;

		case ENUM:
			parameterType = BleApiEnum.class;
			break;

		case INT:
			parameterType = BleApiInt.class;
			break;

		case FILE:
			parameterType = BleApiFileBuffer.class;
			break;

		// Any type not listed leaves the parameter class null.
		default:
			parameterType = null;
			break;
		}


		// gather the api
		final TNMBleApi apiInterface = getApiInterface();


		// The incoming bytes are decoded into the existing value object before the authorization
		// check, so this.value holds them whether or not the setter runs.
		this.value.fromByteArray(value);
		Integer mtu = apiInterface.getChargePointServerService().getBluezManager().getMTU();
		
		this.value.setMTU(mtu);

		Method method;
		try {

			// getDeclaredMethod only sees methods declared on the API object's runtime class, not
			// inherited ones; the getter and notify lookups behave the same way.
			method = apiInterface.getClass().getDeclaredMethod(methodName, parameterType);

			// Uses the same rule as ReadValue, written as the denial branch: the write is refused
			// only when the setter carries Authorize and WRITE authorization fails.
			if(AnnotationUtils.recursiveAnnotationPresent(Authorize.class, method)
					&& !authenticate(com.solravel.lccl.dbus.bluez.services.Flags.WRITE)){
				LOG.info(String.format("You're not authenticated to write to %s.", this.getUUID()));
			} else{
				LOG.info(String.format("Writing %s to characteristic %s.", this.value.toString(), this.getUUID()));	

				// The setter is invoked only when the value reports itself as buffered; otherwise
				// the write just updates this.value.
				if(this.value.isBuffered()){
					LOG.info(String.format("Buffered %s.", this.getUUID()));				
					method.invoke(apiInterface, this.value);
				}

			}
		} catch (NoSuchMethodException e) {
			LOG.log(Level.SEVERE, String.format("No such method %s in TNMBleApi.", methodName), e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, String.format("Illegal access to %s in TNMBleApi.", methodName), e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, String.format("Something went wrong when invoking %s.", methodName), e);
		} 

	}


	/* (non-Javadoc)
	 * @see org.bluez.GattCharacteristic1#StartNotify()
	 */
	@Override
	public void StartNotify() {
		// gather the api
		final String methodName = "startNotify" + JavaUtil.createJavaIdentifier(this.getName());
		final TNMBleApi apiInterface = getApiInterface();

		Method method;
		try {
			// get the method in the api that relates to the asked for characteristic
			method = apiInterface.getClass().getDeclaredMethod(methodName, String.class);
			if(AnnotationUtils.recursiveAnnotationPresent(Authorize.class, method)
					&& !authenticate(com.solravel.lccl.dbus.bluez.services.Flags.NOTIFY)){
				LOG.info(String.format("You're not authenticated to start a notification session for characteristic %s.", this.getUUID()));
			} else{
				LOG.info(String.format("Starting notification session for characteristic %s.", this.getUUID()));
				method.invoke(apiInterface, getObjectPath());
			}
		} catch (NoSuchMethodException e) {
			LOG.log(Level.SEVERE, String.format("No such method %s in TNMBleApi.", methodName), e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, String.format("Illegal access to %s in TNMBleApi.", methodName), e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, String.format("Something went wrong when invoking %s.", methodName), e);
		} 
	}

	/* (non-Javadoc)
	 * @see org.bluez.GattCharacteristic1#StopNotify()
	 */
	@Override
	public void StopNotify() {
		// gather the api
		final String methodName = "stopNotify" + JavaUtil.createJavaIdentifier(this.getName());
		final TNMBleApi apiInterface = getApiInterface();

		Method method;
		try {
			// get the method in the api that relates to the asked for characteristic
			method = apiInterface.getClass().getDeclaredMethod(methodName, String.class);
			// Stopping checks the same NOTIFY flag as starting, so a client that was refused the
			// start is also refused the stop.
			if(AnnotationUtils.recursiveAnnotationPresent(Authorize.class, method)
					&& !authenticate(com.solravel.lccl.dbus.bluez.services.Flags.NOTIFY)){
				LOG.info(String.format("You're not authenticated to stop the notification session for characteristic %s.", this.getUUID()));
			} else{
				LOG.info(String.format("Stopping notification session for characteristic %s.", this.getUUID()));
				method.invoke(apiInterface, getObjectPath());
			}
		} catch (NoSuchMethodException e) {
			LOG.log(Level.SEVERE, String.format("No such method %s in TNMBleApi.", methodName), e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, String.format("Illegal access to %s in TNMBleApi.", methodName), e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, String.format("Something went wrong when invoking %s.", methodName), e);
		} 
	}

}

package com.solravel.lccl.dbus.bluez.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.freedesktop.dbus.UInt16;
import org.freedesktop.dbus.Variant;

/**
 * Simple LE advertisement.
 * 
 */
public abstract class LEAdvertisement extends DBusObject {

    /** Advertising Interface */
    protected static final String ADVERTISEMENT_IFACE = "org.bluez.LEAdvertisement1";
    private static final Logger LOG = Logger.getLogger(LEAdvertisement.class.getSimpleName());

    /**
     * Fixed value shared by every advertisement, whatever its type or content.
     */
    private static final String UUID = "4e65774d-6f74-696f-6e43-686172676572";
    
    /**
     * toString returns the lowercase string form used for the D-Bus Type property.
     */
    public enum AdvertisingType {
        
        /** Advertising Type - See Spec */
        PERIPHERAL("peripheral"), BROADCAST("broadcast");

        private final String type;

        private AdvertisingType(String type) {
            this.type = type;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.type;
        }
    }
    
    
    /** The advertisement instance index. */
    private static int index = 0;
    
    /** Local Name to advertise  */
    protected String LocalName;
    
    /** Broadcast AdvertisingType */
    protected String Type;
    
    /**
     * Array of UUIDs available as part of the advertisement.
     */
    protected String[] ServiceUUIDs;
    
    /**
     * Data advertisement (ServiceData) 
     */
    protected final Map<String, Variant<?>> Data = new HashMap<>();

    protected Map<UInt16, Variant<?>> ManufacturerData = new HashMap<>();

    protected final List<GattService> serviceData = new ArrayList<>();

    public LEAdvertisement(AdvertisingType type) {
        // Index is pre-incremented and appended directly, e.g. the first advertisement is
        // "/com/solravel/advertisement1", under the AdvertisingApplication path.
        super(String.format("%s%d", "/com/solravel/advertisement", ++index));
        this.Type = type.toString();
    }
    

    public String getUUID() {
        return UUID;
    }
    
    /**
     * Only stores the service; nothing here turns it into advertised data.
     */
    public void addServiceData(GattService service) {
        serviceData.add(service);
    }
}

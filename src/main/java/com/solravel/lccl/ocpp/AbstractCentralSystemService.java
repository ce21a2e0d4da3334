package com.solravel.lccl.ocpp;

import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.settings.Settings;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Base for central system services; subclasses only have to supply the SOAP handler for a given
 * location.
 */
public abstract class AbstractCentralSystemService {
	/**
	 * the ocpp object responsible for this service
	 */
    protected final IProxyOcpp ocpp;

    
    /**
     * Constructor
     * @param ocpp ProxyOCPP to which we connect the webservice servers
     */
    public AbstractCentralSystemService(IProxyOcpp ocpp) {
        this.ocpp = ocpp;
    }

    /**
     * @param expiryDate the XMLGregorianCalendar representation or null;
     * @return null if input is null else the {@link Date} representation of the input date
     */
    public final static Date convert(javax.xml.datatype.XMLGregorianCalendar expiryDate) {
        // A null calendar maps to null rather than throwing, so optional date fields can be passed
        // straight through.
        if (expiryDate!=null) {
            return expiryDate.toGregorianCalendar().getTime();
        } else {
            return null;
    	}
	}

    
    /**
     * returns a binding xml compatible date
     * @param d a java date
     * @return the xml GregorianCalendar Date representation based on the {@link Date} date
     */
	public final static javax.xml.datatype.XMLGregorianCalendar convertDate ( Date d) 
	{
		// Delegates to the shared utility so both service bases produce identical XML dates.
		return DateUtil.convertDate(d);
	}

    /**
     * creates a soap handler to talk to the given chargePointLocation (Central System) 
     * @param server the server
     * @param settings settings for endpoint creation
     * @param manager the local smart charging manager
     * @param chargePointLocation the location to talk to
     * @return the created handler
     */
    public abstract LocalSmartChargingManager.ILocalSmartServerLocationHandler createSoapHandler(IServer server, Settings settings,
    		LocalSmartChargingManager manager, String chargePointLocation);


    

}

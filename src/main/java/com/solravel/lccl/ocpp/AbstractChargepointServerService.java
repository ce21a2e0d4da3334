package com.solravel.lccl.ocpp;

import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.settings.Settings;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Base for chargepoint-facing services; init must run before checkChargeBoxIdentity, which reads
 * cp.
 */
public abstract class AbstractChargepointServerService implements IChargepointServerService
{
    /**
     * converts a xml gregorian calendar to a date; null = null
     * @param expiryDate null or XMLGregorian Calendar date
     * @return the converted date
     */
    public final static Date convert(XMLGregorianCalendar expiryDate) {
        // Null in gives null out, so optional XML date fields need no check at the call site.
        if (expiryDate!=null) {
            return expiryDate.toGregorianCalendar().getTime();
        } else {
            return null;
    	}
	}

    /**
     * convert a date to a xml gregorian calendar
     * @param plugInDate the date to convert
     * @return the converted date
     */
	public final static XMLGregorianCalendar convertDate(Date plugInDate) {
		return DateUtil.convertDate(plugInDate);
	}

	/**
	 * end-point url information, used to connect from the chargepoint to the central system or from the central system to the chargepoint
	 */
	protected String endpointURL;
	
	/**
	 * the chargepoint
	 */
	protected IOcppChargepoint cp;

	
    /**
     * Stays null until init is called.
     */
    private Settings settings;

	/**
	 * initializes the chargepoint
	 * @param cp chargepoint
	 * @param settings settings 
	 */
	@Override
	public void init(IOcppChargepoint cp, Settings settings)
	{
		this.settings = settings;
		this.cp = cp;
	}

   /**
     * @return the settings given at initialization
     */
	@Override
	public Settings getSettings() {
		return settings;
		}

	/**
	 * checks for the given chargeBoxIdentity
	 * @param chargeBoxIdentity the Chargepoint identity
	 * @return true if this is this chargepoints identity
	 */
	@Override
	public boolean checkChargeBoxIdentity(String chargeBoxIdentity) {
		// Compared against this chargepoint's own identity; a null argument returns false, but
		// calling this before init throws because cp is null.
		return cp.getIdentity().equals(chargeBoxIdentity);
	}

}

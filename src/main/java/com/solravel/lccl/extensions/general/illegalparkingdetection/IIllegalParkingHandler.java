package com.solravel.lccl.extensions.general.illegalparkingdetection;

import com.solravel.lccl.chargepoint.ChargePoint;

/**
 * Contract for the component that turns a "parked" signal into illegal-parking reports to the
 * backoffice. init is separate from construction because it needs a live charge point to attach
 * to. The detection time is in seconds and is used as a schedule delay, so zero or negative fires
 * at once.
 */
public interface IIllegalParkingHandler {

    /**
     * Provides hooks to initiate things that need an initialised LCCL, so do not work in setup.
     * @param chargePoint The charge point to attach to
     */
    void init(ChargePoint chargePoint);


    
    /**
     * Returns the vendor id that corresponds to the ocpp messages sent by this IllegalParkingHandler.
     *
     * @return the vendor id
     */
    String getVendorId();

    /**
     * Enables or disables the system.
     *
     * @param enable A boolean to represent enabled -&gt; true / disabled -&gt; false
     */
    void setSystemEnabled(boolean enable);

    /**
     * Checks whether the system is enabled/disabled.
     *
     * @return A boolean representing enabled -&gt; true / disabled -&gt; false
     */
    boolean isSystemEnabled();

    /**
     *
     * @return the time after which a vehicle should be considered illegally parked. (where it is parked) in seconds.
     */
    int getIllegalParkingDetectionTimeSeconds();

    /**
     *
     * Set the time after which a vehicle should be considered illegally parked (where it is parked) in seconds
     * @param illegalParkingDetectionTimeSeconds Time in seconds
     */
    void setIllegalParkingDetectionTimeSeconds(int illegalParkingDetectionTimeSeconds);

    /**
     * Enables or disables notifying the backoffice of illegal parking.
     * @param notifyBackoffice A boolean to represent enabled -&gt; true / disabled -&gt; false
     */
    void setInformBackOfficeEnabled(boolean notifyBackoffice);

    /**
     * Checks whether notifying the backoffice of illegal parking is enabled/disabled.
     *
     * @return A boolean representing enabled -&gt; true / disabled -&gt; false
     */
    boolean isInformBackofficeEnabled();
}

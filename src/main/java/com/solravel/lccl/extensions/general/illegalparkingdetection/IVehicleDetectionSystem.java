package com.solravel.lccl.extensions.general.illegalparkingdetection;

import com.solravel.lccl.chargepoint.evse.EVSE;

/**
 * One detector bound to a single EVSE. Listener registration behaves like a set, so registering
 * the same listener twice is reported as false and it is not notified twice. The debounce time is
 * the delay between "detected" and "parked".
 */
public interface IVehicleDetectionSystem {

    /**
     * Returns the EVSE of this system.
     *
     * @return The EVSE.
     */
    EVSE getEVSE();

    /**
     * Enable the detection of a vehicle.
     */
    void enableDetection();

    /**
     * Disable the detection of a vehicle.
     */
    void disableDetection();


    /**
     * Returns if the detection is enabled or not.
     *
     * @return enabled -&gt; true / disabled -&gt; false
     */
    boolean isDetectionEnabled();


    /**
     *
     * Set the time after which a vehicle detected by this system should be considered 'parked' in seconds.
     */
    void setDebounceTimeSeconds(long debounceTimeSeconds);

    /**
     * Get the time after which a vehicle detected by this system should be considered 'parked' in seconds.
     */
    long getDebounceTimeSeconds();

    /**
     * Subscribe a {@link IVehicleDetectionListener} to events concerning the detected vehicles.
     *
     * @param listener The {@link IVehicleDetectionListener} to be subscribed
     * @return Whether the listener was newly subscribed to the system
     */
    boolean registerListener(IVehicleDetectionListener listener);

    /**
     * Unsubscribe a {@link IVehicleDetectionListener} from events concerning the detected vehicles.
     *
     * @param listener The {@link IVehicleDetectionListener} to be unsubscribed
     * @return Was the listener subscribed to the system
     */
    boolean unregisterListener(IVehicleDetectionListener listener);
}

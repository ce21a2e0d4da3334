package com.solravel.lccl.extensions.general.illegalparkingdetection;

/**
 * Receives events from an IVehicleDetectionSystem in two stages. onVehicleDetected reports raw
 * presence. onVehicleParked follows only once presence has held for the system's debounce time, or
 * when the vehicle leaves.
 */
public interface IVehicleDetectionListener {

    /**
     * Called when the system enables or disables the detection.
     *
     * @param system  The system from which this information was received.
     * @param enabled If the detection was enabled.
     */
    void onDetectionEnabled(IVehicleDetectionSystem system, boolean enabled);

    /**
     * Called when the system starts or stops detecting a vehicle.
     *
     * @param system        The system from which this information was received.
     * @param vehicleDetected If a vehicle is detected. (true -> detected / false -> no longer detected)
     */
    void onVehicleDetected(IVehicleDetectionSystem system, boolean vehicleDetected);

    /**
     * Called when a vehicle has been detected for the predefined time, or is no longer parked.
     *
     * @param system          The system from which this information was received.
     * @param vehicleParked A flag to indicate if a vehicle is parked. (true -> parked / false -> no longer parked)
     */
    void onVehicleParked(IVehicleDetectionSystem system, boolean vehicleParked);
}

/*
 * Parking-bay sensor that reads the charge driver's external digital input rather than a GPIO pin.
 * getValue treats a status of 1 as true, and any failure as false. watch has the server poll every
 * three seconds and tells the listener only about changes.
 */
package com.solravel.lccl.sensor.GPIO;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO.IPinWatch;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DriverParkingBayHandle implements IParkingBayHandle {

	private ChargePointServer server;
	private IMode3Driver driver;
	/**
	 * Last value reported by the pollers; it starts false, so an initial false reading is never
	 * reported.
	 */
	private boolean currentValue;

	public DriverParkingBayHandle(ChargePointServer server, IMode3Driver driver) {
		this.driver = driver;
		this.server = server;
	}
	

	/* (non-Javadoc)
	 * @see com.solravel.lccl.sensor.GPIO.IParkingBayHandle#getValue(int)
	 */
	@Override
	public boolean getValue(int pin) {
		// The pin argument is ignored; there is only the driver's single input.
		try {
			return driver.getExternalDIStatus() == 1;
		} catch (InterruptedException | IOException e) {
			e.printStackTrace();
		}
		return false;
	}	

	/* (non-Javadoc)
	 * @see com.solravel.lccl.sensor.GPIO.IParkingBayHandle#watch(int, com.solravel.lccl.sensor.GPIO.AbstractGPIO.IPinWatch, java.lang.String)
	 */
	@Override
	public void watch(int pin, final IPinWatch watcher, String name) {
		// Each call schedules one more poller, and all pollers share currentValue; the first run
		// is immediate.
		server.scheduleFixedRate(new Runnable(){

			@Override
			public void run() {
				boolean value = getValue(-1);
				if(value != currentValue) {
					// Reports the new value on any change, reusing the single reading.
					watcher.changed(-1, value); 
					currentValue = value;
				}					
			}
			
		}, 0, 3, TimeUnit.SECONDS);
	}

}

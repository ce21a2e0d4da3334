/*
 * Simulates a charge point energy meter as a map from measurand to integer value. The constructor
 * loads a properties file for the given serial number from the user's home directory. From that
 * file it keeps only the energy import register, defaulting it to 1, and it seeds all three
 * voltages at 230. The setters write currents and voltages into the same map and the getters read
 * them back. createStatusData and getMeters expose that map.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockMeterData;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.util.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MockMeter implements IMockMeter {
	/**
	 * Holds every simulated reading. Currents are stored multiplied by 1000 and truncated to int;
	 * all other values are stored as whole numbers.
	 */
	public Map<DriverStatus.Measurand, Integer> meters = new HashMap<>();
	public File meterStatesFile;
	public MockMeter(String serialNumber) {
		// Each serial number has its own file; for example, serial "A1" reads
		// ".fake.evcc.meters.A1.properties" in the user home.
		meterStatesFile=new File(new File(Platform.getUserHome()),".fake.evcc.meters."+serialNumber+".properties");
		if (meterStatesFile.canRead()) {
			Properties properties = new Properties();
			try {
				FileInputStream inStream=new FileInputStream(meterStatesFile);
				try {
					properties.load(inStream);
				} finally {
					inStream.close();
				}
			} catch (IOException e) {
				// A read failure leaves the properties empty, so construction goes on with the
				// defaults below.
				e.printStackTrace();
			}

			// Each key must be a Measurand constant name and each value an int. A bad name and a
			// non-numeric value both raise IllegalArgumentException (NumberFormatException is a
			// subclass), so only that entry is skipped.
			for (String k:properties.stringPropertyNames()) {
				try {
					DriverStatus.Measurand m=DriverStatus.Measurand.valueOf(k);
					meters.put(m, Integer.parseInt(properties.getProperty(k)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		// Only the energy register survives from the file. Every other stored measurand is
		// discarded, so currents start absent and voltages are reset below.
		for (DriverStatus.Measurand m: DriverStatus.Measurand.values()) {
			if (m!= DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER) {
				meters.remove(m);
			}
		}
		if (!meters.containsKey(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER)) {
			meters.put(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, 1);
		}
		meters.put(DriverStatus.Measurand.VOLTAGE_L1, 230);
		meters.put(DriverStatus.Measurand.VOLTAGE_L2, 230);
		meters.put(DriverStatus.Measurand.VOLTAGE_L3, 230);
	}

	@Override
	public int getWH() {
		Integer val=meters.get(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
		if (val!=null){
			return val.intValue();
		}
		return 0;
	}

	@Override
	public void set(EPhase phase) {
	}

	/**
	 * Indexes 0 to 2 must exist. Example: 6.5 becomes 6500, and because the cast truncates, 6.5009
	 * also becomes 6500.
	 */
	@Override
	public void setCurrentUsage(double[] p1Usage) {
		//Expects an array of size 3
		meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L1, (int)(p1Usage[0] * 1000));
		meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L2, (int)(p1Usage[1] * 1000));
		meters.put(DriverStatus.Measurand.CURRENT_IMPORT_L3, (int)(p1Usage[2] * 1000));
	}

	@Override
	public void setVoltage(double[] voltage) {
		meters.put(DriverStatus.Measurand.VOLTAGE_L1, (int) voltage[0]);
		meters.put(DriverStatus.Measurand.VOLTAGE_L2, (int) voltage[1]);
		meters.put(DriverStatus.Measurand.VOLTAGE_L3, (int) voltage[2]);

	}

	@Override
	public double[] getVoltage() {
		if(meters.get(DriverStatus.Measurand.VOLTAGE_L1) == null){
			double[] values = new double[] { 0, 0, 0 };
			return values;
		}
		double[] values = new double[] { meters.get(DriverStatus.Measurand.VOLTAGE_L1), meters.get(DriverStatus.Measurand.VOLTAGE_L2), meters.get(DriverStatus.Measurand.VOLTAGE_L3) };
		return values;
	}

	@Override
	public double[] getCurrentUsage() {
		// Only L1 is checked. The constructor removes L1, so zeros are returned until
		// setCurrentUsage has run.
		if(meters.get(DriverStatus.Measurand.CURRENT_IMPORT_L1) == null){
			double[] values = new double[] { 0, 0, 0 };
			return values;
		}
		// Dividing by 1000 undoes the scaling in setCurrentUsage, so 6500 reads back as 6.5.
		double[] values = new double[] { (double)meters.get(DriverStatus.Measurand.CURRENT_IMPORT_L1) / 1000,  (double)meters.get(DriverStatus.Measurand.CURRENT_IMPORT_L2)/1000, (double)meters.get(DriverStatus.Measurand.CURRENT_IMPORT_L3)/1000 };
		return values;
	}


	@Override
	public Map<DriverStatus.Measurand, Integer> getMeters() {
		// Returns the live map, so changes made by callers affect later readings.
		return meters;
	}

	@Override
	public MockMeterData createStatusData() {
		MockMeterData data=new MockMeterData();
		data.setMeters(meters);
		return data;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}
}

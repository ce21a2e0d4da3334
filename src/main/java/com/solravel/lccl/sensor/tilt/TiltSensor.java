package com.solravel.lccl.sensor.tilt;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Works out tilt angles from the three accelerometer axes exposed through sysfs.
 */
public class TiltSensor implements ITiltSensor {
	/**
	 * The order must stay x, y, z, because read() takes indices 0, 1 and 2 as those axes.
	 */
	private final String[] path = {
			 "/sys/bus/iio/devices/iio:device0/in_accel_x_raw",
			 "/sys/bus/iio/devices/iio:device0/in_accel_y_raw",
	"/sys/bus/iio/devices/iio:device0/in_accel_z_raw" };

	@Override
	public int[] read() throws IOException {
		final int[] readAccel = readAccel();

		// scale the raw samples of each axis
		final double[] readAccelConverted = new double[] {readAccel[0] / 64.0 * 0.038307, readAccel[1] / 64.0 * 0.038307, readAccel[2] / 64.0 * 0.038307 };

		// phi: the angle in the x/y plane
		final double anglePhy = Math.toDegrees(Math.atan2(readAccelConverted[1], readAccelConverted[0]));

		// theta the angle from the vertical
		// acc = (ax, ay, az), magnitude = sqrt(ax^2+ay^2+az^2);

		double angleRho = 0.F;
		angleRho += Math.pow(readAccelConverted[0], 2.); // X
		angleRho += Math.pow(readAccelConverted[1], 2.); // Y
		angleRho += Math.pow(readAccelConverted[2], 2.); // Z

		angleRho = Math.sqrt(angleRho);

		double angleTheta = 0;
		// With all three axes at zero there is no direction. NaN then becomes 0 when cast to int.
		if (angleRho == 0)
		{
			angleTheta = Double.NaN;
		}else
		{
			angleTheta = Math.toDegrees(Math.acos(readAccelConverted[2] / angleRho));// use z to get theta
		}

		// The cast drops the fractions, so 12.9° gives 12 and -12.9° gives -12.
		return new int[]{(int) anglePhy, (int) angleTheta};
	}

	/**
	 * Returns the x, y and z axis acceleration.
	 * @throws IOException if an IO Exception occurs.
	 */
	int[] readAccel() throws IOException
	{
		return new int[] {
		readAccel(path[0]), readAccel(path[1]), readAccel(path[2])};
	}

	/**
	 * Read the acceleration value from the specified path.
	 * @param path String containing the path to the acceleration value.
	 * @return Integer containing the value read.
	 * @throws IOException if an IO error occured
	 */
	static Integer readAccel(final String path) throws IOException
	{
		final String val = new String(Files.readAllBytes(Paths.get(path))); // read val
		// sysfs values end in a newline, which would make parseInt fail.
		return Integer.parseInt(val.replaceAll("\n", ""));
	}
}

/*
 * Program entry point whose main method takes no action and returns.
 */
package com.solravel.lccl.sensor.GPIO;

public class FindGPIO {

	public static void main(String []args) {
	}
}

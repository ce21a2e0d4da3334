package com.solravel.lccl.extensions.nexans.ledblink;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.IOException;
import java.util.Arrays;

/**
 * This message is to change the color of the RGB-LEDs of a connector.
 *
 */
public class BlinkLedDatatransfer extends AbstractJsonExtensionRequest<BlinkLedDatatransfer> {
	/**
	 * Key used to route this JSON message; the payload shape is shown at the end of this file.
	 */
	public static final String MESSAGEID = "blinkLed";

	private int connectorID;
	private int[] color1;
	private int[] color2;

	public BlinkLedDatatransfer() {
	}

	/**
	 * The arrays are stored as passed, so later changes by the caller show up in this object.
	 */
	public BlinkLedDatatransfer(int connectorID, int[] color1, int[] color2) {
		this.connectorID = connectorID;
		this.color1 = color1;
		this.color2 = color2;
	}

	public int getConnectorID() {
		return this.connectorID;
	}

	public void setConnectorID(int connectorID) {
		this.connectorID = connectorID;
	}

	/**
	 * get the first color which will be shown the ON period
	 * @return an rgb color list
	 */
	public int[] getColor1() {
		return this.color1;
	}

	public void setColor1(int[] color1) {
		this.color1 = color1;
	}

	/**
	 * get the second color which will be shown the OFF period
	 *
	 * to just show the same color all the time...put here the same
	 *
	 * @return an rgb color list
	 */
	public int[] getColor2() {
		return this.color2;
	}

	public void setColor2(int[] color2) {
		this.color2 = color2;
	}

	@Override
	public String toString() {
		return "BlinkLedDatatransfer [connectorID=" + this.connectorID + ", color1=" + Arrays.toString(this.color1) + ", color2=" + Arrays.toString(this.color2) + "]";
	}
	
	public static BlinkLedDatatransfer parse(String serializeJSON) throws IOException {
		return parse(serializeJSON, BlinkLedDatatransfer.class);
	}

	public static void main(String[] args) throws IOException {
		BlinkLedDatatransfer dt = new BlinkLedDatatransfer(1, new int[] { 255, 0, 0 }, new int[] { 0, 255, 0 });
		System.out.println(dt.serializeJSON());
		System.out.println(BlinkLedDatatransfer.parse(dt.serializeJSON()));

	}

	/**
	 * Throws NullPointerException if either color is missing, as after the no-arg constructor or a
	 * JSON without color1/color2; only the length of 3 is checked, not the 0-255 range.
	 */
	public boolean isValid() {
		return this.connectorID >= 0 && this.color1.length == 3 && this.color2.length == 3;
	}
}

	// {"connectorID":1, "color1":[255,0,0], "color2":[0,255,0]}
	//
	// "connectorID": connectorId of Connections {integer}
	//
	// "color1": ARRAY{
	// {red value [0-255] {integer},
	// {green value [0-255] {integer},
	// {blue value [0-255] {integer}
	// }
	// "color2": ARRAY{
	// {red value [0-255] {integer},
	// {green value [0-255] {integer},
	// {blue value [0-255] {integer}
	// }

/*
 * Reverses the order of fixed-size byte groups in a buffer, with String overloads that encode and
 * decode through the platform default charset, and renders a string as comma-separated hex
 * character codes.
 */
package com.solravel.lccl.util;

public class ByteUtil
{
	/**
	 * Convert endians like BE4A9C9F to 9F9C4ABE.
	 */
	public static final String convertEndian(String data)
	{
		if (data == null)
			return null;
		return new String(convertEndian(data.getBytes()));
	}

	public static final String convertEndian(String data, int dwordSize)
	{
		if (data == null)
			return null;
		return new String(convertEndian(data.getBytes(), dwordSize));
	}

	public static final byte[] convertEndian(byte[] data)
	{
		return convertEndian(data, 2);
	}

	public static final byte[] convertEndian(byte[] data, int dwordSize)
	{
		if (data == null)
			return null;
		int length = data.length;

		// A length that is not a multiple of dwordSize returns the input array itself, not a copy;
		// a dwordSize of zero throws ArithmeticException here.
		if ((length % dwordSize) != 0)
			return data;

		byte buffer[] = new byte[dwordSize];

		int bufferIndex = 0;
		byte[] result = new byte[length];

		for (int i = 0; i < length; i++)
		{
			buffer[bufferIndex++] = data[i];
			if (bufferIndex == dwordSize)
			{
				for (int k = bufferIndex - 1; k >= 0; k--)
				{
					// The group ending at i goes to the mirrored slot with its own bytes kept in
					// order: for "BE4A9C9F" with size 2, the group at i=1 lands in result[6] and
					// result[7], which gives 9F9C4ABE.
					result[length - 1 - i + (buffer.length - k - 1)] = buffer[buffer.length - k - 1];
				}
				bufferIndex = 0;
			}
		}

		// Copy anything left in the buffer unchanged
		if (bufferIndex > 0)
		{
			for (int k = 0; k < bufferIndex; k++)
			{
				result[k] = buffer[k];
			}
		}
		return result;
	}

	public static void main(String[] args)
	{
		System.out.println(convertEndian("BE4A9C9F"));
	}

	public static String stringToHex(String string)
	{
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < string.length(); i++)
		{
			buf.append("0x");
			String hex = Integer.toHexString(string.charAt(i));
			// Codes below 0x10 get a leading zero, so "A\n" gives 0x41,0x0a; codes above 0xFF
			// print more than two digits.
			if (hex.length() < 2)
				buf.append('0');
			buf.append(hex);
			if ((i + 1) < string.length())
				buf.append(',');
		}
		return buf.toString();
	}
}

package com.solravel.lccl.smed;

/** Compresses a full public key point to its compressed form (prefix byte followed by the first half of the key) and converts it to base 64 */
public final class KeyConversion {
	/**
	 * Only one prefix byte is written, so the loop below runs exactly once.
	 */
	private static final int KEY_PREPEND_SIZE = 1;//size in bytes of the prepended key. Fixed value, supporting both compressed-even en uneven
	private static final int COMPRESSED_POINT_X_ONLY_Y_EVEN = 2;
	private static final int COMPRESSED_POINT_X_ONLY_Y_UNEVEN = 3;
	private static final int FULL_POINT = 4;
	private static final int HEX_BYTE_NOF_BITS = 8;
	private static final int BASE64_NOF_BITS = 6;
	private static final String BASE64_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String compressPublicKeyToBase64(byte[] fullPublicKey) {
		byte[] compressedKey = compressPublicKey(fullPublicKey);
		return convertByteArrayToBase64(compressedKey);
	}

	public static byte[] compressPublicKey(byte[] fullPublicKey) {
		// The output keeps the first half of the input plus one prefix byte. A 64-byte input gives
		// 33 bytes. The parity of the last input byte chooses prefix 02 or 03.
		byte[] compressedKey = new byte[fullPublicKey.length / 2 + 1];

		//first byte is the prepended key: 02 for even, 03 for uneven
		int prependKey = ((fullPublicKey[fullPublicKey.length - 1] % 2) == 0) ?
							COMPRESSED_POINT_X_ONLY_Y_EVEN :
							COMPRESSED_POINT_X_ONLY_Y_UNEVEN;

		for (int i = 0; i < KEY_PREPEND_SIZE; i++) {
			compressedKey[i] = (byte) (prependKey >> (i * HEX_BYTE_NOF_BITS));
		}

		System.arraycopy(fullPublicKey, 0, compressedKey, KEY_PREPEND_SIZE, fullPublicKey.length / 2);
		return compressedKey;
	}

	private static String convertByteArrayToBase64(byte[] array) {
		// The input must be a whole number of 6-bit groups, because no padding is produced. A
		// 33-byte input is 264 bits, which gives 44 characters. A length of 1 throws.
		if (((array.length * HEX_BYTE_NOF_BITS) % BASE64_NOF_BITS) != 0) {
			throw new IllegalArgumentException("SMED implementation to convert to base 64 does not support requested length (" + array.length + ").");
		}

		final StringBuilder base64Value = new StringBuilder();
		int base64Index = 0;
		int currentBase64Value = 0;
		int arrayIndex;
		int valueBit;
		for (arrayIndex = 0; arrayIndex < array.length; arrayIndex++) {
			byte value = array[arrayIndex];

			int valueIndex = 1;
			while(valueIndex <= HEX_BYTE_NOF_BITS) {
				base64Index++;
				// Bits are taken most significant first. The & 1 removes the sign extension that
				// Java applies to negative bytes.
				valueBit = (value >> (HEX_BYTE_NOF_BITS - valueIndex)) & 1;
				currentBase64Value *= 2;
				currentBase64Value += valueBit;
				if (base64Index == BASE64_NOF_BITS) {
					base64Value.append(BASE64_TABLE.charAt(currentBase64Value));
					base64Index = 0;
					currentBase64Value = 0;
				}

				valueIndex++;
			}
		}

		return base64Value.toString();
	}
}

/*
 * Implements a Tyrus websocket extension that, for a known charge point id, turns outgoing text
 * frames into authenticated AES-encrypted binary frames and turns incoming binary frames back into
 * text. Outgoing text is padded with spaces to a multiple of 16 bytes, encrypted with AES/CBC
 * under a fresh IV, prefixed with that IV and then with a 20-byte HMAC-SHA1 tag. Incoming frames
 * are checked and unwrapped in the reverse order. The four keys come from LoLoKeysData, which
 * derives them from a configured shared key and serial, with separate keys for each direction.
 * Without a charge point id every frame passes through unchanged.
 */
package com.solravel.ocpp.json;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.websocket.Extension;

import org.apache.commons.codec.digest.HmacUtils;
import org.glassfish.tyrus.core.extension.ExtendedExtension;
import org.glassfish.tyrus.core.frame.BinaryFrame;
import org.glassfish.tyrus.core.frame.Frame;
import org.glassfish.tyrus.core.frame.TextFrame;

public class AesEncryptedExtension implements ExtendedExtension {

    /**
     * Length of an HMAC-SHA1 tag in bytes.
     */
    private static final int HASH_SIZE = 20;
    public static final String EXTENSION_NAME = "aesencrypt";
    /**
     * NoPadding requires the plaintext to be a multiple of 16 bytes already; encrypt pads with
     * spaces and processIncoming trims them off.
     */
    private static final String SEC_METHOD = "AES/CBC/NoPadding";
    private static final String SECRET_KEY_TYPE = "AES";
    private static final String CPID_KEY = "CPID";
    private static final Logger LOG = Logger.getLogger(AesEncryptedExtension.class.getSimpleName());
    private final String cpid;
    private final LoLoKeysData keydata;

    public AesEncryptedExtension(String cpid, LoLoKeysData keydata) {
        // A blank id is treated like a missing one, which turns off both directions of encryption.
        if (cpid != null && cpid.trim().isEmpty()) {
            cpid = null;
        }
        this.cpid = cpid;
        this.keydata = keydata;
    }

    @Override
    public String getName() {
        return EXTENSION_NAME;
    }

    @Override
    public List<Parameter> getParameters() {
        List<Parameter> params = new ArrayList<>();
        params.add(new Parameter() {
            @Override
            public String getValue() {
                return null;
            }

            @Override
            public String getName() {
                return CPID_KEY;
            }
        });
        return params;
    }

    @Override
    public Frame processIncoming(ExtensionContext context, Frame frame) {
        if (cpid != null) {
            LOG.info("in: " + frame);
            // opcode 2: binary frame
            if (frame instanceof BinaryFrame || frame.getOpcode() == 2) {
                // Only binary frames are unwrapped; incoming text frames pass through untouched.
                try {
                    // Example: a 52-byte frame splits into a 20-byte tag and 32 bytes, which
                    // decrypt splits again into a 16-byte IV and one 16-byte block of ciphertext.
                    String payload = decrypt(dehmac(frame.getPayloadData(), keydata.Cp2boauthk),
                            keydata.Cp2boencrk);
                    // trim strips the space padding added by the sender, along with any other
                    // leading or trailing whitespace of the message.
                    return new TextFrame(payload.trim(), false, frame.isFin());
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to process incomming frame, dropping its content", t);
                    // Any failure, such as a bad tag or a frame too short to split, yields an
                    // empty text frame rather than an exception, so the frame's content is lost.
                    return new TextFrame("", false, frame.isFin());
                }
            }
        }
        return frame;
    }

    @Override
    public Frame processOutgoing(ExtensionContext context, Frame frame) {
        if (cpid != null) {
            LOG.info("out: " + frame);
            try {
                String txt = "";
                // Text is taken from a TextFrame or from any frame with opcode 1; all other
                // frames, binary or control, are returned as they are.
                if (frame instanceof TextFrame) {
                    txt = ((TextFrame) frame).getTextPayload();
                } else if (frame.getOpcode() == 1) {
                    // opcode 1: text frame
                    txt = new String(frame.getPayloadData());
                } else {
                    return frame;
                }
                // Example: "abc" is 3 bytes, padded to 16, encrypted to 16 bytes, 32 bytes with
                // the IV in front and 52 with the tag.
                byte[] payload = hmac(encrypt(txt, keydata.Bo2cpencrk), keydata.Bo2cpauthk);
                return new BinaryFrame(payload, false, frame.isFin());
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to handle outgoing frame, dropping its content", t);
                // On failure the frame is replaced by an empty text frame, so none of the
                // plaintext goes out.
                return new TextFrame("", false, frame.isFin());
            }
        }
        return frame;
    }

    @Override
    public List<Parameter> onExtensionNegotiation(ExtensionContext context,
            List<Parameter> requestedParameters) {
        // Accepts whatever parameters the peer requested, unchanged.
        return requestedParameters;
    }

    @Override
    public void onHandshakeResponse(ExtensionContext context, List<Parameter> responseParameters) {
        LOG.info("onHandshakeResponse aes encryption");
    }

    @Override
    public void destroy(ExtensionContext context) {
        LOG.info("destroy aes encryption");
    }

    private byte[] hmac(byte[] encrypt, byte[] key) {
        LOG.info("hmac");
        // HmacUtils.hmacSha1 takes the key first and the data second.
        byte[] hash = HmacUtils.hmacSha1(key, encrypt);

        // The layout is tag first, then data; dehmac relies on the tag filling the first 20 bytes.
        byte[] ret = new byte[encrypt.length + hash.length];
        System.arraycopy(hash, 0, ret, 0, hash.length);
        System.arraycopy(encrypt, 0, ret, hash.length, encrypt.length);

        return ret;
    }

    private byte[] dehmac(byte[] encrypt, byte[] key) {
        LOG.info("dehmac");
        byte[] hash = new byte[HASH_SIZE];
        System.arraycopy(encrypt, 0, hash, 0, hash.length);

        // A frame shorter than 20 bytes gives a negative length here and throws, which
        // processIncoming turns into an empty frame.
        byte[] message = new byte[encrypt.length - hash.length];
        System.arraycopy(encrypt, hash.length, message, 0, message.length);

        // hmac returns the tag followed by the data, so only its first 20 bytes are compared with
        // the received tag below.
        byte[] calculatedHash = hmac(message, key);

        // Any differing byte rejects the frame with an IllegalArgumentException.
        for (int i = 0; i < hash.length; i++) {
            if (calculatedHash[i] != hash[i]) {
                throw new IllegalArgumentException("incorrect hash in hmac");
            }
        }

        return message;
    }

    private static String decrypt(byte[] decodedValue, byte[] key)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {
        // Only the first 16 bytes of the 20-byte derived key are used, which gives an AES-128 key.
        key = createEncryptionKey(key);
        LOG.info("decrypt");
        byte[] iv = new byte[16];
        // The first 16 bytes of the input are the IV that encrypt wrote; the rest must be a
        // multiple of 16 bytes for NoPadding to accept it.
        byte[] encrypted = new byte[decodedValue.length - iv.length];
        System.arraycopy(decodedValue, 0, iv, 0, iv.length);
        System.arraycopy(decodedValue, iv.length, encrypted, 0, encrypted.length);
        IvParameterSpec ivspec = new IvParameterSpec(iv);

        SecretKeySpec skeySpec = new SecretKeySpec(key, SECRET_KEY_TYPE);
        Cipher cipher = Cipher.getInstance(SEC_METHOD);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);

        // The decrypted bytes are decoded with the platform default charset.
        return new String(cipher.doFinal(encrypted));
    }

    private static byte[] createEncryptionKey(byte[] key) {
        // Keys of 16 bytes or fewer are returned unchanged, and longer ones are cut to their first
        // 16 bytes, so the zeroed tail that makeBlackKey leaves is never used for encryption.
        if (key.length > 16) {
            byte[] key2 = new byte[16];
            System.arraycopy(key, 0, key2, 0, 16);
            key = key2;
        }
        return key;
    }

    private static byte[] encrypt(String payLoad, byte[] key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        key = createEncryptionKey(key);
        LOG.info("encrypt");

        SecretKeySpec skeySpec = new SecretKeySpec(key, SECRET_KEY_TYPE);
        Cipher cipher = Cipher.getInstance(SEC_METHOD);
        // No IV is passed, so the CBC cipher generates a random one, which getIV reads back below.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // The padding loop counts encoded bytes in the platform default charset, not characters; a
        // text that encodes to 20 bytes gets 12 spaces, reaching 32.
        StringBuffer b = new StringBuffer();
        b.append(payLoad);
        // pad with spaces to the AES block size
        while (b.toString().getBytes().length % 16 != 0) {
            b.append(" ");
        }
        byte[] encrypted = cipher.doFinal(b.toString().getBytes());
        byte[] iv = cipher.getIV();

        // The output is the IV followed by the ciphertext, the order decrypt expects.
        byte[] ret = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, ret, 0, iv.length);
        System.arraycopy(encrypted, 0, ret, iv.length, encrypted.length);

        return ret;
    }

    public static Extension fromParam(List<Parameter> parameters) {
        // Takes the value of the first CPID parameter. Without one, cpid stays null and the
        // returned extension passes frames through, although keys are still derived.
        String cpid = null;
        if (parameters != null) {
            for (Parameter p : parameters) {
                if (p.getName().equals(CPID_KEY)) {
                    cpid = p.getValue();
                    break;
                }
            }
        }
        LOG.info("fromParam aes encryption");
        return new AesEncryptedExtension(cpid,
                new LoLoKeysData(getPrivateSharedKey(cpid), getCpSerial(cpid)));
    }

    private static String getPrivateSharedKey(String cpid) {
        LOG.info("chargeBoxIdentity: " + cpid);
        // The config key is built from the charge point id, and the given default is used when no
        // entry exists; getCpSerial looks up the serial the same way.
        String key = JOCPPConfig.getInstance().getConfig("aesencryptionextension." + cpid + ".sharedkey",
                "<PRIVATE_SHARED_KEY>");
        LOG.info("PrivateSharedKey loaded");
        return key;
    }

    private static String getCpSerial(String cpid) {
        LOG.info("chargeBoxIdentity: " + cpid);
        String serial = JOCPPConfig.getInstance().getConfig("aesencryptionextension." + cpid + ".serial",
                "ENO-HUGO-t1337");
        LOG.info("cpserial: " + serial);
        return serial;
    }

    /**
     * Holds the shared key, the serial and four derived keys: Cp2boencrk and Cp2boauthk decrypt
     * and verify incoming frames, while Bo2cpencrk and Bo2cpauthk encrypt and tag outgoing ones.
     */
    private static final class LoLoKeysData {

        private final String privateSharedKey;
        private final String cpSerial;

        private final byte[] Cp2boencrk;
        private final byte[] Bo2cpencrk;
        private final byte[] Cp2boauthk;
        private final byte[] Bo2cpauthk;

        private LoLoKeysData(String privateSharedKey, String cpSerial,
                byte[] cp2boencrk, byte[] bo2cpencrk, byte[] cp2boauthk,
                byte[] bo2cpauthk) {
            super();
            this.privateSharedKey = privateSharedKey;
            this.cpSerial = cpSerial;
            Cp2boencrk = cp2boencrk;
            Bo2cpencrk = bo2cpencrk;
            Cp2boauthk = cp2boauthk;
            Bo2cpauthk = bo2cpauthk;
        }
        
        public LoLoKeysData(String privateSharedKey, String cpSerial) {
        	// The suffixes "0" to "3" make the four keys differ; the two encryption keys have
        	// their last four bytes zeroed, while the two authentication keys keep all 20 bytes.
        	this(privateSharedKey, cpSerial, 
        			makeBlackKey(privateSharedKey, cpSerial, true, "0"),
        			makeBlackKey(privateSharedKey, cpSerial, true, "1"),
        			makeBlackKey(privateSharedKey, cpSerial, false, "2"),
        			makeBlackKey(privateSharedKey, cpSerial, false, "3"));
        	LOG.info("created keys for cpSerial=" + cpSerial);
        }

        @Override
        public String toString() {
            return "LoLoKeysData [privateSharedKey=" + privateSharedKey + ",\n cpSerial="
                    + cpSerial + ",\n Cp2boencrk=" + printArrayHex(Cp2boencrk) + ",\n Bo2cpencrk="
                    + printArrayHex(Bo2cpencrk) + ",\n Cp2boauthk=" + printArrayHex(Cp2boauthk)
                    + ",\n Bo2cpauthk=" + printArrayHex(Bo2cpauthk) + "]";
        }
    }

    /**
     * Hex-dumps bytes as two-digit values, each followed by a comma, for toString.
     */
    private static String printArrayHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        if (bytes != null) {
            for (byte b : bytes) {
                // A negative byte is sign-extended, so -1 gives ffffffffffffffff and only the last
                // two digits are kept; 5 gives "5", which is padded to "05".
                String hexString = Long.toHexString(b);
                if (hexString.length() > 2) {
                    hexString = hexString.substring(hexString.length() - 2);
                }

                while (hexString.length() <= 1) {
                    hexString = "0" + hexString;
                }
                buffer.append(hexString);
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /*
     * Derives a key as HMAC-SHA1 over the charging station serial number plus the
     * appended parts, keyed with the private shared secret. When truncate is set,
     * the last four bytes of the 20-byte hash are zeroed.
     */
    private static final byte[] makeBlackKey(String privateSharedKey, String cpSerial, boolean truncate, String... appends) {
    	// Example: serial S with suffix "2" hashes the text "S2"; each call in this class passes
    	// exactly one suffix.
    	StringBuffer b = new StringBuffer();
		b.append(cpSerial);
    	if(appends != null) {
    		for(String append:appends) {
    			b.append(append);
    		}
    	}
		byte[] hmacSha1 = HmacUtils.hmacSha1(privateSharedKey.getBytes(), b.toString().getBytes());
		if(truncate) {
			for(int i = 16; i<20;i++) {
				hmacSha1[i] = 0;
			}
		}
		return hmacSha1;
    }
    
    public static void main(String[] args) {
		// Prints the key set derived from the given shared key and serial through
		// LoLoKeysData.toString.
		System.out.println(new LoLoKeysData("<PRIVATE_SHARED_KEY>","ENO-HUGO-t3"));
	}

}

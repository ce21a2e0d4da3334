package com.solravel.lccl2.ocpp.json;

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

/**
 * An implementation of the LoLo Encryption extension for
 * glassfish-client-endpoint.
 */
public class AesEncryptedExtension implements ExtendedExtension {

    /**
     * HMAC-SHA1 output length in bytes; it sets both the tag prefix length and the length of each
     * derived key.
     */
    private static final int HASH_SIZE = 20;

    // ############################
    // Static
    // ############################
    public static final String EXTENSION_NAME = "aesencrypt";
    /**
     * With NoPadding every plaintext must be a multiple of 16 bytes; encrypt pads with spaces and
     * processIncoming trims them off again.
     */
    private static final String SEC_METHOD = "AES/CBC/NoPadding";
    private static final String SECRET_KEY_TYPE = "AES";
    private static final String CPID_KEY = "CPID";
    private static final Logger LOG = Logger.getLogger(AesEncryptedExtension.class.getSimpleName());

    /**
     * Wraps all four keys needed in this algorithme.
     */
    private static final class LoLoKeysData {

        private final String privateSharedKey;
        private final String cpSerial;
        private final byte[] Cp2boencrk;
        private final byte[] Bo2cpencrk;
        private final byte[] Cp2boauthk;
        private final byte[] Bo2cpauthk;

        /**
         * 
         * @param privateSharedKey
         *            The shared key, preshared on each system (Station + CSMS).
         * @param cpSerial
         *            The CP's serial number.
         * @param Cp2boencrk
         *            The charge point to backoffice encryption key.
         * @param Bo2cpencrk
         *            The backoffice to chargepoint encryption key.
         * @param Cp2boauthk
         *            The charge point to backoffice authentication key.
         * @param Bo2cpauthk
         *            The backoffice to charge point authentication key.
         */
        private LoLoKeysData(String privateSharedKey, String cpSerial, byte[] Cp2boencrk, byte[] Bo2cpencrk,
                byte[] Cp2boauthk, byte[] Bo2cpauthk) {

            this.privateSharedKey = privateSharedKey;
            this.cpSerial = cpSerial;
            this.Cp2boencrk = Cp2boencrk;
            this.Bo2cpencrk = Bo2cpencrk;
            this.Cp2boauthk = Cp2boauthk;
            this.Bo2cpauthk = Bo2cpauthk;
        }

        /**
         * 
         * @param privateSharedKey
         *            The shared key, preshared on each system (Station + CSMS).
         * @param cpSerial
         *            The CP's serial number.
         * 
         */
        public LoLoKeysData(String privateSharedKey, String cpSerial) {
            // Each key is HMAC-SHA1 over the serial followed by "0" to "3", keyed with the shared
            // key. The two encryption keys have bytes 16 to 19 zeroed; the authentication keys
            // keep all 20 bytes.
            this(privateSharedKey, cpSerial, makeBlackKey(privateSharedKey, cpSerial, true, "0"),
                    makeBlackKey(privateSharedKey, cpSerial, true, "1"),
                    makeBlackKey(privateSharedKey, cpSerial, false, "2"),
                    makeBlackKey(privateSharedKey, cpSerial, false, "3")

            );

            LOG.info("created LoLoKeysData for cpSerial=" + cpSerial);
        }

        @Override
        public String toString() {
            return "LoLoKeysData [privateSharedKey=" + privateSharedKey + ",\n cpSerial=" + cpSerial
                    + ",\n Cp2boencrk=" + printArrayHex(Cp2boencrk) + ",\n Bo2cpencrk=" + printArrayHex(Bo2cpencrk)
                    + ",\n Cp2boauthk=" + printArrayHex(Cp2boauthk) + ",\n Bo2cpauthk=" + printArrayHex(Bo2cpauthk)
                    + "]";
        }

    }// class LoLoKeysData

    // ############################
    // members
    // ############################
    private final String cpid;
    private final LoLoKeysData keydata;

    // ############################
    // Construction
    // ############################

    public AesEncryptedExtension(String cpid, LoLoKeysData keydata) {
        super();
        // A blank cpid is treated like none, which turns the extension into a pass-through in both
        // directions.
        if (cpid != null && cpid.trim().isEmpty()) {
            cpid = null;
        }
        this.cpid = cpid;
        this.keydata = keydata;
    }

    /**
     * Unique name of extension.
     *
     * @return extension name.
     */
    @Override
    public String getName() {
        return EXTENSION_NAME;
    }

    /**
     * Parameters provided during negotiation.
     *
     * @return list of parameters.
     */
    @Override
    public List<Extension.Parameter> getParameters() {
        List<Parameter> params = new ArrayList<>();
        params.add(new Extension.Parameter() {

            @Override
            public String getValue() {
                // The CPID parameter is offered without a value.
                return null;
            }

            @Override
            public String getName() {
                return CPID_KEY;
            }
        });
        return params;
    }

    /**
     * Process incoming frame.
     * <p/>
     * If returned {@link Frame} is {@code null}, processing will stop.
     *
     * @param frame frame to be processed.
     * @return frame to be further processed.
     */
    @Override
    public Frame processIncoming(ExtensionContext context, Frame frame) {
        // Without a cpid every frame passes through unchanged.
        if (cpid == null) {
            return frame;
        }
        LOG.info("in: " + frame);
        // opcode 2 = binary frame
        if ((frame instanceof BinaryFrame) || frame.getOpcode() == 2) {
            try {
                String payload = decrypt(dehmac(frame.getPayloadData(), keydata.Cp2boauthk), keydata.Cp2boencrk);
                // Trimming removes the space padding added by the sender, along with any leading
                // or trailing whitespace of the original text.
                Frame ret = new TextFrame(payload.trim(), false, frame.isFin());
                return ret;
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to process incomming frame", t);
                // Any failure, including a tag mismatch, drops the frame, because a null return
                // stops further processing.
                return null;
            }
        }
        return frame;

    }

    /**
     * Process outgoing frame.
     * <p/>
     * If returned {@link Frame} is {@code null}, processing will stop.
     *
     * @param frame frame to be processed.
     * @return frame to be further processed.
     */
    @Override
    public Frame processOutgoing(ExtensionContext context, Frame frame) {
        if (cpid == null) {
            return frame;
        }
        LOG.info("out: " + frame);
        try {
            // Text frames are encrypted with the backoffice to charge point keys and sent as
            // binary; binary and control frames pass unchanged.
            String txt = "";
            if (frame instanceof TextFrame) {
                txt = ((TextFrame) frame).getTextPayload();
            } else if (frame.getOpcode() == 1) { // opcode 1 = text frame
                // Raw text payload bytes are decoded with the platform default charset.
                txt = new String(frame.getPayloadData());
            } else {
                return frame;
            }
            // Encrypt first, then authenticate; dehmac checks the tag before decrypt runs.
            byte[] payload = hmac(encrypt(txt, keydata.Bo2cpencrk), keydata.Bo2cpauthk);
            Frame ret = new BinaryFrame(payload, false, frame.isFin());
            return ret;
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "unable to handle outgoing frame", t);
            return null;
        }
    }

    /**
     * Called during extension negotiation.
     * <p/>
     * Reconcile proposed parameters. Return {@code null} if parameters are not
     * accepted, array of parameters - inputted parameters might be modified - by
     * removing unsupported or adding supported, if extension should participate
     * in negotiation.
     *
     * @param requestedParameters requested parameters.
     * @return reconciled parameters, {@code null} means this extension is not
     *         accepted.
     */
    @Override
    public List<Parameter> onExtensionNegotiation(ExtensionContext context, List<Parameter> requestedParameters) {
        // Every requested parameter is accepted unchanged, so this extension never refuses
        // negotiation.
        return requestedParameters;
    }

    /**
     * Called after successful extension negotiation.
     *
     * @param responseParameters list of negotiated parameters from server's
     *            response.
     */
    @Override
    public void onHandshakeResponse(ExtensionContext context, List<Parameter> responseParameters) {
        LOG.info("onHandshakeResponse aes encryption");
    }

    /**
     * Called when session with this extension ends.
     */
    @Override
    public void destroy(ExtensionContext context) {
        LOG.info("destroy aes encryption");
    }

    private byte[] hmac(byte[] encrypt, byte[] key) {

        LOG.info("hmac with authentication key");

        byte[] ret;
        byte[] hash = HmacUtils.hmacSha1(key, encrypt);

        // Layout is the 20-byte tag followed by the data. For a 32-byte plaintext: 16 IV bytes
        // plus 32 cipher bytes make 48, and the tag brings it to 68.
        ret = new byte[encrypt.length + hash.length];
        System.arraycopy(hash, 0, ret, 0, hash.length);
        System.arraycopy(encrypt, 0, ret, hash.length, encrypt.length);
        return ret;

    }

    private byte[] dehmac(byte[] encrypt, byte[] key) {

        LOG.info("dehmac with authentication key");

        // Input shorter than 20 bytes makes arraycopy throw, and processIncoming then drops the
        // frame.
        byte[] hash = new byte[HASH_SIZE];
        System.arraycopy(encrypt, 0, hash, 0, hash.length);

        byte[] message = new byte[encrypt.length - hash.length];
        System.arraycopy(encrypt, hash.length, message, 0, message.length);

        // hmac returns tag plus message, so comparing the first 20 bytes compares only the tags.
        byte[] caculatedHash = hmac(message, key);

        for (int i = 0; i < hash.length; i++) {
            if (caculatedHash[i] != hash[i]) {
                throw new IllegalArgumentException("incorrect hash in hmac");
            }
        }

        return message;

    }

    // ############################
    // Private Statics
    // ############################
    /**
     * Uses 128bit key size (AES128)
     */
    private static String decrypt(byte[] decodedValue, byte[] key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {

        key = createEncryptionKey(key);
        LOG.info("decrypt with encryption key");

        // extract iv from start of message

        byte[] iv = new byte[16];
        // The first 16 bytes are the IV. Input shorter than 16 gives a negative array size, and a
        // remainder that is not a multiple of 16 makes doFinal throw under NoPadding.
        byte[] encrypted = new byte[decodedValue.length - iv.length];

        System.arraycopy(decodedValue, 0, iv, 0, iv.length);
        System.arraycopy(decodedValue, iv.length, encrypted, 0, encrypted.length);

        IvParameterSpec ivspec = new IvParameterSpec(iv);

        SecretKeySpec skeySpec = new SecretKeySpec(key, SECRET_KEY_TYPE);
        Cipher cipher = Cipher.getInstance(SEC_METHOD);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
        // Decoded with the platform default charset, the same one encrypt uses for encoding.
        return new String(cipher.doFinal(encrypted));

    }

    /**
     * Truncates the key to its first 16 bytes (AES128) if it is longer.
     */
    private static byte[] createEncryptionKey(byte[] key) {

        // The derived keys are 20 bytes long, so the first 16 are kept; keys of 16 bytes or fewer
        // are returned as they are.
        if (key.length > 16) {
            byte[] key2 = new byte[16];
            System.arraycopy(key, 0, key2, 0, key2.length);
            key = key2;
        }
        return key;

    }

    /**
     * Uses 128bit key size (AES128)
     */
    private static byte[] encrypt(String payLoad, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        // make sure key is not > 16 byte!
        key = createEncryptionKey(key);
        LOG.info("encrypt with encryption key");

        SecretKeySpec skeySpec = new SecretKeySpec(key, SECRET_KEY_TYPE);
        Cipher cipher = Cipher.getInstance(SEC_METHOD);
        // No IV is passed, so the cipher creates one, which getIV reads back below.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        StringBuffer b = new StringBuffer();
        b.append(payLoad);
        // fill with ' ' bytes until modulo 16 is zero
        while (b.toString().getBytes().length % 16 != 0) {
            b.append(" ");
        }

        byte[] encrypted = cipher.doFinal(b.toString().getBytes());

        // prepend iv
        byte[] iv = cipher.getIV();
        byte[] ret = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, ret, 0, iv.length);
        System.arraycopy(encrypted, 0, ret, iv.length, encrypted.length);
        return ret;

    }

    public static Extension fromParam(List<Parameter> parameters) {
        String cpid = null;
        if (parameters != null) {
            for (Parameter p : parameters) {
                // Only the first parameter named CPID counts; without one the cpid stays null and
                // frames pass through unchanged.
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
        String key = JOCPPConfig.getInstance().getAESEncryptionExtensionSharedKey(cpid);
        LOG.info("PrivateSharedKey: <hidden>");
        return key;
    }

    private static String getCpSerial(String cpid) {
        LOG.info("chargeBoxIdentity: " + cpid);
        String serial = JOCPPConfig.getInstance().getAESEncryptionExtensionSerial(cpid);
        LOG.info("cpserial: " + serial);
        return serial;
    }

    private static String printArrayHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        if (bytes != null) {
            for (byte b : bytes) {
                // A negative byte is sign-extended, so 0xAB gives "ffffffffffffffab" and only the
                // last two characters are kept; 0x05 gives "5" and is padded to "05".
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

    private static final byte[] makeBlackKey(String privateSharedKey, String cpSerial, boolean zeroTrunkatedSecondHalf,
            String... appends) {

        StringBuffer b = new StringBuffer();
        // The serial and the appended values are joined without any separator.
        b.append(cpSerial);
        if (appends != null) {
            for (String append : appends) {
                b.append(append);
            }
        }
        // Both the key and the message use the platform default charset, so non-ASCII values
        // derive the same keys only where both sides encode them alike.
        byte[] hmacSha1 = HmacUtils.hmacSha1(privateSharedKey.getBytes(), b.toString().getBytes());
        if (zeroTrunkatedSecondHalf) {
            for (int i = 16; i < HASH_SIZE; i++) {
                hmacSha1[i] = 0;
            }
        }
        return hmacSha1;
    }

    public static void main(String[] args) {
        System.out.println(new LoLoKeysData("SHARED_KEY_PLACEHOLDER", "ACME-UNIT-t3"));
    }

}// class AesEncryptedExtension

/*
 * Checks a license key string against a key type's required prefix, its optional suffix and, for
 * some types, an encrypted licensee part and a device serial. The instance method maps the
 * interface's license type to License.EKeyType by constant name and delegates to the static check,
 * returning false for an unknown name. The static check stops at the first failing stage and logs
 * numeric failure codes only when enableLog is set. For types carrying a licensee, the text
 * between prefix and suffix is Base64-decoded and decrypted with the key from License; with serial
 * checking on, the plain text must be "name;;serial" with a matching serial.
 */
package com.solravel.lccl.util.settings.adaptor;

import com.solravel.lccl.license.License;
import com.solravel.lccl2.settings.api.ILicense;

import java.security.InvalidKeyException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public class LicenseValidator implements ILicense {

    // Logger
    private static final Logger log = Logger.getLogger(LicenseValidator.class.getSimpleName());

    public static final String SEPERATOR = ";;";

    @Override
    public boolean checkLicenseKey(ILicense.LicenseEnum type, String value, String serial, boolean enableLog) {
        try {
            // valueOf throws IllegalArgumentException when no EKeyType constant has exactly this
            // name, which the catch turns into a false result.
            final License.EKeyType key = License.EKeyType.valueOf(type.name());
            return checkLicenseKey(log, value, key, serial, enableLog);
        } catch (IllegalArgumentException e) {
            log.log(Level.WARNING, "Unknown license type {0}", type.name());
        }

        return false;
    }

    public static boolean checkLicenseKey(Logger log, String key, License.EKeyType type, String serial,
            boolean enableLog) {

        if (null == key || key.isEmpty()) {
            if (enableLog)
                log.severe("Failed license: " + 659); // SUPPRESS CHECKSTYLE MagicNumber
            return false;
        }

        if (!key.startsWith(type.prefix)) {
            if (enableLog) {
                log.severe("Failed license: " + 831); // SUPPRESS CHECKSTYLE MagicNumber
                log.severe("Failed license: " + 659); // SUPPRESS CHECKSTYLE MagicNumber
            }
            return false;
        }

        if (!type.suffix.isEmpty() && !key.endsWith(type.suffix)) {
            if (enableLog) {
                log.severe("Failed license: " + 831); // SUPPRESS CHECKSTYLE MagicNumber
                log.severe("Failed license: " + 659); // SUPPRESS CHECKSTYLE MagicNumber
            }
            return false;
        }

        // Types without a licensee are accepted on prefix and suffix alone, without any
        // decryption.
        if (!type.hasLicensee) {
            if (enableLog)
                log.info("Allowed license for " + type.name);
            return true;
        }

        // parselicensee returns null both when the key has no middle part and when decoding or
        // decryption fails.
        String licensee = parselicensee(key, type);
        if (null == licensee || licensee.isEmpty()) {
            if (enableLog)
                log.severe("Failed license: 051");
            return false;
        }

        if (!type.checkSerial) {
            if (enableLog)
                log.info("Allowed license for " + type.name + " for licensee " + licensee);
            return true;
        }

        // The separator has no regex metacharacters, so it splits literally; "name;;S1" gives
        // ["name", "S1"], while "name;;" gives one piece because split drops trailing empty
        // strings, and fails the length check.
        String[] splitted = licensee.split(SEPERATOR);

        if (splitted.length != 2) { // SUPPRESS CHECKSTYLE MagicNumber
            if (enableLog)
                log.severe("Failed license: " + 431); // SUPPRESS CHECKSTYLE MagicNumber
            return false;

        }

        final String s = splitted[1];
        // serial is compared exactly, case included, with the second piece of the decrypted text.
        if (!serial.equals(s)) {
            if (enableLog)
                log.severe("Failed license: " + 931); // SUPPRESS CHECKSTYLE MagicNumber
            return false;
        }

        licensee = splitted[0];

        if (enableLog)
            log.info("Allowed license for " + type.name + " for licensee " + licensee + " with serial " + s);

        return true;
    }

    /**
     * Parses the licensee.
     *
     * This method requires that the key has been authorized to hold a licensee.
     *
     * @param m the license key
     * @param type the key type, defining prefix and suffix
     * @return the decrypted licensee part, or null if it could not be obtained
     */
    private static String parselicensee(String m, License.EKeyType type) {
        // Example: prefix "AB", suffix "Z", key "ABxyzZ" leaves "xyzZ" after the prefix, then
        // "xyz" after the suffix; both length checks ensure a non-empty middle remains.
        if (m.length() <= type.prefix.length()) {
            return null;
        }

        m = m.substring(type.prefix.length());

        if (m.length() <= type.suffix.length()) {
            return null;
        }

        m = m.substring(0, m.length() - type.suffix.length());

        try {
            return decryptCustomerString(m);
        } catch (final Throwable e) {
            log.log(Level.SEVERE, "Failed license: " + 879 + ": " + e.getMessage()); // SUPPRESS
                                                                                     // CHECKSTYLE
                                                                                     // MagicNumber
        }

        return null;
    }

    private static String decryptCustomerString(String licensePart) throws InvalidKeyException, Exception {
        // Transformation names are case-insensitive in the JCA, so "aes" selects the provider's
        // AES cipher with its default mode and padding.
        final Cipher cipher = Cipher.getInstance("aes");

        cipher.init(Cipher.DECRYPT_MODE, License.generateKey());

        // The decrypted bytes become a String in the platform default charset.
        return new String(cipher.doFinal(decode(licensePart)));
    }

    private static byte[] decode(String val) {
        // commons-codec skips characters outside the Base64 alphabet instead of throwing.
        return Base64.decodeBase64(val);
    }

}

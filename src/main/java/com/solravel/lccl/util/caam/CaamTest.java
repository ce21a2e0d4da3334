/*
 * Round-trip checks for the CAAM streams: each case writes random bytes through CaamOutputStream,
 * reads them back through CaamInputStream and logs whether they match. test runs ten sizes once
 * and testStress repeats that a thousand times. Failures are logged rather than thrown, so every
 * case runs.
 */
package com.solravel.lccl.util.caam;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CaamTest
{
    static Logger log = Logger.getLogger(CaamTest.class.getSimpleName());

    public static void test()
    {
        // Sizes step by one around 65535 and 1024*1024, for example 65485, 65486 and 65487, and
        // 1048527 to 1048529.
        test("/tmp/file1", 1);
        test("/tmp/file2", 1024);
        test("/tmp/file3", 65535 - 50);
        test("/tmp/file4", 65535 - 49);
        test("/tmp/file5", 65535 - 48);
        test("/tmp/file6", 65535 - 2);
        test("/tmp/file7", 65535 - 1);
        test("/tmp/file8", 1024*1024 - 49);
        test("/tmp/file9", 1024*1024 - 48);
        test("/tmp/file10", 1024*1024 - 47);
    }

    public static void testStress()
    {
        for (int i = 0; i < 1000; i++)
        {
            log.info("=============================== Cycle " + i + " ==================================");
          test();
            log.info("=============================== Cycle " + i + " done =============================");
        }
    }

    private static void test(String fileName, int size)
    {
        // The generator is unseeded, so the data differs on each run and a failure cannot be
        // replayed from the log alone.
        Random random = new Random();
        try
        {
            byte[] plain = new byte[size];
            random.nextBytes(plain);
            CaamOutputStream out = new CaamOutputStream(fileName);
            Throwable writeFailure = null;
            try
            {
                out.write(plain);
            }
            catch (Throwable ex) { writeFailure = ex; throw ex; }
            finally
            {
                // Mirrors try-with-resources: after a failed write, an error from close is
                // attached as suppressed. Otherwise close runs normally and triggers the
                // encryption.
                if (out != null) { if (writeFailure != null) { try { out.close(); } catch (Throwable closeEx) { writeFailure.addSuppressed(closeEx); } } else out.close(); }
            }

            CaamInputStream in = new CaamInputStream(fileName);
            Throwable readFailure = null;
            try
            {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // The loop stops only at -1, which read returns once all decrypted bytes have been
                // served.
                for (int i = in.read(); i != -1; i = in.read())
                    os.write(i);
                byte[] plain2 = os.toByteArray();
                if (!Arrays.equals(plain, plain2))
                {
                    log.info("blob not equal ???? " + plain.length + " != " + plain2.length);
                    int len = plain.length;
                    if (len != plain2.length) len = plain2.length;
                    // Comparing with the decrypted array itself shows whether the mismatch comes
                    // from decryption or from the byte-by-byte read.
                    if (Arrays.equals(plain, in.data)) log.info("blob2 equal !");
                    else log.info("blob not equal ???? ");
                    for (int j = 0; j < len; ++j)
                    {
                        if (plain[j] != plain2[j])
                        {
                            log.info("byte " + j + " different ??");
                            break;
                        }
                    }
                }
                else log.info("blob equal !");
            }
            catch (Throwable ex) { readFailure = ex; throw ex; }
            finally
            {
                if (in != null) { if (readFailure != null) { try { in.close(); } catch (Throwable closeEx) { readFailure.addSuppressed(closeEx); } } else in.close(); }
            }
        }
        catch (Throwable t)
        {
            // Any Throwable, including native link errors, ends up here and is logged, so the
            // later sizes still run.
            String m = t.getMessage();
            if (m != null)
                log.log(Level.SEVERE, m, t);
            else
                log.log(Level.SEVERE, "exception ??", t);
        }
    }
}

/*
 * Logs native file-descriptor numbers for diagnostics, obtained by reflection into JDK and Pi4J
 * internals. One path opens a file read-only and inspects its FileDescriptor. The other two paths
 * read the descriptor field of a Pi4J SerialImpl. Every method logs at SEVERE and catches all
 * throwables, so a caller never sees an exception from a failed lookup.
 */
package com.solravel.lccl.debug;

import com.pi4j.io.serial.Serial;
import com.pi4j.io.serial.impl.SerialImpl;

import java.io.File;
import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FDUtil {

    private static final Logger log = Logger.getLogger(FDUtil.class.getSimpleName());

    /**
     * Reads the private "fd" and "handle" fields of a FileDescriptor separately, so a failure on
     * one still lets the other be reported. A value stays -1 when its field is absent or holds an
     * unexpected type, and the failure is logged before the summary line.
     */
    private static void logFD(FileDescriptor fd, String context, String filePath) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException {
        int fdNative = -1;
        long handleNative = -1;
        try {
            Field fdField = FileDescriptor.class.getDeclaredField("fd");
            fdField.setAccessible(true);
            Object o = fdField.get(fd);
            // The reflected value is boxed, so the Integer check is what actually matches; without
            // it the cast below could throw ClassCastException.
            if (int.class.isInstance(o) || o instanceof Integer) {
                fdNative = ((Integer) o).intValue();
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "", e);
        }
        try {
            // Each field has its own try block, so a missing "handle" field does not hide a valid
            // fd value.
            Field handleField = FileDescriptor.class.getDeclaredField("handle");
            handleField.setAccessible(true);
            Object o = handleField.get(fd);
            if (long.class.isInstance(o) || o instanceof Long) {
                handleNative = ((Long) o).longValue();
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "", e);
        }
        log.severe("{" + context + "} native info of " + filePath + " fd: " + fdNative + " handle: " + handleNative);
    }

    /**
     * Opens the file only to obtain a live descriptor to inspect. The descriptor reported is
     * therefore a fresh one belonging to this temporary RandomAccessFile, not one held elsewhere.
     */
    public static void logFD(String filePath, String context) {
        try {
            final File file = new File(filePath);
            // Unreadable or missing files are logged and skipped instead of letting the
            // constructor throw.
            if (file.canRead()) {
                final RandomAccessFile raf = new RandomAccessFile(file, "r");
                try {
                    final FileDescriptor fd = raf.getFD();
                    if (fd != null) {
                        logFD(fd, context, filePath);
                    } else {
                        log.severe("unable to retrieve fd of " + filePath);
                    }
                } finally {
                    // Closing in finally releases the temporary descriptor even if the reflective
                    // logging fails.
                    raf.close();
                }
            } else {
                log.severe("can not read file " + filePath);
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "", e);
        }
    }

    /**
     * Reports the "fileDescriptor" field of a SerialImpl. The result is "unknown" for any other
     * Serial implementation or a non-Integer value, and "error" when reflection throws.
     */
    public static void logFD(String filePath, String context, Serial serial) {
        String fd = "unknown";
        try {
            if (serial instanceof SerialImpl) {
                SerialImpl serialImpl = (SerialImpl) serial;
                Field fdField = SerialImpl.class.getDeclaredField("fileDescriptor");
                fdField.setAccessible(true);
                Object o = fdField.get(serialImpl);
                if (int.class.isInstance(o) || o instanceof Integer) {
                    fd = ((Integer) o).intValue() + "";
                }
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "", e);
            fd = "error";
        }
        log.severe("{" + context + "} native info of " + filePath + " fd: " + fd);
    }

    /**
     * Uses the same reflective lookup and the same "unknown"/"error" fallbacks as the serial
     * overload. It only changes the logged message, which ties the descriptor to a failed ioctl
     * avail call.
     */
    public static void logFDAvailError(Serial serial) {
        String fd = "unknown";
        try {
            if (serial instanceof SerialImpl) {
                SerialImpl serialImpl = (SerialImpl) serial;
                Field fdField = SerialImpl.class.getDeclaredField("fileDescriptor");
                fdField.setAccessible(true);
                Object o = fdField.get(serialImpl);
                if (int.class.isInstance(o) || o instanceof Integer) {
                    fd = ((Integer) o).intValue() + "";
                }
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "", e);
            fd = "error";
        }
        log.severe("Error recieved on ioctl avail on fd " + fd);
    }
}

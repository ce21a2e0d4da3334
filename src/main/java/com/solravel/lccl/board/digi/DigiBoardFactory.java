/*
 * Identifies the carrier board from device-tree files and builds the matching DigiBoard subclass.
 * It also assembles a serial string from two hardware id words. create reads the carrier id, and
 * reads the carrier version only for the three known ids. Each reader logs a failed read and
 * returns -1 or null.
 */
package com.solravel.lccl.board.digi;

import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Logger;

public class DigiBoardFactory {
    static final int CARRIER_ID_EPBC = 2;
    static final int CARRIER_ID_ERTU6 = 1;
    static final int CARRIER_ID_ERTU7 = 3;

    /**
     * The full path is this prefix plus 0 or 1; both files must be exactly 4 bytes long or serial
     * returns null.
     */
    static final String serialPath = "/proc/device-tree/digi,hwid_"; // append 0 or 1
    static final String carrierIdPath = "/proc/device-tree/digi,carrierboard,id";
    static final String carrierVersionPath = "/proc/device-tree/digi,carrierboard,version";

    public static String serial() {
        String ret = null;
        try {
            byte[] hwid_0 = Files.readAllBytes(Paths.get(serialPath + "0"));
            if (hwid_0.length == 4) {
                byte[] hwid_1 = Files.readAllBytes(Paths.get(serialPath + "1"));
                if (hwid_1.length == 4) {
                    // sn takes the low nibble of byte 1 plus bytes 2 and 3 (20 bits). genid is the
                    // low 3 bits of byte 0 over the high nibble of byte 1, and location is the top
                    // 5 bits of byte 0. Example: hwid_0 09 23 45 67 and hwid_1 1D 40 gives
                    // location 1, year 7, week 20, genid 18 and sn 214375, so B072018214375.
                    int sn = ((hwid_0[1] & 0x0F) << 16)
                            | ((hwid_0[2] & 0xFF) << 8)
                            | (hwid_0[3] & 0xFF);
                    int genid = ((hwid_0[0] & 0x07) << 4) | ((hwid_0[1] & 0xFF) >> 4);
                    int location = (hwid_0[0] & 0xFF) >> 3;
                    int year = (hwid_1[0] & 0xFF) >> 2;
                    int week = ((hwid_1[0] & 0x03) << 4) | ((hwid_1[1] & 0xFF) >> 4);
                    ret = String.format("%c%02d%02d%02d%06d", 'A' + location, year, week, genid, sn);
                }
            }
        } catch (IOException ex) {
            Logger.getGlobal().severe("Couldn't retrieve the digi serial ??");
        }
        return ret;
    }

    static int carrierId() {
        int ret = -1;
        try {
            // The file text is trimmed before parsing; a read failure returns -1, which matches no
            // known carrier id.
            String s = new String(Files.readAllBytes(Paths.get(carrierIdPath))).trim();
            ret = Integer.parseInt(s);
        } catch (IOException ex) {
            Logger.getGlobal().severe("Couldn't retrieve the digi carrier id ??");
        }
        return ret;
    }

    static int carrierVersion() {
        int ret = -1;
        try {
            String s = new String(Files.readAllBytes(Paths.get(carrierVersionPath))).trim();
            ret = Integer.parseInt(s);
        } catch (IOException ex) {
            Logger.getGlobal().severe("Couldn't retrieve the digi carrier version ??");
        }
        return ret;
    }

    /**
     * Any other id, including -1, yields null, so callers must handle a missing board.
     */
    public static DigiBoard create(final Settings settings) {
        DigiBoard ret = null;
        int id = carrierId();
        if (id == CARRIER_ID_EPBC) {
            ret = new EPBCBoard(settings, id, carrierVersion());
        } else if (id == CARRIER_ID_ERTU6) {
            ret = new ERTU6Board(settings, id, carrierVersion());
        } else if (id == CARRIER_ID_ERTU7) {
            ret = new ERTU7Board(settings, id, carrierVersion());
        }
        return ret;
    }
}

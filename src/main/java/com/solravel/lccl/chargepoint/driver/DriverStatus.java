/*
 * Parses status reports from a vehicle charging controller into a map of typed stat objects keyed
 * by string constants, and derives a pilot state from the PP, CP+ and PWM values. Reports arrive
 * either as a semicolon-separated positional text line or as a nested key/value map. Both read
 * paths fill the stats map, add default token and error-code entries, and hand their parse errors
 * to the constructor, which copies them before determineStatus runs so that it can add its own.
 * The text path drops lines with parse errors or a wrong checksum, while the map path logs any
 * failure and returns an empty Optional. Each stat can write itself back in the text format and
 * compare itself loosely with another, which needsToUpdateDriverStatus uses to decide whether a
 * new status differs enough from the last one.
 */
package com.solravel.lccl.chargepoint.driver;

import static com.solravel.lccl.chargepoint.driver.DriverStatus.Measurand.*;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.transaction.flow.schedule.Schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;

/**
 * The state is computed once in the constructor and never changes, but the stats map and error
 * list are handed out by reference, so callers such as clearErrorStat can still change what an
 * instance reports.
 */
public class DriverStatus {
    
    // @formatter:off
    /*
     * All available stats 
 {
   "pp": <PP Fork position value in mV>|int,
   "cp": {
     "min": <CP Fork min value in mV>|int,
     "plus": <CP Fork plus value in mV>|int
   },
   "ppr": <PP Fork resistor value in ohm>|int,
   "cpr": <CP Fork resistor value plus to ground in ohm>|int,
   "pwm": <PWM Fork duty cycle in %>|int,
   "lock": <Cable lock state 0=unlocked, >0=locked>|int,
   "welding": <Detection of welded contacts 0=not welded, >0=welding>|int,
   "contactor":<Contactor state 0=open, >0=closed>|int,
   "errors": [<Value of errorcodes>|int, ...],
   "flags": {
      "charge": <current charging state start/stop>|string,
      "ready": <E/Evse ready for charge value>|int,
      "x": "x"|string
   },
   "meter": {
      "power": {
         "imp": {
            "active": [<Total active import power in W>|int, <L1 active import power in W>|int, <L2 active import power in W>|int, <L3 active import power in W>|int],
            "reactive": [<Total reactive import power in W>|int, <L1 reactive import power in W>|int, <L2 reactive import power in W>|int, <L3 reactive import power in W>|int]
         },
         "exp": { 
            "active": <Total active export power in W>|int,
            "reactive": <Total reactive export power in W>|int
         }
      },
      "energy": {
         "imp": { 
            "active": <Total active energy import register in W>|int,
            "reactive": <Total reactive energy import register in W>|int
         },
         "exp": { 
            "active": <Total active energy export register in W>|int,
            "reactive": <Total reactive energy export register in W>|int
         }
      },
      "current": {
         "imp": [<L1 energy current in mA>|int, <L2 energy current in mA>|int, <L3 energy current in mA>|int],
         "exp": [<L1 energy current in mA>|int, <L2 energy current in mA>|int, <L3 energy current in mA>|int],
      },
      "voltage": [<L1 voltage in V>|int, <L2 voltage in V>|int, <L3 voltage in V>|int],
      "freq": <Line frequency in Hz>|int
   },
   "VehicleDetectionDI": <value of vehicle detecion digital input (0=no vehicle, 1=vehicle is connected) >|int
 }
     */
    
    // @formatter:on
    
    private static final Logger log = Logger.getLogger(DriverStatus.class.getSimpleName());
    
    /**
     * Derived from the CP+, PWM and PP stats by determineStatus; it is E whenever those values are
     * out of the handled set.
     */
    private final EDriverState state;
    
    /**
     * Keyed by the string constants below; the value type behind each key is fixed (PP holds a
     * PPStat, ME a MeterStat and so on), and getters cast on that basis.
     */
    private final Map<String, IStat> stats;
    
    /**
     * Holds both the parse errors passed in and the diagnostics added by determineStatus, each of
     * the latter ending in the same advice suffix.
     */
    private final List<String> errors = new ArrayList<>();
    
    // ------------------------------------------------
    
    private final String raw;
    
    // ------------------------------------------------
    
    /**
     * when the status was delivered by the evcc *driver*
     */
    private long date;
    
    /**
     * Keys of the stats map; the same names fix the field positions of the text format through
     * STATS_ORDER.
     */
    public static final String FLAGS = "FLAGS";
    public static final String LOCKSTATE = "lockState";
    public static final String PWM = "PWM";
    public static final String CP_PLUS = "CP+";
    public static final String CP_MIN = "CP-";
    public static final String CONTACTOR = "CONTACTOR";
    public static final String PP = "PP";
    public static final String ME = "ME";
    public static final String TOK = "TOK";
    public static final String DEBUG = "DEBUG";
    public static final String ERRORCODES = "errorcodes";
    /**
     * Not in STATS_ORDER, so it is recognised only by a leading "|" on a field after the ten
     * ordered ones, and createStatusString never writes it.
     */
    private static final String CHECKSUM = "CHECKSUM";
    
    /**
     * Serves both as the key in the incoming map and as the key in the stats map; the text format
     * has no position for it.
     */
    private static final String VEHICLE_DETECTION_DI = "VehicleDetectionDI";
    
    /**
     * should be in string in sequnence as shown here; if not in exception error list
     */
    private static final List<String> STATS_ORDER;
    
    static {
        // The position in this list is the field index in a text line: field 0 is FLAGS, field 5
        // is PWM, field 6 is ME and so on. PWM has to come before ME because MeterStat.read looks
        // up the already parsed PWM stat.
        List<String> order = new ArrayList<>();
        order.add(FLAGS);
        order.add(LOCKSTATE);
        order.add(PP);
        order.add(CP_PLUS);
        order.add(CP_MIN);
        order.add(PWM);
        order.add(ME);
        order.add(TOK);
        order.add(ERRORCODES);
        order.add(DEBUG);
        
        // Wrapped read-only because read and createStatusString both depend on this exact order.
        STATS_ORDER = Collections.unmodifiableList(order);
    }
    
    // ------------------------------------------------
    
    public static enum Measurand {
        
        /**
         * The second argument is the position of the value inside the comma-separated ME field of
         * the text format, and getSortedList uses it to write values back in the same order.
         */
        ENERGY_ACTIVE_IMPORT_REGISTER("Energy.Active.Import.Register", 0), //
        ENERGY_ACTIVE_EXPORT_REGISTER("Energy.Active.Export.Register", 1), //
        ENERGY_REACTIVE_EXPORT_REGISTER("Energy.Reactive.Export.Register", 2), //
        ENERGY_REACTIVE_IMPORT_REGISTER("Energy.Reactive.Import.Register", 3), //
        
        POWER_ACTIVE_IMPORT("Power.Active.Import", 4), //
        POWER_ACTIVE_EXPORT("Power.Active.Export", 5), //
        POWER_REACTIVE_EXPORT("Power.Reactive.Export", 6), //
        POWER_REACTIVE_IMPORT("Power.Reactive.Import", 7), //
        
        CURRENT_IMPORT_L1("Current.Import.l1", 8), //
        CURRENT_IMPORT_L2("Current.Import.l2", 9), //
        CURRENT_IMPORT_L3("Current.Import.l3", 10), //
        
        VOLTAGE_L1("Voltage.l1", 11), //
        VOLTAGE_L2("Voltage.l2", 12), //
        VOLTAGE_L3("Voltage.l3", 13), //
        
        POWER_ACTIVE_IMPORT_L1("Power.Active.Import.l1", 14), //
        POWER_ACTIVE_IMPORT_L2("Power.Active.Import.l2", 15), //
        POWER_ACTIVE_IMPORT_L3("Power.Active.Import.l3", 16), //
        LINE_HZ("Line.hz", 17), //
        
        TEMPERATURE("Temperature", 18), //
        
        /**
         * Occupies slot 19 so that the later measurands keep their text positions; a value in that
         * slot is stored under UNKNOWN like any other.
         */
        UNKNOWN("UNKNOWN", 19), //
        CURRENT_EXPORT_L1("Current.Export.l1", 20), //
        CURRENT_EXPORT_L2("Current.Export.l2", 21), //
        CURRENT_EXPORT_L3("Current.Export.l3", 22), //
        POWER_REACTIVE_IMPORT_L1("Power.Reactive.Import.l1", 23), //
        POWER_REACTIVE_IMPORT_L2("Power.Reactive.Import.l2", 24), //
        POWER_REACTIVE_IMPORT_L3("Power.Reactive.Import.l3", 25),//
        
        /**
         * custom measurand; negative index keeps it out of the sorted list
         */
        CURRENT_OFFERED("Current.Offered", -1), //
        
        ;
        
        private final String value;
        private final int index;
        
        private Measurand(String v, int index) {
            value = v;
            this.index = index;
        }
        
        /**
         * Linear search; returns null for an index no constant has, for example 26 or above, so
         * MeterStat.read skips surplus values.
         */
        public static Measurand getFromIndex(int i) {
            for (Measurand v : values()) {
                if (v.index == i) {
                    return v;
                }
            }
            return null;
        }
        
        /**
         * Leaves out negative indices, so CURRENT_OFFERED is never part of the text form. The
         * indices 0 to 25 are all taken, so the list has 26 entries in index order.
         */
        public static List<Measurand> getSortedList() {
            ArrayList<Measurand> ret = new ArrayList<>();
            for (Measurand v : values()) {
                if (v.index >= 0) {
                    ret.add(v);
                }
            }
            
            // Indices are small, so subtracting them cannot overflow and gives the ascending
            // order.
            Collections.sort(ret, new Comparator<Measurand>() {
                
                @Override
                public int compare(Measurand o1, Measurand o2) {
                    return (o1.index - o2.index);
                }
            });
            
            return ret;
        }
        
        /**
         * Matches the dotted name exactly, case included; an unknown name throws
         * IllegalArgumentException rather than returning UNKNOWN.
         */
        public static Measurand fromValue(String v) {
            for (Measurand c : Measurand.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }
        
        public int getIndex() {
            return index;
        }
        
        public String value() {
            return value;
        }
        
    }
    
    // ------------------------------------------------
    
    @XmlEnum
    public static enum EDriverState {
        
        // @formatter:off
        A1(false, true, false, false, false), // E not connected
        A2(false, true, false, true, false),  // E NOT connected
        B1(true, true, false, false, false),  // open
        B2(true, true, false, true, false),
        C1(true, false, true, false, false),  // charging
        C2(true, true, true, true, true),     // ALL ready
        D1(true, false, true, false, false),  // charging
        D2(true, true, true, true, true),     // ALL ready
        E(true, true, false, false, false),   // open + ERROR
        F(true, true, false, false, false),  // open + ERROR
        
        /**
         * Listed after the lettered states, so createDriverState returns it only for its own flag
         * combination.
         */
        X1(true, true, true, false, false),
        
        // @formatter:on
        
        ;
        
        /**
         * The toString below prints s2 as "open" when true and "closed" when false.
         */
        private final boolean evConnected;// open(false) / closed(true) S2 is relevant
        private final boolean s2; // open(true) / closed(false)
        private final boolean evReadyForCharge;// ready (true) not ready (false)
        private final boolean evseReadyForCharge;// ready (true) not ready (false)
        private final boolean evseSupplyingPower;// supplying(true) idle(false);
        
        private EDriverState(boolean evConnected, boolean s2, boolean evReadyForCharge, boolean evseReadyForCharge, boolean evseSupplyingPower) {
            this.evConnected = evConnected;
            this.s2 = s2;
            this.evReadyForCharge = evReadyForCharge;
            this.evseReadyForCharge = evseReadyForCharge;
            this.evseSupplyingPower = evseSupplyingPower;
        }
        
        /**
         * Returns the first constant whose five flags equal the arguments. Several constants share
         * flags: B1, E and F are all (true, true, false, false, false), so that input gives B1; C1
         * and D1 give C1; C2 and D2 give C2. Flags matching no constant give F.
         */
        public static EDriverState createDriverState(boolean evConnected, boolean s2, boolean evReadyForCharge, boolean evseReadyForCharge, boolean evseSupplyingPower) {
            for (EDriverState state : values()) {
                if (evConnected == state.isEvConnected() //
                        && s2 == state.isS2() //
                        && evReadyForCharge == state.isEvReadyForCharge() //
                        && evseReadyForCharge == state.isEvseReadyForCharge() //
                        && evseSupplyingPower == state.isEvseSupplyingPower()) {
                    return state;
                }
            }
            return F;
        }
        
        public final boolean isEvConnected() {
            return evConnected;
        }
        
        public final boolean isS2() {
            return s2;
        }
        
        public final boolean isEvReadyForCharge() {
            return evReadyForCharge;
        }
        
        public final boolean isEvseReadyForCharge() {
            return evseReadyForCharge;
        }
        
        public final boolean isEvseSupplyingPower() {
            return evseSupplyingPower;
        }
        
        /**
         * Produces, for example, "B1 [ ev connected = true, s2 = open, ev ready for charge =
         * false, evse ready for charge = false, evse supplying power = false]".
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(name());
            builder.append(" [ ");
            builder.append("ev connected = ");
            builder.append(evConnected);
            builder.append(", ");
            builder.append("s2 = ");
            builder.append(s2 ? "open" : "closed");
            builder.append(", ");
            builder.append("ev ready for charge = ");
            builder.append(evReadyForCharge);
            builder.append(", ");
            builder.append("evse ready for charge = ");
            builder.append(evseReadyForCharge);
            builder.append(", ");
            builder.append("evse supplying power = ");
            builder.append(evseSupplyingPower);
            builder.append("]");
            return builder.toString();
        }
        
    }
    
    // ------------------------------------------------
    // ------------------------------------------------
    // ------------------------------------------------
    
    public DriverStatus(Map<String, IStat> stats, long date, List<String> errors, boolean usePPToDetectCableDisconnection, String raw) {
        this.date = date;
        this.stats = stats;
        // The errors are copied into this object's own list first, because determineStatus reads
        // that list to decide whether to add the parse failure message.
        if (errors != null) {
            this.errors.addAll(errors);
        }
        // determineStatus throws IllegalStateException when PP, CP+ or PWM is missing, so the
        // constructor fails for such a stats map.
        this.state = determineStatus(stats, usePPToDetectCableDisconnection);
        
        // The text path stores the received line here; the map path stores the stats map's
        // toString instead.
        this.raw = raw;
    }
    
    /**
     * Reads the map form described in the block comment above. Any exception while casting or
     * reading, including the constructor's IllegalStateException, is logged and gives an empty
     * Optional. Unlike the text path, stat parse errors do not drop the status; they reach the
     * constructor and appear in getErrors.
     */
    public static Optional<DriverStatus> read(EVCCMessage message, boolean usePPToDetectCableDisconnection) {
        DriverStatus status = null;
        
        try {
            
            // Throws ClassCastException if the message carries some other payload type; the catch
            // below turns that into an empty result.
            MessageLog messageLog = (MessageLog) message.getMessage();
            if (messageLog != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = messageLog.getParameter();
                
                if (map != null) {
                    List<String> errors = new ArrayList<>();
                    List<ErrorsStat.Error> errorsStat = new ArrayList<>();
                    
                    Map<String, IStat> stats = new HashMap<>();
                    // Only known keys become stats, and unknown keys are skipped without error.
                    // Each key is compared exactly, so "PP" in capitals would not match "pp".
                    for (String key : map.keySet()) {
                        
                        if (key.compareTo("pp") == 0) {
                            stats.put(PP, new PPStat((Integer) map.get("pp")));
                            
                        } else if (key.compareTo("cp") == 0) {
                            // Both values come from the same nested map, so a "cp" entry without
                            // "min" or "plus" raises a NullPointerException when unboxing, caught
                            // below.
                            stats.put(CP_MIN, new CPMinStat((Integer) ((Map<String, Object>) map.get("cp")).get("min")));
                            stats.put(CP_PLUS, new CPPlusStat((Integer) ((Map<String, Object>) map.get("cp")).get("plus")));
                            
                        } else if (key.compareTo("ppr") == 0) {
                            // ignored
                            
                        } else if (key.compareTo("cpr") == 0) {
                            // ignored
                            
                        } else if (key.compareTo("pwm") == 0) {
                            // The integer is taken in tenths, so 1000 becomes 100.0 and 533
                            // becomes 53.3; determineStatus compares against exactly 100 to pick
                            // the first variant of a state.
                            stats.put(PWM, new PWMStat(((Integer) map.get("pwm")).intValue() / 10.0));
                            
                        } else if (key.compareTo("lock") == 0) {
                            int lock = (Integer) map.get("lock");
                            // Any nonzero value counts as locked here, whereas LockState.read for
                            // the text format accepts only 1.
                            stats.put(LOCKSTATE, new LockState(lock != 0));
                            
                        } else if (key.compareTo("welding") == 0) {
                            // ignored
                            
                        } else if (key.compareTo("contactor") == 0) {
                            // Only a value equal to Integer 1 counts as closed; 0, 2 or any other
                            // value gives an open contactor.
                            boolean contactor = map.get("contactor").equals(1) ? true : false;
                            stats.put(CONTACTOR, new ContactorState(contactor));
                            
                        } else if (key.compareTo("meter") == 0) {
                            // A meter map missing a section still stores a MeterStat, holding the
                            // values read before the failure, and the error text goes into errors.
                            stats.put(ME, MeterStat.read((Map<String, Object>) map.get("meter"), errors));
                            
                        } else if (key.compareTo("errors") == 0) {
                            // Each code becomes an Error with an empty message, so it is not equal
                            // to an Error parsed from a bare code in the text format, whose
                            // message is null.
                            for (Object err : ((List) map.get("errors"))) {
                                errorsStat.add(new ErrorsStat.Error(((Integer) err).intValue(), ""));
                            }
                            
                        } else if (key.compareTo("flags") == 0) {
                            // On failure FlagsStat.read returns null, so the FLAGS key then maps
                            // to null and getFlags returns null.
                            stats.put(FLAGS, FlagsStat.read((Map<String, Object>) map.get("flags"), errors));
                        } else if (key.compareTo(VEHICLE_DETECTION_DI) == 0) {
                            // Nonzero means a vehicle is detected, for example 1 gives true and 0
                            // gives false.
                            stats.put(VEHICLE_DETECTION_DI, new VehicleDetectionState(((Integer) map.get(VEHICLE_DETECTION_DI)).intValue()));
                        }
                    }
                    
                    // Derives the offered current from the duty cycle. A report with "pwm" but no
                    // "meter" has no MeterStat here, so the call raises NullPointerException and
                    // the whole status is discarded by the catch.
                    PWMStat pwm = (PWMStat) stats.get(PWM);
                    if (pwm != null) {
                        MeterStat meter = (MeterStat) stats.get(ME);
                        meter.add(Measurand.CURRENT_OFFERED, (int) (EnergyCalculator.calculateMaxAmp(pwm.getValue()) * 1000));
                    }
                    
                    // Map reports carry no token, so an empty token is always stored; the error
                    // codes are stored even when the list is empty.
                    stats.put(TOK, new TokenStat());
                    stats.put(ERRORCODES, new ErrorsStat(errorsStat));
                    
                    // The stats map's toString is passed as the raw text, since there is no
                    // original line in this form.
                    status = new DriverStatus(stats, message.getDate(), errors, usePPToDetectCableDisconnection, stats.toString());
                }
            }
        } catch (Throwable t) {
            // Catches Throwable, so even errors such as ClassCastException from malformed input
            // end here and the method returns empty.
            log.log(Level.SEVERE, "invalid log received ??", t);
        }
        
        if (status == null) {
            return Optional.empty();
        }
        
        return Optional.of(status);
    }
    
    /**
     * Reads the positional text form. Fields are taken in STATS_ORDER order; the first field that
     * fails to parse stops the loop and the whole line is dropped with null. A trailing checksum
     * field, when present, must match the sum of the text before it.
     */
    public static DriverStatus read(String message, long date, boolean usePPToDetectCableDisconnection) {
        String[] stats = message.split(";");
        // String.split never returns null and drops trailing empty fields, so the length is zero
        // only for input made of separators alone, such as ";;;". An empty string gives one empty
        // field and goes on.
        if (stats == null || stats.length == 0) {
            return null;
        }
        
        // read values
        List<String> errors = new ArrayList<>();
        Map<String, IStat> cStats = new HashMap<>();
        int i = 0;
        // Because split drops trailing empty fields, a line ending in an empty error list and
        // debug field simply has fewer fields, and those stats stay absent.
        for (String stat : stats) {
            String statName;
            // The counter only advances while named positions remain, so after ten fields every
            // further field is either the checksum or stored under "UNKNOWN", each one replacing
            // the previous unknown value.
            if (i < STATS_ORDER.size()) {
                statName = STATS_ORDER.get(i++);
            } else if (stat.startsWith("|")) {
                statName = CHECKSUM;
            } else {
                statName = "UNKNOWN";
            }
            // readValue gets the partly built map so MeterStat.read can use the PWM stat parsed
            // earlier on the same line.
            cStats.put(statName, readValue(statName, stat, errors, cStats));
            // Stops at the first failing field; later fields are not parsed, since the line is
            // rejected below anyway.
            if (!errors.isEmpty()) {
                break;
            }
        }
        if (!errors.isEmpty()) {
            log.severe("logline contains errors; discarding it: " + errors);
            return null;
        }
        
        // Lines cut off before the token or error-code fields still get empty defaults, so
        // getToken and getErrorStat see a stat rather than a missing key.
        if (!cStats.containsKey(TOK)) {
            cStats.put(TOK, new TokenStat());
        }
        if (!cStats.containsKey(ERRORCODES)) {
            cStats.put(ERRORCODES, new ErrorsStat(new ArrayList<>()));
        }
        
        // The checksum is optional; lines without a trailing "|" field are accepted without a
        // check.
        if (cStats.containsKey(CHECKSUM)) {
            if (!checkCheckSum(cStats, message)) {
                log.severe("checksum is incorrect, ignoring line");
                return null;
            }
        }
        
        return new DriverStatus(cStats, date, errors, usePPToDetectCableDisconnection, message);
    }
    
    /**
     * Returns true when no checksum stat is present, and false when a checksum exists but no "|"
     * appears after the first character.
     */
    private static boolean checkCheckSum(Map<String, IStat> cStats, String message) {
        CheckSumStat c = (CheckSumStat) cStats.get(CHECKSUM);
        if (c != null) {
            int index = message.lastIndexOf("|");
            if (index > 0) {
                // index - 1 also drops the separator just before the "|". For "a;b;|fe" the "|" is
                // at 4, so the checked text is "a;b".
                message = message.substring(0, index - 1).trim();
                int checksum = calculateCheckSum(message);
                return (checksum == c.checksum);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    /**
     * The sum is kept in a byte, so it wraps modulo 256 into the range -128 to 127. For "a;b" the
     * character codes 97, 59 and 98 add to 254, stored as -2, which matches a CheckSumStat read
     * from "|fe".
     */
    private static int calculateCheckSum(String message) {
        byte s = 0;
        for (int i = 0; i < message.length(); i++) {
            s += message.charAt(i);
        }
        
        return s;
    }
    
    /**
     * Maps a field name to its parser; most parsers record a message in errors on failure and
     * still return a stat with a fallback value.
     */
    private static IStat readValue(String statName, String statValue, List<String> errors, Map<String, IStat> cStats) {
        if (PP.equals(statName)) {
            return PPStat.read(statValue, errors);
        } else if (CP_PLUS.equals(statName)) {
            return CPPlusStat.read(statValue, errors);
        } else if (PWM.equals(statName)) {
            return PWMStat.read(statValue, errors);
        } else if (ME.equals(statName)) {
            return MeterStat.read(statValue, errors, cStats);
        } else if (TOK.equals(statName)) {
            return TokenStat.read(statValue, errors);
        } else if (DEBUG.equals(statName)) {
            return DebugStat.read(statValue, errors);
        } else if (CP_MIN.equals(statName)) {
            return CPMinStat.read(statValue, errors);
        } else if (LOCKSTATE.equals(statName)) {
            return LockState.read(statValue, errors);
        } else if (FLAGS.equals(statName)) {
            // This parser reports no errors; it needs at least four characters, and a shorter
            // field throws StringIndexOutOfBoundsException, which read does not catch.
            return FlagsStat.read(statValue);
        } else if (ERRORCODES.equals(statName)) {
            return ErrorsStat.read(statValue, errors);
        } else if (CHECKSUM.equals(statName)) {
            return CheckSumStat.read(statValue, errors);
        } else {
            // Anything not named above, in practice the "UNKNOWN" fields after the ordered ones,
            // is kept as raw text.
            return new UnknownStat(statValue);
        }
    }
    
    /**
     * Console harness: parses the message, prints the result, stats and errors, and throws
     * IllegalStateException when the derived state differs from the expected one.
     */
    private static void runTest(String testcaseName, String message, EDriverState expectedState) {
        runTest(testcaseName, message, expectedState, false);
    }
    
    private static void runTest(String testcaseName, String message, EDriverState expectedState, boolean usePP) {
        
        System.out.println("testcase: " + testcaseName);
        
        System.out.println("Input string:");
        System.out.println("\t" + message);
        
        // The current time stands in for the delivery date, since only the state is checked.
        DriverStatus status = read(message, System.currentTimeMillis(), usePP);
        
        System.out.println("resulting object:");
        // A rejected line prints "NULL" and returns without comparing states, so it never fails
        // the expected-state check.
        if (status == null) {
            System.out.println("NULL");
            return;
        }
        
        System.out.println("\t" + status.toString(true, true));
        System.out.println("parsed values:");
        System.out.println("\t" + status.getStats());
        
        if (status.hasError()) {
            System.out.flush();
            System.out.println("Errors:");
            for (String error : status.getErrors()) {
                System.out.println("\t" + error);
            }
        }
        
        if (status.getState() != expectedState) {
            System.out.flush();
            System.out.println("Assertion failed:");
            System.out.println("\tExpected state:\t\t" + expectedState.name());
            System.out.println("\tBut was in state:\t" + status.getState().name());
            throw new IllegalStateException();
        }
        
        System.out.println();
        System.out.println();
    }
    
    /**
     * Needs an array of at least two values; keeps two, dividing the first by ten with integer
     * division, so {1234, 5} gives {123, 5}.
     */
    protected static int[] makeAprox(int[] values) {
        return new int[] { values[0] / 10, values[1] };
    }
    
    /**
     * For text reports this is the line as received; for map reports it is the stats map printed
     * with toString.
     */
    public String getRaw() {
        return raw;
    }
    
    /**
     * Reads CP+ to choose the state family and PWM to choose its variant: exactly 100 gives the
     * first variant, any other duty cycle the second. A negative PP value overrides the result
     * with E. Error texts are added along the way, but only missing stats make it throw.
     */
    private EDriverState determineStatus(Map<String, IStat> stats, boolean usePPToDetectCableDisconnection) {
        EDriverState state = null;
        
        // These two checks only record messages; evaluation still goes on below.
        if (stats.isEmpty()) {
            addError(stats, "No status line recieved.");
            
        } else if (!errors.isEmpty()) {
            addError(stats, "Unable to parse the stat values in the status line.");
        }
        
        PPStat ppStat = (PPStat) stats.get(PP);
        CPPlusStat cpPlusStat = (CPPlusStat) stats.get(CP_PLUS);
        PWMStat pwmStat = (PWMStat) stats.get(PWM);
        
        // When any of the three stats is missing, state stays null and the check at the end
        // throws.
        if (ppStat == null || cpPlusStat == null || pwmStat == null) {
            addError(stats, "No stat values in status line, unable to determine status.");
        } else {
            
            int ppFork = ppStat.value;
            int cpPlusFork = cpPlusStat.value;
            double pwm = pwmStat.value;
            
            /*
             * / 3% check	S1 (12V)	S2 (12V)	CP (9V)	    ground (0V)
             * A            1	        1	        0	    0
             * B            1           0           0       0
             * C	        0	        0	        1	    0
             * D	        0	        1	        0	    0
             * E	        0	        1	        0	    0
             * F	        0	        1	        0	    1	
             */

            switch (cpPlusFork) {
                // Only the exact values 0, 3, 6, 9 and 12 are mapped; for example CP+ 9 with PWM
                // 100 gives B1, and CP+ 6 with PWM 53.3 gives C2.
                case 0:
                    state = EDriverState.E;
                    break;
                
                // PWM values above 100 are clamped to 100 by PWMStat.read, so they also select the
                // first variant.
                case 3:
                    if (pwm == 100) {// 100%
                        state = EDriverState.D1;
                    } else {// (<97% and =5%)
                        state = EDriverState.D2;
                    }
                    break;
                
                case 6:
                    if (pwm == 100) {// 100%
                        state = EDriverState.C1;
                    } else { //(<97% and =5%)
                        state = EDriverState.C2;
                    }
                    break;
                case 9:
                    if (pwm == 100) {// 100%
                        state = EDriverState.B1;
                    } else { // (<97% and =5%)
                        state = EDriverState.B2;
                    }
                    break;
                
                // With PP detection enabled, a nonzero PP value keeps the state at B even though
                // CP+ reads as open; without it, or with PP at 0, the state falls back to A.
                case 12: // OPEN
                    if (ppFork != 0 && usePPToDetectCableDisconnection) {
                        if (pwm == 100) {// 100%
                            state = EDriverState.B1;
                        } else { // (<97% and =5%)
                            state = EDriverState.B2;
                        }                        
                        
                    } else {
                        if (pwm == 100) {// 100%
                            state = EDriverState.A1;
                        } else { // (<97% and =5%)
                            state = EDriverState.A2;
                        }
                    }
                    break;

                // Any other CP+ value, including -1 from a failed parse, gives E with an
                // explanatory error.
                default:
                    state = EDriverState.E;
                    addError(stats, "Unknown CP+ fork value.");
                    break;
            }
            
            // Runs after the switch, so a negative PP replaces whatever state was chosen, even A1.
            if (ppFork < 0) {
                addError(stats, "Plug maybe connected BUT contains an error.");
                state = EDriverState.E;
            }
            
        }
        
        // Reached only when PP, CP+ or PWM is missing, since every switch branch sets a state.
        if (state == null) {
            throw new IllegalStateException("No state found");
        }
        return state;
    }
    
    /**
     * Every message gets the same suffix; the stats argument is not read.
     */
    private void addError(Map<String, IStat> stats, String error) {
        errors.add(error + " Please check diagnostics.");
    }
    
    public final long getDate() {
        return date;
    }
    
    /**
     * The date is the only field with a setter and is compared by equals unless ignoreDate is set.
     */
    public final void setDate(long date) {
        this.date = date;
    }
    
    /**
     * Returns the live list, so additions by a caller show up in hasError and equals.
     */
    public final List<String> getErrors() {
        return errors;
    }
    
    public DebugStat getDebugStat() {
        return ((DebugStat) stats.get(DEBUG));
    }
    
    /**
     * Splits the debug text on "|" and needs more than three parts; for "a|b|7|c" it returns 7. It
     * gives -1 when there is no debug stat, too few parts or a non-numeric third part.
     */
    public int getCurrentLedColor() {
        DebugStat debugstat = getDebugStat();
        if (debugstat != null) {
            String[] splitted = debugstat.getDebugMessage().split("\\|");
            if (splitted != null && splitted.length > 3) {
                try {
                    return Integer.parseInt(splitted[2]);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }
    
    /**
     * Either part can be left out, so logging can show just the state and date.
     */
    public String toString(boolean doStats, boolean doErrors) {
        StringBuilder builder = new StringBuilder();
        builder.append("EVCCStatus [State=");
        builder.append(state);
        builder.append(", date=");
        builder.append(date);
        if (doErrors) {
            builder.append(", errors=");
            builder.append(errors);
        }
        if (doStats) {
            builder.append(", stats=");
            builder.append(stats);
        }
        builder.append("]");
        return builder.toString();
    }
    
    @Override
    public String toString() {
        return this.toString(true, true);
    }
    
    /**
     * The state and error list are always compared; the date and the stats map can each be left
     * out. The stats maps are compared with the stats' own equals methods, not isAproxTheSame.
     */
    public boolean equals(Object obj, boolean ignoreDate, boolean ignoreStats) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        DriverStatus other = (DriverStatus) obj;

        if (!ignoreDate && date != other.date) return false;
        if (state != other.state) return false;
        if (errors == null) {
            if (other.errors != null) return false;
        } else if (!errors.equals(other.errors)) return false;
        if (!ignoreStats) {
            if (stats == null) {
                if (other.stats != null) return false;
            } else if (!stats.equals(other.stats)) return false;
        }

        return true;
    }
    
    @Override
    public boolean equals(Object obj) {
        return this.equals(obj, false, false);
    }
    
    public final Map<String, IStat> getStats() {
        return stats;
    }
    
    /**
     * Looks further only when state and errors match (date and stats ignored). Otherwise it
     * returns true. A differing stats key set returns true. Each shared key is then tested with
     * its own class's isAproxTheSame.
     */
    public boolean needsToUpdateDriverStatus(DriverStatus status) {
        // Comparing key sets before sizes would give the same answer; the size test only settles
        // the common mismatch sooner.
        if (equals(status, true, true)) {
            if (stats.size() != status.stats.size()) {
                return true;
            }
            
            if (!stats.keySet().equals(status.stats.keySet())) {
                return true;
            }
            
            // Any single stat that is not approximately the same forces an update. Since
            // DebugStat.isAproxTheSame always returns false, a status with a DEBUG entry always
            // needs updating, and a token stat holding a token does too.
            Iterator<Map.Entry<String, IStat>> it = this.stats.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, IStat> a = it.next();
                IStat us = a.getValue();
                IStat other = status.getStats().get(a.getKey());
                
                // The keys hold one fixed stat type each, so a class mismatch is not expected;
                // with assertions disabled it still reports that an update is needed.
                if (us.getClass().equals(other.getClass())) {
                    if (!us.isAproxTheSame(other)) {
                        return true;
                    }
                } else {
                    assert false;
                    return true;
                }
            }
        } else {
            return true;
        }
        
        return false;
    }
    
    /**
     * State E counts as an error even when the error list is empty.
     */
    public boolean hasError() {
        return !errors.isEmpty() || state == EDriverState.E;
    }
    
    /**
     * When there is no contactor stat, which is always the case for text reports, the contactor is
     * taken as closed.
     */
    public boolean isContactorClosed() {
        return ((ContactorState) stats.getOrDefault(CONTACTOR, new ContactorState(true))).getValue();
    }
    
    public final EDriverState getState() {
        return state;
    }
    
    /**
     * Writes the ten ordered fields each followed by ";", leaving a field empty when its stat is
     * absent, so positions match what read expects. The checksum, contactor, vehicle-detection and
     * unknown stats are never written.
     */
    public final String createStatusString() {
        
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < STATS_ORDER.size(); i++) {
            String type = STATS_ORDER.get(i);
            IStat stat = stats.get(type);
            if (stat != null) {
                b.append(stat.createStatusString());
            }
            b.append(";");
        }
        
        return b.toString();
    }
    
    /**
     * Returns null both when there is no token stat and when the stat holds no token.
     */
    public final String getToken() {
        TokenStat stat = (TokenStat) this.stats.get(TOK);
        if (stat != null) {
            return stat.token;
        }
        return null;
    }
    
    public final MeterStat getMeterStat() {
        return (MeterStat) this.stats.get(ME);
    }
    
    public ErrorsStat getErrorStat() {
        return (ErrorsStat) this.stats.get(ERRORCODES);
    }
    
    /**
     * Replaces the entry in the shared stats map, so the change is visible through getStats and
     * getErrorStat.
     */
    public void clearErrorStat() {
        this.stats.put(ERRORCODES, new ErrorsStat(new ArrayList<>()));
    }
    
    /**
     * A missing lock stat counts as unlocked.
     */
    public boolean isLocked() {
        LockState lockState = (LockState) this.stats.get(LOCKSTATE);
        if (lockState != null) {
            return lockState.locked;
        }
        return false;
    }
    
    public FlagsStat getFlags() {
        return (FlagsStat) this.stats.get(FLAGS);
    }
    
    public PWMStat getPWMStat() {
        return (PWMStat) this.stats.get(PWM);
    }
    
    /**
     * getOrDefault with a null default behaves like get, so a missing key gives an empty Optional.
     */
    public Optional<VehicleDetectionState> getVehicleDetectionState() {
        return Optional.ofNullable((VehicleDetectionState) this.stats.getOrDefault(VEHICLE_DETECTION_DI, null));
    }
    
    public PPStat getPPStat() {
        return (PPStat) this.stats.get(PP);
    }
    
    /**
     * Returns -1 when the stat is missing; -1 is also what CPPlusStat.read stores for an
     * unparsable value.
     */
    public int getCPP() {
        CPPlusStat stat = (CPPlusStat) this.stats.get(CP_PLUS);
        if (stat != null) {
            return stat.getValue();
        }
        return -1;
    }
    
    public int getCPM() {
        CPMinStat stat = (CPMinStat) this.stats.get(CP_MIN);
        if (stat != null) {
            return stat.getValue();
        }
        return -1;
    }
    
    // ------------------------------------------------
    // ------------------------------------------------
    
    public interface IStat {
        /**
         * Used by needsToUpdateDriverStatus and always called with another stat from the same key,
         * so implementations may cast the argument without a type check.
         */
        boolean isAproxTheSame(IStat other);
        
        String createStatusString();
    }
    
    /**
     * Holds the go/stop flag, a ready value and the phase count, read from a short text code or
     * from the map form.
     */
    public final static class FlagsStat implements IStat {
        
        private final boolean go;
        private final int readyState;
        private final EPhase phases;
        
        public FlagsStat(boolean go, int readyState) {
            this.go = go;
            this.phases = EPhase.UNKNOWN;
            this.readyState = readyState;
        }
        
        public FlagsStat(boolean go, int readyState, EPhase phases) {
            this.go = go;
            this.phases = phases;
            this.readyState = readyState;
        }
        
        /**
         * Reads a code such as "N1x3x": character 0 'G' means go, character 1 is the ready digit,
         * character 2 is skipped, and character 3 is the phase digit passed to
         * Schedule.createPhaseType.
         */
        public static FlagsStat read(String statValue) {
            boolean go = statValue.charAt(0) == 'G' ? true : false;
            int ready = 2;
            try {
                // A non-digit leaves the ready value at its default of 2 instead of reporting an
                // error.
                ready = Integer.parseInt(statValue.charAt(1) + "");
            } catch (NumberFormatException e) {
                // ignore
            }
            
            EPhase phase = EPhase.UNKNOWN;
            try {
                // A non-digit leaves the phase UNKNOWN; createStatusString writes UNKNOWN back as
                // "0".
                int ph = Integer.parseInt(statValue.charAt(3) + "");
                phase = Schedule.createPhaseType(ph);
            } catch (NumberFormatException e) {
                // ignore
            }
            
            return new FlagsStat(go, ready, phase);
        }
        
        /**
         * "charge" equal to "start" means go, any other text means stop; the phase is always
         * UNKNOWN here. A missing key raises NullPointerException, caught so that the method adds
         * an error and returns null.
         */
        public static FlagsStat read(Map<String, Object> value, List<String> errors) {
            FlagsStat ret = null;
            try {
                
                final String charge = (String) value.get("charge");
                final Integer ready = (Integer) value.get("ready");
                
                if (charge.compareTo("start") == 0) {
                    ret = new FlagsStat(true, ready.intValue());
                } else {
                    ret = new FlagsStat(false, ready.intValue());
                }
                
            } catch (Throwable t) {
                errors.add("Can't parse flags");
            }
            return ret;
        }
        
        public final boolean isGo() {
            return go;
        }
        
        public final int getReadyState() {
            return readyState;
        }
        
        public EPhase getPhases() {
            return phases;
        }
        
        /**
         * Flags compare exactly, so any change in go, ready value or phases forces an update.
         */
        @Override
        public boolean isAproxTheSame(IStat other) {
            return equals(other);
        }
        
        /**
         * Inverse of read(String): phase PHASE1 becomes "1", UNKNOWN "0" and any other phase "3",
         * so go with ready 1 and PHASE1 gives "G1x1x".
         */
        @Override
        public String createStatusString() {
            
            final StringBuilder b = new StringBuilder();
            
            b.append(go ? "G" : "N");
            b.append(readyState);
            b.append("x");// = protocol
            switch (phases) {
                case PHASE1:
                    b.append("1");
                    break;
                
                case UNKNOWN:
                    b.append("0");
                    break;
                
                default:
                    b.append("3");
            }
            
            b.append("x");// aux - for now always 'x'
            
            return b.toString();
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (go ? 1231 : 1237);
            result = prime * result + readyState;
            result = prime * result + phases.getValue();
            return result;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (!(obj instanceof FlagsStat)) return false;
            FlagsStat other = (FlagsStat) obj;
            if (go != other.go) return false;
            if (readyState != other.readyState) return false;
            if (phases != other.phases) return false;
            return true;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("FlagsStat [go=");
            builder.append(go);
            builder.append(", readyState=");
            builder.append(readyState);
            builder.append(", phases=");
            builder.append(phases);
            builder.append("]");
            return builder.toString();
        }
        
    }
    
    /**
     * Holds the last text field after its "|" marker, as a byte for comparison with
     * calculateCheckSum.
     */
    public final static class CheckSumStat implements IStat {
        
        byte checksum;
        
        public CheckSumStat(byte sum) {
            this.checksum = sum;
        }
        
        /**
         * A field without the leading "|" gives null and no error; read only routes fields
         * starting with "|" here.
         */
        public static final CheckSumStat read(String data, List<String> errors) {
            if (data.startsWith("|")) {
                data = data.substring(1);
                try {
                    // Only the low eight bits are kept, so "1ff" becomes 255 and then the byte -1,
                    // matching the wrapped byte sum.
                    return new CheckSumStat((byte) (Integer.parseInt(data, 16) & 0xFF));
                } catch (NumberFormatException e) {
                    errors.add("Unable to parse checksum " + data);
                }
            }
            return null;
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            if (other instanceof CheckSumStat) {
                return ((CheckSumStat) other).checksum == checksum;
            }
            return false;
        }
        
        @Override
        public String createStatusString() {
            return "|" + Integer.toHexString(checksum);
        }
        
    }
    
    /**
     * Holds the controller's error codes, each with an optional message, as opposed to the parse
     * errors kept in DriverStatus.
     */
    public final static class ErrorsStat implements IStat {
        
        public final static int MAXKNOWNERRORS = 20;
        
        private final List<Error> errors;
        
        public ErrorsStat(List<Error> errors) {
            super();
            this.errors = errors;
        }
        
        /**
         * An empty field gives an empty list. Items are separated by commas, each either a bare
         * code or code:message with optional quotes, so 12:"door open" gives code 12 and message
         * "door open"; a message cannot itself hold a comma.
         */
        public static IStat read(String statValue, List<String> errors) {
            final ArrayList<Error> parsedErrors = new ArrayList<>();
            if (!statValue.isEmpty()) {
                String[] splitted = statValue.split(",");
                
                for (String split : splitted) {
                    
                    int code = -1;
                    String message = null;
                    
                    try {
                        // The message is everything after the first colon, so further colons stay
                        // part of the message.
                        if (split.contains(":")) {
                            int i = split.indexOf(":");
                            code = Integer.parseInt(split.substring(0, i));
                            message = split.substring(i + 1);
                            if (message.startsWith("\"")) message = message.substring(1);
                            if (message.endsWith("\"")) message = message.substring(0, message.length() - 1);
                        } else {
                            code = Integer.parseInt(split);
                        }
                        
                        parsedErrors.add(new Error(code, message));
                        
                    } catch (NumberFormatException e) {
                        // A bad item adds an error but the loop goes on, so the remaining items
                        // are still parsed; read then drops the line because errors is not empty.
                        errors.add("errorstate unable to parse value " + statValue);
                    }
                }
            }
            
            return new ErrorsStat(parsedErrors);
        }
        
        @Override
        public String toString() {
            return "ErrorsStat [errors=" + errors + "]";
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((errors == null) ? 0 : errors.hashCode());
            return result;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            ErrorsStat other = (ErrorsStat) obj;
            if (errors == null) {
                if (other.errors != null) return false;
            } else if (!errors.equals(other.errors)) return false;
            return true;
        }
        
        public List<Error> getErrors() {
            return errors;
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            // Compares the error lists exactly, including message texts.
            return errors.equals(((ErrorsStat) other).errors);
        }
        
        /**
         * Inverse of read: codes without a message are written bare, others as code:"message",
         * separated by commas, so [Error 3 null, Error 12 "x"] gives 3,12:"x".
         */
        @Override
        public String createStatusString() {
            final StringBuffer b = new StringBuffer();
            
            for (Error e : errors) {
                b.append(e.code);
                if (e.message != null && !e.message.isEmpty()) {
                    b.append(":\"");
                    b.append(e.message);
                    b.append("\"");
                }
                b.append(",");
            }
            
            // Drops the trailing comma; an empty list gives an empty string.
            if (b.length() > 0) {
                b.setLength(b.length() - 1);
            }
            
            return b.toString();
        }
        
        /**
         * Returns the first error with the code, or null when none has it.
         */
        public Error findError(int code) {
            for (Error e : errors) {
                if (e.code == code) {
                    return e;
                }
            }
            return null;
        }
        
        // ------------------------------------------------
        // ------------------------------------------------
        
        public final static class Error {
            
            public final int code;
            
            public final String message;
            
            public Error(int code, String message) {
                super();
                this.code = code;
                this.message = message;
            }
            
            @Override
            public String toString() {
                return "Error [code=" + code + ", message=" + message + "]";
            }
            
            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                result = prime * result + code;
                result = prime * result + ((message == null) ? 0 : message.hashCode());
                return result;
            }
            
            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null) return false;
                if (getClass() != obj.getClass()) return false;
                // A null message and an empty one are not equal, so an error from the map form
                // never equals the same code read from a bare text item.
                Error other = (Error) obj;
                if (code != other.code) return false;
                if (message == null) {
                    if (other.message != null) return false;
                } else if (!message.equals(other.message)) return false;
                return true;
            }
            
        }
    }
    
    /**
     * Keeps the debug field as raw text; getCurrentLedColor reads its "|"-separated parts.
     */
    public final static class DebugStat implements IStat {
        
        final String debugMessage;
        
        public DebugStat(String debugMessage) {
            super();
            this.debugMessage = debugMessage;
        }
        
        public static IStat read(String statValue, List<String> errors) {
            return new DebugStat(statValue);
        }
        
        /**
         * Always false, so any status holding a debug stat is reported as needing an update.
         */
        @Override
        public boolean isAproxTheSame(IStat other) {
            return false;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("DebugStat [");
            if (debugMessage != null) {
                builder.append("debugMessage=");
                builder.append(debugMessage);
            }
            builder.append("]");
            return builder.toString();
        }
        
        @Override
        public String createStatusString() {
            return debugMessage;
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((debugMessage == null) ? 0 : debugMessage.hashCode());
            return result;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (!(obj instanceof DebugStat)) return false;
            DebugStat other = (DebugStat) obj;
            if (debugMessage == null) {
                if (other.debugMessage != null) return false;
            } else if (!debugMessage.equals(other.debugMessage)) return false;
            return true;
        }
        
        public String getDebugMessage() {
            return debugMessage;
        }
    }
    
    /**
     * Only the map form sets this stat; the text format has no field for it.
     */
    public final static class VehicleDetectionState implements IStat {
        
        final boolean vechicleDetected;
        
        public VehicleDetectionState(int vechicleDetected) {
            super();
            this.vechicleDetected = vechicleDetected != 0;
        }
        
        /**
         * An unparsable value records an error and counts as no vehicle.
         */
        public static IStat read(String statValue, List<String> errors) {
            int v = 0;
            try {
                v = Integer.parseInt(statValue);
            } catch (NumberFormatException e) {
                errors.add("VehicleDetectionState: unable to parse value " + statValue);
            }
            return new VehicleDetectionState(v);
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            VehicleDetectionState o = (VehicleDetectionState) other;
            return this.vechicleDetected == o.vechicleDetected;
        }
        
        @Override
        public String createStatusString() {
            return vechicleDetected ? "1" : "0";
        }
        
        @Override
        public String toString() {
            return "VehicleDetectionState [vechicleDetected=" + vechicleDetected + "]";
        }
        
        public boolean getValue() {
            return vechicleDetected;
        }
    }
    
    /**
     * Only the map form sets this stat; isContactorClosed treats its absence as closed.
     */
    public final static class ContactorState implements IStat {
        
        final Boolean contactor;
        
        public ContactorState(boolean contactor) {
            super();
            this.contactor = contactor;
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            if (other instanceof ContactorState) {
                // Compares Boolean objects by reference, which matches by value here because
                // autoboxing a boolean yields the shared Boolean.TRUE or Boolean.FALSE instance.
                return this.contactor == ((ContactorState) other).contactor;
            }
            return false;
        }
        
        @Override
        public String createStatusString() {
            return contactor ? "1" : "0";
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ContactorState [contactor=");
            builder.append(contactor);
            builder.append("]");
            return builder.toString();
        }
        
        public boolean getValue() {
            return contactor;
        }
        
        @Override
        public int hashCode() {
            return contactor.hashCode();
        }
        
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ContactorState) {
                return contactor.equals(((ContactorState) obj).getValue());
            }
            
            return false;
        }
    }
    
    /**
     * Set from the text field at position 1 or from the "lock" map entry, each with its own rule
     * for what counts as locked.
     */
    public final static class LockState implements IStat {
        
        final boolean locked;
        
        public LockState(boolean locked) {
            super();
            this.locked = locked;
        }
        
        /**
         * Only the exact value 1 means locked, so "2" gives unlocked; the text is not trimmed, so
         * " 1" fails to parse, records an error and gives unlocked.
         */
        public static IStat read(String statValue, List<String> errors) {
            long v = 0;
            try {
                v = Long.parseLong(statValue);
            } catch (NumberFormatException e) {
                errors.add("lockstate unable to parse value " + statValue);
            }
            return new LockState(v == 1);
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            LockState o = (LockState) other;
            return this.locked == o.locked;
        }
        
        @Override
        public String createStatusString() {
            return locked ? "1" : "0";
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("LockState [locked=");
            builder.append(locked);
            builder.append("]");
            return builder.toString();
        }
        
        public boolean getValue() {
            return locked;
        }
    }
    
    /**
     * Holds meter readings as integers per measurand; both read forms produce the same keys, and
     * the text form also fixes their order.
     */
    public final static class MeterStat implements IStat, Serializable {
        
        private static final long serialVersionUID = 1L;
        
        /**
         * Not final, so setValues can swap the whole map; add changes the current map in place.
         */
        private Map<Measurand, Integer> values;
        
        public MeterStat(Map<Measurand, Integer> values) {
            super();
            this.values = values;
        }
        
        MeterStat() {
            super();
            this.values = new HashMap<>();
        }
        
        /**
         * Reads power, energy, current, voltage and frequency from nested maps and lists. Section
         * by section, the first missing entry or wrong type ends the reading.
         */
        public static IStat read(Map<String, Object> value, List<String> errors) {
            final Map<Measurand, Integer> r = new HashMap<>();
            try {
                final Map<String, Object> power = (Map<String, Object>) value.get("power");
                {
                    final Map<String, Object> power_imp = (Map<String, Object>) power.get("imp");
                    final java.util.List<Object> power_imp_active = (List<Object>) power_imp.get("active");
                    r.put(POWER_ACTIVE_IMPORT, (Integer) power_imp_active.get(0));
                    r.put(POWER_ACTIVE_IMPORT_L1, (Integer) power_imp_active.get(1));
                    r.put(POWER_ACTIVE_IMPORT_L2, (Integer) power_imp_active.get(2));
                    r.put(POWER_ACTIVE_IMPORT_L3, (Integer) power_imp_active.get(3));
                    
                    final java.util.List<Object> power_imp_reactive = (List<Object>) power_imp.get("reactive");
                    r.put(POWER_REACTIVE_IMPORT, (Integer) power_imp_reactive.get(0));
                    r.put(POWER_REACTIVE_IMPORT_L1, (Integer) power_imp_reactive.get(1));
                    r.put(POWER_REACTIVE_IMPORT_L2, (Integer) power_imp_reactive.get(2));
                    r.put(POWER_REACTIVE_IMPORT_L3, (Integer) power_imp_reactive.get(3));
                }
                
                {
                    final Map<String, Object> power_exp = (Map<String, Object>) power.get("exp");
                    r.put(POWER_ACTIVE_EXPORT, (Integer) power_exp.get("active"));
                    r.put(POWER_REACTIVE_EXPORT, (Integer) power_exp.get("reactive"));
                }
                
                final Map<String, Object> energy = (Map<String, Object>) value.get("energy");
                {
                    final Map<String, Object> energy_imp = (Map<String, Object>) energy.get("imp");
                    r.put(ENERGY_ACTIVE_IMPORT_REGISTER, (Integer) energy_imp.get("active"));
                    r.put(ENERGY_REACTIVE_IMPORT_REGISTER, (Integer) energy_imp.get("reactive"));
                }
                
                {
                    final Map<String, Object> energy_exp = (Map<String, Object>) energy.get("exp");
                    r.put(ENERGY_ACTIVE_EXPORT_REGISTER, (Integer) energy_exp.get("active"));
                    r.put(ENERGY_REACTIVE_EXPORT_REGISTER, (Integer) energy_exp.get("reactive"));
                }
                
                final Map<String, Object> current = (Map<String, Object>) value.get("current");
                {
                    final java.util.List<Object> current_imp = (List<Object>) current.get("imp");
                    
                    r.put(CURRENT_IMPORT_L1, (Integer) current_imp.get(0));
                    r.put(CURRENT_IMPORT_L2, (Integer) current_imp.get(1));
                    r.put(CURRENT_IMPORT_L3, (Integer) current_imp.get(2));
                }
                {
                    final java.util.List<Object> current_exp = (List<Object>) current.get("exp");
                    
                    r.put(CURRENT_EXPORT_L1, (Integer) current_exp.get(0));
                    r.put(CURRENT_EXPORT_L2, (Integer) current_exp.get(1));
                    r.put(CURRENT_EXPORT_L3, (Integer) current_exp.get(2));
                }
                
                final java.util.List<Object> voltage = (List<Object>) value.get("voltage");
                r.put(VOLTAGE_L1, (Integer) voltage.get(0));
                r.put(VOLTAGE_L2, (Integer) voltage.get(1));
                r.put(VOLTAGE_L3, (Integer) voltage.get(2));
                
                r.put(LINE_HZ, (Integer) value.get("freq"));
                
            } catch (Throwable t) {
                // The values put before the failure stay in the returned stat, so a partly read
                // meter still reaches the status together with the error.
                errors.add("Can't parse measurands");
            }
            
            return new MeterStat(r);
        }
        
        /**
         * Field i of the comma-separated list goes to the measurand with index i, so "230,0"
         * stores 230 under ENERGY_ACTIVE_IMPORT_REGISTER and 0 under
         * ENERGY_ACTIVE_EXPORT_REGISTER.
         */
        public static IStat read(String statValue, List<String> errors, Map<String, IStat> cStats) {
            String[] s = statValue.split(",");
            // Fewer than 18 values is an error unless AbstractServer.isMocked() returns true; the
            // values that are present are still parsed.
            if (s.length < 18 && !AbstractServer.isMocked()) {
                errors.add("ME unable to parse value, to little measurands " + s.length);
            }
            
            final Map<Measurand, Integer> r = new HashMap<>();
            
            // Empty fields are skipped, so "1,,3" leaves index 1 without a value rather than
            // storing zero.
            for (int i = 0; i < s.length; i++) {
                String ss = s[i];
                if (!(ss == null || ss.isEmpty())) {
                    if (!(ss == null || ss.isEmpty())) {
                        if (!(ss == null || ss.isEmpty())) {
                            try {
                                // Parsed as double and truncated toward zero, so "230.7" becomes
                                // 230 and "-0.9" becomes 0.
                                int v = (int) Double.parseDouble(ss);
                                final Measurand m = Measurand.getFromIndex(i);
                                if (m != null) {
                                    r.put(m, v);
                                }
                            } catch (NumberFormatException e) {
                                errors.add("ME unable to parse value " + ss + " " + Measurand.getFromIndex(i));
                            }
                        }
                    }
                }
            }
            
            // PWM is parsed before ME on the same line, so the offered current can be derived
            // here; the result is scaled by 1000 and truncated.
            final PWMStat pwm = ((PWMStat) cStats.get(PWM));
            if (pwm != null) {
                r.put(CURRENT_OFFERED, (int) (EnergyCalculator.calculateMaxAmp(pwm.getValue()) * 1000));
            }
            
            return new MeterStat(r);
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("MeterStat [values=");
            builder.append(values);
            builder.append("]");
            return builder.toString();
        }
        
        public final Map<Measurand, Integer> getValues() {
            return values;
        }
        
        public void setValues(Map<Measurand, Integer> values) {
            this.values = values;
        }
        
        public final Integer getValue(Measurand m) {
            return values.get(m);
        }
        
        /**
         * Requires every value to match exactly; a one-unit change in any reading forces an
         * update.
         */
        @Override
        public boolean isAproxTheSame(IStat other) {
            MeterStat s = (MeterStat) other;
            return values.equals(s.values);
        }
        
        /**
         * Writes one comma-separated slot per indexed measurand, left empty when there is no
         * value, so read puts each value back under the same measurand. CURRENT_OFFERED is not
         * written.
         */
        @Override
        public String createStatusString() {
            StringBuilder b = new StringBuilder();
            
            for (Measurand m : Measurand.getSortedList()) {
                final Integer obj = values.get(m);
                if (obj != null) {
                    b.append(obj);
                }
                b.append(",");
            }
            
            // Removes the trailing comma; the sorted list is never empty, so there is always one
            // to remove.
            b.setLength(b.length() - 1);
            
            return b.toString();
        }
        
        /**
         * A null value removes the entry and a null measurand is ignored; any other number is
         * truncated to int, so 12.9 is stored as 12.
         */
        public void add(Measurand m, Number v) {
            if (m == null) {
                return;
            }
            if (v != null) {
                values.put(m, v.intValue());
            } else {
                values.remove(m);
            }
        }
    }
    
    /**
     * Keeps text from fields past the named ones; createStatusString never writes the UNKNOWN key.
     */
    public final static class UnknownStat implements IStat {
        
        String value;
        
        public UnknownStat(String statValue) {
            value = statValue;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("UnknownStat [value=");
            builder.append(value);
            builder.append("]");
            return builder.toString();
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((value == null) ? 0 : value.hashCode());
            return result;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            UnknownStat other = (UnknownStat) obj;
            if (value == null) {
                if (other.value != null) return false;
            } else if (!value.equals(other.value)) return false;
            return true;
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            return equals(other);
        }
        
        /**
         * The assertion only trips with assertions enabled; otherwise the raw value is returned.
         */
        @Override
        public String createStatusString() {
            assert (false);
            return value;
        }
        
    }
    
    /**
     * Holds the proximity pilot value; determineStatus treats a negative value as an error and
     * state E.
     */
    public final static class PPStat implements IStat {
        
        int value;
        
        public PPStat(int value) {
            super();
            this.value = value;
        }
        
        /**
         * The text is trimmed before parsing; a failure records an error and stores -1.
         */
        public static IStat read(String statValue, List<String> errors) {
            int i = -1;
            try {
                i = Integer.parseInt(statValue.trim());
            } catch (NumberFormatException e) {
                errors.add("PP unable to parse value " + statValue);
            }
            return new PPStat(i);
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("PPStat [value=");
            builder.append(value);
            builder.append("]");
            return builder.toString();
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + value;
            return result;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            PPStat other = (PPStat) obj;
            if (value != other.value) return false;
            return true;
        }
        
        /**
         * Casts without a type check, relying on the caller comparing two stats of the same class.
         */
        @Override
        public boolean isAproxTheSame(IStat obj) {
            PPStat other = (PPStat) obj;
            if (value != other.value) return false;
            return true;
        }
        
        @Override
        public String createStatusString() {
            return value + "";
        }
        
        public int getValue() {
            return value;
        }
        
    }
    
    /**
     * Holds the CP- value; it is read and written but not used to determine the state.
     */
    public final static class CPMinStat implements IStat {
        
        int value;
        
        public CPMinStat(int value) {
            super();
            this.value = value;
        }
        
        public static IStat read(String statValue, List<String> errors) {
            int i = -1;
            try {
                i = Integer.parseInt(statValue.trim());
            } catch (NumberFormatException e) {
                errors.add("CP- unable to parse value " + statValue);
            }
            return new CPMinStat(i);
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + value;
            return result;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("CPMinStat [value=");
            builder.append(value);
            builder.append("]");
            return builder.toString();
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            CPMinStat other = (CPMinStat) obj;
            if (value != other.value) return false;
            return true;
        }
        
        @Override
        public boolean isAproxTheSame(IStat obj) {
            return equals(obj);
        }
        
        @Override
        public String createStatusString() {
            return value + "";
        }
        
        public int getValue() {
            return value;
        }
        
    }
    
    /**
     * Holds the CP+ value that selects the state family in determineStatus; only 0, 3, 6, 9 and 12
     * are mapped.
     */
    public final static class CPPlusStat implements IStat {
        
        int value;
        
        public CPPlusStat(int value) {
            super();
            this.value = value;
        }
        
        public static IStat read(String statValue, List<String> errors) {
            int i = -1;
            try {
                i = Integer.parseInt(statValue.trim());
            } catch (NumberFormatException e) {
                errors.add("CP+ unable to parse value " + statValue);
            }
            return new CPPlusStat(i);
        }
        
        public int getValue() {
            return value;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("CPPlusStat [value=");
            builder.append(value);
            builder.append("]");
            return builder.toString();
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + value;
            return result;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            CPPlusStat other = (CPPlusStat) obj;
            if (value != other.value) return false;
            return true;
        }
        
        @Override
        public boolean isAproxTheSame(IStat obj) {
            return equals(obj);
        }
        
        @Override
        public String createStatusString() {
            return value + "";
        }
        
    }
    
    /**
     * Holds the duty cycle in percent as a double, for example 100.0 or 53.3.
     */
    public final static class PWMStat implements IStat {
        
        double value;
        
        public PWMStat(double value) {
            super();
            this.value = value;
        }
        
        /**
         * Clamps parsed values into 0 to 100, so "120" becomes 100 and "-5" becomes 0; a parse
         * failure records an error and stores -1.
         */
        public static IStat read(String statValue, List<String> errors) {
            double val = -1;
            try {
                val = Double.parseDouble(statValue.trim());
                if (val > 100) {
                    val = 100;
                }
                if (val < 0) {
                    val = 0;
                }
            } catch (NumberFormatException e) {
                errors.add("PWM unable to parse value " + statValue);
            }
            return new PWMStat(val);
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("PWMStat [value=");
            builder.append(value);
            builder.append("]");
            return builder.toString();
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Adds the value to 31 and truncates, so 53.3 hashes to 84; equal values always give
            // equal hashes.
            result = (int) (prime * result + value);
            return result;
        }
        
        public double getValue() {
            return value;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            PWMStat other = (PWMStat) obj;
            if (value != other.value) return false;
            return true;
        }
        
        @Override
        public boolean isAproxTheSame(IStat other) {
            return equals(other);
        }
        
        /**
         * Uses Double's text form, so 100 is written as "100.0", which Double.parseDouble reads
         * back to the same value.
         */
        @Override
        public String createStatusString() {
            return value + "";
        }
        
    }
    
    /**
     * Holds an optional token; the no-argument constructor gives the empty default that both read
     * paths use.
     */
    public final static class TokenStat implements IStat {
        
        private final String token;
        
        public TokenStat() {
            super();
            this.token = null;
        }
        
        public TokenStat(String token) {
            super();
            this.token = token;
        }
        
        /**
         * An empty field is stored as a null token, so createStatusString writes it back as an
         * empty field.
         */
        public static IStat read(String statValue, List<String> errors) {
            String token;
            if (statValue != null && !statValue.isEmpty()) {
                token = statValue;
            } else {
                token = null;
            }
            return new TokenStat(token);
        }
        
        /**
         * Looks only at this token: with none the stat counts as unchanged, with one it always
         * counts as changed.
         */
        @Override
        public boolean isAproxTheSame(IStat other) {
            return token == null;
        }
        
        @Override
        public String createStatusString() {
            return token == null ? "" : token;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("TokenStat [token=");
            builder.append(token);
            builder.append("]");
            return builder.toString();
        }
        
    }
}

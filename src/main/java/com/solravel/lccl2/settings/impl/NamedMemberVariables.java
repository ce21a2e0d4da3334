/*
 * Holds shared, fixed sets of allowed names and precompiled regular expressions that settings
 * values can be checked against; the class cannot be instantiated.
 */
package com.solravel.lccl2.settings.impl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * {@link NamedMemberVariables} Utility class holding commonly referenced
 * named enumerations and validators.
 *
 *
 */
public final class NamedMemberVariables {
    private NamedMemberVariables() {
        // private constructor for Utility class
    }

    /**
     * The empty string is a member, so an empty measurand passes a membership check.
     */
    public static final HashSet<String> measurandsNamedEnum = new HashSet<>(Arrays.asList(
        "", "Energy.Active.Export.Register", "Energy.Active.Import.Register",
        "Energy.Reactive.Export.Register", "Energy.Reactive.Import.Register",
        "Power.Active.Export", "Power.Active.Import",
        "Power.Reactive.Export", "Power.Reactive.Import",
        "Current.Export", "Current.Import", "Current.Offered",
        "Voltage", "Temperature"
    ));
    public static final HashSet<String> externalLimitDeviceNamedEnum = new HashSet<>(Arrays.asList(
        "none", "P1OverEVCC", "P1", "Mock", "eDLB", "Modbus", "Multi", "OnOffPeak", "PhoenixRest", "PhoenixRestSim", "Xemex", "InePro", "ModbusAutodetect", "WithDBusMeter"
    ));
    public static final HashSet<String> phasesNamedEnum = new HashSet<>(Arrays.asList(
        "UNKNOWN", "PHASE1", "PHASE2", "PHASE3"
    ));
    public static final Pattern iPAddressNamedValidator = Pattern.compile("(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)(\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)){3}|^$");
    /**
     * Inside the class, dot and asterisk are literal, so letters, digits, '.', '*', '_' and '-'
     * are allowed, at least one of them.
     */
    public static final Pattern chargePointIdNamedValidator = Pattern.compile("[A-Za-z0-9\\.*_-]+");
    /**
     * Under a whole-string match this accepts 0 to 25 characters without line breaks, so a
     * 26-character value fails.
     */
    public static final Pattern oCPP16CiString25TypeNamedValidator = Pattern.compile("^.{0,25}");
    public static final Pattern nonEmptyStringNamedValidator = Pattern.compile(".+");
}

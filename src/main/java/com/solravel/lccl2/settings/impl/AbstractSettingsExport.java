/*
 * Base for settings exports that get, set and remove configs by string key, leaving those
 * operations abstract, and supplies static parsers that turn setting text into typed values. Every
 * parser failure is reported as a SettingsParseTypeException carrying readable messages instead of
 * the underlying library exception.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IGetConfigExportResult;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsExport;
import com.solravel.lccl2.settings.api.SettingsParseTypeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractSettingsExport implements ISettingsExport {

  /**
   * Repository handed to subclasses for their config lookups.
   */
  protected final SettingsRepository repo;

  public AbstractSettingsExport(SettingsRepository repo) {
    this.repo = repo;
  }

  @Override
  public abstract List<IGetConfigExportResult> getConfigs(List<String> keys);

  @Override
  public abstract IGetConfigExportResult getConfig(String key);

  @Override
  public abstract List<ISetConfigResult> setConfigs(Map<String, String> keyValuePairs);

  @Override
  public abstract ISetConfigResult setConfig(String key, String value);

  @Override
  public abstract List<ISetConfigResult> removeConfigs(List<String> keys);

  @Override
  public abstract ISetConfigResult removeConfig(String key);

  //region // Parsing ///////////////////////////////////////////////////////////////

  public static int parseInteger(String val) {
    try {
      // The value is trimmed first, so ' 42 ' parses to 42. NumberFormatException, a subclass of
      // IllegalArgumentException, becomes one message naming type INTEGER.
      return Integer.parseInt(val.trim());
    }
    catch (IllegalArgumentException e) {
      throw new SettingsParseTypeException(Collections.singletonList(
          "Value '" + val + "' invalid for type 'INTEGER'."));
    }
  }

  public static long parseLong(String val) {
    try {
      // Same trimming and wrapping as parseInteger, but over the long range.
      return Long.parseLong(val.trim());
    }
    catch (IllegalArgumentException e) {
      throw new SettingsParseTypeException(Collections.singletonList(
          "Value '" + val + "' invalid for type 'LONG'."));
    }
  }

  public static double parseDouble(String val) {
    try {
      // Double.parseDouble also accepts forms such as '1e3' and 'NaN'.
      return Double.parseDouble(val.trim());
    }
    catch (IllegalArgumentException e) {
      throw new SettingsParseTypeException(Collections.singletonList(
          "Value '" + val + "' invalid for type 'DECIMAL'."));
    }
  }

  public static boolean parseBoolean(String val) {
    // Only 'true' or 'false' in any letter case after trimming are accepted. Unlike
    // Boolean.parseBoolean, 'yes' or an empty value raises the exception instead of giving false.
    String token = val.trim().toLowerCase();
    if (token.equals("true") || token.equals("false")) {
      return Boolean.parseBoolean(token);
    }
    else {
      throw new SettingsParseTypeException(Collections.singletonList(
          "Value '" + val + "' invalid for type 'BOOLEAN'."));
    }
  }

  public static Stream<String> parseStringList(String val) {
    // Splits on commas, replaces each literal '0x2C' with a comma and trims. Unlike SettingsUtil,
    // empty inner tokens are kept, so 'a,,b' gives 'a', '', 'b', while String.split drops trailing
    // empty tokens.
    return Arrays.stream(val.split(",")).map(s -> s.replaceAll("0x2C", ",").trim());
  }

  public static Stream<Integer> parseIntegerList(String val) {
    List<Integer> tokens = new ArrayList<>();
    List<String> messages = new ArrayList<>();

    List<String> parsedValue = parseStringList(val).collect(Collectors.toList());

    // Every token is tried, so all bad tokens are reported together, not just the first. An empty
    // token, as in '1,,2', also fails.
    for (String token: parsedValue) {
      try {
        tokens.add(Integer.parseInt(token));
      }
      catch (IllegalArgumentException e) {
        // The regex removes the first and last characters of the list's toString, its brackets, so
        // tokens [1, x] appear as '1, x'.
        messages.add("Token '" + token +
            "' of value '" + parsedValue.toString().replaceAll("^.|.$", "") +
            "' invalid for type 'INTEGER_LIST/INTEGER_SET'.");
      }
    }

    // A stream is returned only when every token parsed.
    if (messages.isEmpty()) {
      return tokens.stream();
    }
    else {
      throw new SettingsParseTypeException(messages);
    }
  }

  public static Stream<Double> parseDoubleList(String val) {
    List<Double> tokens = new ArrayList<>();
    List<String> messages = new ArrayList<>();

    List<String> parsedValue = parseStringList(val).collect(Collectors.toList());

    for (String token: parsedValue) {
      try {
        // Same approach as parseIntegerList, collecting every failure, but with Double.parseDouble
        // and the DECIMAL_LIST/DECIMAL_SET wording.
        tokens.add(Double.parseDouble(token));
      }
      catch (IllegalArgumentException e) {
        messages.add("Token '" + token +
            "' of value '" + parsedValue.toString().replaceAll("^.|.$", "") +
            "' invalid for type 'DECIMAL_LIST/DECIMAL_SET'.");
      }
    }

    if (messages.isEmpty()) {
      return tokens.stream();
    }
    else {
      throw new SettingsParseTypeException(messages);
    }
  }

  //endregion //////////////////////////////////////////////////////////////////
}

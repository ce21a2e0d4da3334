/*
 * Static helpers that split comma-separated settings text into typed lists and produce inclusive
 * numeric ranges.
 */
package com.solravel.lccl2.settings.api;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

public class SettingsUtil {

   @FunctionalInterface
   public static interface StringParser<T> {
      /**
       * Receives one trimmed, non-empty piece of the split input.
       */
      T parse(String str);
   }

   public static List<String> parseCommaSeparatedStrings(String toParse) {
      LinkedList<String> ret = new LinkedList<>();
      // The identity parser keeps each trimmed piece as a string.
      SettingsUtil.parseCommaSeparated(toParse, ret, ",", s -> s);
      return ret;
   }

   public static List<Integer> parseCommaSeparatedIntegers(String toParse) {
      LinkedList<Integer> ret = new LinkedList<>();
      SettingsUtil.parseCommaSeparated(toParse, ret, ",", i -> Integer.parseInt(i));
      return ret;
   }

   public static List<Double> parseCommaSeparatedDoubles(String toParse) {
      LinkedList<Double> ret = new LinkedList<>();
      SettingsUtil.parseCommaSeparated(toParse, ret, ",", i -> Double.parseDouble(i));
      return ret;
   }

   /**
    * Splits on the regex, replaces each literal '0x2C' in a piece with the regex text, trims it
    * and skips empty pieces; for example ' 1, ,2,' gives [1, 2]. A parser exception such as
    * NumberFormatException propagates and leaves the items already added in ret.
    */
   public static <T> void parseCommaSeparated(String value, List<T> ret, String regex, StringParser<T> parser) {
      String[] split = value.split(regex);
      for (String s : split) {
         String trim = s.replace("0x2C", regex).trim();
         if (!trim.isEmpty()) {
            ret.add(parser.parse(trim));
         }
      }
   }

   /**
    * Both ends are inclusive: range(1, 2, 7) yields 1, 3, 5, 7, and first greater than last yields
    * an empty stream.
    */
   public static Stream<Long> range(long first, long step, long last) {
      LinkedList<Long> ret = new LinkedList<>();
      for (long val=first; val<=last; val+=step) {
         ret.add(val);
      }// end for (long val...)
      return ret.stream();
   }
}

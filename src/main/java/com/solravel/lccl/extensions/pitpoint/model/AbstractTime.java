/*
 * Describes a point in time as a sparse map from Calendar field to required value, and next(start)
 * moves a date forward until every constrained field matches. It steps the date one unit at a
 * time, from seconds up to years. get and add both load the date into the one shared Calendar
 * before using it, so no result depends on an earlier call.
 */
package com.solravel.lccl.extensions.pitpoint.model;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class AbstractTime { 
  private Calendar CALENDAR = new GregorianCalendar();

  private Map<Integer, Integer> timeValues = new HashMap<>();

  public AbstractTime set(int key, int value) {
    // putIfAbsent keeps the first value for a field, so set(MINUTE, 0).set(MINUTE, 30) leaves the
    // minute at 0.
    timeValues.putIfAbsent(key, value);
    return this;
  }

  /**
   * Copies the date, month, year, hour and minute of millis in the default time zone, but not the
   * seconds; fields that were already set are left unchanged.
   */
  public AbstractTime setTimeMillis(long millis) {
    CALENDAR.setTimeInMillis(millis);
    int[] fields = new int[]{
        Calendar.DATE,
        Calendar.MONTH,
        Calendar.YEAR,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE
    };
    for (int field : fields) {
      this.set(field, CALENDAR.get(field));
    }
    return this;
  }

  /**
   * Fine fields are matched before coarse ones; for example, with hour 8, minute 0 and second 0, a
   * start of 07:30:15 moves to 07:31:00 and then to 08:00:00. A start that already matches is
   * returned unchanged.
   */
  public Date next(Date start) {
    Date next = start;
    next = addUntilMatch(next, Calendar.SECOND);
    next = addUntilMatch(next, Calendar.MINUTE);
    next = addUntilMatch(next, Calendar.HOUR_OF_DAY);
    next = addUntilMatch(next, Calendar.DAY_OF_WEEK);
    next = addUntilMatch(next, Calendar.DAY_OF_MONTH);
    next = addUntilMatch(next, Calendar.MONTH);
    next = addUntilMatch(next, Calendar.YEAR);
    return next;
  }

  private Date addUntilMatch(Date date, int field) {
    if (timeValues.containsKey(field)) {
      // timeValues.get unboxes to int here, so the comparison is by value.
      while (get(date, field) != timeValues.get(field)) {
        date = add(date, field, 1);
      }
    }
    return date;
  }

  private int get(Date date, int field) {
    CALENDAR.setTime(date);
    return CALENDAR.get(field);
  }

  private Date add(Date date, int field, int amount) {
    CALENDAR.setTime(date);
    CALENDAR.add(field, amount);
    return CALENDAR.getTime();
  }
}

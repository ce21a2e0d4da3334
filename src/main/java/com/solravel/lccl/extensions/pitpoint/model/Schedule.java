/*
 * Keeps a list of PeakTime triggers and turns it into consecutive PeakPeriods between two dates.
 * To do so it repeatedly finds the earliest trigger after the last one, trims the series to the
 * start and end, and merges neighbours that have the same state. createDefault fills in a weekly
 * pattern.
 */
package com.solravel.lccl.extensions.pitpoint.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Schedule extends ArrayList<PeakTime> {

  /**
   * Builds 21 triggers: on weekdays, off-peak at 00:00, on at 08:00 and off at 22:00; on Saturday
   * and Sunday the on-peak trigger is at 10:00 instead.
   */
  public static Schedule createDefault() {
    Schedule schedule = new Schedule();
    // Relies on MONDAY through FRIDAY being consecutive Calendar constants.
    for (int i = Calendar.MONDAY; i <= Calendar.FRIDAY; i++) {
      //00:00-08:00 off_peak
      schedule.add((PeakTime) new PeakTime()
          .isOnPeak(false)
          .set(Calendar.DAY_OF_WEEK, i)
          .set(Calendar.HOUR_OF_DAY, 0)
          .set(Calendar.MINUTE, 0)
          .set(Calendar.SECOND, 0)
      );
      //08:00-22:00 peak
      schedule.add((PeakTime) new PeakTime()
          .isOnPeak(true)
          .set(Calendar.DAY_OF_WEEK, i)
          .set(Calendar.HOUR_OF_DAY, 8)
          .set(Calendar.MINUTE, 0)
          .set(Calendar.SECOND, 0)
      );
      //22:00 - off_peak
      schedule.add((PeakTime) new PeakTime()
          .isOnPeak(false)
          .set(Calendar.DAY_OF_WEEK, i)
          .set(Calendar.HOUR_OF_DAY, 22)
          .set(Calendar.MINUTE, 0)
          .set(Calendar.SECOND, 0)
      );
    }

    for (int i : new int[]{Calendar.SATURDAY, Calendar.SUNDAY}) {
      //00:00-10:00 off_peak
      schedule.add((PeakTime) new PeakTime()
          .isOnPeak(false)
          .set(Calendar.DAY_OF_WEEK, i)
          .set(Calendar.HOUR_OF_DAY, 0)
          .set(Calendar.MINUTE, 0)
          .set(Calendar.SECOND, 0)
      );
      //10:00-22:00 peak
      schedule.add((PeakTime) new PeakTime()
          .isOnPeak(true)
          .set(Calendar.DAY_OF_WEEK, i)
          .set(Calendar.HOUR_OF_DAY, 10)
          .set(Calendar.MINUTE, 0)
          .set(Calendar.SECOND, 0)
      );
      //22:00 - off_peak
      schedule.add((PeakTime) new PeakTime()
          .isOnPeak(false)
          .set(Calendar.DAY_OF_WEEK, i)
          .set(Calendar.HOUR_OF_DAY, 22)
          .set(Calendar.MINUTE, 0)
          .set(Calendar.SECOND, 0)
      );
    }
    return schedule;
  }

  //common functionality

  private Object[] nextPeakTrigger(Date start) {
    // Returns {earliest trigger date strictly after start, that trigger's on-peak flag}. On a tie,
    // the first trigger in list order wins; an empty schedule gives {null, false}.
    Date closestDate = null;
    boolean isOnPeak = false;
    for (AbstractTime time : this) {
      Date dateAfter = time.next(start);

      // next returns start itself when start already matches, so skipping it makes each call move
      // forward; without this, getPeriods would find the same date forever.
      if (dateAfter.getTime() <= start.getTime()) {
        continue;
      }

      if (closestDate == null || closestDate.getTime() > dateAfter.getTime()) {
        closestDate = dateAfter;
        if (time instanceof PeakTime) {
          isOnPeak = ((PeakTime) time).isOnPeak();
        }
      }
    }
    return new Object[]{closestDate, isOnPeak};
  }

  public List<PeakPeriod> getPeriods(Date start, Date end) {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(start);
    // Scans from a day before start so that the trigger already in force at start is collected;
    // for example, a Monday 09:00 start also yields Monday 08:00 on-peak.
    calendar.add(Calendar.DATE, -1);
    Date triggerDate = calendar.getTime();

    List<Object[]> triggers = new ArrayList<>();
    // Stops after the first trigger at or after end, so the last entry always reaches end.
    while (triggerDate.before(end)) {
      triggers.add(nextPeakTrigger(triggerDate));
      triggerDate = (Date) triggers.get(triggers.size() - 1)[0];
    }

    // Stays 0 if no pair of triggers brackets start.
    int startIndex = 0;
    for (int i = 0; i < triggers.size() - 1; i++) {
      triggerDate = (Date) triggers.get(i)[0];
      Date nextDate = (Date) triggers.get(i + 1)[0];

      // Finds the last trigger at or before start, so the first period carries the state in
      // force at start.
      if (!start.before(triggerDate) && start.before(nextDate)) {
        startIndex = i;
      }
    }

    // subList is a view that shares the same arrays, so the writes below change the collected
    // entries.
    triggers = triggers.subList(startIndex, triggers.size());

    // Clips the first entry to start and the last to end. Example: Monday 09:00 to 23:00 gives
    // [08:00 on, 22:00 off, Tue 00:00 off], which becomes [09:00 on, 22:00 off, 23:00 off] and
    // yields 09:00–22:00 on and 22:00–23:00 off. If only one trigger was collected, both writes
    // hit the same entry and the result is empty.
    triggers.get(0)[0] = start;
    triggers.get(triggers.size() - 1)[0] = end;

    List<Object[]> filtered = new ArrayList<>();
    filtered.add(triggers.get(0));

    // Drops triggers, other than the closing one at end, that repeat the previous state, so 22:00
    // and 00:00 off-peak triggers merge into one period.
    for (int i = 1; i < triggers.size(); i++) {
      boolean onPeak = (Boolean) triggers.get(i)[1];
      boolean prevOnPeak = (Boolean) filtered.get(filtered.size() - 1)[1];
      if (onPeak != prevOnPeak || i == triggers.size() - 1) {
        filtered.add(triggers.get(i));
      }
    }

    List<PeakPeriod> out = new ArrayList<>();

    // Each kept entry opens a period that ends at the next entry; the last entry only supplies the
    // end.
    for (int i = 0; i < filtered.size() - 1; i++) {
      out.add(new PeakPeriod((Date) filtered.get(i)[0], (Date) filtered.get(i + 1)[0], (Boolean) filtered.get(i)[1]));
    }
    return out;
  }

}

/*
 * Plain charge-point schedule: a list of time-ordered power or current sections with no connector
 * or transaction binding. The parsers check the bracket framing, let Schedule validate each
 * section, and stamp the result with schedule ID -8.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;

import java.util.List;

public class ChargepointSchedule<T extends AbstractElectricNotation> extends Schedule<T> {

    private static final long serialVersionUID = 1L;

    public ChargepointSchedule(List<ScheduleSection<T>> schedule, Integer scheduleID) {
        super(schedule, scheduleID);
    }

    protected ChargepointSchedule() {

    }

    public static ChargepointSchedule<Power> parsePower(String data) {
        // Null or unbracketed input returns null without parsing.
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            List<ScheduleSection<Power>> schedule = parsePowerSections(data);
            if (schedule == null)
                return null;
            // Any section that fails the Schedule checks makes the parse return null instead of a
            // partial schedule.
            return new ChargepointSchedule<>(schedule, -8);
        } else
            return null;
    }

    public static ChargepointSchedule<Current> parseCurrent(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            List<ScheduleSection<Current>> schedule = parseCurrentSections(data);
            if (schedule == null)
                return null;
            return new ChargepointSchedule<>(schedule, -8);
        } else
            return null;
    }
}

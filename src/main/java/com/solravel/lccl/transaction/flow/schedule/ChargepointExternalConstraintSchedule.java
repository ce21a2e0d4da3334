/*
 * Schedule with no connector or transaction ID, holding only time-ordered sections of power or
 * current limits. Both static parsers accept a bracketed JSON array of sections, delegate the
 * element checks to Schedule, and tag the result with schedule ID -8.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;

import java.util.List;

public class ChargepointExternalConstraintSchedule<T extends AbstractElectricNotation> extends ChargepointSchedule<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the section list and schedule ID at their defaults; subclasses or reflective creation
     * must fill them.
     */
    protected ChargepointExternalConstraintSchedule() {

    }

    public ChargepointExternalConstraintSchedule(List<ScheduleSection<T>> schedule, Integer scheduleID) {
        super(schedule, scheduleID);
    }

    public static ChargepointExternalConstraintSchedule<Power> parsePower(String data) {
        // Text that is null or not wrapped in square brackets is rejected before any JSON parsing
        // happens.
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            List<ScheduleSection<Power>> schedule = parsePowerSections(data);
            // A null list means the JSON failed to parse, an element was not an array, a timestamp
            // was negative, or a limit was below -1.
            if (schedule == null)
                return null;
            // -8 is the same schedule ID used by ChargepointSchedule and ConnectorSchedule;
            // TransactionSchedule uses -6, and Schedule.isValid(Integer) compares against it.
            return new ChargepointExternalConstraintSchedule<>(schedule, -8);
        } else
            return null;
    }

    public static ChargepointExternalConstraintSchedule<Current> parseCurrent(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            List<ScheduleSection<Current>> schedule = parseCurrentSections(data);
            if (schedule == null)
                return null;
            return new ChargepointExternalConstraintSchedule<>(schedule, -8);
        } else
            return null;
    }
}

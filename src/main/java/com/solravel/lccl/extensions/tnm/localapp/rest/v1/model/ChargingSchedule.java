/*
 * Models a schedule as a recurrence mode plus a list of sections. The list is created empty, so
 * addSectionsItem can append without a null check. getSections returns the live list, so changes
 * made through it change this schedule.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The charging schedule of the charge point set through the API.
 */
public class ChargingSchedule {

    public enum RecurringEnum {
        NONE, DAILY, WEEKLY
    }

    @JsonProperty("recurring")
    private RecurringEnum recurring = null;

    /**
     * Sections keep the order in which they were added, because ArrayList appends at the end.
     */
    @JsonProperty("sections")
    private List<ChargingScheduleSection> sections = new ArrayList<ChargingScheduleSection>();

    public RecurringEnum getRecurring() {
        return recurring;
    }

    public void setRecurring(RecurringEnum recurring) {
        this.recurring = recurring;
    }

    public List<ChargingScheduleSection> getSections() {
        return sections;
    }

    public void addSectionsItem(ChargingScheduleSection sectionsItem) {
        this.sections.add(sectionsItem);
    }
}

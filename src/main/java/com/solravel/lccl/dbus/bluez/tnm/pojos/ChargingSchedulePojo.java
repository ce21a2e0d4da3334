/*
 * Maps a charging schedule between its BLE JSON form and the SmartProfile.ChargingSchedule the
 * charge point uses. Jackson fills the fields from JSON, toChargingSchedule turns each period into
 * a schedule section, and fromChargingSchedule builds the JSON form back from a stored schedule.
 * Unknown JSON keys are kept through the any-getter and any-setter, so they are written back, but
 * they play no part in the conversion or in equals.
 */
package com.solravel.lccl.dbus.bluez.tnm.pojos;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The schedule of a charging profile as the BLE client writes and reads it: periods with a start
 * in seconds and a limit in ampere.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "duration",
        "startSchedule",
        "chargingRateUnit",
        "chargingSchedulePeriod"
})
public class ChargingSchedulePojo {

    @JsonProperty("duration")
    private Integer duration;
    @JsonProperty("startSchedule")
    private Date startSchedule;
    // Default unit; neither conversion reads it, and every limit is taken as ampere.
    @JsonProperty("chargingRateUnit")
    private String chargingRateUnit = "A";
    @JsonProperty("chargingSchedulePeriod")
    private List<Period> chargingSchedulePeriod = new ArrayList<>();
    // Unknown keys such as minChargingRate are kept and written back, as in CsChargingProfilesPojo.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // One step of the schedule: startPeriod in seconds from the schedule start, limit in ampere,
    // and an optional numberPhases that is omitted from JSON when null.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Period {
        @JsonProperty("startPeriod")
        private long startPeriod;
        @JsonProperty("limit")
        private double limit;
        @JsonProperty("numberPhases")
        private Integer numberPhases;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Period)) return false;
            Period that = (Period) o;
            return startPeriod == that.startPeriod && limit == that.limit && Objects.equals(numberPhases, that.numberPhases);
        }
    }

    /**
     * A period without numberPhases takes the given phase, as the charge point is connected.
     */
    @JsonIgnore
    protected SmartProfile.ChargingSchedule toChargingSchedule(EPhase phase, int id) {
        List<ScheduleSection<Current>> sections = new ArrayList<>();
        for (Period p : chargingSchedulePeriod) {
            // No numberPhases takes the given phase; above 1 maps to PHASE3, otherwise PHASE1.
            // E.g. startPeriod 900, limit 16, numberPhases 2 gives a section at 900000 ms of 16 A
            // on three phases.
            EPhase phases = p.numberPhases == null ? phase : p.numberPhases > 1 ? EPhase.PHASE3 : EPhase.PHASE1;
            // startPeriod is seconds, the section offset milliseconds
            sections.add(new ScheduleSection<>(p.startPeriod * 1000L, new Current(p.limit, phases)));
        }
        // The Schedule and the ChargingSchedule both carry the given id.
        Schedule<Current> schedule = new Schedule<>(sections, id);
        schedule.setDuration(duration);
        SmartProfile.ChargingSchedule s = new SmartProfile.ChargingSchedule();
        s.setChargingScheduleId(id);
        s.setStartSchedule(startSchedule);
        s.setSchedule(schedule);
        return s;
    }

    @JsonIgnore
    protected static ChargingSchedulePojo fromChargingSchedule(SmartProfile.ChargingSchedule s) {
        ChargingSchedulePojo csp = new ChargingSchedulePojo();
        // A null schedule gives an empty pojo, unit A and no periods, rather than null.
        if (s == null) return csp;
        csp.startSchedule = s.getStartSchedule();
        if (s.getSchedule() != null) {
            csp.duration = s.getSchedule().getDuration();
            for (ScheduleSection<Current> section : s.getSchedule().getSchedule()) {
                Period p = new Period();
                // Integer division drops sub-second parts, e.g. 1500 ms becomes 1 s.
                p.startPeriod = section.getTimestamp() / 1000L;
                p.limit = section.getLimit().getCurrent();
                EPhase phases = section.getLimit().getPhases();
                // Phases other than PHASE1 and PHASE3 leave numberPhases null, so it is left out
                // of JSON; a period read with numberPhases 2 comes back as 3.
                p.numberPhases = phases == EPhase.PHASE1 ? Integer.valueOf(1) : phases == EPhase.PHASE3 ? Integer.valueOf(3) : null;
                csp.chargingSchedulePeriod.add(p);
            }
        }
        return csp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChargingSchedulePojo that = (ChargingSchedulePojo) o;
        // additionalProperties are not compared, so schedules differing only in unknown keys are
        // equal; periods compare startPeriod, limit and numberPhases.
        return Objects.equals(duration, that.duration) &&
                Objects.equals(startSchedule, that.startSchedule) &&
                Objects.equals(chargingRateUnit, that.chargingRateUnit) &&
                Objects.equals(chargingSchedulePeriod, that.chargingSchedulePeriod);
    }
}

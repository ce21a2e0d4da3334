/*
 * Base model for time-based charging limits: an ordered list of sections, each pairing a
 * millisecond start time with a Power or Current limit. Static helpers turn a JSON array of
 * [seconds, value, optional phase] entries into sections, rejecting the whole list on the first
 * bad entry. Instances answer which limit applies at a given date, validate ordering and limits,
 * and serialize back to the compact array form. Subclasses add an ID prefix to the JSON and
 * tighten isValid.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SchedulingUnitType;

import java.beans.Transient;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlTransient;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;

public class Schedule<T extends AbstractElectricNotation> implements Serializable {

    public static final Logger log = Logger.getLogger(Schedule.class.getSimpleName());

    private static final long serialVersionUID = 1L;

    /**
     * May be null; size() then reports 0 and isValid() reports false.
     */
    protected List<ScheduleSection<T>> schedule;

    /**
     * Set to -8 or -6 by the subclass parsers; isValid(Integer) requires an exact match.
     */
    private Integer scheduleID;

    /**
     * Only affects toString, choosing formatted dates versus raw milliseconds for each section.
     */
    @JsonIgnore
    private boolean absolute = true;

    /**
     * Printed by toString when set; neither it nor dateAfterDuration is used by the other logic
     * shown here.
     */
    private Integer duration;
    private Date dateAfterDuration;

    public Schedule(List<ScheduleSection<T>> schedule, Integer scheduleID) {
        this.schedule = schedule;
        this.scheduleID = scheduleID;
    }

    protected Schedule(int scheduleID) {
        this(null, scheduleID);
    }

    protected Schedule() {

    }

    public static List<ScheduleSection<Power>> parsePowerSections(String sections) {
        JsonNode node = parseAsJson(sections);
        return parsePowerSections(node);
    }

    /**
     * Each element must itself be an array: item[0] is seconds (times 1000 to get milliseconds),
     * item[1] is the power value, and item[2] is an optional phase code. For example,
     * [[60,11000,3]] yields one section at 60000 ms with Power(11000, PHASE3). An empty array
     * yields an empty list, not null.
     */
    protected static List<ScheduleSection<Power>> parsePowerSections(JsonNode node) {
        List<ScheduleSection<Power>> ret = new ArrayList<>();
        if (node != null && node instanceof ArrayNode) {
            ArrayNode array = (ArrayNode) node;
            Iterator<JsonNode> it = array.getElements();
            while (it.hasNext()) {
                JsonNode n = it.next();
                if (!(n instanceof ArrayNode))
                    return null;
                ArrayNode item = (ArrayNode) n;
                ScheduleSection<Power> e = new ScheduleSection<>(item.get(0).asLong() * 1000, new Power(item.get(1).asLong(), item.size() >= 3 ? createPhaseType(item.get(2).asInt()) : EPhase.UNKNOWN));
                // -1 is the lowest limit accepted; anything lower, a null limit, or a negative
                // timestamp discards the whole list.
                if (e.getLimit() != null && e.getLimit().getPower() >= -1) {
                    if (e.getTimestamp() >= 0) {
                        ret.add(e);
                    } else
                        return null;
                } else
                    return null;
            }
            return ret;
        } else
            return null;
    }

    public static List<ScheduleSection<Current>> parseCurrentSections(String sections) {
        JsonNode node = parseAsJson(sections);
        return parseCurrentSections(node);
    }

    protected static List<ScheduleSection<Current>> parseCurrentSections(JsonNode node) {
        List<ScheduleSection<Current>> ret = new ArrayList<>();
        if (node != null && node instanceof ArrayNode) {
            ArrayNode array = (ArrayNode) node;
            Iterator<JsonNode> it = array.getElements();
            while (it.hasNext()) {
                JsonNode n = it.next();
                if (!(n instanceof ArrayNode))
                    return null;
                ArrayNode item = (ArrayNode) n;
                // The value is read as a long and divided by 1000.0, so 16000 becomes a current of
                // 16.0; otherwise this follows the same rules as the power variant.
                ScheduleSection<Current> e = new ScheduleSection<>(item.get(0).asLong() * 1000, new Current(item.get(1).asLong() / 1000.0, item.size() >= 3 ? createPhaseType(item.get(2).asInt()) : EPhase.UNKNOWN));
                if (e.getLimit() != null && e.getLimit().getCurrent() >= -1) {
                    if (e.getTimestamp() >= 0) {
                        ret.add(e);
                    } else
                        return null;
                } else
                    return null;
            }
            return ret;
        } else
            return null;
    }

    /**
     * Only 1 and 3 are recognised; 0, 2 and every other code give UNKNOWN.
     */
    public static EPhase createPhaseType(int parseInt) {
        if (parseInt == 1)
            return EPhase.PHASE1;
        else if (parseInt == 3)
            return EPhase.PHASE3;
        else
            return EPhase.UNKNOWN;
    }

    /**
     * Returns a tree node for the whole text. A parse failure is logged at SEVERE and returns
     * null, which the section parsers then treat as a rejection.
     */
    protected static JsonNode parseAsJson(String data) {
        JsonFactory fact = createFactory();
        try {
            JsonParser parser = fact.createJsonParser(data);
            try {
                return parser.readValueAsTree();
            } finally {
                parser.close();
            }
        } catch (IOException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    private static JsonFactory createFactory() {
        JsonFactory fact = new JsonFactory();
        // readValueAsTree needs a codec on the factory, and the ObjectMapper supplies it.
        fact.setCodec(new ObjectMapper());
        return fact;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this schedule.
     */
    public final List<ScheduleSection<T>> getSchedule() {
        return schedule;
    }

    protected void setSchedule(List<ScheduleSection<T>> schedule) {
        this.schedule = schedule;
    }

    @XmlTransient
    @Transient
    @JsonIgnore
    public ScheduleSection<T> getSection(int index) {
        // A null or empty list, or an out-of-range index, returns null instead of throwing;
        // findScheduleLimit relies on this.
        if (schedule != null && !schedule.isEmpty())
            if (index >= 0 && index < schedule.size())
                return schedule.get(index);
            else
                return null;
        else
            return null;
    }

    @JsonIgnore
    public int size() {
        if (schedule != null)
            return schedule.size();
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName() + " [");
        builder.append("schedule ID= ");
        builder.append(scheduleID);
        builder.append(", ");
        builder.append("schedule=");
        if (schedule != null)
            for (ScheduleSection<T> section : schedule) {
                builder.append("\n\t");
                builder.append(section.toString(absolute));
                builder.append(",");
            }
        if (duration != null) {
            builder.append("duration=");
            builder.append(duration);
        }
        builder.append("\n]");
        return builder.toString();
    }

    /**
     * Fails as soon as the stored schedule ID differs from id; otherwise applies the full
     * isValid() checks.
     */
    @JsonIgnore
    public boolean isValid(Integer id) {
        if (!scheduleID.equals(id))

            return false;
        return isValid();
    }

    @JsonIgnore
    public boolean isValid() {

        // Timestamps must be non-decreasing, with equal values allowed and the comparison starting
        // from 0. Every limit must be non-null and pass its own isValid(). For example, 0, 60000,
        // 30000 fails the ordering check. An empty list passes, while a null list fails.
        if (schedule != null) {

            boolean chronological = true;
            boolean correctMax = true;

            long previous = 0;

            for (ScheduleSection<T> section : schedule) {

                if (section.getTimestamp() < previous)
                    chronological = false;

                previous = section.getTimestamp();
                if (!(section.getLimit() != null && section.getLimit().isValid()))
                    correctMax = false;

            }

            return chronological && correctMax;

        } else {
            return false;
        }
    }

    @JsonIgnore
    public boolean isInThePast(long currentDateTime) {

        if (schedule.size() == 0)
            return false;
        else {

            boolean allInThePast = true;

            for (ScheduleSection<T> section : schedule)
                allInThePast &= section.getTimestamp() < currentDateTime;

            return allInThePast;
        }
    }

    @JsonIgnore
    public String serialize() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        int size = schedule.size();
        for (int i = 0; i < size; i++) {
            ScheduleSection<T> section = schedule.get(i);
            b.append(section.serialize());
            if (i + 1 < size)
                b.append(",");
        }
        b.append("]");
        return b.toString();
    }

    public Integer getScheduleID() {
        return scheduleID;
    }

    private void setScheduleID(Integer scheduleID) {
        this.scheduleID = scheduleID;
    }

    @JsonIgnore
    public boolean isAbsolute() {
        return absolute;
    }

    @JsonIgnore
    public void setAbsolute(boolean absolute) {
        this.absolute = absolute;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Date getDateAfterDuration() {
        return dateAfterDuration;
    }

    public void setDateAfterDuration(Date dateAfterDuration) {
        this.dateAfterDuration = dateAfterDuration;
    }

    @Transient
    @JsonIgnore
    public SchedulingUnitType getType() {

        if (schedule != null && !schedule.isEmpty()) {

            ScheduleSection<?> section = schedule.get(0);

            if (section != null && section.getLimit() != null)

                if (section.getLimit() instanceof Current) {
                    return SchedulingUnitType.AMP;
                } else if (section.getLimit() instanceof Power) {
                    return SchedulingUnitType.WATT;
                } else
                    return null;
            else
                return null;

        } else
            return null;
    }

    /**
     * Starts at section 0 and moves forward while the next section's timestamp is positive and not
     * after the date. For sections at 0, 60000 and 120000 ms and a date of 90000, the scan stops
     * at index 1 and returns that limit. A date of 30000 returns section 0's limit, so the first
     * section applies even if it starts after the date. A later section with timestamp 0 stops the
     * scan.
     */
    public T findScheduleLimit(Date date) {

        if (schedule.isEmpty())
            return null;

        int currentScheduleSectionIndex = 0;
        while ((currentScheduleSectionIndex + 1 < this.size())
                && (this.getSection(currentScheduleSectionIndex + 1).getTimestamp() > 0 && this.getSection(currentScheduleSectionIndex + 1).getTimestamp() <= date.getTime()))
            currentScheduleSectionIndex++;

        ScheduleSection<T> section = this.getSection(currentScheduleSectionIndex);

        if (section != null) {
            return section.getLimit();
        } else
            return null;

    }
}

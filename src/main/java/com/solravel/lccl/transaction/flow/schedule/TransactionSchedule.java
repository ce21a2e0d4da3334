/*
 * Schedule tied to a charging transaction, parsed from and written as a two-element JSON array
 * [transactionID, sections] and tagged with schedule ID -6. The parsers check only the outer shape
 * and leave section validation to Schedule. divide produces a scaled copy that keeps the
 * transaction and schedule IDs. isValid accepts positive transaction IDs or the value -1.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class TransactionSchedule<T extends AbstractElectricNotation> extends Schedule<T> {

    private static final long serialVersionUID = 1L;
    /**
     * Any int can be stored here, but isValid only accepts values above 0 or exactly -1.
     */
    protected int transactionID;

    public TransactionSchedule(int transactionID, List<ScheduleSection<T>> schedule, Integer scheduleID) {
        super(schedule, scheduleID);
        this.transactionID = transactionID;
    }

    protected TransactionSchedule() {

    }

    public static TransactionSchedule<Power> parsePower(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            JsonNode node = parseAsJson(data);
            if (node instanceof ArrayNode) {
                ArrayNode array = (ArrayNode) node;
                // Only a two-element array is accepted; any other shape returns null.
                if (array.size() == 2) {

                    // -6 distinguishes transaction schedules from the -8 used by the charge-point
                    // and connector schedules. A null section list from the parser is stored as-is
                    // and fails isValid() later.
                    return new TransactionSchedule<>(array.get(0).asInt(), parsePowerSections(array.get(1)), -6);

                }
            }
        }
        return null;
    }

    public static TransactionSchedule<Current> parseCurrent(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            JsonNode node = parseAsJson(data);
            if (node instanceof ArrayNode) {
                ArrayNode array = (ArrayNode) node;
                if (array.size() == 2) {

                    return new TransactionSchedule<>(array.get(0).asInt(), parseCurrentSections(array.get(1)), -6);

                }
            }
        }
        return null;
    }

    public final int getTransactionID() {
        return transactionID;
    }

    protected void setTransactionID(int transactionID) {
        this.transactionID = transactionID;
    }

    @Override
    public String serialize() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        b.append(transactionID);
        b.append(",");
        b.append(super.serialize());
        b.append("]");
        return b.toString();
    }

    @Override
    public boolean isValid() {
        // 0 and negative IDs other than -1 are rejected before the base checks run.
        if (this.transactionID > 0 || this.transactionID == -1)
            return super.isValid();
        else
            return false;
    }

    /**
     * Builds a new list with each section's limit divided by div and the same timestamps. The copy
     * gets this object's transactionID and scheduleID, but duration, dateAfterDuration and
     * absolute start at their defaults in the new object.
     */
    public TransactionSchedule<T> divide(int div) {

        List<ScheduleSection<T>> schedule = new ArrayList<>();
        for (ScheduleSection<T> s : this.schedule) {
            schedule.add(s.divide(div));
        }
        return new TransactionSchedule<>(transactionID, schedule, getScheduleID());
    }
}

/*
 * Schedule attached to a remote start request, carrying the tag ID and connector ID along with the
 * sections. The parsers expect a three-element JSON array [tag, connector, sections] and delegate
 * the sections to Schedule. serialize writes the same shape back, and isValid adds tag and
 * connector checks before the base checks.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class RemoteStartTransactionSchedule<T extends AbstractElectricNotation> extends Schedule<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Read with asText during parsing and written between double quotes by serialize.
     */
    protected String tagID;
    /**
     * Unlike ConnectorSchedule, 0 is accepted here by isValid.
     */
    protected int connectorID;

    public RemoteStartTransactionSchedule(String tagID, int connectorID, List<ScheduleSection<T>> schedule, Integer scheduleID) {
        super(schedule, scheduleID);
        this.connectorID = connectorID;
        this.tagID = tagID;
    }

    protected RemoteStartTransactionSchedule() {

    }

    /**
     * Parses a sample power request and prints both the toString and serialize forms. In the
     * sample, phase codes 2 and a missing third entry both map to EPhase.UNKNOWN, while 1 and 3
     * map to PHASE1 and PHASE3. Timestamps are scaled to milliseconds, so 1396967089 becomes
     * 1396967089000. Because the second timestamp is smaller than the first, isValid() on the
     * result would return false.
     */
    public static void main(String[] args) {
        RemoteStartTransactionSchedule<Power> parse;
        parse = RemoteStartTransactionSchedule.parsePower("[\"A1B2C3CC\",1,[[1396967089,3600000,2],[1234568,3600000,1],[12345887,1300000,3],[12345887,1300000]]]");

        System.out.println(parse);
        System.out.println(parse.serialize());
    }

    public static RemoteStartTransactionSchedule<Power> parsePower(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            JsonNode node = parseAsJson(data);
            if (node instanceof ArrayNode) {
                ArrayNode array = (ArrayNode) node;
                // Exactly three elements are required; any other count returns null.
                if (array.size() == 3) {
                    return new RemoteStartTransactionSchedule<>(array.get(0).asText(), (int) array.get(1).asInt(), parsePowerSections(array.get(2)), -8);

                }
            }
        }
        return null;
    }

    public static RemoteStartTransactionSchedule<Current> parseCurrent(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            JsonNode node = parseAsJson(data);
            if (node instanceof ArrayNode) {
                ArrayNode array = (ArrayNode) node;
                if (array.size() == 3) {

                    // As with power, a null section list from the parser is stored unchanged and
                    // only shows up later through isValid().
                    return new RemoteStartTransactionSchedule<>(array.get(0).asText(), (int) array.get(1).asInt(), parseCurrentSections(array.get(2)), -8);

                }
            }
        }
        return null;
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public int getConnectorID() {
        return connectorID;
    }

    public void setConnectorID(int connectorID) {
        this.connectorID = connectorID;
    }

    @Override
    public String serialize() {
        // Output shape is ["tag",connector,[sections]], the same order that parsePower and
        // parseCurrent consume.
        StringBuilder b = new StringBuilder();
        b.append("[");
        b.append("\"");
        b.append(tagID);
        b.append("\",");
        b.append(connectorID);
        b.append(",");
        b.append(super.serialize());
        b.append("]");
        return b.toString();
    }

    @Override
    public boolean isValid() {
        // The tag must be non-null and non-empty and the connector non-negative before the section
        // checks apply.
        if (this.connectorID >= 0 && tagID != null && !tagID.isEmpty())
            return super.isValid();
        else
            return false;
    }

}

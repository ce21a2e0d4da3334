/*
 * Schedule bound to one connector, parsed from and written back to a two-element JSON array of the
 * form [connectorID, sections]. Parsing checks the outer shape here and hands the second element
 * to Schedule's section parsers. serialize and isValid wrap the base behaviour by adding the
 * connector ID in front and requiring it to be positive.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class ConnectorSchedule<T extends AbstractElectricNotation> extends Schedule<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Set by the constructor or the parsers; isValid only accepts values above 0.
     */
    protected int connectorID;

    public ConnectorSchedule(int connectorID, List<ScheduleSection<T>> schedule, Integer scheduleID) {
        super(schedule, scheduleID);
        this.connectorID = connectorID;
    }

    protected ConnectorSchedule() {

    }

    public static ConnectorSchedule<Power> parsePower(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            JsonNode node = parseAsJson(data);
            if (node instanceof ArrayNode) {
                ArrayNode array = (ArrayNode) node;
                // Arrays with any other length, or JSON that is not an array, fall through to
                // return null.
                if (array.size() == 2) {

                    // The section list is passed on even when the section parser returned null, so
                    // a bad section yields an object whose isValid() is false rather than a null
                    // result.
                    return new ConnectorSchedule<>(array.get(0).asInt(), parsePowerSections(array.get(1)), -8);

                }
            }
        }
        return null;
    }

    public static ConnectorSchedule<Current> parseCurrent(String data) {
        if (data != null && data.startsWith("[") && data.endsWith("]")) {
            JsonNode node = parseAsJson(data);
            if (node instanceof ArrayNode) {
                ArrayNode array = (ArrayNode) node;
                if (array.size() == 2) {

                    return new ConnectorSchedule<>(array.get(0).asInt(), parseCurrentSections(array.get(1)), -8);

                }
            }
        }
        return null;
    }

    public int getConnectorID() {
        return connectorID;
    }

    protected void setConnectorID(int connectorID) {
        this.connectorID = connectorID;
    }

    @Override
    public String serialize() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        b.append(connectorID);
        b.append(",");
        b.append(super.serialize());
        b.append("]");
        return b.toString();
    }

    @Override
    public boolean isValid() {
        if (this.connectorID > 0)
            return super.isValid();
        else
            return false;
    }

}

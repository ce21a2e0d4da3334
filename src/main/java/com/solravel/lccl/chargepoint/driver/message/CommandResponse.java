/*
 * Immutable reply to a command, holding the serial number, the request ID, a result code, an
 * optional checksum and the raw parameter text. Two parse methods split that text into a name and
 * value pair using slightly different separator patterns. Each returns null when the text is null,
 * empty or does not match.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommandResponse implements IMessage {

    final String serialNumber;

    final int requestID;

    final String parameters;

    final ECommandResult result;

    final String checksum;

    /**
     * Matches "> name : value" with a space on both sides of the colon; group 1 stops before the
     * first colon and group 2 takes the rest of the line.
     */
    private final static Pattern parametersPattern = Pattern.compile("> ([^:]*) : (.*)");

    /**
     * Drops the space before the colon, so "> rate: 16" yields {"rate", "16"}; text written with "
     * : " still matches, but the name keeps a trailing space.
     */
    private final static Pattern parameters2Pattern = Pattern.compile("> ([^:]*): (.*)");

    public CommandResponse(String serialNumber, int requestID, String parameters, ECommandResult result) {
            // The checksum defaults to null when it is not given.
            this(serialNumber, requestID, parameters, result, null);
    }

    public CommandResponse(String serialNumber, int requestID, String parameters, ECommandResult result, String checksum) {
        this.serialNumber = serialNumber;
        this.requestID = requestID;
        this.parameters = parameters;
        this.result = result;
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }
    @Override
    public final String getSerialNumber() {
        return serialNumber;
    }

    public final int getRequestID() {
        return requestID;
    }

    public final String getParameters() {
        return parameters;
    }

    public final ECommandResult getResult() {
        return result;
    }

    public String[] parseParameters() {
        String[] result = null;
        if (parameters != null && !parameters.isEmpty()) {
            final Matcher matcher = parametersPattern.matcher(parameters);
            if (matcher.matches() && matcher.groupCount() >= 2) {
                result = new String[]{matcher.group(1), matcher.group(2)};
            }
        }
        return result;
    }

    public String[] parseParameters2() {
        String[] result = null;
        if (parameters != null && !parameters.isEmpty()) {
            final Matcher matcher = parameters2Pattern.matcher(parameters);
            if (matcher.matches() && matcher.groupCount() >= 2) {
                result = new String[]{matcher.group(1), matcher.group(2)};
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Calls name() on the result, so a null result makes this throw NullPointerException.
        return "resp[" + serialNumber + "]:" + requestID + ":" + result.name() + ">" + parameters;
    }

    public enum ECommandResult {
        OK,
        ERROR,
        DENIED;

    }
}

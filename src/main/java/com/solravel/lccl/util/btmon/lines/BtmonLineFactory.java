/*
 * Turns one raw btmon line into the first line type whose pattern matches, and falls back to
 * StubLine.
 */
package com.solravel.lccl.util.btmon.lines;

import com.solravel.lccl.util.btmon.exceptions.UnsupportedParsingMessageException;

public class BtmonLineFactory {
    public static AbstractBtmonLine createLine(String line) {
        try {
            if (BtmonMessage.matches(line)) return new BtmonMessage(line);
            // This check comes before PropertyLine because a line like "  ATT: Error Response
            // (0x01) len 4" also fits the property pattern.
            if (ProtocolMessageTypeLine.matches(line)) return new ProtocolMessageTypeLine(line);
            if (ErrorResponseType.matches(line)) return new ErrorResponseType(line);
            if (PropertyLine.matches(line)) return new PropertyLine(line);
        } catch (UnsupportedParsingMessageException ignored) {}
        return new StubLine(line);
    }
}

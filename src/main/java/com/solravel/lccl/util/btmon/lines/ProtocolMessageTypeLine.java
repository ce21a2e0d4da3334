/*
 * Parses the indented ATT or L2CAP line that names the message type, and answers getType for the
 * chain.
 */
package com.solravel.lccl.util.btmon.lines;

import com.solravel.lccl.util.btmon.enums.EMessageProtocol;
import com.solravel.lccl.util.btmon.enums.EMessageType;
import com.solravel.lccl.util.btmon.exceptions.UnsupportedParsingMessageException;

import java.util.regex.Pattern;

public class ProtocolMessageTypeLine extends AbstractBtmonLine {

    /**
     * Both "  ATT: Error Response (0x01) len 4" and "  L2CAP: Command Reject (0x01) ident 3 len 6"
     * match. The ident part is optional, and group 2 is the name before the hex code.
     */
    private static final Pattern REGEX = Pattern.compile("^\\s+(ATT|L2CAP):\\s(.+)\\s\\((0x[\\da-f]+)\\)\\s(ident\\s\\d+){0,1}\\s{0,1}len\\s(\\d+)");

    private final EMessageProtocol protocol;
    private final EMessageType type;

    protected ProtocolMessageTypeLine(String line) throws UnsupportedParsingMessageException {
        super(line, REGEX);
        this.protocol = EMessageProtocol.fromProtocol(this.matcher.group(1));
        this.type = EMessageType.fromMessageType(this.matcher.group(2));
    }

    @Override
    public EMessageType getType() {
        return this.type;
    }

    public static boolean matches(String line) {
        return REGEX.matcher(line).find();
    }
}

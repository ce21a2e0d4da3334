/*
 * Parses the ACL Data header line that starts a btmon message and heads the chain of lines after
 * it. It answers the error response query only for ATT error responses.
 */
package com.solravel.lccl.util.btmon.lines;

import com.solravel.lccl.util.btmon.enums.EDirection;
import com.solravel.lccl.util.btmon.enums.EErrorResponseType;
import com.solravel.lccl.util.btmon.enums.EMessageType;
import com.solravel.lccl.util.btmon.exceptions.UnsupportedParsingMessageException;

import java.util.regex.Pattern;

public class BtmonMessage extends AbstractBtmonLine {
    /**
     * Example: "> ACL Data RX: Handle 64 flags 0x02 dlen 9   #12 [hci0] 3.141592" gives the groups
     * '>', RX, 64, 0x02, 9, 12, hci0 and 3.141592. The RX/TX group is matched but not stored.
     */
    private static final Pattern REGEX = Pattern.compile("([<|>])\\sACL\\sData\\s([R|T]X):\\sHandle\\s(\\d+)\\sflags\\s(0x[\\da-f]+)\\sdlen\\s(\\d+)\\s+#(\\d+)\\s\\[(.+)\\]\\s(\\d+\\.\\d+)");

    private final EDirection direction;
    private final int handle;
    private final String flags;
    private final int dlen;
    private final int messageId;
    private final String hardwareInterface;
    private final float time;
    private String line;
    private boolean valid = true;

    public BtmonMessage(String line) throws UnsupportedParsingMessageException {
        super(line, REGEX);
        this.line = line;
        if (this.matcher.group(1).equals(">")) this.direction = EDirection.INCOMING;
        else if (this.matcher.group(1).equals("<")) this.direction = EDirection.OUTGOING;
        else this.direction = EDirection.UNKNOWN;
        // Digits too long for an int make parseInt throw NumberFormatException, and the factory
        // does not catch it.
        this.handle = Integer.parseInt(this.matcher.group(3));
        this.flags = this.matcher.group(4);
        this.dlen = Integer.parseInt(this.matcher.group(5));
        this.messageId = Integer.parseInt(this.matcher.group(6));
        this.hardwareInterface = this.matcher.group(7);
        this.time = Float.parseFloat(this.matcher.group(8));
    }

    public boolean isValid() {
        return valid;
    }

    public static boolean matches(String line) {
        return REGEX.matcher(line).find();
    }

    public EErrorResponseType getErrorResponseType() {
        // getType walks the chain down to the protocol line, so a chain without one yields null
        // and no error type.
        if (getType() != EMessageType.ATT_ERROR_RESPONSE) return null;
        if (this.nextLine != null) return this.nextLine.getErrorResponseType();
        return null;
    }

    public EDirection getDirection() { return this.direction; }
}

/*
 * Parses an indented error name line such as "      Invalid Handle (0x01)" and maps the name to
 * EErrorResponseType.
 */
package com.solravel.lccl.util.btmon.lines;

import com.solravel.lccl.util.btmon.enums.EErrorResponseType;
import com.solravel.lccl.util.btmon.exceptions.UnsupportedParsingMessageException;

import java.util.regex.Pattern;

public class ErrorResponseType extends AbstractBtmonLine {

    private static final Pattern REGEX = Pattern.compile("^\\s+([\\w\\s]+\\w)\\s\\((0x[\\da-f]+)\\)$");

    private final EErrorResponseType errorResponseType;

    protected ErrorResponseType(String line) throws UnsupportedParsingMessageException {
        super(line, REGEX);

        // Only the name is used, here "Invalid Handle". The pattern requires the name to end in a
        // word character and the line to end at the closing parenthesis.
        this.errorResponseType = EErrorResponseType.fromValue(this.matcher.group(1));
    }

    public static boolean matches(String line) {
        return REGEX.matcher(line).find();
    }

    public EErrorResponseType getErrorResponseType() {
        return this.errorResponseType;
    }
}

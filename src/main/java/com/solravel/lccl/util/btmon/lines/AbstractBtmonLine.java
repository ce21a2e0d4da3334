/*
 * Models one parsed line of btmon output as a node in a singly linked chain: the first line of a
 * message heads the chain and later lines are appended with setNextLine. Queries for type, error
 * response and properties walk down the chain, and each subclass answers for its own line by
 * overriding the query it can supply.
 */
package com.solravel.lccl.util.btmon.lines;

import com.solravel.lccl.util.btmon.enums.EErrorResponseType;
import com.solravel.lccl.util.btmon.enums.EMessageType;
import com.solravel.lccl.util.btmon.exceptions.UnsupportedParsingMessageException;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractBtmonLine {

    private final String line;
    private final Pattern pattern;
    protected final Matcher matcher;
    protected AbstractBtmonLine nextLine = null;

    /**
     * Throws UnsupportedParsingMessageException when the pattern finds no match, so subclasses can
     * read matcher groups as soon as super returns.
     */
    protected AbstractBtmonLine(String line, Pattern pattern) throws UnsupportedParsingMessageException {
        this.line = line;
        this.pattern = pattern;
        this.matcher = pattern.matcher(line);
        if (!this.matcher.find()) throw new UnsupportedParsingMessageException();
    }

    // Stub line
    protected AbstractBtmonLine(String line) {
        this.line = line;
        this.matcher = null;
        this.pattern = null;
    }

    /**
     * Appends at the tail by recursion: after a.setNextLine(b) and then a.setNextLine(c), the
     * chain is a, b, c.
     */
    public void setNextLine(AbstractBtmonLine line) {
        if (this.nextLine == null) this.nextLine = line;
        else this.nextLine.setNextLine(line);
    }

    /**
     * Return all the properties of the message
     */
    public Map<Object, String> getProperties() {
        Map<Object, String> properties = null;
        if (this.nextLine != null) properties = this.nextLine.getProperties();
        return properties;
    }

    /**
     * Protocol messages (ATT, L2CAP, etc...)
     */
    public EMessageType getType() {
        if (this.nextLine != null) return this.nextLine.getType();
        return null;
    }

    public EErrorResponseType getErrorResponseType() {
        if (this.nextLine != null) return this.nextLine.getErrorResponseType();
        return null;
    }

    @Override
    public String toString() {
        if (this.nextLine == null) return this.line;
        else return this.line + "\n" + this.nextLine;
    }
}

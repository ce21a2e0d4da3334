/*
 * Parses an indented "Name: value" line into one key and one value, which getProperties adds to a
 * map.
 */
package com.solravel.lccl.util.btmon.lines;

import com.solravel.lccl.util.btmon.enums.EMessagePropertyKeys;
import com.solravel.lccl.util.btmon.exceptions.UnsupportedParsingMessageException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PropertyLine extends AbstractBtmonLine {

    private static final Pattern REGEX = Pattern.compile("^\\s+([\\w\\s]+):\\s(.+)$");

    private final Object key;
    private final String value;

    protected PropertyLine(String line) throws UnsupportedParsingMessageException {
        super(line, REGEX);
        this.key = EMessagePropertyKeys.fromKey(this.matcher.group(1));
        this.value = this.matcher.group(2);
    }

    public static boolean matches(String line) {
        return REGEX.matcher(line).find();
    }

    /**
     * The map is built from the tail first and this line puts its entry last, so for a duplicate
     * key the line nearer the head wins. With no property lines after this one, a new HashMap is
     * started.
     */
    public Map<Object, String> getProperties() {
        Map<Object, String> properties = null;
        if (this.nextLine != null) properties = this.nextLine.getProperties();
        if (properties == null) properties = new HashMap<>();
        properties.put(this.key, this.value);
        return properties;
    }
}

/*
 * Keeps an unrecognised line's text, and every query passes through to later lines.
 */
package com.solravel.lccl.util.btmon.lines;

public class StubLine extends AbstractBtmonLine {
    public StubLine(String line) {
        super(line);
    }
}

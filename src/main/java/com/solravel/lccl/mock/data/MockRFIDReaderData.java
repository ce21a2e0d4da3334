/*
 * Remembers the last token read by a simulated RFID reader. Chargepoints and connectors each hold
 * one of these, and it prints as lastToken.
 */
package com.solravel.lccl.mock.data;

public class MockRFIDReaderData extends AbstractMockObjectData {

    private String token;

    public MockRFIDReaderData() {}

    @Override
    public String toString() {
        return "[lastToken=" + token + "]";
    }

    public String getLastToken() {
        return token;
    }
    public void setLastToken(String token) {
        this.token = token;
    }
}

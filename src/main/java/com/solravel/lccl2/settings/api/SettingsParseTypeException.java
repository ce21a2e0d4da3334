/*
 * Unchecked exception carrying a list of parse error messages, one per rejected value or token;
 * the constructor sets no exception message of its own.
 */
package com.solravel.lccl2.settings.api;

import java.util.List;

public class SettingsParseTypeException extends RuntimeException {
    private final List<String> messages;

    public SettingsParseTypeException(List<String> messages) {
        this.messages = messages;
    }

    public List<String> getMessages() {
        return messages;
    }
}

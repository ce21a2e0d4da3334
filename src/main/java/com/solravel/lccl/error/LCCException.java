/*
 * Holds one error's text, date and type as a mutable bean with a no-argument constructor and a
 * setter for each field.
 */
package com.solravel.lccl.error;

import java.util.Date;

/**
 * An error present on a charge point or connector: its type, the date it was raised and a text.
 */
public class LCCException {

    private String messageText;
    private Date errorDate;
    private ExceptionType exceptionType;

    public LCCException() {
        super();
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(final String messageText) {
        this.messageText = messageText;
    }

    public Date getErrorDate() {
        return errorDate;
    }

    public void setErrorDate(final Date errorDate) {
        this.errorDate = errorDate;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(final ExceptionType exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * Leaves out null fields; with all three set the result reads "LCCException [messageText=...,
     * errorDate=..., exceptionType=...]".
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LCCException [");
        if (messageText != null) {
            builder.append("messageText=");
            builder.append(messageText);
            builder.append(", ");
        }
        if (errorDate != null) {
            builder.append("errorDate=");
            builder.append(errorDate);
            builder.append(", ");
        }
        if (exceptionType != null) {
            builder.append("exceptionType=");
            builder.append(exceptionType);
        }
        builder.append("]");
        return builder.toString();
    }
}

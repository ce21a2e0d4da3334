/*
 * Holds one warning made of message text, date and ExceptionType, all null until set through the
 * setters. Equality and hashing use only exceptionType, so two warnings of the same type with
 * different texts or dates count as equal. A HashSet of warnings therefore keeps at most one per
 * type.
 */
package com.solravel.lccl.error;

import java.util.Date;

public class LCCWarning {

    private String messageText;
    /**
     * The getter returns this same Date object, so changing it changes the stored warning.
     */
    private Date errorDate;
    private ExceptionType exceptionType;

    public LCCWarning() {
        super();
    }

    /**
     * @return the messageText
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * @param messageText
     *            the messageText to set
     */
    public void setMessageText(final String messageText) {
        this.messageText = messageText;
    }

    /**
     * @return the errorDate
     */
    public Date getErrorDate() {
        return errorDate;
    }

    /**
     * @param errorDate
     *            the errorDate to set
     */
    public void setErrorDate(final Date errorDate) {
        this.errorDate = errorDate;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(final ExceptionType exceptionType) {
        this.exceptionType = exceptionType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only exceptionType feeds the hash, which keeps it consistent with equals; a null type
        // gives 31 * 1 + 0 = 31.
        result = prime * result + ((exceptionType == null) ? 0 : exceptionType.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof lets subclasses compare equal to a plain LCCWarning of the same type.
        if (!(obj instanceof LCCWarning)) {
            return false;
        }
        final LCCWarning other = (LCCWarning) obj;
        // Enum constants are compared by identity, and two warnings whose types are both null are
        // equal.
        if (exceptionType != other.exceptionType) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LCCWarning [");
        // Null fields are left out, e.g. a warning with only a type set prints "LCCWarning
        // [exceptionType=HIGH_TEMPERATURE]".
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

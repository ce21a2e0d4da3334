/*
 * Immutable snapshot of a connector's state: status code, error, warning, and three flags for on,
 * reserved and transaction in progress. equals and hashCode cover all six fields, so two snapshots
 * compare equal exactly when every field matches. toString leaves out null parts.
 */
package com.solravel.lccl.chargepoint;

import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.status.StatusCode;

public class StatusHolder
{

    /**
     * Fields are package-private and final, so classes in this package can read them directly but
     * nothing can change them after construction.
     */
    final StatusCode
                      chStatus;
    final LCCException
                      error;
    final LCCWarning
                      warning;
    final boolean
                      connectorOn;
    final boolean
                      isReserved;
    final boolean
                      isTransactionInProgress;

    public StatusHolder
    (
            final StatusCode chStatus,
            final LCCException error,
            final LCCWarning warning,
            final boolean connectorOn,
            final boolean isReserved,
            final boolean isTransactionInProgress
    )
    {
        super();
        this.chStatus = chStatus;
        this.error = error;
        this.warning = warning;
        this.connectorOn = connectorOn;
        this.isReserved = isReserved;
        this.isTransactionInProgress = isTransactionInProgress;
    }

    @Override
    public int hashCode()
    {
        // Fields are folded in the same order as equals checks them. The values 1231 and 1237
        // match what Boolean.hashCode uses for true and false.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((chStatus == null) ? 0 : chStatus.hashCode());
        result = prime * result + (connectorOn ? 1231 : 1237);
        result = prime * result + ((error == null) ? 0 : error.hashCode());
        result = prime * result + (isReserved ? 1231 : 1237);
        result = prime * result + (isTransactionInProgress ? 1231 : 1237);
        result = prime * result + ((warning == null) ? 0 : warning.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // The instanceof check accepts subclasses as well.
        if (!(obj instanceof StatusHolder)) return false;
        final StatusHolder other = (StatusHolder) obj;
        // chStatus is compared by reference rather than with equals, so two holders with distinct
        // but equal StatusCode objects are unequal.
        if (chStatus != other.chStatus) return false;
        if (connectorOn != other.connectorOn) return false;
        if (error == null)
        {
            if (other.error != null) return false;
        }
        else if (!error.equals(other.error)) return false;
        if (isReserved != other.isReserved) return false;
        if (isTransactionInProgress != other.isTransactionInProgress) return false;
        if (warning == null)
        {
            if (other.warning != null) return false;
        }
        else if (!warning.equals(other.warning)) return false;
        return true;
    }

    public final StatusCode getChStatus()
    {
        return chStatus;
    }

    public final LCCException getError()
    {
        return error;
    }

    public final boolean isConnectorOn()
    {
        return connectorOn;
    }

    public final boolean isReserved()
    {
        return isReserved;
    }

    public final boolean isTransactionInProgress()
    {
        return isTransactionInProgress;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("StatusHolder [");
        if (chStatus != null)
        {
            builder.append("chStatus=");
            builder.append(chStatus);
            builder.append(", ");
        }
        if (error != null)
        {
            builder.append("error=");
            builder.append(error);
            builder.append(", ");
        }
        if (warning != null)
        {
            builder.append("warning=");
            builder.append(warning);
            builder.append(", ");
        }
        // The three flags are always printed, even when the code, error and warning are all null.
        builder.append("connectorOn=");
        builder.append(connectorOn);
        builder.append(", isReserved=");
        builder.append(isReserved);
        builder.append(", isTransactionInProgress=");
        builder.append(isTransactionInProgress);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns null when the holder has no warning.
     */
    public LCCWarning getWarning()
    {
        return warning;
    }

}

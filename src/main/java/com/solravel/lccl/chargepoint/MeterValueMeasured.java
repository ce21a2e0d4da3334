/*
 * Serializable snapshot of meter readings taken at one moment, tagged with how the reading was
 * triggered. getDefault reduces the readings to one energy register value, preferring import over
 * export, and isValid accepts only a non-negative result.
 */
package com.solravel.lccl.chargepoint;

import com.solravel.lccl.chargepoint.driver.DriverStatus;

import java.io.Serializable;
import java.util.Date;

public final class MeterValueMeasured implements Serializable
{

    private static final long serialVersionUID = 1L;
    private Date
    			date;
    private DriverStatus.MeterStat
    			meters;
    private MeterValueType
    			meterValueType;

    public MeterValueMeasured(final Date date, final DriverStatus.MeterStat meters)
    {
        super();
        this.date = date;
        this.meters = meters;
    }

    /**
     * Package-private and leaves every field null, so getDefault returns -1 and isValid returns
     * false until setMeters is called.
     */
    MeterValueMeasured()
    {
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(final Date date)
    {
        this.date = date;
    }

    public DriverStatus.MeterStat getMeters()
    {
        return meters;
    }

    public void setMeters(final DriverStatus.MeterStat meters)
    {
        this.meters = meters;
    }

    public MeterValueType getMeterValueType()
    {
        return meterValueType;
    }

    public void setMeterValueType(final MeterValueType meterValueType)
    {
        this.meterValueType = meterValueType;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("MeterValueMeasured [");

        if (date != null)
        {
            builder.append("date=");
            builder.append(date);
            builder.append(", ");
        }

        if (meterValueType != null)
        {
            builder.append("type=");
            builder.append(meterValueType);
            builder.append(", ");
        }

        if (meters != null)
        {
            builder.append("meters=");
            builder.append(meters);
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Examples: with no meters the result is -1; if import is null and export is 1200 the result
     * is 1200; if both are null the result is null.
     */
    public Integer getDefault()
    {
        if (meters != null)
        {
            Integer ret = meters.getValue(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
            if (ret == null)
                ret = meters.getValue(DriverStatus.Measurand.ENERGY_ACTIVE_EXPORT_REGISTER);
            return (ret);
        }
        return (-1);
    }

    public boolean isValid()
    {
        final Integer v = getDefault();
        // Treats both null and -1 as invalid, so missing meters and a missing register give the
        // same answer.
        return (v != null && v.intValue() >= 0);
    }

    public static enum MeterValueType
    {
        SAMPLED,
        ALIGNED,
        TRIGGER,
        OTHER;
    }

}

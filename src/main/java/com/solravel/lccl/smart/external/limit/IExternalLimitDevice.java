/*
 * Contract for a pluggable limit device: the manager starts it with itself as the manager and
 * stops it, and it exposes its latest usage, its boundary currents, measurements and information.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.Currents;

public interface IExternalLimitDevice {

    public abstract String getName();
    public abstract boolean isRunning();
    public abstract void start(IExternalLimitManager manager, IServer server);
    public abstract void stop();
    public abstract Currents getLatestCurrentsUsage();
    public abstract Currents getLatestUpperBoundary();
    public abstract Currents getLatestLowerBoundary();

    /**
     * Returns the readings of the requested measurement type.
     */
    double[] getMeasurement(EExternalMeasurementType type);

    String getInfo(EExternalInfoType type);
}

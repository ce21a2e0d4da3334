/*
 * Merges several child limit devices into one limit for the outer manager. start reads the child
 * configurations from the server's profile settings, builds each child with
 * ExternalLimitManager.createDevice and starts it with its own MultiplexedManager proxy, so that
 * the child's limit and error reports come back here tagged with that child. Each child's latest
 * limit and overrule flag are kept in allCurrents, and every change recomputes a merged limit and
 * passes it on. Per-child errors are reduced to one message for the manager. The query methods
 * return the first non-null answer from the children, in the order they were started.
 */
package com.solravel.lccl.smart.external.limit.impl.multiplexed;

import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.EExternalInfoType;
import com.solravel.lccl.smart.external.limit.EExternalMeasurementType;
import com.solravel.lccl.smart.external.limit.ExternalLimitManager;
import com.solravel.lccl.smart.external.limit.IExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.IExternalLimitManager;
import com.solravel.lccl.smart.external.limit.IExternalLimitee;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultiplexExternalLimitDevice implements IExternalLimitDevice {

    /**
     * Pairs a child's last reported limit with its overrule flag, so both can be merged on every
     * change.
     */
    private static final class CurrentsHolder {
        private final Currents currents;
        private final boolean overruled;

        public CurrentsHolder(Currents currents, boolean overruled) {
            this.currents = currents;
            this.overruled = overruled;
        }

        public Currents getCurrents() {
            return currents;
        }

        public boolean isOverruled() {
            return overruled;
        }
    }

    private final static Logger LOG = Logger.getLogger(MultiplexExternalLimitDevice.class.getSimpleName());

    /**
     * Children in creation order. The copy-on-write list lets getName, stop and the query methods
     * iterate without locking while start is still adding to it.
     */
    protected final List<IExternalLimitDevice> devices = new CopyOnWriteArrayList<>();
    /**
     * Holds the latest limit per child. It is only changed and read inside the synchronized
     * setExternalLimit.
     */
    private final Map<IExternalLimitDevice, CurrentsHolder> allCurrents = new HashMap<>();
    /**
     * A HashMap, so when several children have errors, the one forwarded is whichever the iterator
     * yields first, not necessarily the newest.
     */
    private final Map<IExternalLimitDevice, String> allErrors = new HashMap<>();
    private IExternalLimitManager manager;
    private IServer server;

    /**
     * Starts from the manager's max device limit, or from new Currents(1000.0) when there is no
     * manager. It then folds in every child's limit through Currents.limit, so the result is never
     * looser than what limit allows for each child.
     */
    private final Currents calculateMergedExternalLimit() {
        Currents ret = manager != null ? manager.getMaxDeviceLimit() : new Currents(1000.0);
        for (CurrentsHolder c : allCurrents.values())
            ret = ret.limit(c.getCurrents());
        LOG.info("Calculated merged external limit: " + ret);
        return ret;
    }

    /**
     * ORs all the flags, so one overruling child makes the merged limit overruled. With an empty
     * map the result is false.
     */
    private final boolean calculateMergedOverruled() {
        boolean ret = false;
        for (CurrentsHolder c : allCurrents.values())
            ret |= c.isOverruled();
        return ret;
    }

    @Override
    public String getName() {
        // Joins the child names, each followed by a comma, including the last one.
        final StringBuilder b = new StringBuilder();
        b.append("Multi external limits: ");
        for (IExternalLimitDevice dev : devices) {
            b.append(dev.getName()).append(",");
        }
        return b.toString();
    }

    @Override
    public boolean isRunning() {
        // Reports running no matter what state the children are in.
        return true;
    }

    /**
     * A null error clears only this child's entry. The manager is sent null only once no child has
     * an error left. For example, if A and B both report errors and A then clears, the manager
     * receives B's message.
     */
    protected synchronized void setError(IExternalLimitDevice device, String error) {
        if (error == null)
            allErrors.remove(device);
        else
            allErrors.put(device, error);
        if (manager != null) {
            if (allErrors.isEmpty())
                manager.setError(null);
            else
                manager.setError(allErrors.entrySet().iterator().next().getValue());
        }
    }

    /**
     * A null device is ignored. A null current drops that child's limit and updates the manager,
     * removing the external limit when no child limit remains.
     */
    protected synchronized void setExternalLimit(IExternalLimitDevice device, Currents current, boolean overrule) {
        // A null device makes the whole call a no-op.
        if (device != null) {
            if (current == null) {
                allCurrents.remove(device);
                if (manager != null) {
                    // When the last child withdraws, the external limit is removed rather than set
                    // to the max device limit.
                    if (allCurrents.isEmpty())
                        manager.removeExternalLimit();
                    else
                        manager.setExternalLimit(calculateMergedExternalLimit(), calculateMergedOverruled());
                }
            } else {
                LOG.info("Adding external device: " + device.getName() + " for multiplexing, Limit: " + current);
                // put replaces this child's earlier entry, so each child contributes only its
                // latest limit.
                allCurrents.put(device, new CurrentsHolder(current, overrule));
                if (manager != null)
                    manager.setExternalLimit(calculateMergedExternalLimit(), calculateMergedOverruled());
            }
        }
    }

    @Override
    public void start(IExternalLimitManager manager, IServer server) {
        // These are assigned before any child starts, so reports a child makes during its own
        // start already reach the manager.
        this.manager = manager;
        this.server = server;

        server.getConfigProfileSettings().streamSmartExternalLimitMultiDevices().forEach(dev -> {
            // Each configuration is created and started in its own try block, so one failure is
            // logged and skipped. A child whose start throws is never added to devices, but
            // anything it reported before throwing stays in allCurrents.
            try {
                final IExternalLimitDevice device = ExternalLimitManager.createDevice(dev);
                if (device != null) {
                    // A separate proxy per child is what lets setExternalLimit and setError key
                    // their entries by device.
                    final MultiplexedManager proxy = new MultiplexedManager(device);
                    device.start(proxy, server);
                    devices.add(device);
                }
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Unable to create device: " + dev, t);
            }
        });

        // If no child could be started, any external limit on the manager is removed.
        if (devices.isEmpty())
            manager.removeExternalLimit();
    }

    @Override
    public void stop() {
        // Each child is stopped in its own try block, so one failure does not keep the rest
        // running. allCurrents and allErrors are left as they are.
        for (IExternalLimitDevice dev : devices) {
            try {
                dev.stop();
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Unable to stop device: " + dev, t);
            }
        }
    }

    @Override
    public Currents getLatestCurrentsUsage() {
        // This method and the two boundary getters below return the first non-null value in start
        // order. Later children are consulted only when earlier ones return null.
        for (IExternalLimitDevice dev : devices) {
            final Currents latestCurrentsUsage = dev.getLatestCurrentsUsage();
            if (latestCurrentsUsage != null)
                return latestCurrentsUsage;
        }
        return null;
    }

    @Override
    public Currents getLatestUpperBoundary() {
        for (IExternalLimitDevice dev : devices) {
            final Currents latestUpperBoundary = dev.getLatestUpperBoundary();
            if (latestUpperBoundary != null)
                return latestUpperBoundary;
        }
        return null;
    }

    @Override
    public Currents getLatestLowerBoundary() {
        for (IExternalLimitDevice dev : devices) {
            final Currents latestLowerBoundary = dev.getLatestLowerBoundary();
            if (latestLowerBoundary != null)
                return latestLowerBoundary;
        }
        return null;
    }

    @Override
    public double[] getMeasurement(EExternalMeasurementType type) {
        // Children are not consulted; the result is always an empty array.
        return new double[0];
    }

    @Override
    public String getInfo(EExternalInfoType typeParam) {
        for (IExternalLimitDevice dev : devices) {
            final String info = dev.getInfo(typeParam);
            if (info != null)
                return info;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <D> D getLimitDeviceOfTypeIfAvailable(Class<D> deviceClass) {
        for (IExternalLimitDevice dev : devices) {
            if (deviceClass.isAssignableFrom(dev.getClass())) {
                return (D) dev;
            }
        }
        return null;
    }

    /**
     * Read-only calls pass straight through to the outer manager. Limit and error calls go to the
     * outer synchronized methods, tagged with this proxy's child.
     */
    private class MultiplexedManager implements IExternalLimitManager {
        private final IExternalLimitDevice device;

        public MultiplexedManager(IExternalLimitDevice device) {
            this.device = device;
        }

        @Override
        public double[] getCurrentAllowedCurrentUsage() {
            return MultiplexExternalLimitDevice.this.manager.getCurrentAllowedCurrentUsage();
        }

        @Override
        public double[] getCurrentCurrentUsage() {
            return MultiplexExternalLimitDevice.this.manager.getCurrentCurrentUsage();
        }

        @Override
        public double[] getOfflineCurrentUsage() {
            return MultiplexExternalLimitDevice.this.manager.getOfflineCurrentUsage();
        }

        @Override
        public Currents getCurrentExternalLimit() {
            return MultiplexExternalLimitDevice.this.manager.getCurrentExternalLimit();
        }

        @Override
        public Currents getCurrentExternalUsage() {
            return MultiplexExternalLimitDevice.this.manager.getCurrentExternalUsage();
        }

        @Override
        public Currents getFallbacklimit() {
            return MultiplexExternalLimitDevice.this.manager.getFallbacklimit();
        }

        @Override
        public double getMargin() {
            return MultiplexExternalLimitDevice.this.manager.getMargin();
        }

        @Override
        public Currents getMaxDeviceLimit() {
            return MultiplexExternalLimitDevice.this.manager.getMaxDeviceLimit();
        }

        @Override
        public Currents getMaxDeviceLowerBoundLimit() {
            return MultiplexExternalLimitDevice.this.manager.getMaxDeviceLowerBoundLimit();
        }

        /**
         * Children cannot change the outer manager's max device limit; this call has no effect.
         */
        @Override
        public void setMaxDeviceLimit(Currents maxDeviceLimit) {
        }

        @Override
        public int getWaitForStartupAgain() {
            return MultiplexExternalLimitDevice.this.manager.getWaitForStartupAgain();
        }

        @Override
        public void reportErrorExternalLimit(String error) {
            MultiplexExternalLimitDevice.this.manager.reportErrorExternalLimit(error);
        }

        @Override
        public void setError(String error) {
            MultiplexExternalLimitDevice.this.setError(device, error);
        }

        @Override
        public void setExternalLimit(Currents current, boolean overrule) {
            MultiplexExternalLimitDevice.this.setExternalLimit(device, current, overrule);
        }

        @Override
        public void setExternalLimit(Currents current) {
            // The one-argument form never overrules.
            setExternalLimit(current, false);
        }

        @Override
        public void removeExternalLimit() {
            // A null limit drops this child from the merge.
            setExternalLimit(null);
        }

        @Override
        public void setLimitee(IExternalLimitee limitee) {
        }
    }

}

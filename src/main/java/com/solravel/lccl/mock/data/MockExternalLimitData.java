/*
 * Collects the external current-limit sources of the simulation as a list of per-device records.
 * Each record holds a device name, the last currents it sent, whether those currents exclude the
 * chargepoint, and whether the device is still sending. Devices are appended either one at a time
 * from raw values or by copying all records out of another collection; nothing here replaces or
 * removes them. MockMasterData reads the records directly through the inner class when it builds
 * its status text.
 */
package com.solravel.lccl.mock.data;

import java.util.ArrayList;
import java.util.List;

public class MockExternalLimitData extends AbstractMockObjectData {

    private List<MockExternalLimitDeviceData> devices;

    public MockExternalLimitData() {
        devices = new ArrayList<>();
    }

    public List<MockExternalLimitDeviceData> getDevices() {
        return devices;
    }
    /**
     * Creates a new record on each call, so a device name added twice appears twice.
     */
    public void addDevice(String device, double[] currents, boolean withCP, boolean stillSending) {
        MockExternalLimitDeviceData data = new MockExternalLimitDeviceData();
        data.setDevice(device);
        data.setLatestCurrent(currents);
        data.setWithCP(withCP);
        data.setIsStillSending(stillSending);
        devices.add(data);
    }
    /**
     * Appends the other collection's record objects themselves rather than copies, so both lists
     * then share those records.
     */
    public void addDevice(MockExternalLimitData device) {
        this.devices.addAll(device.getDevices());
    }

    @Override
    public String toString() {
        String string = "[";
        for (MockExternalLimitDeviceData d : devices) {
            string += d;
        }
        string += "]";
        return string;
    }

    /**
     * Non-static inner class, so each record keeps a reference to an enclosing collection. It is
     * package-private and is reached by MockMasterData in the same package.
     */
    class MockExternalLimitDeviceData extends AbstractMockObjectData {

        private String device;
        private double[] currents;
        private boolean withCP;
        private boolean stillSending;

        public MockExternalLimitDeviceData() {}

        public void setDevice(String device) {
            this.device = device;
        }
        /**
         * Keeps the array passed in, so the caller's later writes to it show up here. toString and
         * the master status text loop over it, so it must not be null.
         */
        public void setLatestCurrent(double[] currents) {
            this.currents = currents;
        }
        public void setIsStillSending(boolean continuous) {
            stillSending = continuous;
        }
        public void setWithCP(boolean withCP) {
            this.withCP = withCP;
        }
        public String getDevice() {
            return device;
        }
        public double[] getLatestCurrents() {
            return currents;
        }
        public boolean getIsStillSending() {
            return stillSending;
        }
        public boolean getWithCP() {
            return withCP;
        }

        @Override
        public String toString() {
            String string = "[";
            string += "Device=" + device +", ";
            string += "Latest sent currents=";
            // Each current is followed by ", ", so the currents 6.0 and 10.0 give "Latest sent
            // currents=6.0, 10.0, WithCP=...".
            for (double c : currents) {
                string += c+", ";
            }
            string += "WithCP=" + withCP+", ";
            string += "Still sending=" + stillSending + "]";
            return string;
        }
    }
}

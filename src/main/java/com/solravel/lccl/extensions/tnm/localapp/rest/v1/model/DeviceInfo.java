/*
 * Describes the device as a JSON object of text, boolean, phase and current fields, each null
 * until its setter runs. PhaseEnum keeps a wire text apart from its constant name because a Java
 * identifier can't start with a digit. @JsonValue on toString makes Jackson write that text
 * instead of the name.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Description of the device: versions, model, serial, phases and current limits.
 */
public class DeviceInfo {

    /**
     * The leading underscore only keeps the names legal; _3PHASE is written as 3PHASE.
     */
    public enum PhaseEnum {
        _1PHASE("1PHASE"),
        _3PHASE("3PHASE");

        private String value;

        PhaseEnum(String value) {
            this.value = value;
        }

        /**
         * toString is also the JSON value, so changing it changes the wire format.
         */
        @Override
        @JsonValue
        public String toString() {
            return value;
        }
    }

    @JsonProperty("serial")
    private String serial = null;

    @JsonProperty("model")
    private String model = null;

    @JsonProperty("firmwareVersion")
    private String firmwareVersion = null;

    @JsonProperty("evccVersion")
    private String evccVersion = null;

    @JsonProperty("hasLatchingDevice")
    private Boolean hasLatchingDevice = null;

    @JsonProperty("phase")
    private PhaseEnum phase = null;

    /**
     * Both current limits are boxed Doubles, so an unset limit stays null rather than 0.
     */
    @JsonProperty("absoluteMaxCurrent")
    private Double absoluteMaxCurrent = null;

    @JsonProperty("contractualMaxCurrent")
    private Double contractualMaxCurrent = null;

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setEvccVersion(String evccVersion) {
        this.evccVersion = evccVersion;
    }

    public void setHasLatchingDevice(Boolean hasLatchingDevice) {
        this.hasLatchingDevice = hasLatchingDevice;
    }

    public void setPhase(PhaseEnum phase) {
        this.phase = phase;
    }

    public void setAbsoluteMaxCurrent(Double absoluteMaxCurrent) {
        this.absoluteMaxCurrent = absoluteMaxCurrent;
    }

    public void setContractualMaxCurrent(Double contractualMaxCurrent) {
        this.contractualMaxCurrent = contractualMaxCurrent;
    }
}

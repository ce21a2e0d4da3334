/*
 * Models an installer status reply: socket lock mode, grid and charging station maximum currents,
 * load shedding module, peak mode, and two lists of numbers for usage and grid currents. Each enum
 * serialises as its string value through the JsonValue toString and is read back through the
 * JsonCreator fromValue lookup. Fields are set through chaining methods or setters and exposed
 * through getters annotated as required and non-null. equals, hashCode and toString cover all
 * seven fields.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.validation.constraints.NotNull;

public class InstallerStatus {

    /**
     * Defines states in which socket can be locked
    **/
    public enum SocketLockModeEnum {
        TRANSACTION("TRANSACTION"),
        LOCKED("LOCKED"),
        UNLOCKED("UNLOCKED");

        /**
         * Always one of the literal strings passed by the constants, so String.valueOf in toString
         * never sees null here.
         */
        private String value;

        SocketLockModeEnum(String value) {
            this.value = value;
        }

        @Override
        @JsonValue
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants for an exact, case-sensitive match: "LOCKED" gives LOCKED, while
         * "locked" or any unknown text gives null instead of throwing, so the caller gets null.
         */
        @JsonCreator
        public static SocketLockModeEnum fromValue(String text) {
            for (SocketLockModeEnum b : SocketLockModeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }


    @JsonProperty("socketLockMode")
    private SocketLockModeEnum socketLockMode = null;

    /**
     * Double rather than double so the value can be absent; it starts null like every field here.
     */
    @JsonProperty("gridMaxCurrent")
    private Double gridMaxCurrent = null;

    /**
     * Defines the load shedding module in use
    **/
    public enum LoadSheddingModuleEnum {
        /**
         * Constant names and their string values are identical, so the JSON text equals the name,
         * e.g. XEMEX_9600.
         */
        NO("NO"),
        P1("P1"),
        XEMEX_BLACK("XEMEX_BLACK"),
        XEMEX_9600("XEMEX_9600");

        private String value;

        LoadSheddingModuleEnum(String value) {
            this.value = value;
        }

        @Override
        @JsonValue
        public String toString() {
            return String.valueOf(value);
        }

        @JsonCreator
        public static LoadSheddingModuleEnum fromValue(String text) {
            for (LoadSheddingModuleEnum b : LoadSheddingModuleEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    @JsonProperty("loadSheddingModule")
    private LoadSheddingModuleEnum loadSheddingModule = null;

    /**
     * The Java name differs from the JSON name chargeStationMaxCurrent; the annotation here and on
     * the getter keeps the wire name.
     */
    @JsonProperty("chargeStationMaxCurrent")
    private Double chargingStationMaxCurrent = null;

    /**
     * Possible values of onOffPeak
    **/
    public enum OnOffPeakEnum {
        ON_PEAK("ON_PEAK"),
        OFF_PEAK("OFF_PEAK"),
        TRANSACTION_PEAK("TRANSACTION_PEAK");

        private String value;

        OnOffPeakEnum(String value) {
            this.value = value;
        }

        @Override
        @JsonValue
        public String toString() {
            return String.valueOf(value);
        }

        @JsonCreator
        public static OnOffPeakEnum fromValue(String text) {
            for (OnOffPeakEnum b : OnOffPeakEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    @JsonProperty("onOffPeak")
    private OnOffPeakEnum onOffPeak = null;

    /**
     * Serialised as installationUsage, not under the field's Java name.
     */
    @JsonProperty("installationUsage")
    private List<BigDecimal> chargePointUsage = null;

    @JsonProperty("gridCurrents")
    private List<BigDecimal> gridCurrents = null;


    /**
     * Defines states in which socket can be locked
     **/
    public InstallerStatus socketLockMode(SocketLockModeEnum socketLockMode) {
        this.socketLockMode = socketLockMode;
        return this;
    }

    @JsonProperty("socketLockMode")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public SocketLockModeEnum getSocketLockMode() {
        // required = true and NotNull only document and validate; nothing here stops a null being
        // set, and the getter returns whatever was stored.
        return socketLockMode;
    }

    public void setSocketLockMode(SocketLockModeEnum socketLockMode) {
        this.socketLockMode = socketLockMode;
    }


    /**
     * Each chaining method returns this so several values can be set in one expression.
     */
    public InstallerStatus gridMaxCurrent(Double gridMaxCurrent) {
        this.gridMaxCurrent = gridMaxCurrent;
        return this;
    }

    @JsonProperty("gridMaxCurrent")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public Double getGridMaxCurrent() {
        return gridMaxCurrent;
    }

    public void setGridMaxCurrent(Double gridMaxCurrent) {
        this.gridMaxCurrent = gridMaxCurrent;
    }


    /**
     * Defines the load shedding module in use
     **/
    public InstallerStatus loadSheddingModule(LoadSheddingModuleEnum loadSheddingModule) {
        this.loadSheddingModule = loadSheddingModule;
        return this;
    }

    @JsonProperty("loadSheddingModule")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public LoadSheddingModuleEnum getLoadSheddingModule() {
        return loadSheddingModule;
    }

    public void setLoadSheddingModule(LoadSheddingModuleEnum loadSheddingModule) {
        this.loadSheddingModule = loadSheddingModule;
    }


    public InstallerStatus chargingStationMaxCurrent(Double chargingStationMaxCurrent) {
        this.chargingStationMaxCurrent = chargingStationMaxCurrent;
        return this;
    }

    @JsonProperty("chargeStationMaxCurrent")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public Double getchargingStationMaxCurrent() {
        // Getter and setter use a lowercase letter after get and set; the JsonProperty annotation
        // fixes the JSON name regardless of how the accessor name would be read.
        return chargingStationMaxCurrent;
    }

    public void setchargingStationMaxCurrent(Double chargingStationMaxCurrent) {
        this.chargingStationMaxCurrent = chargingStationMaxCurrent;
    }


    /**
     * Sets onOffPeak
     **/
    public InstallerStatus onOffPeak(OnOffPeakEnum onOffPeak) {
        this.onOffPeak = onOffPeak;
        return this;
    }

    @JsonProperty("onOffPeak")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public OnOffPeakEnum getOnOffPeak() {
        return onOffPeak;
    }

    public void setOnOffPeak(OnOffPeakEnum onOffPeak) {
        this.onOffPeak = onOffPeak;
    }


    public InstallerStatus chargePointUsage(List<BigDecimal> chargePointUsage) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // this object.
        this.chargePointUsage = chargePointUsage;
        return this;
    }

    @JsonProperty("installationUsage")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public List<BigDecimal> getchargePointUsage() {
        return chargePointUsage;
    }

    public void setchargePointUsage(List<BigDecimal> chargePointUsage) {
        this.chargePointUsage = chargePointUsage;
    }


    public InstallerStatus gridCurrents(List<BigDecimal> gridCurrents) {
        this.gridCurrents = gridCurrents;
        return this;
    }

    @JsonProperty("gridCurrents")
    @ApiModelProperty(required = true, value = "")
    @NotNull
    public List<BigDecimal> getGridCurrents() {
        return gridCurrents;
    }

    public void setGridCurrents(List<BigDecimal> gridCurrents) {
        this.gridCurrents = gridCurrents;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstallerStatus installerStatus = (InstallerStatus) o;
        // Objects.equals delegates to Double.equals and List.equals: 0.0 and -0.0 differ, NaN
        // equals NaN, and lists of BigDecimal compare element by element including scale, so [1.0]
        // and [1.00] are not equal.
        return Objects.equals(socketLockMode, installerStatus.socketLockMode) &&
                Objects.equals(gridMaxCurrent, installerStatus.gridMaxCurrent) &&
                Objects.equals(loadSheddingModule, installerStatus.loadSheddingModule) &&
                Objects.equals(chargingStationMaxCurrent, installerStatus.chargingStationMaxCurrent) &&
                Objects.equals(onOffPeak, installerStatus.onOffPeak) &&
                Objects.equals(chargePointUsage, installerStatus.chargePointUsage) &&
                Objects.equals(gridCurrents, installerStatus.gridCurrents);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so equal instances always hash alike.
        return Objects.hash(socketLockMode, gridMaxCurrent, loadSheddingModule, chargingStationMaxCurrent, onOffPeak, chargePointUsage, gridCurrents);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InstallerStatus {\n");

        sb.append("    socketLockMode: ").append(toIndentedString(socketLockMode)).append("\n");
        sb.append("    gridMaxCurrent: ").append(toIndentedString(gridMaxCurrent)).append("\n");
        sb.append("    loadSheddingModule: ").append(toIndentedString(loadSheddingModule)).append("\n");
        // Labels use the JSON names, so chargingStationMaxCurrent prints as
        // chargeStationMaxCurrent and chargePointUsage as installationUsage.
        sb.append("    chargeStationMaxCurrent: ").append(toIndentedString(chargingStationMaxCurrent)).append("\n");
        sb.append("    onOffPeak: ").append(toIndentedString(onOffPeak)).append("\n");
        sb.append("    installationUsage: ").append(toIndentedString(chargePointUsage)).append("\n");
        sb.append("    gridCurrents: ").append(toIndentedString(gridCurrents)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as null; otherwise each newline in the nested text gains four
        // spaces, e.g. "x\ny" becomes "x\n    y".
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}

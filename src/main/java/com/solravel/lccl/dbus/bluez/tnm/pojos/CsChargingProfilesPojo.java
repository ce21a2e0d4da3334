/*
 * Holds one charging profile as it appears in JSON, bound by Jackson, and converts it to and from
 * the internal SmartProfile.Profile. The three nested enums read and write fixed strings such as
 * "Absolute". Any JSON key without its own field lands in additionalProperties, which is how
 * stackLevel is carried. toProfile needs the phase passed down to the schedule conversion, and
 * fromProfile rebuilds the same fields in reverse.
 */
package com.solravel.lccl.dbus.bluez.tnm.pojos;

import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartProfile;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * NON_NULL drops unset enums and the schedule from output, but chargingProfileId is a primitive
 * long, so it is always written, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "chargingProfileId",
        "chargingProfilePurpose",
        "chargingProfileKind",
        "recurrencyKind",
        "chargingSchedule"
})
public class CsChargingProfilesPojo {

    @JsonProperty("chargingProfileId")
    private long chargingProfileId;
    @JsonProperty("chargingProfilePurpose")
    private ChargingProfilePurpose chargingProfilePurpose;
    @JsonProperty("chargingProfileKind")
    private ChargingProfileKind chargingProfileKind;
    @JsonProperty("recurrencyKind")
    private RecurrencyKind recurrencyKind;
    @JsonProperty("chargingSchedule")
    private ChargingSchedulePojo chargingSchedule;
    // Filled by setAdditionalProperty for unknown keys and written back out flat by
    // getAdditionalProperties, so {"stackLevel":2} round-trips as a top-level key and not as a
    // nested map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("chargingProfileId")
    public long getChargingProfileId() {
        return chargingProfileId;
    }

    @JsonProperty("chargingProfileId")
    public void setChargingProfileId(long chargingProfileId) {
        this.chargingProfileId = chargingProfileId;
    }

    @JsonProperty("chargingProfilePurpose")
    public ChargingProfilePurpose getChargingProfilePurpose() {
        return chargingProfilePurpose;
    }

    @JsonProperty("chargingProfilePurpose")
    public void setChargingProfilePurpose(ChargingProfilePurpose chargingProfilePurpose) {
        this.chargingProfilePurpose = chargingProfilePurpose;
    }

    @JsonProperty("chargingProfileKind")
    public ChargingProfileKind getChargingProfileKind() {
        return chargingProfileKind;
    }

    @JsonProperty("chargingProfileKind")
    public void setChargingProfileKind(ChargingProfileKind chargingProfileKind) {
        this.chargingProfileKind = chargingProfileKind;
    }

    @JsonProperty("recurrencyKind")
    public RecurrencyKind getRecurrencyKind() {
        return recurrencyKind;
    }

    @JsonProperty("recurrencyKind")
    public void setRecurrencyKind(RecurrencyKind recurrencyKind) {
        this.recurrencyKind = recurrencyKind;
    }

    @JsonProperty("chargingSchedule")
    public ChargingSchedulePojo getChargingSchedule() {
        return chargingSchedule;
    }

    @JsonProperty("chargingSchedule")
    public void setChargingSchedule(ChargingSchedulePojo chargingSchedule) {
        this.chargingSchedule = chargingSchedule;
    }

    // Returns the live map, not a copy, so callers that add to it change what is serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Each constant pairs with its JSON string. CONSTANTS is built from values() in the static
    // block so fromValue can look up a constant by that string.
    public enum ChargingProfileKind {

        ABSOLUTE("Absolute"),
        RECURRING("Recurring"),
        RELATIVE("Relative");
        private final String value;
        private final static Map<String, ChargingProfileKind> CONSTANTS = new HashMap<String, ChargingProfileKind>();

        static {
            for (ChargingProfileKind c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private ChargingProfileKind(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the string, not the constant name, so ABSOLUTE serializes as "Absolute".
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * The lookup is exact and case-sensitive: "Absolute" gives ABSOLUTE, but "absolute" or
         * null finds nothing and throws, which fails deserialization of the whole profile.
         */
        @JsonCreator
        public static ChargingProfileKind fromValue(String value) {
            ChargingProfileKind constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same string-mapping pattern as ChargingProfileKind. Unknown strings throw
    // IllegalArgumentException.
    public enum ChargingProfilePurpose {

        TX_DEFAULT_PROFILE("TxDefaultProfile"),
        TX_PROFILE("TxProfile");
        private final String value;
        private final static Map<String, ChargingProfilePurpose> CONSTANTS = new HashMap<String, ChargingProfilePurpose>();

        static {
            for (ChargingProfilePurpose c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private ChargingProfilePurpose(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static ChargingProfilePurpose fromValue(String value) {
            ChargingProfilePurpose constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Same string-mapping pattern. Only "Daily" and "Weekly" are accepted.
    public enum RecurrencyKind {

        DAILY("Daily"),
        WEEKLY("Weekly");
        private final String value;
        private final static Map<String, RecurrencyKind> CONSTANTS = new HashMap<String, RecurrencyKind>();

        static {
            for (RecurrencyKind c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private RecurrencyKind(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        @JsonCreator
        public static RecurrencyKind fromValue(String value) {
            RecurrencyKind constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    @JsonIgnore
    protected SmartProfile.Profile toProfile(EPhase phase){
        SmartProfile.Profile p = new SmartProfile.Profile();
        // The narrowing cast keeps the low 32 bits, so an id of 4294967297 becomes 1.
        p.setProfileID((int)this.chargingProfileId);
        // Without a stackLevel key the level defaults to 1. With one, the stored value is cast
        // straight to Integer.
        if (this.getAdditionalProperties().containsKey("stackLevel"))
            p.setStackLevel((Integer)this.getAdditionalProperties().get("stackLevel"));
        else
            p.setStackLevel(1);
        if(!Objects.isNull(this.chargingProfilePurpose)) {
            // Maps constants by name. The default branch is reached only by a constant added later
            // without a case, and it leaves the target field unset.
            switch (this.chargingProfilePurpose) {
                case TX_DEFAULT_PROFILE:
                    p.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.TX_DEFAULT_PROFILE);
                    break;
                case TX_PROFILE:
                    p.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.TX_PROFILE);
                    break;
                default:
                    break;
            }
        }
        if(!Objects.isNull(this.chargingProfileKind)) {
            switch (this.chargingProfileKind) {
                case ABSOLUTE:
                    p.setChargingProfileKind(SmartProfile.ChargingProfileKindType.ABSOLUTE);
                    break;
                case RECURRING:
                    p.setChargingProfileKind(SmartProfile.ChargingProfileKindType.RECURRING);
                    break;
                case RELATIVE:
                    p.setChargingProfileKind(SmartProfile.ChargingProfileKindType.RELATIVE);
                    break;
                default:
                    break;
            }
        }
        if(!Objects.isNull(this.recurrencyKind)) {
            switch (this.recurrencyKind) {
                case DAILY:
                    p.setRecurrencyKind(SmartProfile.RecurrencyKindType.DAILY);
                    break;
                case WEEKLY:
                    p.setRecurrencyKind(SmartProfile.RecurrencyKindType.WEEKLY);
                    break;
                default:
                    break;
            }
        }
        // The same truncated id and the caller's phase go to the schedule conversion.
        p.setChargingSchedule(this.chargingSchedule.toChargingSchedule(phase,(int)this.chargingProfileId));
        return p;
    }

    @JsonIgnore
    protected static CsChargingProfilesPojo fromProfile(SmartProfile.Profile p){
        CsChargingProfilesPojo ccpp = new CsChargingProfilesPojo();
        // stackLevel is copied back into the additional properties, so a round trip through
        // the internal profile keeps it.
        ccpp.setChargingProfileId(p.getProfileID().intValue());
        // A null stackLevel adds no key, and toProfile would then fall back to 1.
        if(!Objects.isNull(p.getStackLevel()))
            ccpp.setAdditionalProperty("stackLevel", p.getStackLevel());
        if(!Objects.isNull(p.getChargingProfilePurposeType()))
        switch (p.getChargingProfilePurposeType()){
            case TX_DEFAULT_PROFILE:
                ccpp.setChargingProfilePurpose(ChargingProfilePurpose.TX_DEFAULT_PROFILE);
                break;
            case TX_PROFILE:
                ccpp.setChargingProfilePurpose(ChargingProfilePurpose.TX_PROFILE);
                break;
            default:
                break;
        }
        if(!Objects.isNull(p.getChargingProfileKind()))
        switch (p.getChargingProfileKind()){
            case ABSOLUTE:
                ccpp.setChargingProfileKind(ChargingProfileKind.ABSOLUTE);
                break;
            case RECURRING:
                ccpp.setChargingProfileKind(ChargingProfileKind.RECURRING);
                break;
            case RELATIVE:
                ccpp.setChargingProfileKind(ChargingProfileKind.RELATIVE);
                break;
            default:
                break;
        }
        if(!Objects.isNull(p.getRecurrencyKind()))
        switch (p.getRecurrencyKind()){
            case DAILY:
                ccpp.setRecurrencyKind(RecurrencyKind.DAILY);
                break;
            case WEEKLY:
                ccpp.setRecurrencyKind(RecurrencyKind.WEEKLY);
                break;
            default:
                break;
        }
        // Unlike the enum fields, the schedule is converted without a null check here.
        ccpp.setChargingSchedule(ChargingSchedulePojo.fromChargingSchedule(p.getChargingSchedule()));
        return ccpp;
    }

    // Compares the id, the enums by identity and the schedule. additionalProperties is not
    // compared, so two profiles that differ only in stackLevel are equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CsChargingProfilesPojo that = (CsChargingProfilesPojo) o;
        return chargingProfileId == that.chargingProfileId &&
                chargingProfilePurpose == that.chargingProfilePurpose &&
                chargingProfileKind == that.chargingProfileKind &&
                recurrencyKind == that.recurrencyKind &&
                Objects.equals(chargingSchedule, that.chargingSchedule);
    }


}

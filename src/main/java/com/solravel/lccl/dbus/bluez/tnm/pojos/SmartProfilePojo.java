/*
 * JSON form of a connector's smart-charging setup: a connector id plus an ordered list of
 * CsChargingProfilesPojo. toSmartProfile converts each entry with the same phase, and
 * fromSmartProfile does the reverse.
 */
package com.solravel.lccl.dbus.bluez.tnm.pojos;

import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartProfile;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "connectorId",
        "csChargingProfiles"
})
public class SmartProfilePojo {

    // Input accepts either spelling. The property-annotated accessors always write "connectorId".
    @JsonAlias({"connectorId","connectorID"})
    private long connectorId;
    @JsonProperty("csChargingProfiles")
    private List<CsChargingProfilesPojo> csChargingProfiles;

    @JsonProperty("connectorId")
    public long getConnectorId() {
        return connectorId;
    }

    @JsonProperty("connectorId")
    public void setConnectorId(long connectorId) {
        this.connectorId = connectorId;
    }

    @JsonProperty("csChargingProfiles")
    public List<CsChargingProfilesPojo> getCsChargingProfiles() {
        return csChargingProfiles;
    }

    @JsonProperty("csChargingProfiles")
    public void setCsChargingProfiles(List<CsChargingProfilesPojo> csChargingProfiles) {
        this.csChargingProfiles = csChargingProfiles;
    }

    @JsonIgnore
    public SmartProfile toSmartProfile(EPhase phase) {
        SmartProfile sp = new SmartProfile();
        sp.setConnectorID((int) this.connectorId);
        sp.setProfiles(this.csChargingProfiles.stream().map(ccp -> ccp.toProfile(phase)).collect(Collectors.toList()));
        return sp;
    }

    @JsonIgnore
    public static SmartProfilePojo fromSmartProfile(SmartProfile sp) {
        SmartProfilePojo spp = new SmartProfilePojo();
        Integer connectorID = sp.getConnectorID();
        // A missing connector id becomes 0 rather than failing the unboxing in setConnectorId.
        if (connectorID ==null) connectorID = 0;
        spp.setConnectorId(connectorID );
        spp.setCsChargingProfiles(sp.getProfiles().stream()
                .map(p -> CsChargingProfilesPojo.fromProfile(p))
                .collect(Collectors.toList()));
        return spp;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartProfilePojo)) return false;
        SmartProfilePojo that = (SmartProfilePojo) obj;
        if (that.csChargingProfiles.size() != this.csChargingProfiles.size()) return false;
        Iterator<CsChargingProfilesPojo> these = this.csChargingProfiles.iterator();
        Iterator<CsChargingProfilesPojo> those = that.csChargingProfiles.iterator();
        while (these.hasNext() && those.hasNext()) {
            if (!these.next().equals(those.next())) return false;
        }
        return true;
    }

}

/*
 * Each constant of this enum is bound at construction to the Class that its values belong to.
 * isInstance tests a value against that class, and getClazz hands the class out. For example,
 * IS_PLUGGED_IN.isInstance(1) is true, but IS_PLUGGED_IN.isInstance(Boolean.TRUE) is false.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.dbus.bluez.types.compoundEnums.RFIDTestEnumOptions;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.NetworkManager;
import com.solravel.lccl.ocpp.DiagnosticsStatus;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.status.StatusCode;
import com.solravel.ws.centralsystems16.UploadLogStatus;

public enum ExecutingObservingIdentifiers {
    IS_LOCKED(Boolean.class),
    IS_PLUGGED_IN(Integer.class),
    IS_RESETTING(Boolean.class),
    CONNECTOR_STATUS_CODE(StatusCode.class),
    LOCK_SET(LockSet.class),
    /**
     * Void cannot be instantiated, so isInstance returns false for every argument of this
     * constant.
     */
    CHARGING_HISTORY(Void.class),
    SHUNT(MessageResponse.class),
    OCPP_REGISTRATION_STATUS(RegistrationStatus.class),
    NETWORK_STATE(NetworkManager.State.class),
    NETWORK_TYPE(ENetworkType.class),
    FIRMWARE_UPDATE_STATUS(FirmwareStatus.class),
    DIAGNOSTICS_UPLOAD_STATUS(DiagnosticsStatus.class),
    UPLOAD_LOG_STATUS(UploadLogStatus.class),
    RFID_TEST(RFIDTestEnumOptions.class),
    VEHICLE_DETECTED(Boolean.class);

    private final Class<?> clazz;

    ExecutingObservingIdentifiers(Class<?> clazz){
        this.clazz = clazz;
    }
    
    /**
     * Class.isInstance returns false for null, so a null value never matches any constant.
     */
    public boolean isInstance(Object arg){
        return clazz.isInstance(arg);
    }

    public Class<?> getClazz(){
        return clazz;
    }
}

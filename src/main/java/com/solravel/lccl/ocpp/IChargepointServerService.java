package com.solravel.lccl.ocpp;

import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargingProfilePurposeType;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Nearly every call takes the chargeBoxIdentity of the target, so one service instance can address
 * several chargepoints.
 */
public interface IChargepointServerService
{
	/**
	 * send the remote stop transaction
	 * @param transactionId the ID of the transaction
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return true if accepted, false if rejected
	 */
	boolean remoteStopTransaction(Integer transactionId, String chargeBoxIdentity);
	
	/**
	 * send a remote start transaction 
	 * @param idToken the idtoken
	 * @param connectorId the connector id
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return true if accepted, false if rejected
	 */
	boolean remoteStartTransaction(String idToken, Integer connectorId, String chargeBoxIdentity);
	
	/**
	 * send a remote start transaction 
	 * @param idToken the idtoken
	 * @param connectorId the connector id
	 * @param profile the charging profile
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return true if accepted, false if rejected
	 */
	boolean remoteStartTransaction(String idToken, Integer connectorId, SmartProfile profile, String chargeBoxIdentity);
	
	/**
	 * changes the configuration
	 * @param key the key that is changed
	 * @param value the value to set
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return the status that was retrieved
	 */
	ChargepointServerService.Status changeConfiguration(String key, String value, String chargeBoxIdentity);

	/**
	 * @return the server settings for retrieving the configuration
	 */
	Settings getSettings();

	/**
	 * update firmware withe the given data
	 * @param location the location for the new firmware
	 * @param retries number of update retries 
	 * @param retryInterval the time between retries
	 * @param retrieveDate the date to retrieve the file, null if direct
	 * @param installDate date for installation of the firmware
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 */
	void updateFirmware(String location, Integer retries, Integer retryInterval, Date retrieveDate,
			XMLGregorianCalendar installDate, String chargeBoxIdentity);

	/**
	 * Clears the local cache that may have been sent to the chargepoint
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 */
	void clearCache(String chargeBoxIdentity);

	/**
	 * @param location for upload of the result of the diagnostics command
	 * @param retries number of retries
	 * @param retryInterval intervale between retries
	 * @param startTime the timestamp from which log information is requested
	 * @param stopTime the timestamp to which log information is requested
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return null if failed else the file name
	 */
	String getDiagnostics(String location, Integer retries, Integer retryInterval, Date startTime, Date stopTime, String chargeBoxIdentity);

	/**
	 * @param operative false if inoperative
	 * @param connectorId the connector id or if  0 or smaller no connector id, in this case change the availability for all connectors and the chargepoint itself
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return the status of the change
	 */
	ChargepointServerService.Status changeAvailability(boolean operative, Integer connectorId, String chargeBoxIdentity);
	
	/**
	 * performs a reset
	 * @param resetType HARD or SOFT
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return true if OK else false if failed
	 */
	boolean reset(String resetType, String chargeBoxIdentity);

	/**
	 * performs an unlock of the connector
	 * @param connectorId the connector id
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return sucess or fail
	 */
	boolean unlock(Integer connectorId, String chargeBoxIdentity);

	/**
	 * @param vendorId the vendor id
	 * @param messageId the message id
	 * @param data the data send
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return result of the data transfer
	 */
	ChargepointServerService.DatatransferResult dataTransfer(String vendorId, String messageId, String data, String chargeBoxIdentity);

	/**
	 * retrieves configuration entries
	 * @param keys key to retrieve
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return the map of retrieved configuration data
	 */
	Map<String, ChargepointServerService.ConfigEntry> getConfiguration(String chargeBoxIdentity, List<String> keys);

	/**
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return retrieves the number for the current local list version
	 */
	int getLocalListVersion(String chargeBoxIdentity);

	/**
	 * sends a local list
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @param version the version to set
	 * @param type the type of the local list
	 * @param differentialUpdate true or false if differential
	 * @param localAuthList the local auth list with tokens
	 * @return the result of sending the local list
	 */
	ChargepointServerService.LocalListResult sendLocalList(String chargeBoxIdentity, int version, String type, boolean differentialUpdate, List<Token> localAuthList);

	/**
	 * requests a reserve now
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @param connectorId the connector Id
	 * @param reservationId the reservation id to use/re-use
	 * @param calendar the calendar to use
	 * @param idTag the idTag to reserve for
	 * @return the reservation status
	 */
	ChargepointServerService.ReservationStatus reserveNow(String chargeBoxIdentity, int connectorId, int reservationId, Date calendar, Token idTag);

	/**
	 * cancel a reservation
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @param reservationId the reservation id to cancel
	 * @return true or false
	 */
	boolean cancelReservation(String chargeBoxIdentity, int reservationId);

	/**
	 * creates or find a token
	 * @param idTag the id tag
	 * @param parentIdTag and the parent id tag for a search
	 * @param expiry the current expiry date
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return the existing or new Token or null if not found
	 */
	Token findOrCreateToken(String idTag, String parentIdTag, Date expiry, String chargeBoxIdentity);

	/**
	 * Searches for new extension instance
	 * @param suffix the suffix of the extension to search for
	 * @return null or the extension with the given suffix
	 */
	IExtension findExtension(String suffix);

	/**
	 * @return the current energy calculator (i.e. based on the configuration values)
	 */
	EnergyCalculator getEnergyCalculator();

	/**
	 * @return the current date 
	 */
	Date getCurrentDate();

	/**
	 * @param connectorId the connector id to check
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return true if connector has the connector id
	 */
	boolean hasConnector(int connectorId, String chargeBoxIdentity);

	/**
	 * check if a cable is attached to the connector
	 * @param connectorId the connector
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return true if cable attached
	 */
	boolean isCableAttached(int connectorId, String chargeBoxIdentity);
	
	/**
	 * adds a charge profile 
	 * @param profile to set, replace or add
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return sucess
	 */
	boolean addChargeProfile(SmartProfile profile, String chargeBoxIdentity);
	
	/**
	 * removes a charging profile
	 * @param profileId the profile id to be removed
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return sucess
	 */
	boolean removeChargeProfile(Integer profileId, String chargeBoxIdentity);

	
	/**
	 * sends a request planned schedule
	 * @param connectorId the connector id
	 * @param schedulingUnit the unit
	 * @param beginTime the time to start
	 * @param endtime the time to finish
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return the schedule
	 */
	Schedule<?> requestPlannedSchedule(int connectorId, SchedulingUnitType schedulingUnit, Date beginTime, Date endtime, String chargeBoxIdentity);
	
	/**
	 * triggers the sending of the given message
	 * @param requestedMessage message
	 * @param connectorId id
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 */
	void triggerMessage(MessageTrigger requestedMessage, Integer connectorId, String chargeBoxIdentity);
	
	/**
	 * removes a charge profile 
	 * @param profileId of the charging profile
	 * @param connectorId the connector id
	 * @param chargingProfilePurpose the purpose
	 * @param stackLevel the stack level
	 * @param duration the duration
	 * @param chargeBoxIdentity the identifier of the chargepoint to send this to
	 * @return sucess
	 */

	boolean removeChargeProfile(Integer profileId, Integer connectorId,
			ChargingProfilePurposeType chargingProfilePurpose, Integer stackLevel, Integer duration, String chargeBoxIdentity);

	/**
	 * @param chargeBoxIdentity the identity to check
	 * @return true if the identity is this chargepoint
	 */
	boolean checkChargeBoxIdentity(String chargeBoxIdentity);

	/**
	 * Must be called before any method that relies on the chargepoint or the settings.
	 */
	void init(IOcppChargepoint chargepoint, Settings mergedSettings);
	
	/**
	 * @return the type of this service including the version
	 */
	String getType();

    /**
     * check if central system is online
	 * @param chargepointIdentity identity of the chargepoint
     * @return sucess
     */
    boolean isOnline(String chargepointIdentity);
    
    /**
     * Sets where to connect for the given identity, using the settings and the chargepoint id.
     */
    void setEndpointURL(String chargeBoxIdentity, Settings settings, String cpId, String endpoint);
	
	/**
	 * @return version of the OCPP as double value (e.g. 1.5 or 1.6)
	 */
	double getVersion();

	/**
	 * Installs a certificate of the given use for the identity; a certificate or keystore problem
	 * is raised as an exception.
	 */
	void installTrustCertificate(CertificateUse certificateType, String certificate, String identity) throws CertificateException, KeyStoreException;

	/**
	 * @param blob the certificate hash data
	 * @return the amount of deleted certificates
	 */
	int deleteTrustCertificates(CertificateHashData blob, String identity) throws KeyStoreException;

	/**
	 * Lists hash data for installed certificates of the given use; keystore errors are thrown to
	 * the caller.
	 */
	List<CertificateHashData> getInstalledCertificateIDs(CertificateUse type, String identity) throws KeyStoreException;

	/**
	 * extended trigger message
	 * @param requestedMessage message
	 * @param connectorId connector id
	 * @param chargeBoxIdentity charge box identity
	 */
	void extendedTriggerMessage(MessageTrigger requestedMessage, Integer connectorId, String chargeBoxIdentity);

	/**
	 * Takes the signed certificate text for the identity and returns whether it was accepted.
	 */
	boolean certificateSigned(String csr, String identity);

	/**
	 * start signed firmware update
	 * @param location location
	 * @param retries the number of retries
	 * @param retryInterval the retry interval
	 * @param retrieveDate retrieve date
	 * @param installDate install date
	 * @param newFirmware new firmware
	 * @param signingCertificate signing certificate
	 * @param requestId request id
	 * @param identity identity
	 */
	UpdateFirmwareStatus signedFirmwareUpdate(String location, Integer retries, Integer retryInterval, Date retrieveDate,
			Date installDate, String newFirmware, String signingCertificate, Integer requestId, String identity);

    /**
     * start log upload
     * @param logType type
     * @param remoteLocation where to upload
     * @param retries retries
     * @param retryInterval retry interval
     * @param startTime start time
     * @param stopTime stop time
     * @param requestID request id
     * @param identity charge box identity
     */
    String getLog(LogType logType, String remoteLocation, Integer retries, Integer retryInterval, Date startTime, Date stopTime,
            Integer requestID, String identity);
}

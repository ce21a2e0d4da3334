/*
 * Answers vendor data transfers by matching messageId, exactly or by prefix, and calling the
 * charge point, the server or the OCPP service for each message. Each handled message returns
 * ACCEPTED or REJECTED with a text, and an unknown id returns null. Any exception while parsing or
 * applying is caught and answered as REJECTED with its message. Here the licence check guards only
 * the two current limit messages.
 */
package com.solravel.lccl.extensions.solravel;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.extensions.AbstractExtension;
import com.solravel.lccl.extensions.solravel.availability.ChargepointAvailabilitySchedule;
import com.solravel.lccl.extensions.solravel.limitChargeAmount.LimitTransactionChargeAmountRequest;
import com.solravel.lccl.extensions.solravel.profile.GetProfilesResponse;
import com.solravel.lccl.extensions.solravel.profile.GetSmartProfile;
import com.solravel.lccl.extensions.solravel.profile.GetSmartProfileResponse;
import com.solravel.lccl.extensions.solravel.profile.SetSmartProfile;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.ChargepointServerService.DataTransferStatus;
import com.solravel.lccl.ocpp.ChargepointServerService.DatatransferResult;
import com.solravel.lccl.smart.Current;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extension for the "com.solravel" vendor: smart profiles, current limits set by a local master,
 * the availability schedule, the charge amount limit of a transaction, the charging needs status
 * and the comments of the charge point. Without the smart charging licence the charge point
 * refuses the smart calls, and the limits are answered as rejected.
 */
public class SolravelExtension extends AbstractExtension
{
	public static final String VENDOR_ID = "com.solravel";

	private static final Logger log = Logger.getLogger(SolravelExtension.class.getSimpleName());

	/**
	 * Prefixes followed by an optional connector number, which connector() reads from the rest of
	 * the id.
	 */
	private static final String SET_MAX_CURRENT_CON = "setMaxCurrentCon";
	private static final String SET_P_MAX_CURRENT_CON = "setPMaxCurrentCon";

	@Override
	public String getVendorID()
	{
		return VENDOR_ID;
	}

	/**
	 * @return the answer, or null for a message id this extension does not know
	 */
	@Override
	public DatatransferResult dataTransfer(ChargepointServerService service, String messageId, String data, String chargeBoxIdentity)
	{
		// A null id is answered like an unknown one.
		if (messageId == null)
			return null;
		ChargePoint point = service.getPoint();
		try
		{
			if (ChargingNeedsStatusResponse.MESSAGEID.equals(messageId))
			{
				return accepted(point.getChargingNeedsStatus().serializeJSON());
			} else if (messageId.startsWith(SET_P_MAX_CURRENT_CON))
			{
				// e.g. "setPMaxCurrentCon2" limits connector 2; no number means the whole chargepoint
				if (!point.isSmartChargingAllowed())
					return rejected("smart charging not allowed");
				// data is read as a Current object, and the limit goes with the connector from the
				// id to updateMaxSoftLimit.
				Current limit = Current.parse(data, Current.class);
				point.updateMaxSoftLimit(limit, connector(messageId, SET_P_MAX_CURRENT_CON));
				return accepted("");
			} else if (messageId.startsWith(SET_MAX_CURRENT_CON))
			{
				// older form: the limit is a plain number of ampere
				if (!point.isSmartChargingAllowed())
					return rejected("smart charging not allowed");
				// data is trimmed, so "16\n" parses as 16.0; text that is no number throws, and
				// the catch answers it as rejected.
				point.updateMaxSoftLimit(Double.parseDouble(data.trim()), connector(messageId, SET_MAX_CURRENT_CON));
				return accepted("");
			} else if ("clearAllProfiles".equals(messageId))
			{
				// The boolean outcome of removeAll picks ACCEPTED or REJECTED, with empty text.
				return result(service.getServer().getSmartProfileManager().removeAll(), "");
			} else if ("setSmartProfile".equals(messageId))
			{
				SetSmartProfile parsed = SetSmartProfile.parse(data, SetSmartProfile.class);
				if (parsed == null || !parsed.isValid())
					return rejected("invalid profile");
				// Null or invalid profiles are rejected before they reach the service.
				return result(service.addChargeProfile(parsed.getProfile(), chargeBoxIdentity), "");
			} else if ("getSmartProfile".equals(messageId))
			{
				GetSmartProfile parsed = GetSmartProfile.parse(data, GetSmartProfile.class);
				GetSmartProfileResponse response = new GetSmartProfileResponse();
				response.setProfile(service.getChargeProfile(parsed.getProfileID()));
				return accepted(response.serializeJSON());
			} else if ("removeSmartProfile".equals(messageId))
			{
				GetSmartProfile parsed = GetSmartProfile.parse(data, GetSmartProfile.class);
				return result(service.removeChargeProfile(parsed.getProfileID(), chargeBoxIdentity), "");
			} else if ("getSmartProfiles".equals(messageId))
			{
				GetProfilesResponse response = new GetProfilesResponse();
				response.setProfileIDs(new ArrayList<>(service.getChargeProfiles()));
				return accepted(response.serializeJSON());
			} else if ("setChargepointAvailabilitySchedule".equals(messageId))
			{
				// as on the admin site: an empty schedule clears it, an invalid one is refused
				ChargepointAvailabilitySchedule parsed = ChargepointAvailabilitySchedule.parse(data, ChargepointAvailabilitySchedule.class);
				// An invalid schedule with no entries is turned into null, which, like a null
				// parse result, clears the availability schedule.
				if (parsed != null && !parsed.isValid())
				{
					if (parsed.getSchedule() != null && !parsed.getSchedule().isEmpty())
						return rejected("invalid schedule");
					parsed = null;
				}
				point.updateAvailabilitySchedule(parsed);
				return accepted("");
			} else if ("limitTransactionChargeAmount".equals(messageId))
			{
				LimitTransactionChargeAmountRequest parsed = LimitTransactionChargeAmountRequest.parse(data, LimitTransactionChargeAmountRequest.class);
				// Null or invalid requests are rejected before the charge point is asked; its
				// boolean then picks the status.
				if (parsed == null || !parsed.isValid())
					return rejected("invalid request");
				return result(point.limitTransactionChargeAmount(parsed.getTransactionID(), parsed.getLimit()), "");
			} else if ("getComments".equals(messageId))
			{
				return accepted(service.getServer().getComments().serializeJSON());
			} else if ("setComment".equals(messageId))
			{
				// data is passed on as it is, with no parsing.
				service.getServer().setComment(data);
				return accepted("");
			} else if ("addComment".equals(messageId))
			{
				service.getServer().addComment(data);
				return accepted("");
			} else if ("clearComments".equals(messageId))
			{
				service.getServer().clearComments();
				return accepted("");
			}
		} catch (Exception e)
		{
			log.log(Level.SEVERE, "Unable to handle " + messageId, e);
			return rejected("unable to handle data: " + e.getMessage());
		}
		// Reached only when no branch matched the id.
		return null;
	}

	private static int connector(String messageId, String prefix)
	{
		// The suffix after the prefix is the connector: "setPMaxCurrentCon2" gives 2, no suffix
		// gives 0, and a non-number suffix throws, which the caller's catch rejects.
		String id = messageId.substring(prefix.length());
		return id.isEmpty() ? 0 : Integer.parseInt(id);
	}

	/**
	 * Maps a boolean outcome to ACCEPTED or REJECTED with the same text.
	 */
	private static DatatransferResult result(boolean ok, String data)
	{
		return ok ? accepted(data) : rejected(data);
	}

	private static DatatransferResult accepted(String data)
	{
		return new DatatransferResult(DataTransferStatus.ACCEPTED, data);
	}

	private static DatatransferResult rejected(String data)
	{
		return new DatatransferResult(DataTransferStatus.REJECTED, data);
	}
}

/*
 * Serves the user-facing HTTP endpoints under "user". Only three HTML pages are allowed, and the
 * entry paths redirect to user.html. Each endpoint reads from the server or its charge point and
 * writes JSON, or an empty text reply. Path matching is one if/else-if chain, so a path is checked
 * against only one branch, and any unmatched path or unmet condition reaches the final return
 * false. The nested UserChargepointStatus, UserConnectorStatus and UserTransactionStatus classes
 * nest one inside the next; the status endpoint serializes that tree.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.local.data.MasterNodeInfo;
import com.solravel.lccl.token.AuthorizationList;

import java.net.URI;
import java.util.Date;
import java.util.List;

import org.glassfish.grizzly.http.Method;
import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public class UserHandler  extends AbstractHTTPHandler<ChargePointServer>
{
	public UserHandler(ChargePointServer server)
	{
		super(server);
	}

	@Override
	protected void doPreService(Request request, Response response)
	{
	}

	@Override
	protected boolean isAllowedHTMLPage(String path)
	{
		// Only these three exact names count as allowed HTML pages; every other name is refused.
		if (path.equals("user.html"))
			return true;
		if (path.equals("authorizationList.html"))
			return true;
		if (path.equals("transactionsList.html"))
			return true;
		return false;
	}

	@Override
	protected String getHandlerPath()
	{
		return "user";
	}

	@Override
	protected boolean doServiceRedirect(Response response, Request request, String path, URI requestUri, String queryString) throws Exception
	{
		// Only the empty path, "/" and index.html redirect; any other path returns false.
		if(path.equals("index.html") || path.equals("") || path.equals("/") )
		{
			response.sendRedirect("/user/user.html");
			return true;
		}
		return false;
	}

	@Override
	protected boolean doService(Response response, Request request, String path, URI requestUri, String queryString) throws Exception
	{
		// Answers 200 with a text content type and an empty body.
		if(path.equals("authenticate"))
		{
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		}

		// This branch runs only on a master node. On other nodes the masterNodeInfo path falls
		// into the else-if chain, matches no branch there, and returns false. A null info also
		// ends in false.
		if (path.equals("masterNodeInfo") && server.isMasterNode())
		{
			MasterNodeInfo info = server.getMasterNodeInfo();
			if (info != null)
			{
				NIOOutputStream out = prepareResponseForJSon(response);
				info.serialize(out);
				return true;
			}
		}
		else if ( path.equals("userChargepointStatus") || path.equals("status"))
		{
			// Both names serve the same status tree; a null status falls through to return false.
			UserChargepointStatus status = server.getUserChargepointStatus();
			if (status != null)
			{
				NIOOutputStream out = prepareResponseForJSon(response);
				status.serialize(out);
				return true;
			}
		}
		else if (path.equals("reboot"))
		{
			server.reboot();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		}
		else if (path.equals("authorization/readonly"))
    	{
			// Always answers 200 with an empty text body.
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
    	}
    	else if (path.equals("authorization/list"))
    	{
    		// Only GET is answered. Other methods, or a charge point without an internal list,
    		// fall through to return false.
    		if (request.getMethod() == Method.GET)
    		{
    			AuthorizationList authList =  server.getChargePoint().getInternalAuthorizationList();
    			if (authList != null)
    			{
    				// Sends only the first 100 whitelist tokens, starting at index 0; larger lists
    				// are paged with authorization/whiteList.
    				writeJsonExtensionObject(response, new AuthorizationList.AuthorizationListData(authList, authList.getWhiteListTokens(0, 100), null));
    				return true;
    			}
    		}
    	}
    	else if (path.equals("authorization/whiteList/size"))
    	{
 			// Unlike the branches above, this one sets status and content type itself and writes
 			// to the response's NIO stream directly.
 			AuthorizationList l = server.getChargePoint().getInternalAuthorizationList(); 
    		response.setStatus(200);
    		response.setContentType("application/json");
    		writeJsonInt(response.getNIOOutputStream(), l.getWhiteListSize());
    		return true;
    	}
    	else if (path.equals("authorization/whiteList"))
    	{
    		// index and size come straight from the query. A missing or non-numeric value makes
    		// parseInt throw NumberFormatException, which leaves this method. For example,
    		// index=100&size=50 asks for the next 50 tokens.
    		int index = Integer.parseInt(request.getParameter("index"));
    		int size = Integer.parseInt(request.getParameter("size"));

    		AuthorizationList l = server.getChargePoint().getInternalAuthorizationList();
    		response.setStatus(200);
    		response.setContentType("application/json");
    		writeJsonStringSet(response.getNIOOutputStream(), l.getWhiteListTokens(index, size));
    		return true;
    	}
    	else if (path.equals("transactions"))
    	{
    		// Only GET returns the latest transactions as a JSON string set; any other method
    		// reaches return false.
    		if(request.getMethod() == Method.GET)
    		{
           		NIOOutputStream out = prepareResponseForJSon(response);
           		writeJsonStringSet(out, server.getChargePoint().getChargeTransactionStore().getLatestTransactions());
           		return true;
    		}
    	}
    	// Reached by unknown paths and by every matched branch whose condition or null check
    	// failed.
    	return false;
	}
	
	/**
	 * Status snapshot of the whole charge point, returned by getUserChargepointStatus and
	 * serialized by the status endpoint. Its package-private fields hold identity, modem and OCPP
	 * details, per-connector entries, the maximum limit, and error and warning lists.
	 */
	public static final class UserChargepointStatus extends AbstractJsonExtensionRequest<UserChargepointStatus>
	{
		String cpid;
		String serial;
		String model;
		String imsi;
		String iccid;
		String meterSerial;
		String meterType;
		String ocppType;
		String ocppEndpoint;
		String ocppProtocolType;
		String ocppStatus;
		String modemStatus;
		/**
		 * Setters store the given list itself rather than a copy, so later changes to that list
		 * show up here.
		 */
		List<UserConnectorStatus> connectors;
		Current maxLimit;
		String status;
		String version;
		List<String> errors;
		List<String> warnings;
		public String getOcppStatus()
		{
			return ocppStatus;
		}
		public void setOcppStatus(String ocppStatus)
		{
			this.ocppStatus = ocppStatus;
		}
		public String getModel()
		{
			return model;
		}
		public void setModel(String model)
		{
			this.model = model;
		}
		public String getOcppProtocolType()
		{
			return ocppProtocolType;
		}
		public void setOcppProtocolType(String ocppProtocolType)
		{
			this.ocppProtocolType = ocppProtocolType;
		}
		public String getVersion()
		{
			return version;
		}
		public void setVersion(String version)
		{
			this.version = version;
		}
		public String getStatus()
		{
			return status;
		}
		public void setStatus(String status)
		{
			this.status = status;
		}
		public List<UserConnectorStatus> getConnectors()
		{
			return connectors;
		}
		public void setConnectors(List<UserConnectorStatus> connectors)
		{
			this.connectors = connectors;
		}
		public String getCpid()
		{
			return cpid;
		}
		public void setCpid(String cpid)
		{
			this.cpid = cpid;
		}
		public String getSerial()
		{
			return serial;
		}
		public void setSerial(String serial)
		{
			this.serial = serial;
		}
		public String getImsi()
		{
			return imsi;
		}
		public void setImsi(String imsi)
		{
			this.imsi = imsi;
		}
		public String getIccid()
		{
			return iccid;
		}
		public void setIccid(String iccid)
		{
			this.iccid = iccid;
		}
		public String getMeterSerial()
		{
			return meterSerial;
		}
		public void setMeterSerial(String meterSerial)
		{
			this.meterSerial = meterSerial;
		}
		public String getMeterType()
		{
			return meterType;
		}
		public void setMeterType(String meterType)
		{
			this.meterType = meterType;
		}
		public String getOcppType()
		{
			return ocppType;
		}
		public void setOcppType(String ocppType)
		{
			this.ocppType = ocppType;
		}
		public String getOcppEndpoint()
		{
			return ocppEndpoint;
		}
		public void setOcppEndpoint(String ocppEndpoint)
		{
			this.ocppEndpoint = ocppEndpoint;
		}
		public String getModemStatus()
		{
			return modemStatus;
		}
		public void setModemStatus(String modemStatus)
		{
			this.modemStatus = modemStatus;
		}
		public List<String> getErrors()
		{
			return errors;
		}
		public void setErrors(List<String> errors)
		{
			this.errors = errors;
		}
		public List<String> getWarnings()
		{
			return warnings;
		}
		public void setWarnings(List<String> warnings)
		{
			this.warnings = warnings;
		}
		public Current getMaxLimit()
		{
			return maxLimit;
		}
		public void setMaxLimit(Current maxLimit)
		{
			this.maxLimit = maxLimit;
		}		
	}
	
	/**
	 * One entry in the connectors list, holding the connector's id, type, status, its max, plugMax
	 * and limit currents, rate and need, and an optional transaction.
	 */
	public static final class UserConnectorStatus extends AbstractJsonExtensionRequest<UserConnectorStatus>
	{
		int id;
		String type;
		String status;
		Current max;
		Current plugMax;
		Current limit;
		String chargingRate;
		String chargingNeed;
		List<String> errors;
		List<String> warnings;
		/**
		 * Holds the nested transaction status for this connector.
		 */
		UserTransactionStatus transaction;
		
		public String getChargingRate()
		{
			return chargingRate;
		}
		public void setChargingRate(String chargingRate)
		{
			this.chargingRate = chargingRate;
		}
		public String getChargingNeed()
		{
			return chargingNeed;
		}
		public void setChargingNeed(String chargingNeed)
		{
			this.chargingNeed = chargingNeed;
		}
		public int getId()
		{
			return id;
		}
		public void setId(int id)
		{
			this.id = id;
		}
		public String getType()
		{
			return type;
		}
		public void setType(String type)
		{
			this.type = type;
		}
		public String getStatus()
		{
			return status;
		}
		public void setStatus(String status)
		{
			this.status = status;
		}
		public Current getMax()
		{
			return max;
		}
		public void setMax(Current max)
		{
			this.max = max;
		}

		public Current getPlugMax()
		{
			return plugMax;
		}
		public void setPlugMax(Current plugMax)
		{
			this.plugMax = plugMax;
		}
		public Current getLimit()
		{
			return limit;
		}
		public void setLimit(Current limit)
		{
			this.limit = limit;
		}
		public List<String> getErrors()
		{
			return errors;
		}
		public void setErrors(List<String> errors)
		{
			this.errors = errors;
		}
		public List<String> getWarnings()
		{
			return warnings;
		}
		public void setWarnings(List<String> warnings)
		{
			this.warnings = warnings;
		}
		public UserTransactionStatus getTransaction()
		{
			return transaction;
		}
		public void setTransaction(UserTransactionStatus transaction)
		{
			this.transaction = transaction;
		}		
	}

	/**
	 * Transaction details shown for a connector, with private and public ids, status, consumed
	 * amount, token, abboCode, start time and car-side state.
	 */
	public static final class UserTransactionStatus extends AbstractJsonExtensionRequest<UserTransactionStatus>
	{
		long privateId;
		String publicId;
		String status;
		double consumed;
		String token;
		String abboCode;
		Date start;

		String statusCar;
		boolean fullPotential;

		public String getStatusCar()
		{
			return statusCar;
		}
		public void setStatusCar(String statusCar)
		{
			this.statusCar = statusCar;
		}
		public boolean isFullPotential()
		{
			return fullPotential;
		}
		public void setFullPotential(boolean fullPotential)
		{
			this.fullPotential = fullPotential;
		}
		public long getPrivateId()
		{
			return privateId;
		}
		public void setPrivateId(long privateId)
		{
			this.privateId = privateId;
		}
		public String getPublicId()
		{
			return publicId;
		}
		public void setPublicId(String publicId)
		{
			this.publicId = publicId;
		}
		public String getStatus()
		{
			return status;
		}
		public void setStatus(String status)
		{
			this.status = status;
		}
		public double getConsumed()
		{
			return consumed;
		}
		public void setConsumed(double consumed)
		{
			this.consumed = consumed;
		}
		public String getToken()
		{
			return token;
		}
		public void setToken(String token)
		{
			this.token = token;
		}
		public String getAbboCode()
		{
			return abboCode;
		}
		public void setAbboCode(String abboCode)
		{
			this.abboCode = abboCode;
		}
		public Date getStart()
		{
			return start;
		}
		/**
		 * Stores the given Date object itself, so changing that Date afterwards also changes this
		 * status.
		 */
		public void setStart(Date start)
		{
			this.start = start;
		}
		
	}
}

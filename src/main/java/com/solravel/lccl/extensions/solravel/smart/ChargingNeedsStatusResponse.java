/*
 * Describes charging needs as JSON: an outer message with the charge point's maximum current,
 * status, error code and a list of per-connector entries, each holding transaction IDs, a token, a
 * charging state, a connector current limit and Wh counters. Both levels extend the JSON
 * extension-request base, so they are written with serializeJSON and read back with the static
 * parse(text, class). The main method builds one sample response, prints its JSON, and prints the
 * result of parsing JSON text back.
 */
package com.solravel.lccl.extensions.solravel.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.smart.ChargingNeeds;
import com.solravel.lccl.smart.ChargingRate;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Status response for the getChargingNeedsStatus message
 */
public class ChargingNeedsStatusResponse extends AbstractJsonExtensionRequest<ChargingNeedsStatusResponse> implements Serializable
{
	public static final String MESSAGEID="getChargingNeedsStatus";
	private static final long serialVersionUID = 1L;

	/**
	 * Round-trip demo: fills every outer field and one connector entry with fixed sample values,
	 * then serializes and prints; it needs no server and only writes to standard output.
	 */
	public static void main(String[] args) throws IOException
	{
		// serialize.
		ChargingNeedsStatusResponse resp = new ChargingNeedsStatusResponse();
		resp.setStatus(ChargePointStatus.AVAILABLE);
		resp.setErrorCode("test");
		resp.setChargepointMaxCurrent(new Current(32, EPhase.PHASE3));
		ArrayList<ConnectorChargingNeeds> needs = new ArrayList<ConnectorChargingNeeds>();
		ConnectorChargingNeeds need = new ConnectorChargingNeeds();
		need.setCurrentWh(1515151);
		need.setErrorCode("test");
		need.setFaseOffset(1);
		need.setId(1);
		need.setMaxConnectorCurrent(new Current(16, EPhase.PHASE3));
		need.setPrivateTransactionID(12125151L);
		need.setStartTransactionWh(4545151);
		need.setToken("fffffFF");
		need.setStopTransactionWh(21212121);
		need.setTransactionID(545454);
		// The sample state holds three-element current arrays and a ChargingNeeds with a cable
		// current and a charging rate built from two three-element arrays.
		ChargingState state = new ChargingState();
		state.setCurrentOffered(new double[]
		{ 2, 2, 2 });
		state.setCurrentUsage(new double[]
		{ 5, 5, 15 });
		ChargingNeeds n = new ChargingNeeds();
		n.setCable(new Current(20, EPhase.PHASE3));
		n.setChargingRate(new ChargingRate(new double[]
		{ 12, 12, 12 }, new double[]
		{ 12, 12, 12 }));
		n.setSuspectedAsFull(false);
		state.setNeeds(n);
		need.setState(state);

		needs.add(need);
		resp.setNeeds(needs);
		System.out.println(resp.serializeJSON());
		System.out.println(ChargingNeeds.parse(resp.serializeJSON(),ChargingNeeds.class).serializeJSON());

		// parse.
		String in = "{\"chargepointMaxCurrent\":{\"phases\":\"PHASE3\",\"current\":32.0},\"status\":\"Available\",\"errorCode\":\"test\",\"needs\":[{\"id\":1,\"transactionID\":545454,\"privateTransactionID\":12125151,\"token\":\"fffffFF\",\"errorCode\":\"test\",\"state\":{\"needs\":{\"cable\":{\"phases\":\"PHASE3\",\"current\":20.0},\"suspectedAsFull\":false,\"chargingRate\":{\"usage\":[12.0,12.0,12.0]}},\"currentUsage\":[5.0,5.0,15.0],\"currentOffered\":[2.0,2.0,2.0]},\"maxConnectorCurrent\":{\"phases\":\"PHASE3\",\"current\":16.0},\"faseOffset\":1,\"currentWh\":1515151,\"startTransactionWh\":4545151,\"stopTransactionWh\":21212121}]}";
		System.out.println(ChargingNeeds.parse(in, ChargingNeeds.class).serializeJSON());
	}

	/**
	 * Per-connector entry; static so it can be created and parsed without an outer instance, and
	 * Serializable like the outer class.
	 */
	public static final class ConnectorChargingNeeds extends AbstractJsonExtensionRequest<ConnectorChargingNeeds> implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Primitive int fields read 0 until set, so a missing id or Wh counter cannot be told
		 * apart from a real 0.
		 */
		private int id;
		/**
		 * Boxed IDs and object fields stay null when not set, unlike the int fields.
		 */
		private Integer transactionID;
		private Long privateTransactionID;
		private String token;
		private ChargePointStatus status;
		private String errorCode;
		private ChargingState state;
		private Current maxConnectorCurrent;
		private int faseOffset;
		/**
		 * Wh counters are ints, so values stay within 2147483647 Wh; the sample uses values up to
		 * 21212121.
		 */
		private int currentWh;
		private int startTransactionWh;
		private int stopTransactionWh;
		/**
		 * Has a getter and setter like the other fields, but main never sets it, so the sample
		 * leaves it at 0.
		 */
		private int currentEnergyAmount;

		public int getId()
		{
			return id;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		public ChargePointStatus getStatus()
		{
			return status;
		}

		public void setStatus(ChargePointStatus status)
		{
			this.status = status;
		}

		public ChargingState getState()
		{
			return state;
		}

		public void setState(ChargingState state)
		{
			this.state = state;
		}

		public Current getMaxConnectorCurrent()
		{
			return maxConnectorCurrent;
		}

		public void setMaxConnectorCurrent(Current maxConnectorCurrent)
		{
			this.maxConnectorCurrent = maxConnectorCurrent;
		}

		public int getFaseOffset()
		{
			return faseOffset;
		}

		public void setFaseOffset(int faseOffset)
		{
			this.faseOffset = faseOffset;
		}

		public int getCurrentWh()
		{
			return currentWh;
		}

		public void setCurrentWh(int currentWh)
		{
			this.currentWh = currentWh;
		}

		public int getStartTransactionWh()
		{
			return startTransactionWh;
		}

		public void setStartTransactionWh(int startTransactionWh)
		{
			this.startTransactionWh = startTransactionWh;
		}

		public String getToken()
		{
			return token;
		}

		public void setToken(String token)
		{
			this.token = token;
		}

		public String getErrorCode()
		{
			return errorCode;
		}

		public void setErrorCode(String errorCode)
		{
			this.errorCode = errorCode;
		}

		public Integer getTransactionID()
		{
			return transactionID;
		}

		public void setTransactionID(Integer transactionID)
		{
			this.transactionID = transactionID;
		}

		public Long getPrivateTransactionID()
		{
			return privateTransactionID;
		}

		public void setPrivateTransactionID(Long privateTransactionID)
		{
			this.privateTransactionID = privateTransactionID;
		}

		public int getStopTransactionWh()
		{
			return stopTransactionWh;
		}

		public void setStopTransactionWh(int stopTransactionWh)
		{
			this.stopTransactionWh = stopTransactionWh;
		}

		public int getCurrentEnergyAmount()
		{
			return currentEnergyAmount;
		}

		public void setCurrentEnergyAmount(int currentEnergyAmount)
		{
			this.currentEnergyAmount = currentEnergyAmount;
		}

	}

	/**
	 * Outer fields; Current pairs a value with a phase setting, as in new Current(32,
	 * EPhase.PHASE3) in main.
	 */
	private Current chargepointMaxCurrent;
	private ChargePointStatus status;

	private String errorCode;
	private List<ConnectorChargingNeeds> needs;

	public List<ConnectorChargingNeeds> getNeeds()
	{
		return needs;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show in this response.
	 */
	public void setNeeds(List<ConnectorChargingNeeds> needs)
	{
		this.needs = needs;
	}

	public Current getChargepointMaxCurrent()
	{
		return chargepointMaxCurrent;
	}

	public void setChargepointMaxCurrent(Current chargepointMaxCurrent)
	{
		this.chargepointMaxCurrent = chargepointMaxCurrent;
	}

	public ChargePointStatus getStatus()
	{
		return status;
	}

	public void setStatus(ChargePointStatus status)
	{
		this.status = status;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

}

/*
 * Holds a network status snapshot: ESSID, IP, gateway, netmask, MAC, a connected flag, signal
 * strength, and a list of field names that failed. Instances are made through the nested builder.
 * Its setters chain and each records which field it set. Calling isError right after a setter adds
 * that field's name to the error list. build copies the values into a new object, and toString
 * renders them as labelled lines.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.util.ArrayList;
import java.util.List;

public class NetworkInformation extends AbstractJsonExtensionRequest
{
	/**
	 * Copies every builder value. errors is the builder's own list rather than a copy, so later
	 * isError calls on that builder also change this object's list.
	 */
	public NetworkInformation(NetworkInformationBuilder builder)
	{
		this.essid = builder.getEssid();
		this.connected = builder.isConnected();
		this.signalStrength = builder.getSignalStrength();
		this.ip = builder.getIp();
		this.gateway = builder.getGateway();
		this.netmask = builder.getNetmask();
		this.mac = builder.getMac();
		this.errors = builder.getErrors();
	}
	
	private String essid;
	private String ip;
	private String gateway;
	private String netmask;
	private String mac;
	private boolean connected;
	private String signalStrength;
	
	private List<String> errors;
	
	static final class NetworkInformationBuilder
	{
		private String essid;
		private String ip;
		private String gateway;
		private String netmask;
		private String mac;
		private boolean connected;
		private String signalStrength;
		private List<String> errors = new ArrayList<String>();
		/**
		 * Name of the field set by the most recent setter. It is null until any setter runs, and
		 * while it is null isError adds nothing.
		 */
		private String edited;
		
		/**
		 * Call this right after the setter whose value failed: it appends the field name recorded
		 * by that setter, so setIp(x) followed by isError() adds "ip". Calling it twice adds the
		 * name twice.
		 */
		public void isError()
		{
			if (edited != null)
			{
				this.errors.add(edited);
			}
		}
		
		public NetworkInformationBuilder setEssid(String essid)
		{
			this.essid = essid;
			edited = "essid";
			return this;
		}

		public NetworkInformationBuilder setIp(String ip)
		{
			this.ip = ip;
			edited = "ip";
			return this;
		}

		public NetworkInformationBuilder setGateway(String gateway)
		{
			this.gateway = gateway;
			edited = "gateway";
			return this;
		}

		public NetworkInformationBuilder setNetmask(String netmask)
		{
			this.netmask = netmask;
			edited = "netmask";
			return this;
		}

		public NetworkInformationBuilder setMac(String mac)
		{
			this.mac = mac;
			edited = "mac";
			return this;
		}
		
		public NetworkInformationBuilder setSignalStrength(String signalStrength)
		{
			this.signalStrength = signalStrength;
			edited = "signalStrength";
			return this;
		}

		public NetworkInformationBuilder setConnected(boolean connected)
		{
			this.connected = connected;
			edited = "connected";
			return this;
		}

		/**
		 * May be called more than once; every object built this way shares the same errors list.
		 */
		public NetworkInformation build(){
			return new NetworkInformation(this);
		}
		
		public String getEssid()
		{
			return essid;
		}
		public String getIp()
		{
			return ip;
		}
		public String getGateway()
		{
			return gateway;
		}
		public String getNetmask()
		{
			return netmask;
		}
		public String getMac()
		{
			return mac;
		}

		public boolean isConnected()
		{
			return connected;
		}

		public String getSignalStrength()
		{
			return signalStrength;
		}

		public List<String> getErrors()
		{
			return errors;
		}

	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("ESSID: ").append(this.essid).append("\n");
		sb.append("Connected: ").append(this.connected).append("\n");
		sb.append("Signal Strength: ").append(this.signalStrength).append("\n");
		sb.append("IP Address: ").append(this.ip).append("\n");
		sb.append("Gateway: ").append(this.gateway).append("\n");
		sb.append("Netmask: ").append(this.netmask).append("\n");
		sb.append("MAC Address: ").append(this.mac).append("\n");
		// Errors come out comma-separated, so [ip, mac] prints as "ip, mac", and an empty list
		// prints None.
		sb.append("Errors: ");
		if(this.errors.size()>0){
			sb.append(this.errors.get(0));
			for (short i = 1; i < this.errors.size(); i++)
			{
				sb.append(", ").append(this.errors.get(i));		
			}
		}
		else
		{
			sb.append("None");
		}

		return sb.append("\n").toString();
	}

	public String getEssid()
	{
		return essid;
	}

	public void setEssid(String essid)
	{
		this.essid = essid;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public String getGateway()
	{
		return gateway;
	}

	public void setGateway(String gateway)
	{
		this.gateway = gateway;
	}

	public String getNetmask()
	{
		return netmask;
	}

	public void setNetmask(String netmask)
	{
		this.netmask = netmask;
	}

	public String getMac()
	{
		return mac;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public void setConnected(boolean connected)
	{
		this.connected = connected;
	}

	public String getSignalStrength()
	{
		return signalStrength;
	}

	public void setSignalStrength(String signalStrength)
	{
		this.signalStrength = signalStrength;
	}

	public List<String> getErrors()
	{
		return errors;
	}

	public void setErrors(List<String> errors)
	{
		this.errors = errors;
	}
}

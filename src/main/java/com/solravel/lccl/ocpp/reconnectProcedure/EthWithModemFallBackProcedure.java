/*
 * Brings the OCPP connection back online when ethernet is the primary link and a modem driven
 * through pppd is the fallback. doProcedure polls the registration status in a loop. It boots over
 * ethernet while the link looks usable, and switches to the modem when ethernet is down or after a
 * configured number of failed ethernet attempts. It also hard-resets the modem on timers. While
 * the modem carries traffic, a scheduled task probes the OCPP host through ethernet once a minute,
 * and after a successful TCP connect it stops the modem and clears the fallback flag. One
 * ReconnectContext, kept in runningContext and shared by the loop and that task, holds the
 * counters and the scheduled future until destroyContext releases it.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.NetworkConfiguratorLegacy;
import com.solravel.lccl.network.dnsmasq.util.GatewayUtil;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URI;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EthWithModemFallBackProcedure  extends AbstractReconnectProcedure {
	
	private static final Logger LOG = Logger.getLogger(EthWithModemFallBackProcedure.class.getSimpleName());
	/**
	 * Adds random jitter to the long modem reset interval.
	 */
	private static final Random rng = new Random();
	
	/**
	 * Written by the reconnect loop and read by the scheduled monitor thread, hence volatile;
	 * createContext hands it back to later doProcedure calls, so they share its counters.
	 */
	private volatile ReconnectContext runningContext;
	/**
	 * Taken from the OCPP instance on each doProcedure call and also used by the monitor task.
	 */
	private CumulativeEventReporter reporter;
	
	@Override
	public EnumSet<ENetworkType> getSupportedNetworkTypes() {
		return EnumSet.of(ENetworkType.ETH0_STATIC_FALLBACK_MODEM, ENetworkType.ETH0_DHCP_FALLBACK_MODEM, ENetworkType.ROUTER_NATETH0_TO_MODEM, ENetworkType.ROUTER_NAT_ETH, ENetworkType.ROUTER_NATETHMODEM);
	}
	
	/**
	 * Returns once a boot is ACCEPTED or the OCPP side reports online; InterruptedException from
	 * any of the waits propagates to the caller.
	 */
	@Override
	public void doProcedure(AbstractOCPP ocpp) throws InterruptedException {
		ReconnectContext context = createContext(ocpp);
		reporter = ocpp.getReporter();
		// Pass counter sent with every report; it goes up once per loop pass.
		int tries = 1;
		LOG.info("Starting with context " + context);
			
		while (!ocpp.isOnline()) {
			
			reporter.reportReconnectProcedureTry("eth.modem.fallback", "start", tries);			
			
			RegistrationStatus registrationStatus = ocpp.getRegistrationStatus();
			LOG.info("RegistrationStatus during OCPP connect procedure ethernet with modem fallback: " + registrationStatus);
			// A missing status is handled like NOT_YET_BOOTED, so the first pass tries a boot.
			if (registrationStatus == null) {
				registrationStatus = RegistrationStatus.NOT_YET_BOOTED;
			}
			reporter.reportReconnectProcedureTry("eth.modem.fallback", registrationStatus.getName(), tries);
			switch (registrationStatus) {
			case ACCEPTED:
				 // When accepted over the modem, the context stays alive so the monitor can later
				 // move back to ethernet; otherwise it is released.
				 if (context.isFallBackModemActive()) {
					startMonitorToGoBackToEthernet(context, tries);
				} else {
					 destroyContext(context);				
				}			
				return;
			case NOT_YET_BOOTED:
			case ISNOTBOOTEDONCE:
				tryBoot(ocpp);
				break;
			case PENDING:
			case REJECTED:
				reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
				// PENDING and REJECTED wait one heartbeat interval before the next boot attempt.
				ocpp.doWaitInReconnectProcedureHeartbeatInterval();
				tryBoot(ocpp);
				break;
			case OFFLINE:
				RegistrationStatus s;
				
				// Every path in this branch ends in return or break, so the ethernet logic below
				// runs only while the fallback flag is off.
				if (ocpp.isFallBackModemActive()) {
					LOG.info("Fallback modem is active, but we are: " + registrationStatus);

					if (!isModemRunning(context)) {
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "start modem", tries);
						startModem(context);
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
						// Up to 10 checks 5 s apart, about 50 s, for the modem to come up.
						int triesToConnectModem = 10;
						while (triesToConnectModem-- > 0 && !isModemConnected(context)) {
							ocpp.doWaitInReconnectProcedure(5000l);
						}				
					}
					
					// The timer is started by isModemConnected when it sees the modem down. The
					// first 3 hard resets each follow 5 minutes (300000 ms) of downtime; after
					// that the longer, jittered interval applies.
					if(context.isModemResetTimerActive()) {
						if(context.getModemResetCounter() < 3) {
							if (context.getServer().getClock().getUptime() > context.getModemResetTimerStart() + 300000l) {
								context.stopModemResetTimer();
								LOG.info("5 minutes since last modemm hard reset, and we are still offline, Hard resetting modem");
								context.getServer().getBoard().modemHardReset();
								context.updateLastModemResetTime();
							}
						} else {
							// 60 * (15000 + [0, 4999]) gives 900000 to 1199940 ms, so the reset
							// waits 15 to 20 minutes.
							if (context.getServer().getClock().getUptime() > context.getModemResetTimerStart() + 60 * (15000 + rng.nextInt(5000))) {
								context.stopModemResetTimer();
								LOG.info("15 minutes since last modem hard reset, and we are still offline, Hard resetting modem");
								context.getServer().getBoard().modemHardReset();
								context.updateLastModemResetTime();
							}	
						}
					}
					
					
						
					s = tryBoot(ocpp);
					if (s == RegistrationStatus.ACCEPTED) {
						startMonitorToGoBackToEthernet(context, tries);
						return;
					} else {
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
						ocpp.doWaitInReconnectProcedure();
						break;
					}	
				}				
				 
				
				if (isEthernetConnected(context)) {
					LOG.info("Trying to connect to OCPP via ethernet");				
					s = tryBoot(ocpp);
					if (s == RegistrationStatus.ACCEPTED) {
						destroyContext(context);
						return;
					} else if (s == RegistrationStatus.PENDING || s == RegistrationStatus.REJECTED) {
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
						ocpp.doWaitInReconnectProcedureHeartbeatInterval();
						break;
					} else {
						// Counts failed ethernet boots and caps the count at the configured
						// maximum. With a maximum of 3, the third failure switches to the modem.
						int maxTriesOverEthernet = ocpp.getServer().getConfigProfileSettings().getOcppEthFallbackGprsTriesEthernet();
						if (context.triesOverEthernet > maxTriesOverEthernet) {
							context.triesOverEthernet = maxTriesOverEthernet;
						} else {
							context.triesOverEthernet++;
						}
						
						if (context.triesOverEthernet >= maxTriesOverEthernet) {
							if (!isModemRunning(context)) {
								reporter.reportReconnectProcedureTry("eth.modem.fallback", "start modem", tries);
								startModem(context);				
							}
							context.getOcpp().setFallBackModemActive(true);
							startMonitorToGoBackToEthernet(context, tries);
							// Up to 20 checks 5 s apart, about 100 s.
							int triesToConnectModem = 20;
							while (triesToConnectModem-- > 0 && !isModemConnected(context)) {
								ocpp.doWaitInReconnectProcedure(5000l);
							}	
							
							s = tryBoot(ocpp);
							if (s == RegistrationStatus.ACCEPTED) {
								return;
							} else {
								reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
								LOG.info("Could not connect to OCPP via Ethernet, Doing wait procedure and try again");
								ocpp.doWaitInReconnectProcedure();
							}								
						}
						break;
					}
				} else {
					LOG.info("Ethernet is not available for OCPP connection, Fallback to modem");
					if (!isModemRunning(context)) {
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "start modem", tries);
						startModem(context);				
					}
					context.getOcpp().setFallBackModemActive(true);
					startMonitorToGoBackToEthernet(context, tries);
					
				
					// Up to 15 checks 5 s apart, about 75 s.
					int triesToConnectModem = 15;
					while (triesToConnectModem-- > 0 && !isModemConnected(context)) {
						ocpp.doWaitInReconnectProcedure(5000l);
					}				
					
					s = tryBoot(ocpp);
					if (s == RegistrationStatus.ACCEPTED) {
						return;
					} else if (s == RegistrationStatus.PENDING || s == RegistrationStatus.REJECTED) {
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
						ocpp.doWaitInReconnectProcedureHeartbeatInterval();
						// continue skips the tries increment at the loop end, so the next pass
						// reports the same try number.
						continue;
					} else {
						// A second, shorter wait of 20 checks 2 s apart (about 40 s), plus a fixed
						// 5 s pause before booting again.
						triesToConnectModem = 20;
						while (triesToConnectModem-- > 0 && !isModemConnected(context)) {
							ocpp.doWaitInReconnectProcedure(2000l);
						}	
						Thread.sleep(5000);
						
						s = tryBoot(ocpp);
						if (s == RegistrationStatus.ACCEPTED) {
							return;
						} else if (s == RegistrationStatus.PENDING || s == RegistrationStatus.REJECTED) {
							reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
							ocpp.doWaitInReconnectProcedureHeartbeatInterval();
							continue;
						} else {
							reporter.reportReconnectProcedureTry("eth.modem.fallback", "wait", tries);
							LOG.info("Could not connect to OCPP via modem, Doing wait procedure and try again");
							ocpp.doWaitInReconnectProcedure();
							// Every third failed modem pass hard-resets the modem and restarts the
							// count.
							context.triesOverModem++;
							if (context.triesOverModem % 3 == 0) {
								context.getServer().getBoard().modemHardReset();
								context.triesOverModem = 0;
							}
							break;
						}
					}					
				}
				
			// Other statuses go straight to the next pass.
			default:
				break;
			}

			tries++;
		}

	}

	/**
	 * Schedules the monitor at most once per context. If eth0 monitoring is disabled in the config
	 * profile, the context is destroyed instead, so the next doProcedure call starts with fresh
	 * counters.
	 */
	private void startMonitorToGoBackToEthernet(final ReconnectContext context, final int tries) {
		if(context.monitorToGoBackToEthernet == null) {
			if (!context.getServer().getConfigProfileSettings().isOcppEthFallbackGprsMonitorEth0()) {
				destroyContext(context);
			} else {					
				LOG.info("startMonitorToGoBackToEthernet");
				context.clearModemResetCounter();
				// First run after 120 s, then every 60 s. A charge point switched OFF, or any
				// throwable, ends monitoring by destroying the context.
				context.monitorToGoBackToEthernet = context.getServer().scheduleFixedRate(new Runnable() {					
					@Override
					public void run() {
						LOG.info("Start monitor go back to ethernet");
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "start eth reconnect", tries);
						try {
							if(context.ocpp.getChargePoint().getStatus() == StatusCode.OFF) {
								destroyContext(context);							
							} else {
								monitorToGoBackToEthernet(context, tries);						
							}
						} catch (Throwable t) {
							LOG.log(Level.SEVERE, "", t);
							destroyContext(context);							
						}
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "stop eth reconnect", tries);
						LOG.info("Stopped monitor go back to ethernet");
					}
				}, 120, 60, TimeUnit.SECONDS);
			}	
		}		
	}

	/**
	 * Runs one probe, and only for the current running context; a stale context is destroyed. If
	 * the fallback is active and ethernet looks up, it opens a TCP connection to the OCPP endpoint
	 * bound to the ethernet address. Success clears the fallback, stops the modem and destroys the
	 * context. Failure keeps the modem and restarts pppd if it is not running.
	 */
	protected void monitorToGoBackToEthernet(ReconnectContext context, int tries) throws IOException {
		LOG.info("monitorToGoBackToEthernet start");
		if (runningContext != null && (runningContext == null || context == runningContext)) {
			if (context.isFallBackModemActive()) {				
				if (isEthernetConnected(context)) {					
					NetworkInterface nif = NetworkInterface.getByName(context.getInterfaceName());
					if (nif == null) {		
						LOG.severe("No ethernet device on " + context.getInterfaceName());	
						destroyContext(context);										
					} else {
				
						try {
							int port;		
							URI url = new URI(context.getServer().getConfigProfileSettings().getOcppEndpointLocation());
				            port = url.getPort();
				            if (port <= 0) {
								if (url.getScheme().equalsIgnoreCase("https") || url.getScheme().equalsIgnoreCase("wss")) {
									port = 443;
								} else {
									port = 80;
								}
				            }	
				            
				            Enumeration<InetAddress> inetAddresses =  nif.getInetAddresses();
				            if (!inetAddresses.hasMoreElements()) {
				            	LOG.severe("No ethernet device with ip on " + context.getInterfaceName() + " maybe no dhcp ");	
				            }				            
				            InetAddress localInetAdress = inetAddresses.nextElement();
				            if(localInetAdress == null) {
				            	LOG.severe("No ethernet device with ip on " + context.getInterfaceName());	
				            }
				            
				            // Prefers the first IPv4 address; if there is none, the last
				            // enumerated address is used.
				            while(!(localInetAdress instanceof Inet4Address) && inetAddresses.hasMoreElements()) {
				            	localInetAdress = inetAddresses.nextElement();
				            }
				            			            
				            
				            InetAddress ipOfHost = null;
	            			int retries = 3;
				            // retries-- >= 0 allows up to 4 lookups (3, 2, 1, 0), with a 1 s sleep
				            // after each failed one.
				            while(retries-- >= 0) {
				            	try {
				            		ipOfHost = InetAddress.getByName(url.getHost());
				            		break;	
				            	} catch(Exception e) {
				            		LOG.log(Level.SEVERE,"Unable to retrieve ip from host " + url.getHost(), e);
				            	}
				            	Thread.sleep(1000);
				            }
				            
				 		 
							LOG.info("Trying to connect to " + url.getHost() + "(" + ipOfHost + ") on " + port + " using local dev " + nif +  " with local ip " + localInetAdress);
							
							
							
				            // Route the OCPP host over the ethernet interface so the probe does not go out via the modem
				            boolean removeForcedRouting;
				            // With the legacy configurator no host route is added, so nothing is
				            // removed later.
				            if(context.getNetworkConfiguratorLegacy()) {
				           
				            	removeForcedRouting = false;
				            } else {
				            	// Adds a host route to the OCPP server through the ethernet
				            	// gateway and flushes the route cache so the route takes effect.
				            	// forceRoute returns false when no gateway is found or it is
				            	// 0.0.0.0.
				            	removeForcedRouting  = (boolean) forceRoute(context.getInterfaceName(), GatewayUtil.getGateway(context.getInterfaceName()), ipOfHost.getHostAddress());
				            	flushRouteCache();
				            }		
				            
				            Socket soc = new Socket();
				            try {
				            	InetAddress address = InetAddress.getByName(url.getHost());
				            	LOG.info("Resolved host " + address.getHostAddress());
				            	
					            // Binding to the ethernet address sends the probe out through
					            // ethernet. The connect uses a 30 s timeout, and a failed connect
					            // throws into the catch below.
					            soc.bind(new InetSocketAddress(localInetAdress, 0));
				            	soc.connect(new InetSocketAddress(url.getHost(), port), 30000);
					        } finally {
				            	try {
				            		soc.close();
				            	} catch (Throwable e) {
								} 
				            	if(ipOfHost != null && removeForcedRouting) {
				            		unforceRoute(ipOfHost.getHostAddress());
				            		flushRouteCache();
				            	}
				            }
						
							// Reached only after the TCP connect succeeded.
							LOG.info("Using ethernet is back up, disabling fallback to modem.");
							context.getOcpp().setFallBackModemActive(false);
							reporter.reportReconnectProcedureTry("eth.modem.fallback", "eth connected", tries);
							reporter.reportReconnectProcedureTry("eth.modem.fallback", "stop modem", tries);
							stopModem(context);	
		        			destroyContext(context);
		        			return;	
		        			
						} catch (Throwable e) {
							reporter.reportReconnectProcedureTry("eth.modem.fallback", "eth reconnect failed", tries);
							LOG.info("Still not able to use eth0, keeping modem active: " + e.getMessage());
						}
						
					}
				}					
				// Reached when the probe failed or ethernet is unavailable; this keeps the modem
				// up.
				if (isModemConnected(context)) {
					LOG.info("Nothing todo, modem is still connected");
				} else {
					if (!isModemRunning(context)) {
						// CREG and ICCID are only logged for diagnosis. An ICCID shorter than 10
						// characters is reported as a possible SIM card problem.
						String creg = context.getServer().getNetworkConfigurator().getCREG();
						String iccid = context.getServer().getNetworkConfigurator().getICCID();
						if (iccid == null || iccid.isEmpty() || iccid.length() < 10){
							LOG.info("No iccid, probably problem with simcard, or simcard is missing.");
						}
						LOG.info("CREG: " + creg);	
						
						reporter.reportReconnectProcedureTry("eth.modem.fallback", "start modem", tries);
						startModem(context);
					}
				}
				
				
				
			} else {
				destroyContext(context);
			}
		} else {
			destroyContext(context);
		}
	}	   
	
	private void flushRouteCache() throws IOException, InterruptedException {
		Platform.execBash( "ip route flush cache");
	}
	
	/**
	 * Returns false without running anything when there is no usable gateway.
	 */
	private static boolean forceRoute(String ifDev, String gateway, String destination) throws IOException, InterruptedException {
		if (gateway == null || gateway.equals("0.0.0.0"))
			return false;
		return (boolean) Platform.execBash("route add " + destination + " gateway " + gateway + " dev " + ifDev);
	}

	private void unforceRoute(String nameserver)throws IOException, InterruptedException {
		Platform.execBash("route del " + nameserver);	
	}


	/**
	 * Cancels the scheduled monitor. runningContext is cleared only when it is this context, so a
	 * newer context is not dropped.
	 */
	private void destroyContext(ReconnectContext context) {
		if (context != null) {
			context.destroy();
			if (runningContext == context) {
				runningContext = null;
			}
			LOG.info("Destroying context that started on " + context.startDate + " running context: " + runningContext);
		}
	}
	
	/**
	 * Reuses the running context if one exists, so repeated calls keep their counters and monitor.
	 */
	private  ReconnectContext createContext(AbstractOCPP ocpp) {
		if (runningContext != null) {
			return runningContext;
		}
		ReconnectContext context = new ReconnectContext(ocpp, ocpp.getServer());
		runningContext = context;
		return context;
	}

	/**
	 * Per-procedure state shared by the reconnect loop and the monitor task; all times are clock
	 * uptime values.
	 */
	private class ReconnectContext {

		final Date startDate;
		final AbstractOCPP ocpp;
		final IServer server;
		final String interfaceName;
		final String modemInterfaceName;
		final ENetworkType networkType;
		final Settings settings;
		/**
		 * Failed ethernet boots, capped at the configured maximum in doProcedure.
		 */
		private int triesOverEthernet = 0;
		/**
		 * Failed modem passes; it is set back to 0 on every third failure, when the modem is
		 * hard-reset.
		 */
		private int triesOverModem = 0;
		/**
		 * Hard resets since the monitor started; it selects the 5 minute or the 15 to 20 minute
		 * reset interval.
		 */
		private int modemResetCounter = 0;
		private boolean modemResetTimerActive = false;
		private long modemResetTimerStart;
		/**
		 * Starting at 0 makes the 24 h check in isModemRunning count from uptime 0.
		 */
		private long lastModemResetTime = 0;
		ScheduledFuture<Void> monitorToGoBackToEthernet;

		public ReconnectContext(AbstractOCPP ocpp, IServer server) {
			this.startDate = server.getClock().getCurrentDate();
			this.ocpp = ocpp;
			this.server = server;
			this.settings = server.getSettings();
			// Ethernet device name comes from the config profile, not from the detected network
			// type.
			this.interfaceName = settings.getConfigProfileSettings().getOcppEthFallbackGprsMonitorEth0Device();
			this.modemInterfaceName = settings.getHardwareSettings().getModemInterface();
			this.networkType = server.getNetworkConfigurator().getCurrentType(); 
			
		}
		
		/**
		 * cancel(false) lets a probe that is already running finish.
		 */
		public void destroy() {
			ScheduledFuture<Void> s = monitorToGoBackToEthernet;
			if (s != null) {
				s.cancel(false);
				monitorToGoBackToEthernet = null;
			}
		}
		
		public AbstractOCPP getOcpp() {
			return ocpp;
		}
		
		public IServer getServer() {
			return server;
		}

		public String getInterfaceName() {
			return interfaceName;
		}
		
		public String getModemInterfaceName() {
			return modemInterfaceName;
		}
		
		public boolean isFallBackModemActive() {
			return ocpp.isFallBackModemActive();
		}

		public boolean getNetworkConfiguratorLegacy() {
			return server.getNetworkConfigurator() instanceof NetworkConfiguratorLegacy;
		}
		
		public boolean isModemResetTimerActive () {
			return modemResetTimerActive;
		}

		public int getModemResetCounter() {
			return modemResetCounter;
		}

		public void startModemResetTimer() {
			modemResetTimerActive = true;
			// Records when the modem was first seen disconnected; doProcedure compares it with
			// uptime plus 300000 for its 5 minute check.
			modemResetTimerStart = getServer().getClock().getUptime();
		}

		public void stopModemResetTimer() {
			modemResetTimerActive = false;
		}
		
		public long getModemResetTimerStart() {
			return modemResetTimerStart;
		}
		
		public long getLastModemResetTime() {
			return lastModemResetTime;
		}

		/**
		 * Called after each hard reset; it feeds both the reset interval choice and the 24 h
		 * check.
		 */
		public void updateLastModemResetTime() {
			modemResetCounter++;
			if(modemResetCounter == -1) {
				modemResetCounter = 0;
			}
			lastModemResetTime = getServer().getClock().getUptime();
		}
		
		public void clearModemResetCounter() {
			modemResetCounter = 0;
		}
	}
	
	
	/**
	 * NetUtil may return null (unknown), which does not count as a failure. The method returns
	 * false only when the device is known to have no carrier or no IP.
	 */
	private boolean isEthernetConnected(ReconnectContext context) {
		String interfaceName = context.getInterfaceName();						
		Boolean ret = NetUtil.isPHYCarrierDevPresent(interfaceName);
		LOG.severe("isPHYCarrierDevPresent " + interfaceName + " " + ret);
		if(ret != null && !ret) {
			LOG.severe("No network cable attached to eRTU " + interfaceName);
			return false;
		}
		
		Boolean ret2 = NetUtil.isIPDevPresent(interfaceName);
		LOG.severe("isIPDevPresent " + interfaceName + " " + ret2);
		if(ret2 != null && !ret2) {
			LOG.severe("No IP configured on eRTU " + interfaceName);
			return false;
		}
		
		if(ret != null && ret2 != null && ret == true && ret2 == false) {
			context.getServer().executeLow(new Runnable() {
				
				@Override
				public void run() {
					Platform.exec("dhclient " + context.getInterfaceName());					
				}
			});
		}
		return true;
	}
	
	/**
	 * A start failure is logged, not thrown. The trailing isModemRunning call logs the state and
	 * may trigger the 24 h hard reset.
	 */
	private void startModem(ReconnectContext context) {
		LOG.info("Starting modem");
		try {
			context.server.getBoard().forceStartPPPD();
		} catch (Throwable e) {
			LOG.log(Level.SEVERE, "Couldn't start modem", e);
		}
		isModemRunning (context);
	} 

	
	private void stopModem(ReconnectContext context) {
		LOG.info("Stopping modem");
		try {
			context.server.getBoard().stopModem();
		} catch (Throwable e) {
			LOG.log(Level.SEVERE, "Couldn't stop modem", e);
		}
	}
	
	/**
	 * Has a side effect: a modem running more than 24 h (86400000 ms) since its last hard reset is
	 * hard-reset here. With a null context it returns false, and the && stops before the context
	 * is used.
	 */
	private boolean isModemRunning(ReconnectContext context) {
		boolean running = false;
		if (context != null) {
			running = context.getServer().getNetworkConfigurator().isModemRunning();
			LOG.info("Modem running: " + running);
		}
		
		if(running && context.getServer().getClock().getUptime() > context.getLastModemResetTime() + 86400000l) {
			LOG.info("Fallback modem has been running for 24h since last hard reset, Hard resetting modem");
			context.getServer().getBoard().modemHardReset();
			context.updateLastModemResetTime();
		}
		return running;
	}

	/**
	 * Starts the modem reset timer the first time it sees the modem down and stops it once
	 * connected, so the reset checks in doProcedure depend on this method being called.
	 */
	private boolean isModemConnected(ReconnectContext context) {
		boolean connected = false;
		if (context != null) {
			connected = context.getServer().getNetworkConfigurator().isModemConnected();
			LOG.info("Modem connection status: " + connected);
			if(!connected) {
				if(!context.isModemResetTimerActive()) {
					context.startModemResetTimer();
				}
			} else {
				if(context.isModemResetTimerActive()) {
					context.stopModemResetTimer();
				}
			}
			
		}
		return connected;
	}
	
}

/*
 * Groups the connectors of one EVSE and turns RFID swipes into charge transactions on them. Once a
 * transaction starts on one connector, the others are made unavailable, and they are made
 * available again when it stops. handleRFID works under the charge point's transaction lock. It
 * first routes the token to a running or waiting transaction. Otherwise it creates a new
 * ChargeProcess, either bound to a chosen connector or queued in waitingControllers until a cable
 * is plugged in. Queued controllers leave the list through getWaitingTransactionForPlugin,
 * cableSelectedForTransaction or stoppedTransaction.
 */
package com.solravel.lccl.chargepoint.evse;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.AbstractRFIDTransactionHandler;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.solravel.availability.ChargepointAvailabilitySchedule;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.flow.ChargeProcess;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.NewChargeProcessContext;
import com.solravel.lccl.transaction.flow.schedule.Schedule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class EVSE extends AbstractRFIDTransactionHandler implements ChargePoint.IChargepointListener {

	private final Logger log;
	private final int id;
	/**
	 * Copy-on-write list, so loops over it iterate a snapshot and are not broken by concurrent add
	 * or remove; addIfAbsent keeps each connector in it once.
	 */
	private final CopyOnWriteArrayList<Connector<?>> connectors = new CopyOnWriteArrayList<Connector<?>>();
	
	/**
	 * Controllers of transactions created without a connector, in creation order; the head is
	 * handed out first when a plug-in needs a transaction.
	 */
	private final CopyOnWriteArrayList<ChargeProcessController> waitingControllers = new CopyOnWriteArrayList<ChargeProcessController>();
	
	public EVSE(final int id, final ChargePointServer server) {
		super(server);
		this.log = Logger.getLogger(EVSE.class.getSimpleName() + "." + id);
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void addConnector(final Connector<?> c) {
		// The back-link to this EVSE is set even if the connector was already present.
		connectors.addIfAbsent(c);
		c.setEvse(this);
	}
	
	public void removeConnector(final Connector<?> c) {
		connectors.remove(c);
		c.setEvse(null);
	}
	
	public boolean hasConnector(final Connector<?> c) {
		return connectors.contains(c);
	}
	
	public List<Connector<?>> getConnectors() {
		// Returns the live list, not a copy, so changes made by callers change this EVSE's
		// connectors.
		return connectors;
	}
	
	@Override
	public void startedTransaction(final Connector<?> c, final DataChargeTransaction trans) {
		// Ignores connectors of other EVSEs; for its own, every other connector is set unavailable
		// with the SUSPEND action, so this EVSE runs one transaction at a time.
		if (hasConnector(c)) {
			// stop all others 
			for (Connector<?> con : connectors) {
				if (con != c) {
					// this will create a running one just in case if the above transaction was stopped while schedule ran on this one ...
					con.changeAvailability(false,false,ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.SUSPEND);
				}
			}
		}
	}
	
	@Override
	public void stoppedTransaction(final Connector<?> c, final DataChargeTransaction trans) {
		if (hasConnector(c)) {
			// un - stop all others 
			for (Connector<?> con : connectors) {
				// Every other connector is set available again, regardless of what it was before
				// the transaction started.
				if (con != c) {
					// since schedled on is OK, too this will not stop all on it but it will null the reserschedule
					con.changeAvailability(true, false,ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.SUSPEND);
				}
			}
		}
	}

	@Override
	public void pluggedIn(Connector<?> con) {
		log.info("plugged in " + con);
	}

	@Override
	public void pluggedOut(Connector<?> con) {
		log.info("plugged out " + con);
	}
	
	public boolean isPluggedIn() {
		for (Connector<?> con : connectors) {
			if (con.isPluggedIn()) {
				return true;
			}	
		}
		return false;
	}
	
	public boolean isTransactionInProgress() {
		for (Connector<?> con : connectors) {
			if (con.isTransactionInProgres()) {
				return true;
			}	
		}
		return false;
	}
	
	public boolean isSinglePluggedIn() {
		int pluggedIn = 0;
		for (Connector<?> con : connectors) {
			if (con.isPluggedIn()) {
				pluggedIn++;
			}	
		}
		// True only for exactly one plugged-in connector; zero or two or more give false.
		return pluggedIn == 1;
	}
	
	/**
	 * this should not update led of others when one transaction is in progress at the moment
	 */
	public boolean isUpdateLedAllowed(final Connector<?> connector) {
		// While any connector here is charging, only a charging connector of this EVSE may change
		// its LED; for example, with connector 1 charging, connector 2's request is refused.
		// Connectors of other EVSEs are always refused.
		if (isTransactionInProgress()) {
			// single evse: treat different: only allow this led when it is in transaction, too
			return connectors.contains(connector) && connector.isTransactionInProgres();
		}
		return connectors.contains(connector);
	}
	
	@Override
	public boolean handleRFID(final Token token, final Schedule<?> schedule) {
		log.info("handling RFID : " + token);
		
		// 1 check transaction ...
		final Date currentDate = server.getClock().getCurrentDate();
		final ChargePoint chargePoint = server.getChargePoint();
		final StatusCode status = chargePoint.getStatus();
		// Only ON or SCHEDULEDTOOFF with charging allowed by OCPP lets a swipe through; anything
		// else falls to the warning, error blink and false at the end.
		if ((status == StatusCode.ON || status == StatusCode.SCHEDULEDTOOFF) && 
						chargePoint.getOcpp().isAllowedCharging()) {
			// 2 - check if a transaction is currently in progress with this token ...
			
			screen.handle(IScreen.EChargepointEvent.TOKENSWIPPED, this, token.getTokenCode());
			
			// Lookup and creation both run under the charge point's transaction lock, so other
			// code that takes this lock waits until the new controller is bound or queued.
			synchronized (chargePoint.getTransactionLock()) {
				for (Connector<?> c : connectors) {
					if (c.isTransactionInProgres()) {
						ChargeTransaction t = c.getTransaction();
						// A token that belongs to a running transaction is passed to that
						// connector and no new transaction is created.
						if (t.hasToken(token)) {
							c.handleRFID(token);
							return true;
						}
					}
				}
				
				// second: check if there is a waiting one (we still have to check the token ...
				for (ChargeProcessController cc : waitingControllers) {
					if (cc.hasToken(token)) {
						try {
							// An interrupt is swallowed here, and the swipe still counts as
							// handled.
							cc.tokenPresented(token);
						} catch (InterruptedException e) {
						}
						return true;
					}
				}
				
				final long start = System.currentTimeMillis();
				
				// no transaction for this token
				List<Connector<?>> availableConnectors = new ArrayList<Connector<?>>();
				for (Connector<?> c : connectors) {
					if (!c.isTransactionInProgres()) {
						// Available means no transaction, switched on and in status ON.
						if (c.isOn() && c.getStatus() == StatusCode.ON) {
							availableConnectors.add(c);
						}
					}
				}
				if (availableConnectors.size() == 0) {
					log.info("No available connectors");
					screen.showWarning("no.available.connectors",4000, chargePoint,this);
					try {
						blinkError(null);
					} catch (IOException | InterruptedException e) {
					}
					return false;
				} else {
					log.info("Available connectors " + availableConnectors);
				}
				List<Connector<?>> pluggedInConnectors = new ArrayList<Connector<?>>();
				for (Connector<?> c : availableConnectors) {
					if (c.isPluggedIn()) {
						final Date plugInDate = c.pluginDate();
						// The timeout setting is in seconds. With 300 and a plug-in at 10:00:00, a
						// swipe at 10:04:00 keeps the connector but one at 10:06:00 drops it. A
						// connector with no plug-in date always counts.
						if (plugInDate == null || plugInDate.getTime() + settings.getConfigProfileSettings().getTransactionIgnorePluggedinConnectorTimeout() * 1000L > currentDate.getTime()) {
							pluggedInConnectors.add(c);
						} else {
							log.severe("Not adding plugged in connector " + c.getID() + " because it is already plugged in too long; plugged in since " + plugInDate);
						}
					}
				}
				
				log.info("Plugged in connectors " + pluggedInConnectors);
				
				final ChargeTransaction transaction = new ChargeTransaction(server.getIdCreator().getNewID(), chargePoint.getIdentity());
				transaction.setToken(token);
				
				// 3, if only one of the connectors is availagbe OR if there are connectors plugged in check them first
				if (availableConnectors.size() == 1) {
					transaction.setConnector(availableConnectors.get(0).getID());
				}
				if (transaction.getConnector() == null) {
					if (!pluggedInConnectors.isEmpty()) {
						transaction.setConnector(pluggedInConnectors.get(0).getID());
					}
				}
				transaction.setEvse(id);
										
				// With no connector chosen, every available connector flashes START, because the
				// car may still be plugged into any of them.
				server.execute(new Runnable() {
					
					@Override
					public void run() {
						// ok there is one connector maybe ?
						if (transaction.getConnector() == null) {
							// flash leds
							for (Connector<?> c : availableConnectors) {
								c.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.START);
							}
						} else {
							// ok flash led
							getConnector(transaction.getConnector()).getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.START);
						}
					}
				});
				
				// The process is registered before it is executed, either on its connector or in
				// waitingControllers, so that a plug-in or stop arriving later can find its
				// controller.
				final ChargeProcess process = ChargeProcess.createNewChargeProces(new NewChargeProcessContext(settings,chargePoint, transaction,server,schedule,null,false, false));
				
				try {
					if (transaction.getConnector() != null) {
						getConnector(transaction.getConnector()).updateWithTransaction(process.getController());
					} else {
						waitingControllers.add(process.getController());
					}
					server.execute(process);
					Thread.yield();
				} catch (InterruptedException e) {
					return false;
				}
				log.info("create process done in " + (System.currentTimeMillis() - start));
				
				return true; 
			}
		}
	
		log.info("evse is not on or it is not allowed to charge on this chargepoint.");
		CumulativeEventReporter.getInstance().reportTransactionNotStarted(token, "evse not on");

		screen.showWarning("charger.not.on", 3000, chargePoint, this);
		try {
			blinkError(null);
		} catch (IOException | InterruptedException e) {
		}
		
		return false;
	}
	
	/**
	 * A null id marks every connector as NOT_AUTHORIZED; an id that matches no connector here does
	 * nothing.
	 */
	private void blinkError(final Integer c) throws IOException, InterruptedException {
		
		if (c != null) {
			Connector<?> cc = getConnector(c);
			if (cc != null) {
				cc.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.NOT_AUTHORIZED);
			}
		} else {
			for (Connector<?> cc : connectors) {
				cc.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.NOT_AUTHORIZED);
			}
		}
	}
	
	protected Connector<?> getConnector(final Integer connector) {
		if (connector != null) {
			for (Connector<?> c : connectors) {
				if (c.getID() == connector) {
					return c;
				}
			}
		}
		return null;
	}
	
	/**
	 * Takes the head off the queue and returns it only if it still has no connector and is
	 * WAITINGFORCABLECONNECTION. Otherwise that entry is dropped and the next one is tried. For
	 * example, with [A with a connector, B waiting], A is dropped and B is removed and returned;
	 * an empty queue gives null.
	 */
	public ChargeProcessController getWaitingTransactionForPlugin() {
		if (!waitingControllers.isEmpty()) {
			ChargeProcessController c = waitingControllers.remove(0);
			// remove the entries which now got a connector, too
			if (c.getContext().getTransaction().getConnector() == null) {
				if (c.getContext().getTransaction().getStatus() == EChargingStatusCode.WAITINGFORCABLECONNECTION) {
					return c;
				}
			}
			// try the next step
			return getWaitingTransactionForPlugin();
		}
		return null;
	}
	
	public boolean isWaitingTransactionForPlugin() {
		// Stale entries count too, so this can be true while getWaitingTransactionForPlugin
		// returns null.
		return !waitingControllers.isEmpty();
	}
	
	public int getNumberWaitingTransactionForPlugin() {
		return waitingControllers.size();
	}
	
	/**
	 * Does not remove or skip anything: a stale head gives null even when a later entry would
	 * qualify.
	 */
	public ChargeProcessController peekWaitingTransactionForPlugin() {
		if (!waitingControllers.isEmpty()) {
			ChargeProcessController c = waitingControllers.get(0);
			if (c.getContext().getTransaction().getConnector() == null) {
				if (c.getContext().getTransaction().getStatus() == EChargingStatusCode.WAITINGFORCABLECONNECTION) {
					return c;
				}	
			}
			return null;
		}
		return null;
	}
	
	public void cableSelectedForTransaction(final DataChargeTransaction transaction, final Connector<?> connector) {
		// multi evse: set leds of all others to ready -> if multiple evses exist the transaction will be handled only by one. The others should be labelled as availagbe again then
		for (Connector<?> c : connectors) {
			if (c != connector) {
				if (!c.isTransactionInProgres()) {
					c.updateLed(true, false);
				}
			}
		}
		// Removing through the list, not the iterator, is allowed because the copy-on-write
		// iterator walks a snapshot; entries are matched by private ID.
		Iterator<ChargeProcessController> it = waitingControllers.iterator();
		while (it.hasNext()) {
			ChargeProcessController cc = it.next();
			if (cc.getContext().getTransaction().getPrivateID() == transaction.getPrivateID()) {
				waitingControllers.remove(cc);
			}
		}
	}
	
	/**
	 * allows to tell the EVSE that a transaction stopped specifically
	 * @param transaction
	 */
	public void stoppedTransaction(final DataChargeTransaction transaction) {
		if (transaction != null) {

			// find controller of transaction in my waiting list
			ChargeProcessController c = null;	
			// Matches by identity, so only the exact transaction object counts; if several match,
			// the last one is removed.
			for (ChargeProcessController cc : waitingControllers) {
				if (cc.getContext().getTransaction() == transaction) {
					c = cc;
				}
			}
			// remove this controller from the list of waiting controllers if he happens to be in there ...
			if (c != null){
				waitingControllers.remove(c);
			}
			
			Integer connector = transaction.getConnector();
			// The owning connector is notified if it is known and belongs here; otherwise every
			// connector gets the stop.
			if (connector != null) {
				Connector<?> con = getConnector(connector);
				if (con != null) {
					con.stoppedTransaction(transaction);
				} else {
					for (Connector<?> cc : connectors) {
						cc.stoppedTransaction(transaction);
					}
				}
			} else {
				for (Connector<?> con : connectors) {
					con.stoppedTransaction(transaction);
				}
			}
		}
	}

	@Override
	public void reportExceptionValue(ExceptionType type, boolean value, String string) {
		
	}

	@Override
	public Logger getLog() {
		return log;
	}

	@Override
	public boolean hasException(ExceptionType type) {
		// This EVSE never reports an exception of its own.
		return false;
	}

	@Override
	public Token findOrCreateToken(String idTag, String parentIdTag, Date expirationDate) {
		// Token lookup is delegated to the charge point, so every EVSE resolves tokens in the same
		// place.
		return server.getChargePoint().findOrCreateToken(idTag, parentIdTag, expirationDate);
	}
	
	@Override
	public String toString() {
		// Gives, for example, "evse 2  conn 1 conn 2", with a double space after the id.
		StringBuffer b = new StringBuffer();
		b.append("evse ");
		b.append(id);
		b.append(" ");
		for (Connector<?> c : connectors) {
			b.append(" conn " + c.getID());
		}
		return b.toString();
	}
	
}

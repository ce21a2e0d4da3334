/*
 * Drives a four-row serial character display for a charge point, turning charge point, connector,
 * transaction and warning events into localized screens. Each named screen fills rows 1 to 3 from
 * the bundle keys "<NAME>.2" to "<NAME>.4", formatted with the firmware version. Row 3 may then be
 * overwritten with per-connector energy totals. Until start has loaded the labels and formatter,
 * every label resolves to null and screens come out blank. Many transitions block the calling
 * thread with Thread.sleep to hold a screen for a fixed time before moving on.
 */
package com.solravel.lccl.screen.impl.serial;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.impl.serial.animations.StartupAnimation;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class UtrechtSerialScreen extends AbstractSerialScreen<UtrechtSerialScreen> {
	/**
	 * Locale.US symbols keep the decimal separator a dot whatever the configured language, and
	 * "0.#" prints at most one decimal.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.#", new DecimalFormatSymbols(Locale.US));
	
	/**
	 * The test is strict, so 1500 gives "1.5KWh" and 2000 gives "2KWh", while exactly 1000 stays
	 * "1000Wh".
	 */
	private static final String makeWHSTr(int wh) {
		if (wh > 1000) {
			return DECIMAL_FORMAT.format(wh / 1000.0) + "KWh";
		}
		else {
			return wh + "Wh";
		}
	}
	
	
	
	/**
	 * Filled lazily by getFirmwareVersion; the empty string means it has not been loaded yet.
	 */
	private String firmwareVersion = "";

	/**
	 * Each constant's name is the prefix of three label keys read by setScreen, so renaming a
	 * constant means renaming its keys in the bundle.
	 */
	private enum EUtrechtScreenType {
		CLEAR,
		DEFAULT,
		STARTUP,
		ECONOMO,
		AUTH_CLEAR,
		AUTH,
		CHECKSTART,
		AUTH_NOTOK,
		VOLZET,
		BEIDEVRIJ,
		BOVENVRIJ,
		ONDERVRIJ,
		VOLZET1,
		ANNUL,
		STARTLOAD,
		REMOVE,
		PLUG_ERR,
		FACTUUR,
		ECONOMOSMS,
		NIETBESCHIKBAAR
	}

	public UtrechtSerialScreen() {
		super(4);
	}

	/**
	 * The animation is stopped and awaited before clearing, so it cannot draw over the startup
	 * screen set here; reading the field into a local keeps the null check and the calls on one
	 * reference.
	 */
	public void initializing() {
		super.initializing();
		StartupAnimation<UtrechtSerialScreen> st = startupAnimation;
		if (st != null) {
			st.stopAndWait();
			startupAnimation = null;
		}
		if (device != null) {
			device.clear();
		}
		if (server != null && server.getChargePoint() != null) {
			printRow1(server.getChargePoint());
		}
		
		setScreen(EUtrechtScreenType.STARTUP);
	}

	private ResourceBundle labels;

	private MessageFormat messageForm;

	@Override
	public void start(ChargePointServer server) {
		super.start(server);
		// Language and country come from the configuration profile; the formatter gets the same
		// locale so numbers in label patterns follow it.
		Locale locale = new Locale(server.getConfigProfileSettings().getLanguage(), server.getConfigProfileSettings().getCountry());
		labels = ResourceBundle.getBundle("com.solravel.lccl.screen.impl.serial.utrecht.labels", locale);
		// One formatter is shared by all labels, which is why getFormattedLabel synchronizes on it
		// while changing its pattern.
		messageForm = new MessageFormat("");
		messageForm.setLocale(locale);
	}

	public void starting(ChargePoint point) {
		super.starting(point);
		device.setLine(1, "Starting");
	}

	public void reportOnlineState(ChargePoint point, IOCPP ocpp, boolean isOnline) {
		super.reportOnlineState(point, ocpp, isOnline);
	}

	public void starting(Connector c) {
		super.starting(c);
	}

	public void started(Connector c) {
		super.started(c);
	}

	public void stateChangeChargepoint(ChargePoint p, StatusHolder oldStatus, StatusHolder newStatus) {
		super.stateChangeChargepoint(p, oldStatus, newStatus);
		printRow1(p);
	}

	public void started(ChargePoint point) {
		super.started(point);
		// Twenty spaces blank row 1, the same blank-row width that setScreen uses.
		device.setLine(1, "                    ");
		setScreen(EUtrechtScreenType.CLEAR);
		printRow1(point);
		// Holds the cleared screen for three seconds on the calling thread; an interrupt ends the
		// wait early and the default screen is drawn anyway.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		setScreen(EUtrechtScreenType.DEFAULT);
		printRow1(point);
	}

	public void stopping(ChargePoint point, EStopReason stopReason) {
		super.stopping(point, stopReason);
		setScreen(EUtrechtScreenType.CLEAR);
		device.setLine(1, "Stopping");
	}

	public void stopped(ChargePoint point) {
		super.stopped(point);
		device.clear();
		printRow1(point);
		device.setLine(1, "Stopped");
	}

	public void handle(IScreen.EConnectorEvent event, Connector con, Object data) {
		super.handle(event, con, data);
	}

	public void stateChangeConnector(Connector con, StatusHolder oldStatus, StatusHolder newStatus) {
		super.stateChangeConnector(con, oldStatus, newStatus);
	}

	
	void showConnectorError(Connector con, LCCException error) {
	}

	public void handle(EChargeProcessEventType e, DataChargeTransaction chargeContext, ChargePoint cp, Connector con) {
		super.handle(e, chargeContext, cp, con);
		// The event type itself is not used; the display is rebuilt from the charge point's
		// current state.
		updateTransactionsScreen();
	}

	public void handle(EChargingStatusCode event, DataChargeTransaction t, ChargePoint point, Connector con) {
		super.handle(event, t, point, con);
		// Here the incoming status code, not the transaction's stored status, picks the screen.
		updateTransactionsScreen(event, t, point, con);
	}

	public void updateEnergyAmount(DataChargeTransaction transaction, ChargePoint cp, Connector con, int consumption) {
		super.updateEnergyAmount(transaction, cp, con, consumption);
		updateTransactionsScreen();
	}

	public void update() {
		super.update();
		updateTransactionsScreen();
	}
	
	/**
	 * Connector 1 is "A" and connector 2 is "B", e.g. "A:1.5KWh, B:0Wh"; a missing transaction
	 * counts as 0 Wh.
	 */
	private String createKwhLine(DataChargeTransaction transaction, DataChargeTransaction otherTransaction) {
		return "A:" + makeWHSTr(transaction != null ? transaction.getCurrentEnergyAmount() : 0) +
				", " +
				"B:" + makeWHSTr(otherTransaction != null ? otherTransaction.getCurrentEnergyAmount() : 0);
	}
	
	
	private String createKwhLine(DataChargeTransaction transaction) {
		return "A:" + makeWHSTr(transaction != null ? transaction.getCurrentEnergyAmount() : 0);
	}
	

	/**
	 * With a transaction running, row 3 shows energy and, for two connectors, one transaction is
	 * chosen to pick the screen. Otherwise a transaction waiting for plug-in drives the screen, or
	 * the default screen is shown.
	 */
	public void updateTransactionsScreen() {
		if (server != null) {
			ChargePoint p = server.getChargePoint();
			if (p != null) {
				if (p.isTransactionInProgres()) {
					if (p.getNumberOfConnectors() == 2) {
						Connector c1 = p.getConnector(1);
						Connector c2 = p.getConnector(2);
						
						setLine(3, createKwhLine(c1.getTransaction(), c2.getTransaction()));
						
						DataChargeTransaction dominentTransaction = null;

						// With two running transactions, the one that is not charging decides the screen
						if (c1.isTransactionInProgres() && c2.isTransactionInProgres()) {
							DataChargeTransaction t1 = c1.getTransaction();
							DataChargeTransaction t2 = c2.getTransaction();

							// Example: t1 CHARGING and t2 SUSPENDED makes t2 dominant. When both
							// or neither are charging it stays null, setScreenTransaction draws
							// nothing, and only the energy row changes.
							if (t1.getStatus() != EChargingStatusCode.CHARGING || t2.getStatus() != EChargingStatusCode.CHARGING) {
								if (t1.getStatus() == EChargingStatusCode.CHARGING && t2.getStatus() != EChargingStatusCode.CHARGING) {
									dominentTransaction = t2;
								} else if (t1.getStatus() != EChargingStatusCode.CHARGING && t2.getStatus() == EChargingStatusCode.CHARGING) {
									dominentTransaction = t1;
								}
							}
						} else if (c1.isTransactionInProgres()) {
							dominentTransaction = c1.getTransaction();
						} else {
							dominentTransaction = c2.getTransaction();
						}
						setScreenTransaction(dominentTransaction, p, null);
					} else if (p.getNumberOfConnectors() == 1) {
						Connector c = p.getConnector(1);
						setLine(3, createKwhLine(c.getTransaction()));
					}
				} else if (p.isWaitingTransactionForPlugin()) {
					// The first controller still waiting for a cable picks the screen; with none
					// queued the default screen is shown.
					ChargeProcessController peek = p.peekWaitingTransactionForPlugin();
					if (peek != null) {
						setScreenTransaction(peek.getContext().getTransaction(), p, null);
					} else {
						setScreen(EUtrechtScreenType.DEFAULT);
					}
				} else {
					setScreen(EUtrechtScreenType.DEFAULT);
				}
				printRow1(p);
			}
		}
	}
	
	private void updateTransactionsScreen(EChargingStatusCode event, DataChargeTransaction dominentTransaction, ChargePoint point, Connector con) {
		setScreenTransaction(dominentTransaction, point, event);
	}

	/**
	 * Only these two warning IDs change the display: each screen shows for one second, then clears
	 * and is rebuilt from the current state. An interrupt restores the flag and leaves the warning
	 * screen up.
	 */
	public void showWarning(String warningID, long timeout, ChargePoint point, Connector con) {
		super.showWarning(warningID, timeout, point, con);
		if("charger.not.on".equals(warningID)) {
			setScreen(EUtrechtScreenType.NIETBESCHIKBAAR);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			setScreen(EUtrechtScreenType.CLEAR);
			updateTransactionsScreen();
		}else if("no.available.connectors".equals(warningID)) {
			setScreen(EUtrechtScreenType.VOLZET);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			setScreen(EUtrechtScreenType.CLEAR);
			updateTransactionsScreen();
		}
	}

	/**
	 * A null transaction draws nothing. Statuses not listed in the switch also leave the display
	 * unchanged.
	 */
	private void setScreenTransaction(DataChargeTransaction dominentTransaction, ChargePoint p, EChargingStatusCode event) {
		if (dominentTransaction != null) {
			// An explicit event wins; otherwise the transaction's stored status is used, with a
			// null status treated as IDLE.
			switch (event == null ? dominentTransaction.getStatus() != null ? dominentTransaction.getStatus() : EChargingStatusCode.IDLE : event) {
			case CABLECONNECTED:
			case CHARGING:
			case RESERVED:
			case SUSPENDED:
			case SUSPENDEDUNAVAILABLITY:
			case ERRORED:
				// Active states show the cleared screen with the energy totals on row 3.
				setScreen(EUtrechtScreenType.CLEAR);
				if (p.getNumberOfConnectors() == 2) {
					Connector c1 = p.getConnector(1);
					Connector c2 = p.getConnector(2);
					setLine(3, createKwhLine(c1.getTransaction(), c2.getTransaction()));
				} else if (p.getNumberOfConnectors() == 1) {
					setLine(3, createKwhLine(p.getConnector(1).getTransaction()));
				}
			break;
			case STOPPING:
			case FINISHED:
				// Invoice screen for five seconds, cleared screen for two, then a full rebuild, so
				// the calling thread is held about seven seconds.
				setScreen(EUtrechtScreenType.FACTUUR);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
				setScreen(EUtrechtScreenType.CLEAR);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
				updateTransactionsScreen();
			break;
			case WAITINGFORCABLEDISCONNECTION:
				setScreen(EUtrechtScreenType.REMOVE);
			break;
			case NOTAUTHORIZED:
				// The rejection stays up for eight seconds and is replaced only by the next
				// update.
				setScreen(EUtrechtScreenType.AUTH_NOTOK);
				try {
					Thread.sleep(8000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			break;
			case AUTHORIZED:
				setScreen(EUtrechtScreenType.CHECKSTART);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			break;
			case WAITINGFORAUTHORIZE:
				setScreen(EUtrechtScreenType.AUTH);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			break;
			case CANCELED:
				// Cancellation shows for one second before returning to the default screen.
				setScreen(EUtrechtScreenType.ANNUL);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
				setScreen(EUtrechtScreenType.DEFAULT);
			break;
			case WAITINGFORCABLECONNECTION:
			case IDLE:
				setScreen(EUtrechtScreenType.BOVENVRIJ);
			break;
			}
		}
	}

	/**
	 * For AUTH the keys "AUTH.2", "AUTH.3" and "AUTH.4" fill rows 1, 2 and 3, with the version
	 * passed as argument {0}. A missing key gives twenty spaces, which blank the row instead of
	 * keeping old text.
	 */
	private void setScreen(EUtrechtScreenType type) {
		String version = getFirmwareVersion();
		String lcd_lijn2 = getFormattedLabel(type.name() + ".2", version);
		String lcd_lijn3 = getFormattedLabel(type.name() + ".3", version);
		String lcd_lijn4 = getFormattedLabel(type.name() + ".4", version);
		lcd_lijn2 = lcd_lijn2 == null ? "                    " : lcd_lijn2;
		lcd_lijn3 = lcd_lijn3 == null ? "                    " : lcd_lijn3;
		lcd_lijn4 = lcd_lijn4 == null ? "                    " : lcd_lijn4;
		setLine(1, lcd_lijn2);
		setLine(2, lcd_lijn3);
		setLine(3, lcd_lijn4);
	}
	
	/**
	 * Fetched once from the server; it stays empty while no server is set.
	 */
	public String getFirmwareVersion() {
		if ((firmwareVersion == null || firmwareVersion.isEmpty()) && server != null) {
			firmwareVersion = server.getVersion().getVersion();
		}
		return firmwareVersion;
	}

	/**
	 * An empty string is skipped and the row keeps its old text, so clearing needs spaces. The
	 * line must not be null; setScreen replaces null labels before calling.
	 */
	private void setLine(int row, String line) {
		if (!line.isEmpty()) {
			device.setLine(row, line);
		}
	}

	/**
	 * Returns null before start or when the key is missing. Otherwise the label becomes the
	 * pattern, and the given objects fill its placeholders.
	 */
	public String getFormattedLabel(String key, Object... objects) {
		if  (messageForm != null) {
			String label = getLabel(key);
			if (label != null) {
				synchronized (messageForm) {
					messageForm.applyPattern(label);
					return messageForm.format(objects);
				}
			}
		}
		return null;
	}

	public String getLabel(String key) {
		// Before start no bundle is loaded, so the key itself is returned.
		if (labels == null) {
			return key;
		} else {
			// ResourceBundle.getString throws MissingResourceException for an unknown key, so an
			// unknown key returns null here and the caller blanks that row.
			return labels.containsKey(key) ? labels.getString(key) : null;
		}
	}

}

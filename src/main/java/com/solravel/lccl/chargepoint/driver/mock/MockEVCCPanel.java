/*
 * Swing panel that shows and drives one mock EVCC reached through an IMockTransport. The top half
 * is a message history capped at 1000 entries, with received messages in green. The bottom half
 * holds a driver-state combo, read-only state checkboxes, meter and error tables, and buttons for
 * fake, user and EVCC actions. Transport callbacks queue history entries onto the Swing event
 * thread. changedState reads the transport's known MockEVCC and brings every control in line with
 * it. Most controls write straight to that mock or to the transport's driver, and the display
 * changes only when the mock reports back through changedState.
 */
package com.solravel.lccl.chargepoint.driver.mock;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.DriverStatus.EDriverState;
import com.solravel.lccl.chargepoint.driver.DriverStatus.ErrorsStat.Error;
import com.solravel.lccl.chargepoint.driver.DriverStatus.Measurand;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.behavior.car.impl.RenaultZoeMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockTransport;
import com.solravel.lccl.mock.controllers.IMockTransport.IInputMessageHandler;
import com.solravel.lccl.mock.controllers.IMockTransport.IMockEVCClistener;
import com.solravel.lccl.mock.controllers.impl.MockEVCC;
import com.solravel.lccl.util.life.ILifeCycle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class MockEVCCPanel extends JPanel implements IMessageHandler, IInputMessageHandler, IMockEVCClistener {

	private static final Logger logger = Logger.getLogger(MockEVCCPanel.class.getSimpleName());
	private static final long serialVersionUID = 1L;
	/**
	 * Source of the known MockEVCC and the driver used by every control, including the inner
	 * ErrorCodesPanel.
	 */
	private IMockTransport mockTransport;
	private HistoryListModel messagesModel;
	/**
	 * Kept as a field so HistoryListModel.addElement can select and scroll to the newest entry.
	 */
	private JList<EVCCMessage> messages;
	private JCheckBox evConnected;
	private JCheckBox s2;
	private JCheckBox evReadyForCharge;
	private JCheckBox evseReadyForCharge;
	private JCheckBox evseSupplyingPower;
	private MeterPanel meterValue;
	private JComboBox<EDriverState> driverStateCombo;
	private JLabel batteryLevel;
	private JLabel locked;
	private JToggleButton lockConnector;
	private JButton cableAction;
	private JLabel led;
	private ErrorCodesPanel errorCodesPanel;

	public MockEVCCPanel(IMockTransport transport, IServer server) {
		mockTransport = transport;
		// Two rows of equal height: the history list on top and the control panel below.
		setLayout(new GridLayout(2, 1));

		JPanel fakeEvccManagerPanel = new JPanel();
		// Shows the transport name only; nothing reads this field back.
		JTextField knownFakeEvcc = new JTextField(transport.getName());
		fakeEvccManagerPanel.add(knownFakeEvcc);

		messagesModel = new HistoryListModel();
		messages = new JList<EVCCMessage>(messagesModel);
		// Scrolling to new entries comes from setSelectedValue in HistoryListModel.addElement
		// instead.
		messages.setAutoscrolls(false);
		messages.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Only entries created by handleInputMessage have in set, so only received
				// messages turn green; the rest keep the default color.
				if (value instanceof EVCCMessage && ((EVCCMessage) value).in) {
					comp.setForeground(Color.GREEN);
				}
				return comp;
			}
		});
		JScrollPane messageslistScroller = new JScrollPane(messages);
		messageslistScroller.setPreferredSize(new Dimension(900, 300));
		add(messageslistScroller);
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new BorderLayout());
		driverStateCombo = new JComboBox<EDriverState>(EDriverState.values());
		driverStateCombo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof EDriverState) {
					// Shows the enum constant's name, not whatever its toString returns.
					setText(((EDriverState) value).name());
				}
				return comp;
			}
		});
		// The initial selection is set before the listener is added, so building the panel does
		// not call changeState.
		driverStateCombo.setSelectedItem(transport.getKnownEvcc().getState());
		// Fires on any selection change, including changedState's programmatic setSelectedItem,
		// which then passes the mock its own current state.
		driverStateCombo.addActionListener(
				e -> transport.getKnownEvcc().changeState((EDriverState) driverStateCombo.getSelectedItem()));

		JPanel statePanel = new JPanel();
		// With 6 rows fixed, GridLayout derives the columns from the component count: the 8
		// components added below need ceil(8/6) = 2 columns.
		statePanel.setLayout(new GridLayout(6, 1));
		evConnected = new JCheckBox("EV connected");
		evConnected.addActionListener(e -> transport.getKnownEvcc().setEvConnected(evConnected.isSelected()));
		s2 = new JCheckBox("s2");
		s2.addActionListener(e -> transport.getKnownEvcc().setS2(s2.isSelected()));
		evReadyForCharge = new JCheckBox("EV Ready For Charge");
		evReadyForCharge
				.addActionListener(e -> transport.getKnownEvcc().setEvReadyForCharge(evReadyForCharge.isSelected()));
		evseReadyForCharge = new JCheckBox("EVSE Ready For Charge");
		evseReadyForCharge
				.addActionListener(e -> transport.getKnownEvcc().setEvseReadyForCharge(evseReadyForCharge.isSelected()));
		evseSupplyingPower = new JCheckBox("EVSE Supplying Power");
		evseSupplyingPower.addActionListener(
				e -> transport.getKnownEvcc().setEvseSupplyingPower(evseSupplyingPower.isSelected()));

		// Not users, only evcc can
		evConnected.setEnabled(false);
		// Disabled so users cannot click them. changedState updates them with setSelected, which
		// fires no ActionEvent, so their listeners do not write back to the mock.
		s2.setEnabled(false);
		evReadyForCharge.setEnabled(false);
		evseReadyForCharge.setEnabled(false);
		evseSupplyingPower.setEnabled(false);

		meterValue = new MeterPanel();
		errorCodesPanel = new ErrorCodesPanel();
		batteryLevel = new JLabel("Batery level: n/a");
		locked = new JLabel("Unlocked");
		led = new JLabel("LED");
		statePanel.add(evConnected);
		statePanel.add(s2);
		statePanel.add(evReadyForCharge);
		statePanel.add(evseReadyForCharge);
		statePanel.add(evseSupplyingPower);
		
		statePanel.add(batteryLevel);
		statePanel.add(locked);
		statePanel.add(led);

		JPanel actionPanel = new JPanel();
		// Twelve components over 6 rows give 2 columns, filled row by row. The label pairs
		// therefore head the left and right columns: lockConnector and presentToken fall under
		// "User Actions:", and the meter request and cableAction under "EVCC Actions:".
		actionPanel.setLayout(new GridLayout(6, 1));
		actionPanel.add(new JLabel("Fake actions:"));
		actionPanel.add(new JLabel()); // placeHolder
		final JCheckBox cableConnectedToEvcc = new JCheckBox("cable connected to evcc");
		cableConnectedToEvcc.setSelected(transport.getKnownEvcc().cablePluggedInEvcc);
		cableConnectedToEvcc.addActionListener(e -> {
			// Flips the mock's plug flag first. The state is then recomputed from the mock's
			// status line through DriverStatus.read, so the driver state follows the fake cable.
			transport.getKnownEvcc().cablePluggedInEvcc = cableConnectedToEvcc.isSelected();
			transport.getKnownEvcc()
					.changeState(DriverStatus
							.read(transport.getKnownEvcc().getStatusLineS(), System.currentTimeMillis(), true)
							.getState());
		});
		final JCheckBox evNeedsVenting = new JCheckBox("ev needs venting");
		evNeedsVenting.setSelected(transport.getKnownEvcc().needsVenting);
		evNeedsVenting.addActionListener(e -> {
			// Same sequence as the cable box: set the flag, then re-derive and apply the state
			// from the status line.
			transport.getKnownEvcc().needsVenting = evNeedsVenting.isSelected();
			transport.getKnownEvcc()
					.changeState(DriverStatus
							.read(transport.getKnownEvcc().getStatusLineS(), System.currentTimeMillis(), true)
							.getState());
		});
		JButton resetEvBateryLevel = new JButton("Reset Battery EV level");
		resetEvBateryLevel.addActionListener(e -> transport.getKnownEvcc().resetBatteryEvLevel());
		
		JCheckBox evSinglePHase = new JCheckBox("Single phase");
		evSinglePHase.setSelected(transport.getKnownEvcc().isSinglePhase());
		evSinglePHase.addActionListener(e -> transport.getKnownEvcc().setSinglePhase(evSinglePHase.isSelected()));
		
		actionPanel.add(cableConnectedToEvcc);
		actionPanel.add(evNeedsVenting);
		actionPanel.add(resetEvBateryLevel);
		actionPanel.add(evSinglePHase);
		
		actionPanel.add(new JLabel("User Actions:"));
		actionPanel.add(new JLabel("EVCC Actions:"));
		lockConnector = new JToggleButton("Lock connector");
		// The toggle's selection shows the mock's current lock state. Clicking has already flipped
		// the selection before this runs, so a selected button asks to lock and an unselected one
		// asks to unlock; changedState sets it back from the mock's locked flag.
		lockConnector.addActionListener(e -> {
			try {
				EVCCDriver driver = transport.getDriver();
				if (lockConnector.isSelected()) {
					driver.lockConnector();
				} else {
					driver.unlockConnector();
				}
			} catch (SocketException e1) {
				// The same message is logged whether the lock or the unlock call failed.
				logger.log(Level.SEVERE, "Unable to unlock driver", e1);
			} catch (UnknownHostException e1) {
				logger.log(Level.SEVERE, "Unable to unlock driver", e1);
			} catch (InterruptedException e1) {
				logger.log(Level.SEVERE, "Unable to unlock driver", e1);
			} catch (IOException e1) {
				logger.log(Level.SEVERE, "Unable to unlock driver", e1);
			}
		});
		actionPanel.add(lockConnector);
		JButton requestMeterValue = new JButton("Request metervalue");
		actionPanel.add(requestMeterValue);
		requestMeterValue.addActionListener(e -> {
			IMode3Driver driver = transport.getDriver();
			try {
				// Asks the driver for the POWER_ACTIVE_EXPORT meter on the event thread and shows
				// the result in a modal dialog; failures go only to standard error.
				JOptionPane.showMessageDialog(this,
						"Meter value : " + driver.getMeterValue(Measurand.POWER_ACTIVE_EXPORT));
			} catch (HeadlessException | InterruptedException | IOException e1) {
				e1.printStackTrace();
			}
		});
		JButton presentToken = new JButton("Present Token");
		actionPanel.add(presentToken);
		presentToken.addActionListener(e -> {
			MockEVCC mockEVCC = transport.getKnownEvcc();
			String token = JOptionPane.showInputDialog("Present token:");
			// A cancelled dialog returns null, and an empty token is also ignored.
			if (token != null && !token.isEmpty()) {
				mockEVCC.presentToken(token);
			}
		});
		cableAction = new JButton("Plug cable in");
		actionPanel.add(cableAction);
		cableAction.addActionListener(e -> {
			MockEVCC fakeEVCC = transport.getKnownEvcc();
			IMode3Driver driver = transport.getDriver();
			// With no driver or no status yet there is nothing to base a direction on, so the
			// click does nothing.
			if (driver == null) {
				return;
			}
			if (driver.getMode3Status() == null) {
				return;
			}
			boolean connected = false;
			// The direction comes from the driver's reported state, not from the mock's own state
			// field.
			if (driver.getMode3Status().getState().isEvConnected()) {
				// disconnectCable returning true means the cable came out, so connected ends up
				// false.
				connected = !fakeEVCC.disconnectCable();
				IMockCarBehavior car = transport.getConnectedMockedCar();
				if (!connected && car != null) {
					// the car stops and leaves the transport, as the mock master disconnects its cars
					((ILifeCycle) car).stop();
					car.disconnect();
				}
			} else {
				connected = fakeEVCC.insertCable();
				// the plugged car runs and draws while the EVCC offers current (PWM below 100 after go)
				RenaultZoeMockCarBehavior car = new RenaultZoeMockCarBehavior(null, null, server);
				car.start(server);
				transport.connectCar(car);
			}
			// Updates the label at once from the call's result; the next changedState sets it
			// again from the mock's state.
			updateCableActionButton(connected);
		});

		// Must run after every widget above exists, since changedState reads all of them.
		changedState();
		controlPanel.add(driverStateCombo, BorderLayout.NORTH);
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		centerPanel.add(statePanel);
		centerPanel.add(meterValue);
		centerPanel.add(errorCodesPanel);
		controlPanel.add(centerPanel, BorderLayout.CENTER);
		controlPanel.add(actionPanel, BorderLayout.EAST);
		controlPanel.add(fakeEvccManagerPanel, BorderLayout.SOUTH);
		add(controlPanel);

		transport.addListener(this);
		transport.addInputMsgListener(this);
		// Subscribes to the known mock's own change events and refreshes the display again.
		addMockEvcc(transport, transport.getKnownEvcc());
	}

	@Override
	public boolean handleMessage(IMessage message) throws InterruptedException {
		// invokeLater keeps every change to the model and list on the Swing event thread,
		// whichever thread delivers the message.
		SwingUtilities.invokeLater(() -> messagesModel.addElement(new EVCCMessage(false, message)));
		return false;
	}

	@Override
	public void handleOutputMessage(IMessage message) throws InterruptedException {
		// Sent messages are stored with in false, so they keep the default color.
		SwingUtilities.invokeLater(() -> messagesModel.addElement(new EVCCMessage(false, message)));
	}

	@Override
	public void handleInputMessage(IMessage message) throws InterruptedException {
		SwingUtilities.invokeLater(() -> messagesModel.addElement(new EVCCMessage(true, message)));
	}

	@Override
	public void changedState() {
		MockEVCC evcc = mockTransport.getKnownEvcc();
		EDriverState state = evcc.getState();
		if (evConnected.isSelected() != state.isEvConnected()) {
			evConnected.setSelected(state.isEvConnected());
		}
		if (s2.isSelected() != state.isS2()) {
			s2.setSelected(state.isS2());
		}
		if (evReadyForCharge.isSelected() != state.isEvReadyForCharge()) {
			evReadyForCharge.setSelected(state.isEvReadyForCharge());
		}
		if (evseReadyForCharge.isSelected() != state.isEvseReadyForCharge()) {
			evseReadyForCharge.setSelected(state.isEvseReadyForCharge());
		}
		if (evseSupplyingPower.isSelected() != state.isEvseSupplyingPower()) {
			evseSupplyingPower.setSelected(state.isEvseSupplyingPower());
		}
		if (driverStateCombo.getSelectedItem() != state) {
			driverStateCombo.setSelectedItem(state);
		}
		if (lockConnector.isSelected() != evcc.locked) {
			lockConnector.setSelected(evcc.locked);
			// The label names what the next click will do: "Unlock connector" while the mock is
			// locked.
			lockConnector.setText(evcc.locked ? "Unlock connector" : "Lock connector");
		}

		Color ledColor = evcc.ledColor;
		if (ledColor == null) {
			// With no color, the background falls back to the panel's own color.
			led.setBackground(getBackground());
			led.invalidate();
		} else {
			led.setForeground(ledColor);
			led.setBackground(ledColor);
			led.invalidate();
		}

		// Passes a shallow copy of the mock's error map rather than the map itself.
		errorCodesPanel.updateErrors(new HashMap<>(evcc.getErrors()));
		meterValue.updateMeters(evcc.meter.getMeters());
		// Update battery level
		batteryLevel
				.setText("Battery level: " + String.format("%.0f%%", 100.0 * evcc.currentBatteryEv / evcc.maxBatteryEv));
		locked.setText(evcc.locked ? "locked" : "unlocked");
		// Reads the mock's state field, while the cable click handler reads the driver's reported
		// status.
		updateCableActionButton(evcc.state.isEvConnected());
	}

	/**
	 * The label describes the next action: when connected, the button offers to unplug.
	 */
	public void updateCableActionButton(boolean connected) {
		if (connected) {
			cableAction.setText("Plug cable out");
		} else {
			cableAction.setText("Plug cable in");
		}
	}

	/**
	 * One history row; in is true only for messages received through handleInputMessage.
	 */
	private static final class EVCCMessage {

		private final boolean in;
		private final IMessage message;

		private EVCCMessage(boolean in, IMessage message) {
			this.in = in;
			this.message = message;
		}

		@Override
		public String toString() {
			// DefaultListCellRenderer displays this text, so a null message shows as "null".
			return message != null ? message.toString() : "null";
		}
	}

	/**
	 * Two-column grid: a header row, then a name label and a value label for each Measurand.
	 */
	private static final class MeterPanel extends JPanel {

		private static final long serialVersionUID = 1L;
		final Map<Measurand, JLabel> metersLabels;

		public MeterPanel() {
			super();
			metersLabels = new HashMap<>();
			setLayout(new GridLayout(0, 2));
			add(new JLabel("Meters:"));
			add(new JLabel());
			for (Measurand m : Measurand.values()) {
				JLabel mLabel = new JLabel(m.value());
				JLabel label = new JLabel("n/a");
				metersLabels.put(m, label);
				add(mLabel);
				add(label);
			}
		}

		/**
		 * Every Measurand label is rewritten on each call; a measurand absent from the map goes
		 * back to "n/a". The map itself must not be null.
		 */
		public void updateMeters(Map<Measurand, Integer> meters) {
			for (Measurand m : Measurand.values()) {
				JLabel label = metersLabels.get(m);
				Integer value = meters.get(m);
				label.setText(value == null ? "n/a" : value.toString());
			}
		}

	}

	/**
	 * Inner, non-static class so addElement can reach the messages list.
	 */
	private class HistoryListModel extends DefaultListModel<EVCCMessage> {

		private static final long serialVersionUID = 1L;

		@Override
		public synchronized void addElement(EVCCMessage element) {
			// With 1000 entries already present, the oldest is dropped before adding, so the size
			// never exceeds 1000.
			if (getSize() >= 1000) {
				super.removeElementAt(0);
			}
			super.addElement(element);
			// Selecting the newest entry with scrolling on keeps the view at the bottom, replacing
			// any row the user had selected.
			messages.setSelectedValue(get(getSize() - 1), true);
		}
	}

	@Override
	public void transportClosed() {
	}

	public void addMockEvcc(IMockTransport transport, MockEVCC evcc) {
		// A null mock is ignored, so nothing is registered and the display is not refreshed.
		if (evcc != null) {
			evcc.addListener(this);
			transport.addListener(this);
			changedState();
		}
	}

	/**
	 * Table of the mock's error codes and messages. The add and remove buttons change only the
	 * mock, and the table is rebuilt when changedState calls updateErrors.
	 */
	private class ErrorCodesPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final DefaultTableModel model;

		public ErrorCodesPanel() {
			super();
			setLayout(new BorderLayout());
			@SuppressWarnings({ "rawtypes" })
			Vector<String> collumnNames = new Vector();
			collumnNames.add("code");
			collumnNames.add("message");
			model = new DefaultTableModel(new Vector(), collumnNames);
			final JTable table = new JTable(model);
			table.setPreferredScrollableViewportSize(new Dimension(200, 200));
			JPanel errorButtons = new JPanel();
			JButton add = new JButton("add");
			add.addActionListener(e -> {
				String errorCodeS = JOptionPane.showInputDialog(this, "Which error code");
				if (errorCodeS != null) {
					try {
						int errorCode = Integer.parseInt(errorCodeS);
						// Negative codes are dropped without a message, and non-numeric input only
						// prints a stack trace.
						if (errorCode >= 0) {
							String message = JOptionPane.showInputDialog(this, "Enter optional message for the error code");
							// Cancelling the message dialog skips the add; an empty message is
							// accepted.
							if (message!=null) {
								mockTransport.getKnownEvcc().addError(errorCode, message);
							}
						}
					} catch (NumberFormatException ne) {
						ne.printStackTrace();
					}
				}
			});
			JButton remove = new JButton("remove");
			remove.addActionListener(e -> {
				int selectedRow = table.getSelectedRow();
				if (selectedRow >= 0) {
					// Column 0 holds the Integer code that updateErrors put there, which is what
					// makes this cast hold.
					Integer code = (Integer) model.getValueAt(selectedRow, 0);
					if (code != null) {
						mockTransport.getKnownEvcc().removeError(code);
					}
				}
			});
			errorButtons.add(add);
			errorButtons.add(remove);
			JScrollPane scrollPane = new JScrollPane(table);
			add(new JLabel("Errors:"), BorderLayout.NORTH);
			add(scrollPane, BorderLayout.CENTER);
			add(errorButtons, BorderLayout.SOUTH);
		}

		public void updateErrors(Map<Integer, List<Error>> map) {
			// Clears the table, then adds one row per Error. A code with several errors gives
			// several rows, ordered as the map iterates.
			model.setRowCount(0);
			for (Map.Entry<Integer, List<Error>> codeEntry : map.entrySet()) {
				for (Error e : codeEntry.getValue()) {
					// A null message is shown as an empty cell.
					model.addRow(new Object[] { e.code, e.message == null ? "" : e.message });
				}
			}
		}
	}
}

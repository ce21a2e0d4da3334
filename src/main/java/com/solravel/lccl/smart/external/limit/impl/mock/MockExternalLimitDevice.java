/*
 * Stands in for a real device with a small Swing window. startIntern builds one drop-down of fixed
 * current values per phase, a checkbox to add the charge point's own usage, and two buttons. A
 * press of send, or each tick of the repeating schedule, goes through doSend, which turns the
 * selections into Currents and hands them to the inherited calculateWithOwnUsageIn. stop and run
 * do nothing and isRunning always reports true.
 */
package com.solravel.lccl.smart.external.limit.impl.mock;

import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.IExternalLimitManager;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public class MockExternalLimitDevice extends AbstractExternalLimitDevice {
	
	private static final Logger LOG = Logger.getLogger(MockExternalLimitDevice.class.getSimpleName());

	/**
	 * Holds the repeating send task while continuous sending is on; null or done means it is off.
	 */
	private ScheduledFuture<Void> dispatchFuture;

	public MockExternalLimitDevice() {
		super(LOG, "Mock");
	}

	@Override
	protected void startIntern() {
		JFrame frame = new JFrame("Mock external limit device");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowStateListener(new WindowStateListener() {

			@Override
			public void windowStateChanged(WindowEvent e) {
				if (e.getNewState()==WindowEvent.WINDOW_CLOSED) {
					System.exit(10);
				}
			}
		});
		Container comp = new Container();
		frame.getContentPane().add(comp);
		// With rows fixed at four, GridLayout derives the column count from the six components
		// added, giving two columns.
		comp.setLayout(new GridLayout(4, 4));
		
		// One list feeds all three phases; every positive value except zero has a negative
		// counterpart, so values below zero can be sent too. The strings are parsed only in
		// doSend.
		List<String> limits = new ArrayList<>();
			limits.add("0");
			limits.add("2");
			limits.add("5");
			limits.add("7");
			limits.add("10");
			limits.add("10.2");
			limits.add("10.5");
			limits.add("10.6");
			limits.add("16");
			limits.add("17");
			limits.add("19");
			limits.add("20");
			limits.add("22");
			limits.add("25");
			limits.add("32");
			limits.add("35");
			limits.add("38");
			limits.add("39");
			limits.add("40");
			limits.add("45");
			limits.add("50");
			limits.add("63");
			limits.add("-2");
			limits.add("-5");
			limits.add("-7");
			limits.add("-10");
			limits.add("-10.2");
			limits.add("-10.5");
			limits.add("-10.6");
			limits.add("-16");
			limits.add("-17");
			limits.add("-19");
			limits.add("-20");
			limits.add("-22");
			limits.add("-25");
			limits.add("-32");
			limits.add("-35");
			limits.add("-38");
			limits.add("-39");
			limits.add("-40");
			limits.add("-45");
			limits.add("-50");
			limits.add("-63");
		JComboBox<String> l1 = addPhase(comp, limits);
		JComboBox<String> l2 = addPhase(comp, limits);
		JComboBox<String> l3 = addPhase(comp, limits);
		// Selected by default, so the manager's current usage is added unless unticked.
		JCheckBox box = new JCheckBox("+ cp usage");
		box.setSelected(true);
		comp.add(box);
		
		JButton button = new JButton("send");
		comp.add(button);
		button.addActionListener(e -> doSend(manager, l1, l2, l3, box.isSelected()));
		
		JButton continuesSend = new JButton("Send continuously");
		comp.add(continuesSend);
		continuesSend.addActionListener(e -> {
			// Acts as a toggle: a live task is cancelled with interruption and the label reset;
			// otherwise a new task sends every two seconds after a two-second initial delay.
			if (dispatchFuture != null && !dispatchFuture.isDone()) {
				dispatchFuture.cancel(true);
				dispatchFuture = null;
				continuesSend.setText("Send continuously");
			} else {
				dispatchFuture = server.scheduleFixedRate(() -> doSend(manager, l1, l2, l3, box.isSelected()), 2, 2, TimeUnit.SECONDS);
				continuesSend.setText("Stop sending continuously");
			}
		});
		
		frame.pack();
		frame.setVisible(true);
		
	}

	private JComboBox<String> addPhase(Container comp, List<String> limits) {
		// Each box gets its own Vector copy, so the three phases are selected independently.
		JComboBox<String> l1 = new JComboBox<String>( new Vector<>(limits) );
		FontMetrics metrix = l1.getFontMetrics(l1.getFont());
		// Minimum width fits 22 'A' characters and height is 1.6 text lines, truncated to int.
		l1.setMinimumSize(new Dimension(metrix.charWidth( 'A') * 22, (int) (metrix.getHeight() * 1.6) ));
		comp.add(l1);
		return l1;
	}

	/**
	 * Cancels nothing, so a continuous send task started from the window keeps running after stop.
	 */
	@Override
	public void stop() {
	
	}

	@Override
	public boolean isRunning() {
		return true;
	}

	@Override
	public String getName() {
		return "Mock";
	}

	@Override
	public void run() {
			
	}

	private void doSend(IExternalLimitManager manager, JComboBox<String> l1, JComboBox<String> l2,
			JComboBox<String> l3, boolean withCP) {
		try {
			String selectedIteml1 = (String) l1.getSelectedItem();
			String selectedIteml2 = (String) l2.getSelectedItem();
			String selectedIteml3 = (String) l3.getSelectedItem();
			// Any exception from parsing or calculating is logged here and not thrown, so a failed
			// send does not escape into the button handler or the schedule.
			Currents p1Usage = new Currents(new double[] { Double.parseDouble(selectedIteml1),
						Double.parseDouble(selectedIteml2), Double.parseDouble(selectedIteml3)
					});
			if (withCP) {
				// Combines the selections with the manager's live usage through Currents.add
				// before the calculation.
				p1Usage = p1Usage.add(new Currents(manager.getCurrentCurrentUsage()));
			}
			calculateWithOwnUsageIn(p1Usage );
		} catch(Exception e1) {
			LOG.log(Level.SEVERE, "Unable to send to command.", e1);
		}
	}

}

/*
 * Keeps a ChargepointFrame window on screen while this screen runs. start builds the frame through
 * makeFrame, updateLatestEvent rebuilds it when the field is null and then refreshes its status
 * text from the server, and stop disposes it. The frame field is the only state shared between
 * these paths, and disposeFrame always resets it to null.
 */
package com.solravel.lccl.screen.impl.swing.simple;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.screen.AbstractScreen;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * simple gui based on awt swing
 *
 */
public class SwingScreen extends AbstractScreen {

	/**
	 * our logger
	 */
	private static final Logger LOG = Logger.getLogger(SwingScreen.class.getSimpleName());

	/**
	 * frame width
	 */
	private static final int width = 800;

	/**
	 * frame height
	 */
	private static final int height = 480;

	/**
	 * the frame
	 */
	ChargepointFrame frame = null;

	/**
	 * test if we have a headless env
	 * 
	 * @return true to indicate headless operation
	 */
	private static boolean isReallyHeadless() {
		if (GraphicsEnvironment.isHeadless()) {
			return true;
		}

		// Not flagged headless, but a display with zero screen devices is still reported as
		// headless.
		try {
			GraphicsDevice[] gdevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			LOG.info("gdevices: " + Arrays.toString(gdevices));
			return gdevices == null || gdevices.length == 0;
		} catch (HeadlessException e) {
			// After the exception, all system properties are logged for diagnosis and the method
			// falls through to return true.
			LOG.log(Level.SEVERE, "", e);
			Properties prop = System.getProperties();

			for (Object k : prop.keySet()) {
				LOG.info("PROP: " + k + "=" + prop.getProperty((String) k));
			}
		}

		return true;
	}

	@Override
	public void started() {
		super.started();
	}

	@Override
	public void start(ChargePointServer server) {
		super.start(server);
		makeFrame(server);
	}

	/**
	 * lazy frame generation
	 * 
	 * @param server the server
	 */
	private void makeFrame(ChargePointServer server) {

		// Disposing first means a repeated start replaces the old window instead of leaving a
		// second one open.
		disposeFrame();

		// The result is only logged; frame creation is tried either way.
		LOG.info("is headless? " + isReallyHeadless());

		try {
			frame = createFrame(server);

			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setAutoRequestFocus(true);
			frame.setBounds(0, 0, width, height);

			// The minimum size keeps pack from shrinking the window below 800 by 480.
			frame.setMinimumSize(new Dimension(width, height));

			frame.pack();

			frame.setVisible(true);
			LOG.info("frame started");
		} catch (Throwable t) {
			LOG.log(Level.SEVERE, "", t);
			// Any failure leaves frame null, so the next updateLatestEvent tries to build it
			// again.
			disposeFrame();
		}

	}

	/**
	 * create the main frame
	 * 
	 * @param server the server
	 * @return the created frame
	 */
	private ChargepointFrame createFrame(ChargePointServer server) {

		return new ChargepointFrame(server);
	}

	/**
	 * update the cp status line
	 */
	private void updateCPStatusLine() {
		if (frame != null) {
			frame.updateCPStatusLine();
			LOG.info("updateCPStatusLine");
		}
	}

	@Override
	protected void updateLatestEvent() {

		// Frame is null after a failed makeFrame or after stop, so an incoming event recreates the
		// window.
		if (frame == null) {
			makeFrame(server);
		}

		super.updateLatestEvent();
		updateCPStatusLine();
	}

	@Override
	public void stop() {
		super.stop();
		disposeFrame();
	}

	/**
	 * make sure its disposed
	 */
	private void disposeFrame() {

		if (frame != null) {
			try {
				frame.setVisible(false);
				frame.dispose();
			} catch (Throwable t) {
				LOG.log(Level.SEVERE, "", t);
			} finally {
				// Reset in finally so frame is null even when hiding or disposing throws.
				frame = null;
			}
		}
	}
}

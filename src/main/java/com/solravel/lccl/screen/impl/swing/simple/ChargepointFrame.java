package com.solravel.lccl.screen.impl.swing.simple;

import com.solravel.lccl.ChargePointServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * simple swing gui window
 *
 */
public class ChargepointFrame extends JFrame {

	/**
	 * serial version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * the main server
	 */
	private final ChargePointServer server;

	/**
	 * the chargepoint status line
	 */
	private JTextArea cPStatusLine;

	/**
	 * create a new frame
	 * 
	 * @param server the main server
	 */
	public ChargepointFrame(ChargePointServer server) {
		super("Solravel LCCL simple GUI");
		this.server = server;
		createPanels();
	}

	/**
	 * create all subpanels
	 */
	private void createPanels() {
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout());
		cPStatusLine = new JTextArea("CP status5454545454545");
		// The preferred size is fixed, so FlowLayout keeps the text area at 800x400 whatever its
		// text is.
		cPStatusLine.setPreferredSize(new Dimension(800, 400));
		p.add(cPStatusLine);
		// The panel goes in the PAGE_START region, so the frame's own size only controls how much
		// space is left below it.
		getContentPane().add(p, BorderLayout.PAGE_START);
	}

	/**
	 * update the chargepoint status line
	 * 
	 * @param CPStatus the status string
	 */
	public final void setChargepointStatus(String CPStatus) {
		cPStatusLine.setText(CPStatus);
	}

	/**
	 * update the chargepoint status line from the server
	 */
	public void updateCPStatusLine() {
		// The status text is pulled from the server on each call; nothing here caches it.
		setChargepointStatus(server.getStatusString(true));
	}

}

package com.solravel.lccl.screen.impl.serial.device;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MockSerialScreenDevice extends DataKeeperSerialScreenDevice {

    private JFrame frame;
    private JPanel panel;

    private JLabel[][] labels;

    public MockSerialScreenDevice(int rows, int colums) {
        super(rows, colums);
    }


    @Override
    public void start() {
        frame = new JFrame("mock serial screen");
        // DISPOSE_ON_CLOSE disposes the frame when the user closes it. That fires windowClosed,
        // and windowClosed calls stop.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowListener() {

            @Override
            public void windowOpened(WindowEvent e) {
            }

            @Override
            public void windowIconified(WindowEvent e) {
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
            }

            @Override
            public void windowClosing(WindowEvent e) {
            }

            @Override
            public void windowClosed(WindowEvent e) {
                stop();

            }

            @Override
            public void windowActivated(WindowEvent e) {
            }
        });
        frame.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // The title shows the current window size after each resize.
                frame.setTitle("mock serial screen: " + frame.getSize());
            }

        });
        panel = createPanel();
        frame.setSize(600, 302);
        frame.getContentPane().add(panel);
        frame.setVisible(true);
    }

    private JPanel createPanel() {
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new GridLayout(4, 20));
        jpanel.setSize(200, 700);
        labels = new JLabel[4][];
        for (int i = 0; i < 4; i++) {
            labels[i] = new JLabel[20];
            for (int j = 0; j < 20; j++) {

                // Each label shows "A" until its row is first written.
                JLabel label = new JLabel("A");
                label.setSize(25, 15);
                label.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
                jpanel.add(label);
                labels[i][j] = label;

            }
        }

        return jpanel;
    }

    @Override
    public boolean isRunning() {
        return frame != null;
    }

    @Override
    public void stop() {
        if (frame != null) {
            // The frame is hidden, not disposed. After the fields are nulled, isRunning reports
            // false, and a later start builds a new frame and new labels.
            frame.setVisible(false);
        }
        frame = null;
        panel = null;
    }

    @Override
    public void changedBuffer(int row) {
        // The loop runs over the buffer row's length, so a row longer than 20 would index past the
        // label grid.
        for (int i = 0; i < buffer[row].length; i++) {
            labels[row][i].setText(String.valueOf(buffer[row][i]));
        }
    }
}

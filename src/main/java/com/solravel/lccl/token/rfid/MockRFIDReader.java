/*
 * Simulates a reader with a Swing window that holds an editable combo box of remembered tokens and
 * a send button. Pressing send saves any new entry to a file in the user's home directory, then
 * feeds the text through the inherited handleRFID, including the '#' split. isRunning follows the
 * window's visibility, so the inherited reset hides the window and then builds a new one through
 * start.
 */
package com.solravel.lccl.token.rfid;

import com.solravel.lccl.ChargePointServer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public class MockRFIDReader extends AbstractRFIDReader {
    private static final Logger logger = Logger.getLogger(MockRFIDReader.class.getSimpleName());
    
    /**
     * Holds one token per line and is read at every start.
     */
    private final File savedRFIDS = new File(new File(System.getProperty("user.home")),".mockRFID/mockRFIDS.txt");
    private JFrame frame;
    private Set<String> items;
    
    public MockRFIDReader(int readerID, IRFIDHandler handler) {
        // A secondary code after '#' is used instead of the main code, and no endian conversion is
        // applied.
        super(readerID, handler, true, false);
    }
    
    @Override
    public boolean isRunning() {
        // A hidden window counts as stopped, which lets the reset cycle call start again.
        return frame != null && frame.isVisible();
    }
    
    @Override
    public void start(final ChargePointServer server) {
        super.start(server);
        // Each start builds a new frame and replaces the reference to the previous one.
        this.frame = new JFrame("Mock RFID reader "+getReaderID());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowStateListener(new WindowStateListener() {
            @Override
            public void windowStateChanged(WindowEvent e) {
                if(e.getNewState() == WindowEvent.WINDOW_CLOSED) {
                    System.exit(10);
                }
            }
        });
        Container comp = new Container();
        frame.getContentPane().add(comp);
        comp.setLayout(new GridLayout(2,2));
        
        // The file is reloaded on every start; the HashSet removes duplicates but does not keep
        // file order.
        this.items = readItems();
        
        final JComboBox<String> text = new JComboBox<String>(new Vector<String>(items));
        final FontMetrics metrix = text.getFontMetrics(text.getFont());
        // Sized for about 22 'A' characters wide and 1.6 text lines high.
        text.setMinimumSize(new Dimension(metrix.charWidth('A') * 22,(int)(metrix.getHeight() * 1.6)));
        text.setEditable(true);
        comp.add(text);
        
        JButton button = new JButton("send");
        comp.add(button);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    String selectedItem = (String)text.getSelectedItem();
                    // Only entries not seen before are written and added to the list, so repeated
                    // sends leave the file unchanged.
                    if(!items.contains(selectedItem)) {
                        saveItem(selectedItem);
                        text.addItem(selectedItem);
                    }
                    
                    MockRFIDReader.this.handleRFID(selectedItem);
                } catch (Exception e1) {
                    logger.log(Level.SEVERE, "Unable to send to command.", e1);
                }
            }
        });
        
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * Rewrites the whole file from the set each time. An IOException is ignored, so the token is
     * still sent.
     */
    protected void saveItem(String selectedItem) {
        this.items.add(selectedItem);
        try {
            File parent = savedRFIDS.getParentFile();
            // Creates the folder so the first save works on a fresh home directory.
            parent.mkdirs();
            OutputStream out = new BufferedOutputStream(new FileOutputStream(savedRFIDS));
            try {
                for(String item : this.items) {
                    // getBytes uses the platform default charset.
                    out.write(item.getBytes());
                    out.write('\n');
                }
            } finally {
                out.close();
            }
        } catch(IOException e) {
            return;
        }
    }

    /**
     * On the first run the file does not exist, so the error is logged and an empty set is
     * returned.
     */
    private Set<String> readItems() {
        final Set<String> ret = new HashSet<String>();
        try {
            BufferedReader in = new BufferedReader(new FileReader(savedRFIDS));
            try {
                String line = null;
                while((line = in.readLine()) != null) {
                    line = line.trim();
                    if(!line.isEmpty()) {
                        ret.add(line);
                    }
                }
            } finally {
                in.close();
            }
        } catch(IOException e) {
            logger.log(Level.SEVERE, "Unable to read token", e);
        }
        return ret;
    }

    @Override
    public void stop() {
        // Only hides the window; super.stop then clears the server.
        if(this.frame != null) {
            this.frame.setVisible(false);
        }
        super.stop();
    }
}

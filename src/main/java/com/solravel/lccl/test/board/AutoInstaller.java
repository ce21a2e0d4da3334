/*
 * First installer stage. It loads the properties file named by the first argument and asks the
 * operator on the console for one charge point identity. It stores that identity's id under "id"
 * and writes the merged properties to a new temp file. That file is passed to
 * AutoInstallerStage2.forkMain, which starts stage two as a separate process.
 */
package com.solravel.lccl.test.board;

import com.solravel.lccl.test.board.utils.ChargepointIdentity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AutoInstaller {

    public static void main(String[] args) throws Throwable {
        Properties prop = new Properties();
        FileInputStream in = new FileInputStream(new File(args[0]));
        try {
            prop.load(in);
        } finally {
            in.close();
        }

        TestBoardConsole console = new TestBoardConsole();
        ChargepointIdentity id = console.askSingleIdentity();
        prop.setProperty("id", id.getCpid());

        File temp = File.createTempFile("autoInstallerconfig", ".properties");
        FileOutputStream out = new FileOutputStream(temp);
        try {
            prop.store(out, "");
        } finally {
            out.close();
        }

        // Returns once the child process is started; stage two deletes the temp file when it
        // finishes.
        AutoInstallerStage2.forkMain(temp);
    }

}

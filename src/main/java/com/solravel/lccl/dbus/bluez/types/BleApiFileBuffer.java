/*
 * Receives a numbered stream of frames and appends their data to a file. Each frame starts with a
 * 2-byte little-endian signed frame number, and a frame of only those 2 bytes ends the transfer.
 * fromByteArray checks the numbering and collects frames in value. It writes their data to the
 * file once about 1,000,000 bytes are held or the end frame arrives. toByteArray reads the whole
 * file back. The last frame number, its arrival time and the running byte count carry over between
 * calls.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class BleApiFileBuffer extends BleApiType<List<byte[]>> {

    private boolean isBuffered = false;
    private long latestFrameReceivedMillis = 0;
    private short latestFrameReceived = 0;
    private File file = null;
    /**
     * Sum of the full lengths of the frames held in value, headers included.
     */
    private int bufferedLength = 0;


    public BleApiFileBuffer(File file) {
        super(new ArrayList<>());
        this.file = file;
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(bytes == null || bytes.length < 2) {
            LOG.warning(String.format("Incompatible byte array size for %s: %d.", this.getClass().getSimpleName(), bytes == null ? 0 : bytes.length));
            return;
        }
        short fn = this.getFrameNumber(bytes);
        long now = System.currentTimeMillis();
        // Frame 0 starts a new transfer, which recreates the file, only when more than 1000 ms
        // have passed since the last frame; otherwise it must follow in sequence.
        if(fn == 0 && now - this.latestFrameReceivedMillis > 1000) {
            // Reset buffer (initialize and ignore previous amount of buffered frames)
            this.isBuffered = false;
            this.latestFrameReceivedMillis = now;
            this.latestFrameReceived = fn;
            this.value = new ArrayList<>();
            this.bufferedLength = 0;
            this.initTempFile();
        } else {
            // Numbering wraps as a short: 32767 is followed by -32768, and -1 by 0. So a frame 0
            // arriving within 1000 ms is accepted only after frame -1.
            if((short) (this.latestFrameReceived + 1) != fn) {
                this.isBuffered = false;
                this.latestFrameReceivedMillis = now;
                LOG.warning(String.format("Incorrect sequential frame numbering: %d -> %d.", this.latestFrameReceived, fn));
                return;
            }
        }
        if(!this.file.exists()) {
            this.initTempFile();
        }
        this.latestFrameReceived = fn;
        // A frame holding only the frame number ends the transfer
        if(bytes.length == 2) {
            // Write to tmp file
            if(!this.writeToTmpFile()) {
                LOG.severe("Buffer overflowing. Cannot write to tmp upgrade file.");
            } else {
                this.reset();
            }
            this.isBuffered = true;
            return;
        }
        // Add to buffer
        this.value.add(bytes);
        this.bufferedLength += bytes.length;
        // Writing to the file and clearing the list here keeps the frames held in memory near
        // 1,000,000 bytes.
        if(this.bufferedLength >= 1000000) {
            if(!this.writeToTmpFile()) {
                LOG.severe("Buffer overflowing. Cannot write to tmp upgrade file.");
            } else {
                this.reset();
            }
        }
    }

    private boolean writeToTmpFile() {
        if (!this.file.exists()) {
            return false;
        }
        // The file is opened in append mode, so each write adds to the data already stored for
        // this transfer.
        try (FileOutputStream fos = new FileOutputStream(this.file, true)) {
            // Append the buffered frame payloads
            fos.write(this.bufferFramesToPayload(this.value));
            fos.flush();
        } catch(IOException e) {
            LOG.log(Level.SEVERE, "Something went wrong when trying to write to tmp file.");
            return false;
        }
        return true;
    }

    /**
     * Deletes any existing file first, and returns true only when a new empty file was created.
     */
    private boolean initTempFile() {
        if (this.file != null && this.file.exists()) {
            if(!this.file.delete()) {
                LOG.warning("Could not delete previous file.");
            }
        }
        this.file.setWritable(true);
        try {
            if(this.file.createNewFile())
                return true;
            else {
                LOG.severe("Could not create tmp file!");
                return false;
            }
        } catch(IOException e) {
            LOG.log(Level.SEVERE, "Could not create tmp file!", e);
        }
        return false;
    }

    public File getFile() {
        return file;
    }

    /**
     * The result holds only data bytes, bufferedLength minus 2 per frame; for example, three
     * 20-byte frames give 60 - 6 = 54 bytes.
     */
    public byte[] bufferFramesToPayload(List<byte[]> frames) {
        byte[] buffer = new byte[this.bufferedLength - 2*frames.size()];
        int offset = 0;
        for(byte[] frame : frames) {
            if(frame.length == 2) {
                // End frame carries no data
                break;
            }
            System.arraycopy(frame, 2, buffer, offset, frame.length-2);
            offset += frame.length-2;
        }

        return buffer;
    }

    /**
     * Reads the file in one call into an array sized by available(). Returns an empty array when
     * there is no file or the read fails.
     */
    @Override
    public byte[] toByteArray() {
        // Read the whole tmp file
        if(this.file != null && this.file.exists()) {

            try (FileInputStream fis = new FileInputStream(this.file)) {
                byte[] bytes = new byte[fis.available()];
                fis.read(bytes);

                return bytes;
            } catch(IOException e) {
                LOG.log(Level.WARNING, String.format("Something went wrong reading %s.", this.file.getAbsolutePath()));
            }
        }
        return new byte[]{};
    }

    @Override
    public boolean isBuffered() {
        return this.isBuffered;
    }


    private static short dbusBytesToInt(byte[] value) {
        ByteBuffer wrapped = ByteBuffer.wrap(value);
        wrapped = wrapped.order(ByteOrder.LITTLE_ENDIAN);
        return wrapped.getShort();
    }

    private short getFrameNumber(byte[] frame) {
        byte[] frameNumberBlock = new byte[2];
        System.arraycopy(frame, 0, frameNumberBlock, 0, 2);
        short frameNumber = dbusBytesToInt(frameNumberBlock);
        return frameNumber;
    }

    /**
     * Returns the frame number read from two 0xFF bytes, which as a signed little-endian short is
     * -1.
     */
    public static int max() {
        byte[] bytes = new byte[]{(byte) 0xFF, (byte) 0xFF};
        return dbusBytesToInt(bytes);
    }

    /**
     * Clears only the frames in memory and the byte count; the file and the frame numbering are
     * kept.
     */
    public void reset() {
        this.value.clear();
        this.bufferedLength = 0;
    }

}

/*
 * Splits a byte payload into numbered frames and joins received frames back into one payload. Each
 * frame starts with a 6-byte header of three little-endian 16-bit fields (frame number, total
 * frames, data length), followed by the data. payloadToBufferFrames builds the frames for sending.
 * fromByteArray takes frames one at a time and keeps them in value in arrival order. When the last
 * frame arrives in sequence, it fills buffered through bufferFramesToPayload and sets isBuffered.
 * The stored frames and the last accepted frame number carry over between calls, so frames must be
 * fed in order starting with frame 0.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class BleApiBuffer extends BleApiType<List<byte[]>> {

    /**
     * Stays true after a complete sequence until the next frame 0 or the next rejected frame.
     */
    private boolean isBuffered = false;
    private long latestFrameReceivedMillis = 0;
    /**
     * Number of the last accepted frame; the next non-zero frame must be exactly one higher.
     */
    private int latestFrameReceived = 0;

    private byte[] buffered;

    public BleApiBuffer() {
        super(new ArrayList<>());
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        // Input shorter than the 6-byte header is logged and dropped, and the stored state is left
        // as it was.
        if(bytes == null || bytes.length < 6) {
            LOG.warning(String.format("Incompatible byte array size for %s: %d.", this.getClass().getSimpleName(), bytes == null ? 0 : bytes.length));
            return;
        }
        int fn = this.getFrameNumber(bytes);
        int total = this.getTotalFrames(bytes);
        long now = System.currentTimeMillis();
        // Frame 0 always starts a new sequence and discards any frames gathered so far, even when
        // that sequence is unfinished.
        if(fn == 0) {
            // Reset buffer (initialize and ignore previous amount of buffered frames)
            this.isBuffered = false;
            this.latestFrameReceivedMillis = now;
            this.latestFrameReceived = fn;
            this.value = new ArrayList<>();
        } else {
            // A frame number at or past the announced total is rejected; for example, frame 3 of 3
            // fails because numbering runs from 0 to 2.
            if(fn >= total) {
                this.isBuffered = false;
                this.latestFrameReceivedMillis = now;
                LOG.severe(String.format("Error in frame numbering. %d >= %d", fn, total));
                return;
            }

            // Incorrect frame inqueued
            if(fn-1 != this.latestFrameReceived) {
                // A rejected frame leaves value and latestFrameReceived unchanged, so a repeated
                // frame is skipped. With frames 0, 1, 1, 2 of 3, the second 1 fails (1-1 is not
                // 1), and frame 2 then completes the sequence.
                this.isBuffered = false;
                this.latestFrameReceivedMillis = now;
                LOG.warning(String.format("Incorrect sequential frame numbering: %d -> %d.", this.latestFrameReceived, fn));
                return;
            }
        }
        this.latestFrameReceived = fn;
        // Add to buffer
        this.value.add(bytes);
        // Frame total-1 completes the sequence; with a total of 3, frame 2 triggers reassembly.
        if(fn == total-1) {
            this.buffered = this.bufferFramesToPayload(this.value);
            this.isBuffered = true;
        }
    }


    public BleApiBuffer(List<byte[]> value) {
        super(value);
    }

    /**
     * Joins the stored frames in list order, headers included. A single frame is returned as it
     * is, and an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public byte[] toByteArray() {
        // Join all
        if(this.value.size() > 1) {
            return value.stream().reduce((bytesA, bytesB) -> (byte[]) ArrayUtils.addAll(bytesA, bytesB)).get();
        } else {
            return this.value.get(0);
        }
    }

    @Override
    public boolean isBuffered() {
        return this.isBuffered;
    }

    /**
     * Writes the header little-endian, matching how it is read back in dbusBytesToInt.
     */
    private static byte[] int16ToBytes(short value) {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(value);
        final byte[] result = buffer.array();
        return result;
    }

    /**
     * Reads two bytes as a signed little-endian short, so {0x01, 0x00} gives 1 and values above
     * 32767 come back negative.
     */
    private int dbusBytesToInt(byte[] value) {
        ByteBuffer wrapped = ByteBuffer.wrap(value);
        wrapped = wrapped.order(ByteOrder.LITTLE_ENDIAN);
        return wrapped.getShort();
    }

    /**
     * Data per frame is capped at MTU minus 9 and at 506 bytes. For example, MTU 23 gives 14 data
     * bytes per frame, so a 30-byte payload becomes ceil(30/14) = 3 frames carrying 14, 14 and 2
     * bytes of data, which is 20, 20 and 8 bytes with headers. An empty payload gives no frames.
     */
    public static List<byte[]> payloadToBufferFrames(byte[] value, int MTU) {
        short headerLength = 9;
        short maxBlockLength = (short) Math.min(MTU-headerLength, 506);

        short totalFrames = (short) Math.ceil(value.length / (double) maxBlockLength);
        List<byte[]> frames = new ArrayList<byte[]>();

        int valueOffset = 0;
        for(short frameNumber = 0; frameNumber < totalFrames; frameNumber++) {
            short blockLength = (short) Math.min(value.length - valueOffset, maxBlockLength);
            // Slice for this frame
            byte[] newFrame = new byte[6+blockLength]; // frameNum+totalFrames+blockLen + data

            // Extract individual header block bytes
            // Frame number block
            byte[] frameNumberBlock = BleApiBuffer.int16ToBytes(frameNumber);
            // Number of frames block
            byte[] numberOfFramesBlock = BleApiBuffer.int16ToBytes(totalFrames);
            // Block length block
            byte[] blockLengthBlock = BleApiBuffer.int16ToBytes(blockLength);

            // Add header
            int startOffset = 0;
            System.arraycopy(frameNumberBlock, 0, newFrame, startOffset, frameNumberBlock.length);
            startOffset += frameNumberBlock.length;
            System.arraycopy(numberOfFramesBlock, 0, newFrame, startOffset, numberOfFramesBlock.length);
            startOffset += numberOfFramesBlock.length;
            System.arraycopy(blockLengthBlock, 0, newFrame, startOffset, blockLengthBlock.length);
            startOffset += blockLengthBlock.length;

            // valueOffset runs across all frames, so each frame continues where the previous one
            // stopped; only the last frame can be shorter.
            for(int valueIndex = 0; valueIndex < blockLength; valueIndex++) {
                newFrame[startOffset+valueIndex] = value[valueOffset++];
            }
            frames.add(newFrame);
        }

        return frames;
    }


    @Override
    public String toString() {
        // Drops each frame's 6-byte header, joins the data, decodes it with the platform default
        // charset and trims surrounding whitespace. With no frames it falls back to the inherited
        // Object text.
        if(this.get() != null && this.get().size() != 0)
            return new String(this.get().stream().map(array -> Arrays.copyOfRange(array, 6, array.length)).reduce((bytesA, bytesB) -> (byte[]) ArrayUtils.addAll(bytesA, bytesB)).get()).trim();
        else
            return super.toString();
    }


    /**
     * Places each frame's data at frameNumber times the data length of the first frame, so list
     * order does not matter. For example, data lengths 14, 14 and 2 give a 42-byte buffer: frame 2
     * lands at offset 28 and the last 12 bytes stay zero. Returns null for an empty list, a frame
     * shorter than 6 bytes, a repeated number or a frame that does not fit.
     */
    public byte[] bufferFramesToPayload(List<byte[]> frames) {
        boolean status = true;
        List<Integer> processedFrames = new ArrayList<>();

        if(frames == null || frames.isEmpty() || frames.get(0).length < 6) {
            return null;
        }
        int fullBlockLength = frames.get(0).length-6;
        byte[] buffer = new byte[frames.size()*fullBlockLength];
        for(byte[] frame : frames) {
            byte[] frameNumberBlock = new byte[2];
            byte[] totalFramesBlock = new byte[2];
            byte[] blockLengthBlock = new byte[2];

            if(frame == null || frame.length < 6) {
                return null;
            }
            System.arraycopy(frame, 0, frameNumberBlock, 0, 2);
            System.arraycopy(frame, 2, totalFramesBlock, 0, 2);
            System.arraycopy(frame, 4, blockLengthBlock, 0, 2);
            int frameNumber = dbusBytesToInt(frameNumberBlock);
            int totalFrames = dbusBytesToInt(totalFramesBlock);
            int blockLength = dbusBytesToInt(blockLengthBlock);

            byte[] valBlock = new byte[frame.length-6];
            System.arraycopy(frame, 6, valBlock, 0, valBlock.length);

            if(processedFrames.contains(frameNumber)) {
                // Already received this frame; payloads with repetitions are discarded
                return null;
            }
            processedFrames.add(frameNumber);

            // Frames are placed at multiples of the full block length, the last one may be shorter
            int offset = frameNumber*fullBlockLength;
            // Header values above 32767 read as negative numbers, and a number past the list size
            // gives an offset beyond the buffer; both cases are rejected here.
            if(frameNumber < 0 || offset < 0 || offset > buffer.length - valBlock.length) {
                LOG.warning(String.format("Frame %d does not fit in the reassembled payload.", frameNumber));
                return null;
            }
            System.arraycopy(frame, 6, buffer, offset, valBlock.length);
        }

        return buffer;
    }

    private int getFrameNumber(byte[] frame) {
        byte[] frameNumberBlock = new byte[2];
        System.arraycopy(frame, 0, frameNumberBlock, 0, 2);
        int frameNumber = dbusBytesToInt(frameNumberBlock);
        return frameNumber;
    }

    private int getTotalFrames(byte[] frame) {
        byte[] totalFramesBlock = new byte[2];
        System.arraycopy(frame, 2, totalFramesBlock, 0, 2);
        int totalFrames = dbusBytesToInt(totalFramesBlock);
        return totalFrames;
    }

    private int getBlockLength(byte[] frame) {
        byte[] blockLengthBlock = new byte[2];
        System.arraycopy(frame, 4, blockLengthBlock, 0, 2);
        int blockLength = dbusBytesToInt(blockLengthBlock);
        return blockLength;
    }

}

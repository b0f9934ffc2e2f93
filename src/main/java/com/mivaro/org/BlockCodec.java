package com.mivaro.org;

import java.util.Arrays;

/**
 * Abstract superclass for Base-N codecs.
 * 
 * Output of unknown size is collected in a growable buffer held by a {@link CodecState}:
 * 
 * <pre>
 * Start with an array. Keep an index for the next writable byte. When the buffer is too small,
 * a new one of twice the size is allocated and the old content copied over. After each write,
 * increment the write index.
 * 
 * Client reads take bytes off the front of the buffer. Each read, we hold the start
 * position of the buffer, and increment after each read. If our read position reaches our write
 * position, the buffer is released. This logic is handled in readOut.
 * </pre>
 */
public abstract class BlockCodec {

    protected final byte pad = '=';

    private final int unitBytes;
    private final int encodedBlockSize;
    private final int separatorSize;

    protected final int chunkSize;

    /**
     * Note <code>lineLength</code> is rounded down to the nearest multiple of the encoded block size
     * If <code>chunkSeparatorLength</code> is zero, then chunking is disabled.
     * 
     * @param unitBytes Number of bytes for each unencoded block
     * @param encodedBlockSize Number of bytes for each encoded block
     * @param lineLength if > 0, use chunking with a length <code>lineLength</code>
     * @param chunkSeparatorLength the chunk separator length, if relevant
     */
    protected BlockCodec(final int unitBytes, final int encodedBlockSize, final int lineLength, final int chunkSeparatorLength) {
        this.unitBytes = unitBytes;
        this.encodedBlockSize = encodedBlockSize;

        // Rounded down to a whole number of encoded blocks. With a block size of 4, a lineLength
        // of 76 stays 76 and 77 becomes 76. A lineLength below the block size gives 0, which
        // disables chunking just as a zero separator length does.
        this.chunkSize = lineLength > 0 && chunkSeparatorLength > 0 ? lineLength / encodedBlockSize * encodedBlockSize : 0;

        this.separatorSize = chunkSeparatorLength;
    }

    /**
     * Returns the amount of buffered data available for reading.
     * 
     * @param state the state to be used
     * @return The amount of buffered data available for reading.
     */
    int available(final CodecState state) {
        // A released (null) buffer counts as empty, whatever the stale positions hold.
        return state.buffer != null ? state.writePos - state.readPos : 0;
    }

    /**
     * Gets the default buffer size. Can be overridden.
     * 
     * @return the default buffer size.
     */
    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * Creates the buffer, or doubles its size if it already exists.
     * 
     * @param state the state to be used
     * 
     * @return the newly allocated buffer
     */
    private byte[] allocate(final CodecState state) {
        if (state.buffer == null) {
            // The first allocation resets both positions, so a buffer released by readOut starts
            // over at index 0.
            state.buffer = new byte[getDefaultBufferSize()];
            state.writePos = 0;
            state.readPos = 0;
        } else {
            // Grows by one doubling only, for example 8192 to 16384. Bytes before readPos are
            // copied too, so readPos and writePos keep pointing at the same data.
            final byte[] b = new byte[state.buffer.length * 2];
            System.arraycopy(state.buffer, 0, b, 0, state.buffer.length);
            state.buffer = b;
        }

        return state.buffer;
    }

    /**
     * Ensure that the buffer has room for size bytes
     * 
     * @param size minimum spare space required
     * @param state the state to be used
     * 
     * @return the buffer
     */
    protected byte[] ensureBuffer(final int size, final CodecState state) {
        // Reallocates when the buffer is missing or fewer than size bytes remain after writePos.
        if (state.buffer == null || state.buffer.length < state.writePos + size) {
            return allocate(state);
        }
        return state.buffer;
    }

    /**
     * Extracts buffered data into the provided byte[] array, starting at position bPos, up to a maximum
     * of bAvail bytes. Returns how many bytes were actually extracted.
     * 
     * @param b byte[] array to extract the buffered data into.
     * @param bPos position in byte[] array to start extraction at.
     * @param bAvail amount of bytes we're allowed to extract. We may extract fewer (if fewer are available).
     * @param state the state to be used
     * @return The number of bytes successfully extracted into the provided byte[] array.
     */
    int readOut(final byte[] b, final int bPos, final int bAvail, final CodecState state) {
        if (state.buffer != null) {
            final int len = Math.min(available(state), bAvail);
            System.arraycopy(state.buffer, state.readPos, b, bPos, len);
            state.readPos += len;
            // Once every written byte has been read, the buffer is dropped. The next call then
            // returns -1 if eof is set, otherwise 0.
            if (state.readPos >= state.writePos) {
                state.buffer = null; // so this method can return -1 once eof is reached
            }
            return len;
        }
        return state.eof ? -1 : 0;
    }

    /**
     * Decodes a String containing characters in the Base-N alphabet.
     * 
     * @param str A String containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(final String str) {
        return decode(StringBytes.toBytes(str));
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     * 
     * @param pArray A byte array containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            // Null or empty input is returned as the same reference, not a copy.
            return pArray;
        }
        final CodecState context = new CodecState();
        decode(pArray, 0, pArray.length, context);
        // The second call, with -1, lets the decoder flush any partial block held in the state.
        decode(pArray, 0, -1, context); // Notify decoder of EOF.
        // Nothing has been read yet, so readPos is 0 and writePos equals the output length.
        final byte[] buf = new byte[context.writePos];
        readOut(buf, 0, buf.length, context);
        return buf;
    }

    /**
     * Encodes a byte[] containing binary data, into a byte[] containing characters in the alphabet.
     * 
     * @param pArray A byte array containing binary data
     * @return A byte array containing only the basen alphabetic character data
     */
    public byte[] encode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final CodecState context = new CodecState();
        encode(pArray, 0, pArray.length, context);
        // The -1 call flushes the last partial block, including any padding, into the buffer.
        encode(pArray, 0, -1, context); // Notify encoder of EOF.
        final byte[] buf = new byte[context.writePos - context.readPos];
        readOut(buf, 0, buf.length, context);
        return buf;
    }

    /**
     * Decodes Base-N data into octets
     * 
     * @param in byte[] array of character data to decode.
     * @param inPos Position to start reading data from.
     * @param inAvail Amount of bytes available from input for decoding, -1 to signal EOF.
     * @param state the state to be used
     */
    abstract void decode(byte[] in, int inPos, int inAvail, CodecState state);

    /**
     * Encodes binary data into Base-N data.
     * 
     * @param in byte[] array of binary data to encode.
     * @param inPos Position to start reading data from.
     * @param inAvail Amount of bytes available from input for encoding, -1 to signal EOF.
     * @param state the state to be used
     */
    abstract void encode(byte[] in, int inPos, int inAvail, CodecState state);

    /**
     * Returns whether or not the <code>octet</code> is in the Base-N alphabet.
     * 
     * @param octet The value to test
     * @return <code>true</code> if the value is defined in the the Base-N alphabet <code>false</code>
     *         otherwise.
     */
    protected abstract boolean isInAlphabet(byte octet);

    /**
     * Tests a given byte array to see if it contains any characters within the alphabet or PAD.
     * 
     * Intended for use in checking line-ending arrays
     * 
     * @param arrayOctet byte array to test
     * @return <code>true</code> if any byte is a valid character in the alphabet or PAD; <code>false</code>
     *         otherwise
     */
    protected boolean containsPadOrAlphabet(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            // Either the pad byte or any alphabet byte counts as a match.
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculates the amount of space needed to encode the supplied array.
     * 
     * @param pArray byte[] array which will later be encoded
     * 
     * @return amount of space needed to encoded the supplied array. Returns a long since a max-len array
     *         will require > Integer.MAX_VALUE
     */
    public long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + unitBytes - 1) / unitBytes) * (long) encodedBlockSize;
        // For example, with 3 input bytes per 4-character block, 10 bytes give ceil(10/3) = 4
        // blocks, so 16 characters. With chunkSize 76 and a 2-byte separator, (16 + 75) / 76 = 1
        // line, giving 18. Every started line, including a partial last one, gets a separator. A
        // null array throws NullPointerException.
        if (chunkSize > 0) {
            // Round up to nearest multiple
            len += (len + chunkSize - 1) / chunkSize * separatorSize;
        }

        return len;
    }

    /**
     * Holds the state of one encode or decode run.
     * 
     * This class is not itself thread-safe; each thread must allocate its own copy.
     */
    static class CodecState {
        /**
         * 申请到的缓冲区.
         */
        byte[] buffer;

        /**
         * 当前所在行的编码字符位置
         */
        int currentLinePos;

        /**
         * 已经写入 的缓冲区 尾指针 同时也是下次写入的开始索引
         */
        int writePos;

        /**
         * 已经读出 的缓冲区 尾指针 同时也是下次读出的开始索引
         */
        int readPos;

        /**
         * 模调数 [用在编解码过程中多次调用 encode 或 decode 每次计算步长是必要的变量]
         */
        int modulus; // position within the current block

        /**
         * readOut uses this flag to tell end of data (-1) from nothing buffered yet (0).
         */
        boolean eof; // indicates EOF has been reached

        int intWorkArea;

        long longWorkArea;

        @Override
        public String toString() {
            // Labels writePos as "pos" and prints the whole buffer contents.
            return String
                    .format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]",
                            this.getClass().getSimpleName(), Arrays.toString(buffer), Integer.valueOf(currentLinePos), Boolean.valueOf(eof),
                            Integer.valueOf(intWorkArea), Long.valueOf(longWorkArea), Integer.valueOf(modulus), Integer.valueOf(writePos),
                            Integer.valueOf(readPos));
        }
    }
}

/*
 * Converts bytes to standard Base64 text with '=' padding, and back again. encode writes four
 * characters for each whole 3-byte group, then two or three characters plus padding for the 1 or 2
 * bytes left over. decode first removes spaces, tabs and CRLF pairs and requires the remaining
 * length to be a multiple of 4. It then turns each 4-character group into a 24-bit quantum and
 * drops one trailing byte per '=' seen. Both directions use the same 64-character alphabet, which
 * decodeChar searches linearly.
 */
package com.mivaro.sastatistics.crypto;

public final class Base64Codec {

    /**
     * Returns the character's index 0..63 in the alphabet, or -1 for anything outside it,
     * including '=' (decode handles '=' before calling this).
     */
    private static byte decodeChar(char ch) {
        for (int i = 0; i < 64; i++) {
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i) == ch) {
                return (byte) i;
            }
        }
        return (byte) -1;
    }

    public static String encode(byte[] data) {
        StringBuffer stringBuffer = new StringBuffer();
        int offset;
        // The bound rounds the length down to a multiple of 3. For example, with length 7 the loop
        // handles offsets 0 and 3 and leaves offset 6 for the tail code below.
        for (offset = 0; offset < data.length - data.length % 3; offset += 3) {
            // The first character is the top 6 bits of byte 0; the & 63 removes the sign extension
            // that >> leaves on negative bytes.
            stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((byte) (data[offset] >> 2 & 63)));
            // The low 2 bits of byte 0 are joined with the high 4 bits of byte 1. For "Man" (0x4D
            // 0x61 0x6E) the four indices are 19, 22, 5 and 46, which gives "TWFu".
            stringBuffer.append(
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                            (byte) (((data[offset] & 3) << 4) + (data[offset + 1] >> 4 & 15))
                    ));
            stringBuffer.append(
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                            (byte) (((data[offset + 1] & 15) << 2) + (data[offset + 2] >> 6 & 3))));
            stringBuffer.append(
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                            (byte) (data[offset + 2] & 63))
            );
        }
        if (data.length % 3 != 0) {
            // Two leftover bytes give three characters and one '='. One leftover byte gives two
            // characters and "==", so 'M' alone encodes as "TQ==".
            if (data.length % 3 == 2) {
                stringBuffer.append(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                                (byte) (data[offset] >> 2 & 63))
                );
                stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                        (byte) (((data[offset] & 3) << 4) + (data[offset + 1] >> 4 & 15)))
                );
                stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                        (byte) ((data[offset + 1] & 15) << 2))
                );
                stringBuffer.append("=");
            } else if (data.length % 3 == 1) {
                stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                        (byte) (data[offset] >> 2 & 63)
                ));
                stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                        (byte) ((data[offset] & 3) << 4))
                );
                stringBuffer.append("==");
            }
        }
        return stringBuffer.toString();
    }

    public static byte[] decode(final String data) throws Exception {
        // Works on a mutable copy so whitespace can be deleted in place while scanning.
        StringBuffer buffer = new StringBuffer(data);
        char previous = ' ';
        for (int index = 0; index < buffer.length(); index++) {
            final char charAt = buffer.charAt(index);
            // A CRLF pair is removed as a whole, and index steps back 2 because both positions are
            // gone. A lone '\r' or '\n' stays in the buffer and later fails as a bad character.
            if (previous == '\r' && charAt == '\n') {
                buffer.deleteCharAt(index);
                buffer.deleteCharAt(index - 1);
                index -= 2;
            } else if (charAt == '\t') {
                buffer.deleteCharAt(index);
                --index;
            } else if (charAt == ' ') {
                buffer.deleteCharAt(index);
                --index;
            }
            previous = charAt;
        }
        // The length is checked only after whitespace removal. For example, "TWE" throws here.
        if (buffer.length() % 4 != 0) {
            throw new Exception("Base64 decoding invalid length");
        }
        // Sized for three bytes per group before padding is subtracted.
        final byte[] decoded = new byte[buffer.length() / 4 * 3];
        int padding = 0;
        int i = 0;
        int outIndex = 0;
        while (i < buffer.length()) {
            int quantum = 0;
            for (int j = 0; j < 4; ++j) {
                final char ch = buffer.charAt(i + j);
                byte value;
                // '=' contributes zero bits. The count is kept across the whole input and is used
                // at the end to shorten the result.
                if (ch == '=') {
                    value = 0;
                    ++padding;
                } else {
                    value = decodeChar(ch);
                }
                if (value == -1) {
                    throw new Exception("Base64 decoding bad character");
                }
                // Four 6-bit values build a 24-bit number. For example, "TWFu" gives 19, 22, 5,
                // 46, which splits back into 0x4D 0x61 0x6E.
                quantum = quantum * 64 + value;
            }
            decoded[outIndex++] = (byte) (quantum >> 16 & 0xFF);
            decoded[outIndex++] = (byte) (quantum >> 8 & 0xFF);
            decoded[outIndex++] = (byte) (quantum & 0xFF);
            i += 4;
        }
        // Drops one trailing byte per '='. For example, "TQ==" decodes to 3 bytes, then to 1.
        final byte[] result = new byte[outIndex - padding];
        for (int k = 0; k < outIndex - padding; ++k) {
            result[k] = decoded[k];
        }
        return result;
    }
}

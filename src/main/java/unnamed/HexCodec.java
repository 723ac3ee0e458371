/*
 * Converts strings and byte arrays to and from hex text with two characters per byte. Encoding
 * uses a looked-up digit table, and decoding parses each pair with Integer.valueOf in radix 16.
 */
package unnamed;

import android.text.TextUtils;

public class HexCodec {

    /**
     * Indexed by each 4-bit value from 0 to 15.
     */
    private static final String HEX_CHARS = BuildStringDecoder.decode("");

    public static String toHexString(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
       // Null or empty input is returned unchanged. getBytes and new String both use the platform
       // default charset.
       return bytesToHex(content.getBytes());
    }

    public static String fromHexString(String hex) {
        if(TextUtils.isEmpty(hex)) {
            return hex;
        }
        return new String(hexToBytes(hex));
    }

    public static String bytesToHex(byte[] bytes) {
        if(bytes == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, which gives high nibble
            // 15 and low nibble 15.
            int v = bytes[i] & 0xFF;
            buf.append(HEX_CHARS.charAt(v >> 4 & 0x0f));
            buf.append(HEX_CHARS.charAt(v & 0x0f));
        }
        return buf.toString();
    }


    public static byte[] hexToBytes(String hex) {
        // With an odd length the last character is ignored, so "abc" decodes to one byte.
        int size = hex.length() / 2;
        byte[] bytes = new byte[size];
        for(int i = 0; i < size; i++) {
            int start = i * 2;
            String num = hex.substring(start, start + 2);
            bytes[i] = Integer.valueOf(num, 16).byteValue();
        }
        return bytes;
    }
}

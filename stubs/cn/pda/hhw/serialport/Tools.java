/*
 * Stand-in for the UHF reader vendor SDK's Tools (a device library that can't be had here):
 * plain hex conversion of tag data.
 */
package cn.pda.hhw.serialport;

public class Tools {
    /** The first len bytes as upper-case hex, two digits a byte. */
    public static String Bytes2HexString(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", b[i] & 0xff));
        }
        return sb.toString();
    }

    /** Hex digits, two a byte, as bytes. */
    public static byte[] HexString2Bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}

/*
 * Converts byte arrays to uppercase hex text and back, and converts ints to and from four-byte
 * little-endian arrays.
 */
package com.EvraRia;

public class ByteUtils {
    /**
     * Each of the first size bytes is masked to 0–255 and zero-padded, so 10 becomes "0A".
     */
    public static String bytesToHex(byte[] data, int size) {
        String hex = "";
        for (int i = 0; i < size; i++) {
            String tmp = Integer.toHexString(data[i] & 255);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            hex = hex + tmp.toUpperCase();
        }
        return hex;
    }

    /**
     * The high digit is shifted four bits and XORed with the low one: '3','F' gives 0x3F.
     */
    public static byte hexPairToByte(byte high, byte low) {
        return (byte) ((Byte.decode("0x" + new String(new byte[]{high})).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{low})).byteValue());
    }

    /**
     * An odd-length string's last character is ignored.
     */
    public static byte[] hexToBytes(String hexString) {
        byte[] byteArray = new byte[(hexString.length() / 2)];
        byte[] hexBytes = hexString.getBytes();
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = hexPairToByte(hexBytes[i * 2], hexBytes[(i * 2) + 1]);
        }
        return byteArray;
    }

    /**
     * bytes[0] is least significant: {1,1,0,0} gives 257.
     */
    public static int bytesToInt(byte[] bytes) {
        return ((((bytes[0] & 255) | ((bytes[1] << 8) & 65280)) | ((bytes[2] << 16) & 16711680)) | ((bytes[3] << 24) & -16777216));
    }

    public static byte[] intToBytes(int src) {
        return new byte[]{(byte) (src & 255), (byte) ((65280 & src) >> 8), (byte) ((16711680 & src) >> 16), (byte) ((src & -16777216) >> 24)};
    }
}

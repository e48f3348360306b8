/*
 * Computes a file's MD5 digest as uppercase hex: md5OfFile streams the file through MessageDigest
 * in 1024-byte chunks and hands the 16-byte digest to toHex, giving 32 characters.
 */
package app.util;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {


    public static void main(String[] args) {
        System.out.println(md5OfFile("/init.rc"));
    }

    /**
     * Masking before the shift avoids sign extension, so byte -1 gives "FF" and 10 gives "0A",
     * high nibble first.
     */
    public static String toHex(byte[] b) {
        char[] c = new char[b.length * 2];
        int count = 0;
        for (int i = 0; i < b.length; i++) {
            c[count++] = HEX_DIGITS[(b[i] & 0xF0) >>> 4];
            c[count++] = HEX_DIGITS[b[i] & 0xF];
        }
        return new String(c);
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static String md5OfFile(String fileName) {
        String result = null;
        MessageDigest md = null;
        byte[] b = new byte[1024];
        try (InputStream is = new FileInputStream(fileName)) {
            md = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = is.read(b)) > 0) {
                md.update(b, 0, numRead);
            }
            result = toHex(md.digest());

        } catch (Exception e) {
            // Any failure, such as a missing file, leaves result null, which the return turns into
            // "".
            System.out.println("error");
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }
}

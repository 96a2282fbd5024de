/*
 * Computes MD5, SHA-1 and SHA-256 digests of files, and a SHA-1 digest of a string, as lowercase
 * hex. checkMD5 wraps calculateMD5 and compares the result against an expected value. The file
 * digests read the file in fixed-size chunks through a MessageDigest. The SHA methods share
 * convertToHex, while MD5 is formatted through BigInteger with zero padding. Most failures are
 * logged and returned as null, except that an MD5 read error is thrown as RuntimeException.
 */
package com.valnotia.passwordsafe.Utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum_MD5_SHA {

    private static final String TAG="MD5";

    /**
     * Returns false for an empty expected value, a null file or an uncomputable digest; otherwise
     * true only when the hex strings match ignoring case, so "AB12…" matches "ab12…".
     */
    public static boolean checkMD5(final String md5, final File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            Log.e(TAG, "MD5 string empty or updateFile null");
            return false;
        }

        final String calculatedDigest = calculateMD5(updateFile);
        if (calculatedDigest == null) {
            Log.e(TAG, "calculatedDigest null");
            return false;
        }

        Log.e(TAG, "Calculated digest: " + calculatedDigest);
        Log.e(TAG, "Provided digest: " + md5);

        return calculatedDigest.equalsIgnoreCase(md5);
    }

    /**
     * Returns 32 lowercase hex characters, or null when MD5 is unavailable or the file cannot be
     * opened; the finally block closes the stream on both success and read failure.
     */
    public static String calculateMD5(final File updateFile) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (final NoSuchAlgorithmException e) {
            Log.e(TAG, "Exception while getting digest", e);
            return null;
        }

        final InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (final FileNotFoundException e) {
            Log.e(TAG, "Exception while getting FileInputStream", e);
            return null;
        }

        final byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            final byte[] md5sum = digest.digest();
            // Signum 1 reads the digest as unsigned, so a first byte such as 0xF0 does not produce
            // a negative number with a minus sign.
            final BigInteger bigInt = new BigInteger(1, md5sum);
            // toString(16) drops leading zeros, so a digest starting with 0x0A gives 31
            // characters; the format below left-pads with spaces to 32, and those spaces become
            // zeros.
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (final IOException e) {
                Log.e(TAG, "Exception on closing MD5 input stream", e);
            }
        }
    }


    /**
     * Reads 64 KiB chunks until read returns -1 and returns 40 hex characters; try-with-resources
     * closes the file, and any exception, including a missing file, is logged and yields null.
     */
    public static String calculateSHA1(File updateFile) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[65536];

            try (FileInputStream fis = new FileInputStream(updateFile)) {
                int n;
                do {
                    n = fis.read(buffer);
                    if (n > 0)
                        digest.update(buffer, 0, n);
                } while (n != -1);
            }

            byte[] sha1sum = digest.digest();
            return convertToHex(sha1sum);
        } catch (Exception e) {
            Log.e(TAG, "Exception while calculating SHA-1", e);
            return null;
        }

    }

    /**
     * Same chunked reading and error handling as calculateSHA1, but returns 64 hex characters.
     */
    public static String calculateSHA256(File updateFile) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];

            try (FileInputStream fis = new FileInputStream(updateFile)) {
                int n;
                do {
                    n = fis.read(buffer);
                    if (n > 0)
                        digest.update(buffer, 0, n);
                } while (n != -1);
            }

            byte[] sha256sum = digest.digest();
            return convertToHex(sha256sum);
        } catch (Exception e) {
            Log.e(TAG, "Exception while calculating SHA-256", e);
            return null;
        }

    }

    /**
     * Emits two lowercase hex digits per byte, high nibble first, so leading zeros are kept and
     * the output is twice the input length.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // The byte is promoted to a sign-extended int before the shift, so the mask is what
            // isolates bits 4–7; for 0xAF, (0xFFFFFFAF >>> 4) & 0x0F = 0xA gives 'a', then 0xAF &
            // 0x0F = 0xF gives 'f', yielding "af".
            int halfByte = (b >>> 4) & 0x0F;
            int twoHalfBytes = 0;
            // The body runs exactly twice, because the post-increment check sees 0 and then 1.
            do {
                if ((0 <= halfByte) && (halfByte <= 9))
                    buf.append((char) ('0' + halfByte));
                else
                    buf.append((char) ('a' + (halfByte - 10)));
                halfByte = b & 0x0F;
            } while (twoHalfBytes++ < 1);
        }
        return buf.toString();
    }


    /**
     * Hashes the ISO-8859-1 bytes of text, one byte per character, and returns 40 hex characters;
     * a null text throws NullPointerException.
     */
    public static String SHA1(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] bytes = text.getBytes("iso-8859-1");
        md.update(bytes, 0, bytes.length);
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }
}

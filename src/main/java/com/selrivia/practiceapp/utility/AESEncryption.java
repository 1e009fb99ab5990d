/*
 * Bridges CipherUtils' string results and byte arrays: encrypt parses its hex output into bytes,
 * and decrypt returns the decrypted text's bytes in the platform default charset.
 */
package com.selrivia.practiceapp.utility;

public class AESEncryption {
    private final CipherUtils mCipherUtils = CipherUtils.getInstance();

    public byte[] encrypt(String data) {
        return hexToBytes(mCipherUtils.encrypt(data));
    }

    public byte[] decrypt(String hexData) {
        return mCipherUtils.decrypt(hexData).getBytes();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives two lowercase digits, high nibble first, e.g. -1 gives ff and 10
            // gives 0a.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hexStr) {
        // Two characters per byte; an odd final character is ignored, and a non-hex pair makes
        // parseInt throw.
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = (byte) Integer.parseInt(hexStr.substring(2 * j, 2 * j + 2), 16);
        }
        return bytes;
    }
}

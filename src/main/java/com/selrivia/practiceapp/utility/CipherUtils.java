/*
 * Encrypts and decrypts strings with AES in CBC mode, taking the key and IV from final string
 * fields, through one lazily created shared instance. encrypt pads the text with spaces to whole
 * 16-byte blocks, encrypts it and returns lowercase hex. decrypt parses the hex, decrypts it and
 * strips trailing spaces, so text round-trips unless it ends in spaces itself. Both methods return
 * null on the cipher's checked exceptions, and decrypt also returns null on any other exception.
 */
package com.selrivia.practiceapp.utility;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    private final String iv = "fedcba9876543210";
    private final String key = "PLACEHOLDER_KEY_";
    private static CipherUtils cipherUtils;

    private CipherUtils() {

    }

    /**
     * Created on the first call and returned on every later one.
     */
    public static CipherUtils getInstance() {
        if (cipherUtils == null)
            cipherUtils = new CipherUtils();
        return cipherUtils;
    }

    /**
     * Turns each pair of lowercase hex digits into one byte, high digit first; e.g. "3f" gives
     * 0x3f. A character outside 0-9a-f has indexOf -1, and -1 & 0xf is 15, so it reads as f. An
     * odd trailing digit is ignored because the array holds length / 2 bytes.
     */
    private static byte[] hexToBytes(String hexStr) {
        byte[] bytes = new byte[hexStr.length() / 2];
        int i = 0;
        try {
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((("0123456789abcdef".indexOf(hexStr.charAt(i)) & 0xf) << 4) + ("0123456789abcdef".indexOf(hexStr.charAt(i + 1)) & 0xf));
                i += 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Writes each byte as exactly two lowercase hex digits, adding a leading 0 below 0x10; e.g.
     * bytes 0x0a and 0xff give "0aff". Null input gives null.
     */
    private static String bytesToHex(byte[] bytes) {
        String data = "";
        if (bytes == null) return null;
        for (byte b : bytes) {
            if ((b & 0xff) < 0x10) data += ("0" + Integer.toHexString((b & 0xff)));
            else
                data += Integer.toHexString(b & 0xff);
        }
        return data;
    }

    /**
     * Key bytes come from encoding the key field with the platform default charset. AES accepts
     * them only at 16, 24 or 32 bytes; other lengths make init throw InvalidKeyException.
     */
    private SecretKeySpec getKey() throws NoSuchAlgorithmException {
        byte[] b = key.getBytes();
        return new SecretKeySpec(b, "AES");
    }

    public String decrypt(String data) {
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
        try {
            // NoPadding requires an input length that is a multiple of 16 bytes. Hex produced by
            // encrypt meets this; other lengths end in IllegalBlockSizeException and a null
            // result.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getKey(), ivspec);
            byte[] encrypted = cipher.doFinal(hexToBytes(data));
            // Removes the trailing spaces that padString added, along with any the plaintext
            // already ended in.
            return new String(encrypted).replaceAll(" +$", "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(String data) {
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
        String result;
        // Runtime exceptions are not caught here, so null data throws from padString instead of
        // returning null.
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), ivspec);
            // Padding runs first because NoPadding rejects partial blocks; e.g. "hello" is 5
            // bytes, gets 11 spaces, and encrypts to one block of 32 hex characters.
            result = bytesToHex(cipher.doFinal(padString(data).getBytes()));
            return result;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e1) {
            e1.printStackTrace();
        } catch (InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (InvalidAlgorithmParameterException e1) {
            e1.printStackTrace();
        } catch (IllegalBlockSizeException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Appends spaces until the byte length, measured with the platform default charset, is a
     * multiple of 16. A length that is already a multiple still gets a full 16 spaces, since
     * padLength is 16 - 0; e.g. 32 bytes become 48.
     */
    private String padString(String source) {
        char paddingChar = ' ';
        int size = 16;
        int x = source.getBytes().length % size;
        int padLength = size - x;

        for (int i = 0; i < padLength; i++) {
            source += paddingChar;
        }

        return source;
    }


}

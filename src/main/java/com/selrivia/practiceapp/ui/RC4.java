/*
 * XORs each position of the input with one RC4 keystream byte made from the fixed class key, and
 * returns the result as a new string, or null for null input.
 */
package com.selrivia.practiceapp.ui;

public class RC4 {
    private static String key = "RC4_KEY_PLACEHOLDER";

    /**
     * Builds a String from code points, and each call here passes exactly one.
     */
    private static String fromCharCode(int... codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }

    // RC4 keystream XORed with each code point of the input, so applying it twice restores the text.
    public static String codeit(String ps) {
        if (ps != null) {
            int key2[] = new int[256];
            int pos;
            int i;
            int temp;
            int dq = 0;
            for (i = 0; i < 256; i++)
                key2[i] = i;
            for (i = 0; i < 256; i++) {
                // The key's characters repeat to fill 256 steps, so with a 5-character key step 8
                // uses the character at position 3.
                pos = (i % key.length());
                int chr = Character.codePointAt(key, pos);
                dq = (dq + key2[i] + chr) % 256;
                temp = key2[i];
                key2[i] = key2[dq];
                key2[dq] = temp;
            }
            String cs = "";
            int ac = 0, dq2 = 0;
            // i is 256 here, so the first step below wraps it to 1
            for (int j = 0; j < ps.length(); j++) {
                i = (i + 1) % 256;
                dq2 = (dq2 + key2[i]) % 256;
                temp = key2[i];
                key2[i] = key2[dq2];
                key2[dq2] = temp;
                // Each output byte is taken from the permuted table, so chr2 is always in 0..255.
                int pos2 = (key2[i] + key2[dq2]) % 256;
                int chr2 = key2[pos2];

                int msg= Character.codePointAt(ps, j);
                // Only the low 8 bits of the input code point change, because the keystream byte
                // never exceeds 255.
                ac = chr2 ^ msg;
                cs = cs + fromCharCode(ac);
            }
            return cs;
        } else {
            return null;
        }
    }
}

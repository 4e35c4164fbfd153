/*
 * Converts bytes to and from Base64 text with the standard alphabet in a. The encoder packs each 3
 * input bytes into four 6-bit indices, pads a short final group with '=' and adds a line feed
 * after every 76 characters. The decoder skips whitespace, counts trailing '=' as padding and
 * returns null on any other character outside the alphabet.
 */
package com.baidu.location.a.b;

import java.io.UnsupportedEncodingException;

public final class b {
    private final static byte[] a = {(byte) 'A', (byte) 'B',
            (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
            (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
            (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q',
            (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
            (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a',
            (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
            (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k',
            (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
            (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
            (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
            (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
            (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
            (byte) '+', (byte) '/'};

    /**
     * Encodes bs and decodes the result in the given charset. Example: "Man" (0x4D 0x61 0x6E)
     * gives indices 19, 22, 5 and 46, which is "TWFu".
     */
    public static String a(byte[] bs, String charset) throws UnsupportedEncodingException {
        int ret_length = (bs.length << 2) / 3;
        // Adds room for one line feed per 76 characters, plus 3 for the padded final group. Only
        // the first r_off bytes become the String, so unused slack is dropped.
        ret_length += (ret_length / 76 + 3);
        byte[] ret = new byte[ret_length];
        int limit = bs.length - bs.length % 3;
        int off = 0;
        int r_off = 0;
        for (int i = 0; i < limit; i += 3) {
            off++;
            ret[r_off++] = a[(bs[i] & 0xff) >> 2];
            ret[r_off++] = a[(((bs[i] & 0x3) << 4)
                    | ((bs[i + 1] & 0xff) >> 4)
            )];
            ret[r_off++] = a[(((bs[i + 1] & 0xf) << 2)
                    | ((bs[i + 2] & 0xff) >> 6)
            )];
            ret[r_off++] = a[bs[i + 2] & 0x3f];
            // a line break after every 76 output characters
            if ((off - (off / 19) * 19) == 0 && off != 0) {
                ret[r_off++] = ((byte) 0xa); // line break
            }
        }
        // One leftover byte gives two characters plus "==", and two leftover bytes give three
        // characters plus "=". The shifts fill the missing low bits with zeros.
        switch (bs.length % 3) {
            case 1:
                ret[r_off++] = a[(bs[limit] & 0xff) >> 2];
                ret[r_off++] = a[(bs[limit] & 0x3) << 4];
                ret[r_off++] = ((byte) '=');
                ret[r_off++] = ((byte) '=');
                break;
            case 2:
                ret[r_off++] = a[(bs[limit] & 0xff) >> 2];
                ret[r_off++] = a[(((bs[limit] & 0x3) << 4)
                        | ((bs[limit + 1] & 0xff) >> 4))];
                ret[r_off++] = a[(bs[limit + 1] & 0xf) << 2];
                ret[r_off++] = ((byte) '=');
                break;
        }
        return new String(ret, 0, r_off, charset);
    }

    public static byte[] a(byte[] data) {
        return a(data, data.length);
    }

    /**
     * Decodes the first len bytes of data into a buffer of 3 bytes per 4 input bytes, then trims
     * the result to the bytes actually written. Fewer than 4 input bytes give an empty array.
     */
    public static byte[] a(byte[] data, int len) {
        byte[] ret;
        int ret_len = (len / 4) * 3;
        if (ret_len == 0) {
            return new byte[0];
        }
        byte[] tmp = new byte[ret_len];
        int r_off = 0;
        int padding = 0;
        int indice = 0;
        int bits = 0;
        // Strips trailing line feeds, carriage returns, spaces, tabs and '=' and counts each '='
        // as one padding character, so the loop sees only data characters.
        while (data[len - 1] == 10 || data[len - 1] == 13 || data[len - 1] == 32 || data[len - 1] == 9 || data[len - 1] == 61) {
            if (data[len - 1] == 61) {
                padding++;
            }
            len--;
        }
        for (int i = 0; i < len; i++) {
            int c = data[i];
            if (c == 10 || c == 13 || c == 32 || c == 9) {
                continue;
            }
            if (c >= 65 && c <= 90) c -= 65;
            else if (c >= 97 && c <= 122) c -= 71;
            else if (c >= 48 && c <= 57) c += 4;
            else if (c == 43) c = 62;
            else if (c == 47) c = 63;
            else return null;
            bits <<= 6;
            bits |= (byte) c;
            if (indice++ % 4 == 3) {
                tmp[r_off++] = (byte) (bits >> 16);
                tmp[r_off++] = (byte) (bits >> 8);
                tmp[r_off++] = (byte) bits;
            }
        }

        // Shifts in zero bits for each stripped '=' so the leftover characters form a full group.
        // Example: "TQ==" gives 19 and 16 with padding 2; bits 1232 shifted by 12, then >> 16, is
        // 77, the single byte 'M'. One '=' yields two bytes.
        if (padding > 0) {
            bits <<= (6 * padding);
            tmp[r_off++] = (byte) (bits >> 16);
            if (padding == 1) tmp[r_off++] = (byte) (bits >> 8);
        }
        ret = new byte[r_off];
        System.arraycopy(tmp, 0, ret, 0, r_off);
        return ret;
    }
}

/*
 * Triple DES in CBC mode with PKCS5 padding, with Base64Coder text as the encrypted form. Each
 * call builds a fresh Cipher, and decryption works only with the same key and iv used to encrypt.
 */
package com.fenvenix.shortcake_sf_patient.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptUtil {

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // Key bytes are UTF-8, cut or zero-filled to exactly 24, and iv bytes to 8, the sizes
        // DESede and CBC require.
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24))),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes("UTF-8"), 8)));
        return cipher;
    }

    public static String encrypt3Des(String data, String key, String iv) throws Exception {
        return new String(Base64Coder.encodeToChars(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8"))));
    }

    public static String decrypt3Des(String data, String key, String iv) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64Coder.decodeIgnoringWhitespace(data)), "UTF-8");
    }
}

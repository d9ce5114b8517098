/*
 * Encrypts text with AES/CBC/PKCS5Padding and encodes the result as URL-safe Base64 without
 * padding or line breaks. encrypt cuts the input into 15-character pieces, encrypts each on its
 * own and joins them with commas; decrypt splits on commas and decrypts each piece in turn. The
 * comma can separate pieces because the URL-safe Base64 alphabet never contains it. Key and IV are
 * built from the same fixed bytes, so the same input always gives the same output.
 */
package com.garvotra.jurenrich.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncyUtils {

    private static SecretKeySpec geneKey() throws Exception {
        SecretKeySpec key = new SecretKeySpec(KEY, ALGORITHM);
        return key;
    }

    /**
     * 加密算法
     */
    private static String finalEncrypt(String str) {
        try {
            Cipher c = Cipher.getInstance(AES_CBC_PKCS5PADDING);
            c.init(Cipher.ENCRYPT_MODE, geneKey(), IV);
            // Bytes are UTF-8, so a 15-character piece of non-ASCII text is longer than 15 bytes;
            // PKCS5 padding rounds up to 16-byte blocks, e.g. 15 ASCII characters give 16 bytes,
            // which encode to 22 Base64 characters.
            byte[] encryptedBytes = c.doFinal(str.getBytes("UTF-8"));
            return Base64.encodeToString(encryptedBytes, flag);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String finalDecrypt(String str) {
        try {
            Cipher c = Cipher.getInstance(AES_CBC_PKCS5PADDING);
            c.init(Cipher.DECRYPT_MODE, geneKey(), IV);
            byte[] ss = Base64.decode(str, flag);
            byte[] decrypted = c.doFinal(ss);
            return new String(decrypted, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private final static char DIV = ',';
    private final static int SINGAL_SUB_LEN = 15;
    private final static String ALGORITHM = "AES";

    public static String encrypt(String str) {
        if (null != str && !str.isEmpty()) {
            int len = str.length();
            // There is always one more piece than there are full chunks: length 20 gives 2 pieces
            // (15 and 5 characters), while length 30 gives 3, the last being an empty string that
            // still encrypts to one padding block.
            int sub_len = len / SINGAL_SUB_LEN;
            sub_len += 1;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sub_len; i++) {
                String item;
                if (i == sub_len - 1) {
                    item = str.substring(i * SINGAL_SUB_LEN, len);
                } else {
                    item = str.substring(i * SINGAL_SUB_LEN, (i + 1) * SINGAL_SUB_LEN);
                }
                String temp = finalEncrypt(item);
                // A null from finalEncrypt is appended as the text "null" by StringBuilder.
                sb.append(temp);
                if (i != sub_len - 1)
                    sb.append(DIV);
            }
            return sb.toString();
        } else {
            return null;
        }
    }


    public static String decrypt(String str) {

        if (null != str && !str.isEmpty()) {
            String divString = String.valueOf(DIV);
            // split treats its argument as a regex, but a comma has no special meaning there.
            String[] array = str.split(divString);
            StringBuilder sb = new StringBuilder();
            for (String sub : array) {
                String temp = finalDecrypt(sub);
                sb.append(temp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    private final static String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    private final static byte[] KEY = "0123456789abcdef".getBytes();


    private final static IvParameterSpec IV = new IvParameterSpec(KEY);

    /**
     * Shared by encoding and decoding, so both directions use the same Base64 variant.
     */
    private static int flag = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

}

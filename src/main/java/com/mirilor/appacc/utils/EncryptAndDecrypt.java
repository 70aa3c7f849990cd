/*
 * Encrypts and decrypts whole files with a DES key derived from a passphrase. The constructor
 * hashes the passphrase with SHA-256 and builds the DES key from the digest. encrypt takes an
 * explicit key, for example the one from returKey, and pulls the plaintext through a
 * CipherInputStream; decrypt uses the stored key and pushes the ciphertext through a
 * CipherOutputStream. Each one calls its listener with a fixed code only after its streams have
 * closed.
 */
package com.mirilor.appacc.utils;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptAndDecrypt
{
    public interface DecryptListener{

        public void onFinishDecrypt(int decrypt);
    }

    public  interface EncryptListener{

        public void onFinishStates(int state);
    }

    Key key;

    public EncryptAndDecrypt(String keyStr){

        getKey(keyStr);

    }
    /**
     * 根据参数生成KEY
     *
     */
    public void getKey(String strKey) {
        try {
            // DESKeySpec uses the first 8 bytes of the 32-byte digest; getBytes uses the platform
            // default charset, so the same passphrase gives the same key only under the same
            // charset.
            this.key = SecretKeyFactory.getInstance("DES").generateSecret(
                    new DESKeySpec(MessageDigest.getInstance("SHA-256").digest(strKey.getBytes())));
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so the constructor throws instead of leaving key
            // null.
            throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
        }
    }

    public Key returKey(){

        return this.key;
    }

    //加密文件
    public void encrypt(Key key, String srcFile, String pathFile, EncryptListener encryptListener) throws Exception {
        // Both methods request plain "DES", so they get the same provider-default mode and padding
        // and their outputs match.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        try (InputStream is = new FileInputStream(srcFile);
             OutputStream out = new FileOutputStream(pathFile);
             CipherInputStream cis = new CipherInputStream(is, cipher)) {
            byte[] buffer = new byte[1024];
            int r;
            // At end of input the CipherInputStream emits the final padded block before read
            // reports the end.
            while ((r = cis.read(buffer)) > 0)
            {
                out.write(buffer, 0, r);
            }
        }
        // Runs only after the streams close; any exception above skips the listener, and a null
        // listener throws only after the file has been written.
        encryptListener.onFinishStates(1);
    }

    //解密文件
    public void decrypt(String srcFile, String pathFile,DecryptListener decryptListener) throws Exception {
        Log.e("decrypt_file_打开-----", "解密方法中");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        try (InputStream is = new FileInputStream(srcFile);
             OutputStream out = new FileOutputStream(pathFile);
             CipherOutputStream cos = new CipherOutputStream(out, cipher)) {
            byte[] buffer = new byte[1024];
            int r;
            while ((r = is.read(buffer)) >= 0) {
                System.out.println();
                cos.write(buffer, 0, r);
            }
        }
        // Decryption always reports 2, and encryption always reports 1.
        decryptListener.onFinishDecrypt(2);
    }

    public static void main(String[] args) throws Exception {
    }

}

/*
 * Round-trips a UTF-8 text file through EncryptAndDecrypt. One instance encrypts it with its own
 * returKey(). A second instance built from the same password then decrypts it, so decryption must
 * not depend on state kept by the encrypting instance. Both progress callbacks are ignored, and
 * the test compares only the restored text.
 */
package com.mirilor.appacc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EncryptAndDecryptTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileEncryptedWithAPasswordDecryptsWithTheSamePasswordLater() throws Exception {
        File plain = tmp.newFile(), secret = tmp.newFile(), back = tmp.newFile();
        Files.write(plain.toPath(), "第一章 安全须知".getBytes(StandardCharsets.UTF_8));
        EncryptAndDecrypt first = new EncryptAndDecrypt("course-7");
        first.encrypt(first.returKey(), plain.getPath(), secret.getPath(), state -> { });
        new EncryptAndDecrypt("course-7").decrypt(secret.getPath(), back.getPath(), decrypt -> { });
        assertEquals("第一章 安全须知", new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8));
    }
}

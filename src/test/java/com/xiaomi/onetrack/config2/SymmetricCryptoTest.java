/*
 * Checks that all four string helpers of SymmetricCrypto return null instead of throwing when the
 * cipher cannot run.
 */
package com.xiaomi.onetrack.config2;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymmetricCryptoTest {

    // A key of no valid length fails each string form: the failure answers null instead of throwing.
    @Test
    public void failedCipherAnswersNull() {
        // The inputs are well-formed Base64 and hex, so the failure comes from the one-character
        // key and not from decoding.
        assertNull(SymmetricCrypto.decryptBase64("AAECAwQFBgcICQoLDA0ODw", "k"));
        assertNull(SymmetricCrypto.decryptHex("000102030405060708090a0b0c0d0e0f", "k"));
        assertNull(SymmetricCrypto.encryptBase64("text", "k"));
        assertNull(SymmetricCrypto.encryptHex("text", "k"));
    }
}

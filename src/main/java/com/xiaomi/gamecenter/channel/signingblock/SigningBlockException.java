/*
 * This is an IOException subtype, so any catch of IOException also catches it.
 */
package com.xiaomi.gamecenter.channel.signingblock;

import java.io.IOException;

public class SigningBlockException extends IOException {
    public SigningBlockException(String message) {
        super(message);
    }
}

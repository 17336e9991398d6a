package com.att.halox.common.jwt;

import com.att.halox.common.utils.MyError;

/**
 * Receives the result of a signature or claims check of an id token.
 */
public interface HaloJwtVerificationListener {
    void onSuccess(boolean valid);

    void onFailure(MyError error);
}

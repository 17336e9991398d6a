// Stand-in for auth0's Android JWT decoder (com.auth0.android.jwt.JWT, artifact
// com.auth0.android:jwt), which the registry does not serve. It decodes the token with the served
// com.auth0:java-jwt library; like the class it stands in for, it reads the claims and does not
// verify the signature.
package com.auth0.android.jwt;

import com.auth0.jwt.interfaces.DecodedJWT;

public class JWT {
    private final DecodedJWT decoded;

    /** Decodes token; a token that is not a well-formed JWT throws com.auth0.jwt.exceptions.JWTDecodeException. */
    public JWT(String token) {
        decoded = com.auth0.jwt.JWT.decode(token);
    }

    /** The claim of that name; a missing claim answers null to each of its conversions. */
    public Claim getClaim(String name) {
        return new Claim(decoded.getClaim(name));
    }
}

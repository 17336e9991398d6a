// Stand-in for auth0's Android JWT claim (com.auth0.android.jwt.Claim), see JWT in this package: a
// claim read with the served com.auth0:java-jwt library.
package com.auth0.android.jwt;

public class Claim {
    private final com.auth0.jwt.interfaces.Claim claim;

    Claim(com.auth0.jwt.interfaces.Claim claim) {
        this.claim = claim;
    }

    /** The claim's value if it is a string, else null. */
    public String asString() {
        return claim.asString();
    }
}

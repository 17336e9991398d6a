/*
 * Pairs a User with a Mode as an immutable value. Equality and hashing use both, so two
 * associations match when their modes are the same constant and their users are equal or both
 * null.
 */
package com.ixletor.vstb.exposed.model.library;

/**
 * A user together with the mode the library works in for them.
 */
public class Association {

    private final User user;
    private final Mode mode;

    public Association(User user, Mode mode) {
        this.user = user;
        this.mode = mode;
    }

    public User getUser() {
        return user;
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Association)) {
            return false;
        }
        Association that = (Association) other;
        return mode == that.mode && (user == null ? that.user == null : user.equals(that.user));
    }

    @Override
    public int hashCode() {
        // The user's hash is multiplied by 31 before the mode's hash is added, with null counting
        // as 0; a null user with a null mode hashes to 0.
        return (user == null ? 0 : user.hashCode()) * 31 + (mode == null ? 0 : mode.hashCode());
    }

    @Override
    public String toString() {
        return "Association[" + user + ", " + mode + "]";
    }
}

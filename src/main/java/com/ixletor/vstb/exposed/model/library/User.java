package com.ixletor.vstb.exposed.model.library;

/**
 * The user the library is associated with, known by an id.
 */
public class User {

    private static final String DEFAULT_ID = "default";

    private final String id;

    /**
     * The default user, for a library used without users.
     */
    public User() {
        this(DEFAULT_ID);
    }

    public User(String id) {
        this.id = id;
    }

    public static String getDefaultId() {
        return DEFAULT_ID;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof User && (id == null ? ((User) other).id == null : id.equals(((User) other).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "User[" + id + "]";
    }
}

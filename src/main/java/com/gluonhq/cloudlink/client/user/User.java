/*
 * Immutable signed-in user with a key and a display name, built from the service's JSON by
 * UserUtil.
 */
package com.gluonhq.cloudlink.client.user;

public class User {

    private final String key;
    private final String name;

    public User(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}

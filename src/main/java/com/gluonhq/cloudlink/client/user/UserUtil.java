/*
 * Turns a JSON object with the string fields key and name into a User, and null into null.
 */
package com.gluonhq.cloudlink.client.user;

import javax.json.JsonObject;

public class UserUtil {

    public static User fromJson(JsonObject json) {
        return json == null ? null : new User(json.getString("key"), json.getString("name"));
    }
}

package com.gluonhq.cloudlink.client.user;

public interface LoginMethod {

    /**
     * Constant names are used as text in login addresses, view ids and titles, so renaming a
     * constant changes all of them.
     */
    enum Type {
        FACEBOOK, GITHUB, GOOGLE_PLUS, TWITTER, PASSWORD
    }

    Type getType();

    /**
     * @return the address on the user service where this method signs in
     */
    String getUrl();
}

package com.gluonhq.cloudlink.client.user;

/**
 * Told how a sign-in ends.
 */
public interface Authenticator {

    void connected(User user);

    void aborted(String message);

    void failed(String message);

    void finished();
}

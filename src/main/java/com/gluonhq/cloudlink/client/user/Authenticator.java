/*
 * Sign-in outcome callbacks; the tests expect connected, aborted or failed, then finished.
 */
package com.gluonhq.cloudlink.client.user;

public interface Authenticator {

    void connected(User user);

    void aborted(String message);

    void failed(String message);

    void finished();
}

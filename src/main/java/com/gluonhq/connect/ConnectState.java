/*
 * Stages a GluonObservableObject passes through while it is filled from a remote source, starting
 * at READY.
 */
package com.gluonhq.connect;

public enum ConnectState {
    READY, RUNNING, SUCCEEDED, FAILED
}

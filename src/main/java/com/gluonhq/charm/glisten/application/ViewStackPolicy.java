package com.gluonhq.charm.glisten.application;

/**
 * USE lets switchView push the outgoing view so switchToPreviousView can return to it; SKIP
 * replaces it with no way back.
 */
public enum ViewStackPolicy {
    USE, SKIP
}

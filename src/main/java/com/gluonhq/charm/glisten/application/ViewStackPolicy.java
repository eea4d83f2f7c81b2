package com.gluonhq.charm.glisten.application;

/**
 * Whether switching away from a view puts it on the back stack (USE) or not (SKIP).
 */
public enum ViewStackPolicy {
    USE, SKIP
}

package com.gluonhq.connect;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
 * A value that is filled from a remote source: whoever fills it sets the value before the state SUCCEEDED,
 * on the JavaFX application thread.
 */
public class GluonObservableObject<T> extends SimpleObjectProperty<T> {

    /**
     * Listeners on state can read the value at SUCCEEDED, because whoever fills it sets the value
     * first.
     */
    private final ObjectProperty<ConnectState> state = new SimpleObjectProperty<>(this, "state", ConnectState.READY);

    public ObjectProperty<ConnectState> stateProperty() {
        return state;
    }
}

package com.gluonhq.charm.glisten.control;

/**
 * A progress indicator sized by its radius, drawn in its -fx-color.
 */
public class ProgressIndicator extends javafx.scene.control.ProgressIndicator {

    public void setRadius(double radius) {
        // A radius of 20 gives a 40 by 40 size. The max size is pinned to the preferred size so
        // layouts cannot stretch it.
        setPrefSize(2 * radius, 2 * radius);
        setMaxSize(USE_PREF_SIZE, USE_PREF_SIZE);
    }

    @Override
    public String getUserAgentStylesheet() {
        // If the stylesheet is missing, getResource returns null and this throws
        // NullPointerException.
        return ProgressIndicator.class.getResource("progress-indicator.css").toExternalForm();
    }
}

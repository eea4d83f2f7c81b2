/*
 * Control whose whole state lives in four properties (radius, progress, arcProgress and mode),
 * with drawing left to SpinnerSkin. Per the skin tests, ARC mode shows a partial arc driven by
 * arcProgress, and INDICATOR mode shows a progress indicator driven by progress. Radius sizes
 * both.
 */
package com.gluonhq.impl.charm.control.spinner;

import com.gluonhq.impl.charm.spinner.SpinnerSkin;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

public class SpinnerControl extends Control {

    public enum SpinnerMode {
        ARC, INDICATOR
    }

    /**
     * Default 20. The skin tests set 30 and expect a background circle of radius 40 and an
     * indicator 60 wide, that is, twice the radius.
     */
    private final DoubleProperty radius = new SimpleDoubleProperty(this, "radius", 20);
    /**
     * Defaults to -1, which a JavaFX ProgressIndicator treats as indeterminate. The skin tests see
     * this value copied unchanged into the indicator.
     */
    private final DoubleProperty progress = new SimpleDoubleProperty(this, "progress", -1);
    /**
     * A fraction from 0 to 1. The tests expect the arc drawn at opacity 0.2 below 1 (for example
     * at 0.3) and at full opacity at 1.
     */
    private final DoubleProperty arcProgress = new SimpleDoubleProperty(this, "arcProgress", 0);
    /**
     * Defaults to ARC, so a new spinner shows the arc and hides the indicator.
     */
    private final ObjectProperty<SpinnerMode> mode = new SimpleObjectProperty<>(this, "mode", SpinnerMode.ARC);

    public final DoubleProperty radiusProperty() {
        return radius;
    }

    public final double getRadius() {
        return radius.get();
    }

    public final DoubleProperty progressProperty() {
        return progress;
    }

    public final DoubleProperty arcProgressProperty() {
        return arcProgress;
    }

    public final ObjectProperty<SpinnerMode> modeProperty() {
        return mode;
    }

    public final SpinnerMode getMode() {
        return mode.get();
    }

    public final void setMode(SpinnerMode mode) {
        this.mode.set(mode);
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new SpinnerSkin(this);
    }
}

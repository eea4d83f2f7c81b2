/*
 * Tests SpinnerSkin through a SpinnerControl placed in a scene. show builds a fresh control,
 * applies CSS so the default skin is created, and picks the background circle, the arc Path and
 * the ProgressIndicator out of the skin's children by position. The tests then change properties
 * on the FX thread and check how arc and indicator follow mode, arc progress, radius and
 * -fx-color.
 */
package com.gluonhq.impl.charm.spinner;

import com.gluonhq.charm.Fx;
import com.gluonhq.charm.glisten.control.ProgressIndicator;
import com.gluonhq.impl.charm.control.spinner.SpinnerControl;

import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Path;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpinnerSkinTest {

    private SpinnerControl spinner;
    private Path arc;
    private ProgressIndicator indicator;

    private void show() throws Exception {
        Fx.run(() -> {
            spinner = new SpinnerControl();
            // JavaFX creates a control's default skin while processing CSS. Without applyCss, the
            // children list below would still be empty.
            new Scene(new Group(spinner)).getRoot().applyCss();
            // Relies on the skin's layout: child 0 is the circle, and child 1 is a group holding
            // the arc at index 1 and the indicator at index 2.
            Group container = (Group) spinner.getChildrenUnmodifiable().get(1);
            arc = (Path) container.getChildren().get(1);
            indicator = (ProgressIndicator) container.getChildren().get(2);
        });
    }

    @Test
    public void showsTheArcOrTheIndicatorByMode() throws Exception {
        show();
        Fx.run(() -> {
            // In the default ARC mode, the arc is visible with path elements and the indicator is
            // hidden.
            spinner.arcProgressProperty().set(0.5);
            assertTrue(arc.isVisible() && !arc.getElements().isEmpty());
            assertFalse(indicator.isVisible());
            spinner.setMode(SpinnerControl.SpinnerMode.INDICATOR);
            // After switching to INDICATOR, visibility swaps and progress passes into the
            // indicator unchanged.
            spinner.progressProperty().set(0.3);
            assertTrue(indicator.isVisible());
            assertFalse(arc.isVisible());
            assertEquals(0.3, indicator.getProgress(), 0);
        });
    }

    @Test
    public void arcIsFaintBelowOneAndFillsItsGapPast115Degrees() throws Exception {
        show();
        Fx.run(() -> {
            // At 0.3 the arc is faint at opacity 0.2 and built from 5 path elements. At 0.5 it has
            // 8, and at 1 it reaches full opacity.
            spinner.arcProgressProperty().set(0.3);
            assertEquals(0.2, arc.getOpacity(), 0);
            assertEquals(5, arc.getElements().size());
            spinner.arcProgressProperty().set(0.5);
            assertEquals(8, arc.getElements().size());
            spinner.arcProgressProperty().set(1);
            assertEquals(1, arc.getOpacity(), 0);
        });
    }

    @Test
    public void followsRadiusAndColor() throws Exception {
        show();
        Fx.run(() -> {
            // Radius 30 is expected to give a circle of radius 40 and an indicator whose preferred
            // width is twice the radius, 60.
            spinner.radiusProperty().set(30);
            assertEquals(40, ((Circle) spinner.getChildrenUnmodifiable().get(0)).getRadius(), 0);
            assertEquals(60, indicator.prefWidth(-1), 0);
            // applyCss right after setStyle makes the new colour take effect at once. The arc fill
            // becomes blue, and the indicator gets an inline -fx-color holding the colour as
            // 8-digit RGBA hex.
            spinner.setStyle("-fx-color: blue;");
            spinner.applyCss();
            assertEquals(Color.BLUE, arc.getFill());
            assertEquals("-fx-color: #0000ffff;", indicator.getStyle());
        });
    }
}

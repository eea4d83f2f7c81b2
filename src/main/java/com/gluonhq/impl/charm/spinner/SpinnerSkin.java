/*
 * Draws a circular spinner for SpinnerControl in one of two modes: a ProgressIndicator bound to
 * the control's progress, or a filled Path shaped as a thick arc that is rebuilt each time the
 * control's arcProgress changes. A white background circle sits behind a Group holding a
 * transparent circle, the arc and the indicator, and the mode decides which of those are shown. A
 * CSS -fx-color property paints the arc and is passed to the indicator as an inline style. Radius
 * changes resize the circles and indicator and request a layout, which recenters everything.
 */
package com.gluonhq.impl.charm.spinner;

import com.gluonhq.charm.glisten.control.ProgressIndicator;
import com.gluonhq.impl.charm.control.spinner.SpinnerControl;
import javafx.css.converter.PaintConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.Observable;
import javafx.beans.value.ObservableValue;
import javafx.css.CssMetaData;
import javafx.css.SimpleStyleableObjectProperty;
import javafx.css.Styleable;
import javafx.css.StyleableObjectProperty;
import javafx.css.StyleableProperty;
import javafx.scene.Group;
import javafx.scene.control.Control;
import javafx.scene.control.SkinBase;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.ArcTo;
import javafx.scene.shape.Circle;
import javafx.scene.shape.ClosePath;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;

public class SpinnerSkin extends SkinBase<SpinnerControl> {

    /**
     * Both overrides reach the property through the control's current skin, so they assume that
     * skin is a SpinnerSkin.
     */
    private final static CssMetaData<SpinnerControl, Paint> colorMetaData = new CssMetaData<SpinnerControl, Paint>("-fx-color",
            PaintConverter.getInstance(), Paint.valueOf("#3C87EE")) {

        @Override
        public boolean isSettable(SpinnerControl spinner) {
            final SpinnerSkin skin = (SpinnerSkin) spinner.getSkin();
            // CSS may set the color only while the property is unbound, so a binding made in code
            // wins over stylesheets.
            return skin.color == null || !skin.color.isBound();
        }

        @Override
        public StyleableProperty<Paint> getStyleableProperty(SpinnerControl spinner) {
            final SpinnerSkin skin = (SpinnerSkin) spinner.getSkin();
            return skin.color;
        }
    };

    /**
     * Control's class metadata plus -fx-color, built once and shared by every instance, hence
     * unmodifiable.
     */
    private final static List<CssMetaData<? extends Styleable, ?>> styleableMetaData;
    static {
        List<CssMetaData<? extends Styleable, ?>> s = new ArrayList<>(Control.getClassCssMetaData());
        s.add(colorMetaData);
        styleableMetaData = Collections.unmodifiableList(s);
    }

    /**
     * Same default as the metadata's initial value, so the constructor's first arc paint matches
     * an unstyled control.
     */
    private final StyleableObjectProperty<Paint> color = new SimpleStyleableObjectProperty<>(colorMetaData, this, "color", Paint.valueOf("#3C87EE"));

    private Circle backgroundCircle;
    private Circle transparentCircle;
    private ProgressIndicator progressIndicator;
    private Path arc;
    private final Group container;
    private double radius = 0;
    /**
     * Stays at its last value once arcProgress reaches 1, so 300 is used only if the first change
     * is already 1 or more.
     */
    private double rotation = 300.0;
    private double startAngle = 0;
    
    public SpinnerSkin(SpinnerControl control) {
        super(control);

        // Read once here and kept in step by the radius listener; both circles are 10 larger than
        // the indicator.
        radius = control.getRadius();
        backgroundCircle = new Circle(radius + 10, Color.WHITE);
        backgroundCircle.getStyleClass().setAll("circle");

        progressIndicator = new ProgressIndicator();
        progressIndicator.setRadius(radius);
        progressIndicator.progressProperty().bind(control.progressProperty());
        
        arc = new Path();
        arc.setStroke(this.color.getValue());
        arc.setFill(this.color.getValue());
        
        transparentCircle = new Circle(radius + 10, Color.TRANSPARENT);

        if (control.getMode() == SpinnerControl.SpinnerMode.INDICATOR) {
            showIndicator();
        } else {
            showArc();
        }
        
        control.radiusProperty().addListener(o -> updateRadius(control, o));
        color.addListener((ov, oldColor,color) -> onColorChanged(ov, oldColor, color));
        // The background circle is added before the container, so it draws beneath the arc and
        // indicator.
        container = new Group(transparentCircle, arc, progressIndicator);
        getChildren().addAll(backgroundCircle, container);
        // The arc Path has no elements until arcProgress first changes, since only
        // onProgressChanged fills them in.
        control.arcProgressProperty().addListener((ov, oldProgress,newProgress) -> onProgressChanged(ov, oldProgress, newProgress));
        control.modeProperty().addListener((ov, oldMode, mode) -> onModeChanged(ov, oldMode, mode));
    }

    /**
     * Stores the radius that onProgressChanged reads, but the arc's elements are only rebuilt on
     * the next arcProgress change.
     */
    void updateRadius(SpinnerControl control, Observable o) {
        double newRadius = control.getRadius();
        this.radius = newRadius;
        progressIndicator.setRadius(newRadius);
        backgroundCircle.setRadius(newRadius + 10);
        transparentCircle.setRadius(newRadius + 10);
        control.requestLayout();
    }

    private void onColorChanged(ObservableValue<? extends Paint> ov, Paint oldColor,Paint color) {
        if (color != null) {
            arc.setStroke(color);
            arc.setFill(color);
            // Color.toString gives a 0x-prefixed RGBA hex such as 0x3c87eeff, and swapping the
            // prefix yields #3c87eeff for CSS; a null color is ignored, so the arc keeps its last
            // paint.
            progressIndicator.setStyle("-fx-color: " + this.color.get().toString().replace("0x", "#") + ";");
        }
    }


    /**
     * Builds a closed ring segment between radius minus and plus half the stroke, from startAngle
     * to startAngle + rotation + workAngle; angles are math angles and y is negated to turn them
     * into screen points.
     */
    private void onProgressChanged(ObservableValue<? extends Number> ov, Number oldProgress, Number newProgress) {
        double progress = newProgress.doubleValue();
        
        // Below 1 the arc is faint and grows with progress, e.g. 0.5 gives rotation -160 and
        // startAngle -30; at 1 or more it turns opaque and only startAngle moves.
        if (progress < 1) {
            arc.setOpacity(0.2);
            rotation = -progress * 320;
            startAngle = -progress * 60.0;
        } else {
            arc.setOpacity(1);
            startAngle = -progress * 50.0;
        }
        
        double absAngle = Math.abs(rotation); //degrees
        // workAngle is capped at 30 and added back to the end angle, so the visible span is
        // absAngle - 30: rotation -160 with startAngle -30 ends at -160, a 130 degree span; at 30
        // or less the end angle equals startAngle.
        double workAngle = Math.min(absAngle, 30);
            
        double tanAngle = Math.tan(Math.toRadians(workAngle));
        double angleDifRad = Math.toRadians(workAngle);
        
        
        // Grows linearly to radius / 6 over the first 30 degrees, e.g. radius 30 and absAngle 15
        // give 2.5, and anything past 30 gives 5.
        double strokeWidth = (absAngle > 30 ? radius / 6 : radius / 6 * absAngle / 30);

        //start position of the arc
        double startX = (radius - strokeWidth / 2) * Math.cos(Math.toRadians(startAngle));
        double startY = -(radius - strokeWidth / 2) * Math.sin(Math.toRadians(startAngle));
        
        //end position of the arc
        double endX = (radius - strokeWidth / 2) * Math.cos(Math.toRadians(startAngle + rotation + workAngle));
        double endY = -(radius - strokeWidth / 2) * Math.sin(Math.toRadians(startAngle + rotation + workAngle)); 
    
        // Points 2 to 4 form an arrowhead at the end angle, at radius times (1 minus or plus
        // angleDifRad times tanAngle); with workAngle 30 that term is about 0.302, so radius 30
        // puts them near 20.9 and 39.1 while the ring spans 27.5 to 32.5.
        double arcFillGap2X = (radius ) * Math.cos(Math.toRadians(startAngle + rotation + workAngle)) * (1.-angleDifRad * tanAngle);
        double arcFillGap2Y = -(radius ) * Math.sin(Math.toRadians(startAngle + rotation + workAngle)) * (1. - angleDifRad * tanAngle);

        // The arrow's tip, offset from gap2 by 2 * radius * angleDifRad * tanAngle in a direction
        // that turns with the end angle.
        double arcFillGap3X = arcFillGap2X + 2 * radius * angleDifRad * tanAngle * Math.cos(Math.toRadians(180.0 / 3.0 - startAngle - rotation - workAngle));
        double arcFillGap3Y = arcFillGap2Y + 2 * radius * angleDifRad * tanAngle * Math.sin(Math.toRadians(180.0 / 3.0 - startAngle - rotation- workAngle));

        double arcFillGap4X = (radius ) * Math.cos(Math.toRadians(startAngle + rotation + workAngle)) * (1. + angleDifRad * tanAngle);
        double arcFillGap4Y = -(radius ) * Math.sin(Math.toRadians(startAngle + rotation + workAngle)) * (1. + angleDifRad * tanAngle);

        double arcEx2TrackX = (radius + strokeWidth / 2) * Math.cos(Math.toRadians(startAngle + rotation + workAngle));
        double arcEx2TrackY = -(radius + strokeWidth / 2) * Math.sin(Math.toRadians(startAngle + rotation + workAngle));

        double arcTrack2SX = (radius + strokeWidth / 2) * Math.cos(Math.toRadians(startAngle));
        double arcTrack2SY = -(radius + strokeWidth / 2) * Math.sin(Math.toRadians(startAngle));

        final ArcTo arcTo = new ArcTo();
        arcTo.setX(endX);
        arcTo.setY(endY);
        arcTo.setRadiusX(radius - strokeWidth / 2);
        arcTo.setRadiusY(radius - strokeWidth / 2);
        // Sweep true runs clockwise on screen, matching the decreasing angle; arcTo2 uses false to
        // come back along the outer edge.
        arcTo.setSweepFlag(true);
        // Needed once the span absAngle - workAngle passes 180, i.e. absAngle above 210 when
        // workAngle is 30.
        arcTo.setLargeArcFlag(absAngle > workAngle + 180);

        final ArcTo arcTo2 = new ArcTo();
        arcTo2.setX(arcTrack2SX);
        arcTo2.setY(arcTrack2SY);
        arcTo2.setRadiusX(radius + strokeWidth / 2);
        arcTo2.setRadiusY(radius + strokeWidth / 2);
        arcTo2.setSweepFlag(false);
        arcTo2.setLargeArcFlag(absAngle > workAngle + 180);

        // Below 115 degrees the end is square, a straight line from inner to outer edge; from 115
        // on, the arrowhead points are inserted there.
        if (absAngle < 115) {
            arc.getElements().setAll(
                    new MoveTo(startX, startY),
                    arcTo,
                    new LineTo(arcEx2TrackX, arcEx2TrackY),
                    arcTo2,
                    new ClosePath()
            );
        } else {
            arc.getElements().setAll(
                    new MoveTo(startX, startY),
                    arcTo,
                    new LineTo(arcFillGap2X, arcFillGap2Y),
                    new LineTo(arcFillGap3X, arcFillGap3Y),
                    new LineTo(arcFillGap4X, arcFillGap4Y),
                    new LineTo(arcEx2TrackX, arcEx2TrackY),
                    arcTo2,
                    new ClosePath()
            );
        }
    }

    private void onModeChanged(ObservableValue<? extends SpinnerControl.SpinnerMode> ov, SpinnerControl.SpinnerMode oldMode, SpinnerControl.SpinnerMode newMode) {
        if (newMode == SpinnerControl.SpinnerMode.INDICATOR) {
            showIndicator();
        } else {
            showArc();
        }
    }
    
    @Override
    protected void layoutChildren(final double contentX, final double contentY, final double contentWidth, final double contentHeight) {
        double leftX = contentX + contentWidth / 2;
        double topY = contentY + contentHeight / 2;
        leftX = snapSize(leftX);
        topY = snapSize(topY);
        
        backgroundCircle.setCenterX(leftX);
        backgroundCircle.setCenterY(topY);
        
        // Subtracting half the container's local bounds centers the Group on the same point, e.g.
        // content 100 wide and a container 70 wide give a left edge of 15.
        leftX = leftX - container.getBoundsInLocal().getWidth() / 2;
        leftX = snapSize(leftX);
         
        topY = topY - container.getBoundsInLocal().getHeight() / 2;
        topY = snapSize(topY);
         
         
        // Indicator mode sits one pixel right and down of where arc mode places the container.
        if(getSkinnable().getMode() == SpinnerControl.SpinnerMode.INDICATOR) {
            container.relocate(leftX + 1, topY + 1);
        } else {
            container.relocate(leftX,  topY);
        }   
    }
    
    /**
     * Toggling managed along with visible keeps hidden nodes out of layout.
     */
    private void showArc() {
        arc.setManaged(true);
        arc.setVisible(true);
        transparentCircle.setManaged(true);
        transparentCircle.setVisible(true);
        progressIndicator.setManaged(false);
        progressIndicator.setVisible(false);
    }
    private void showIndicator() {
        arc.setManaged(false);
        arc.setVisible(false);
        transparentCircle.setManaged(false);
        transparentCircle.setVisible(false);
        progressIndicator.setManaged(true);
        progressIndicator.setVisible(true);
    }

    public static List<CssMetaData<? extends Styleable, ?>> getStyleableMetaData() {
        return styleableMetaData;
    }

    @Override
    public List<CssMetaData<? extends Styleable, ?>> getCssMetaData() {
        return getStyleableMetaData();
    }
}

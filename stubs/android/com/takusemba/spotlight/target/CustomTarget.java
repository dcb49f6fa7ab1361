// Stand-in for com.takusemba:spotlight 1.x (not served): a target whose overlay is a view of the app's own.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.Shape;

public class CustomTarget implements Target {
    private final PointF point;
    private final Shape shape;
    private final View overlay;
    private final long duration;

    private CustomTarget(PointF point, Shape shape, View overlay, long duration) {
        this.point = point;
        this.shape = shape;
        this.overlay = overlay;
        this.duration = duration;
    }

    @Override
    public PointF getPoint() {
        return point;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public View getOverlay() {
        return overlay;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final Activity activity;
        private PointF point = new PointF(0f, 0f);
        private Shape shape = new Circle(100f);
        private View overlay;
        private long duration = 1000L;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPoint(float x, float y) {
            this.point = new PointF(x, y);
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(point, shape, overlay, duration);
        }
    }
}

// Stand-in for com.takusemba:spotlight 1.x (not served): a target whose overlay is a view of the app's own
// (the point, shape and duration of the cut-out, which the stand-in does not draw, go unused).
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.view.View;

import com.takusemba.spotlight.shape.Shape;

public class CustomTarget implements Target {
    private final View overlay;

    private CustomTarget(View overlay) {
        this.overlay = overlay;
    }

    @Override
    public View getOverlay() {
        return overlay;
    }

    public static class Builder {
        private View overlay;

        /**
         * This stub ignores the activity, whereas the library's builder keeps it so it can inflate
         * overlay layouts.
         */
        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) {
            return this;
        }

        public Builder setShape(Shape shape) {
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setDuration(long duration) {
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(overlay);
        }
    }
}

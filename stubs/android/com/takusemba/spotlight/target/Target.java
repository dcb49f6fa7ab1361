// Stand-in for com.takusemba:spotlight 1.x (not served): a point to highlight and the view shown over it.
package com.takusemba.spotlight.target;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Shape;

public interface Target {
    PointF getPoint();

    Shape getShape();

    View getOverlay();

    long getDuration();
}

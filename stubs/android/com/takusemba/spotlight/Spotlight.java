// Stand-in for com.takusemba:spotlight 1.x (not served): shows the targets' overlay views over the
// activity's content (no cut-out animation, so its duration and interpolator go unused) and takes
// them away again on closeSpotlight().
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.Target;

import java.util.ArrayList;
import java.util.List;

public class Spotlight {
    private final Activity activity;
    private final List<Target> targets = new ArrayList<>();
    private int overlayColorRes;
    private boolean closedOnTouchedOutside = true;
    private FrameLayout spotlightView;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int overlayColorRes) {
        this.overlayColorRes = overlayColorRes;
        return this;
    }

    public Spotlight setDuration(long duration) {
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public Spotlight setTargets(List<? extends Target> targets) {
        this.targets.clear();
        this.targets.addAll(targets);
        return this;
    }

    public void start() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        spotlightView = new FrameLayout(activity);
        if (overlayColorRes != 0) {
            spotlightView.setBackgroundColor(ContextCompat.getColor(activity, overlayColorRes));
        }
        // All targets' overlays are added together in this stub, whereas the library shows its
        // targets one at a time, each closed before the next appears.
        for (Target target : targets) {
            View overlay = target.getOverlay();
            if (overlay != null) {
                if (overlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
                spotlightView.addView(overlay);
            }
        }
        if (closedOnTouchedOutside) {
            spotlightView.setOnClickListener(v -> closeSpotlight());
        }
        decor.addView(spotlightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeSpotlight() {
        if (spotlightView != null && spotlightView.getParent() instanceof ViewGroup) {
            ((ViewGroup) spotlightView.getParent()).removeView(spotlightView);
        }
        spotlightView = null;
    }
}

// Stand-in for com.takusemba:spotlight 1.x (not served): a target and the view shown over it.
package com.takusemba.spotlight.target;

import android.view.View;

public interface Target {
    View getOverlay();
}

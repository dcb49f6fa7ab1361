/*
 * Gives typed access to the main activity screen, whose root view is a DrawerLayout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id in a
 * fixed order and casts the root. Only when every lookup succeeds does it call the private
 * constructor. The public fields are set once there, so callers can read them as soon as inflate
 * or bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.DrawerLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView bellImage;

  @NonNull
  public final FragmentContainerView contentViewDashboard;

  /**
   * Holds the root view itself, because bind casts rootView into this field instead of searching
   * for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout imageNotification;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final BottomNavigationView navigationUniverse;

  /**
   * Holds the view that bind finds under the id constraint_main.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bellImage,
      @NonNull ConstraintLayout constraintMain,
      @NonNull FragmentContainerView contentViewDashboard, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout imageNotification, @NonNull BottomNavigationView navigation,
      @NonNull BottomNavigationView navigationUniverse,
      @NonNull FragmentContainerView notificationContainer) {
    this.rootView = rootView;
    this.bellImage = bellImage;
    this.contentViewDashboard = contentViewDashboard;
    this.drawerLayout = drawerLayout;
    this.imageNotification = imageNotification;
    this.navigation = navigation;
    this.navigationUniverse = navigationUniverse;
    this.mainContainer = constraintMain;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached and gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a given parent supply layout parameters without
    // adding the root to it. Adding is left to the next step, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.bell_image;
      ImageView bellImage = ViewBindings.findChildViewById(rootView, id);
      if (bellImage == null) {
        break missingId;
      }

      id = R.id.constraint_main;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.content_view_dashboard;
      FragmentContainerView contentViewDashboard = ViewBindings.findChildViewById(rootView, id);
      if (contentViewDashboard == null) {
        break missingId;
      }

      // If the root is not a DrawerLayout, this cast throws ClassCastException and the remaining
      // lookups never run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.image_notification;
      FrameLayout imageNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageNotification == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigation_universe;
      BottomNavigationView navigationUniverse = ViewBindings.findChildViewById(rootView, id);
      if (navigationUniverse == null) {
        break missingId;
      }

      id = R.id.notification_container;
      FragmentContainerView notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, bellImage, constraintMain,
          contentViewDashboard, drawerLayout, imageNotification, navigation, navigationUniverse,
          notificationContainer);
    }
    // Reached only through a break. For example, if navigation is absent, the first three lookups
    // pass, id still equals R.id.navigation, and getResourceName turns it into a name of the form
    // package:id/navigation for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the eight required views of one notification row, all resolved once so
 * a row can be filled without further lookups. The inflate overloads build the row and funnel into
 * bind, which either returns a complete instance or throws. getRoot exposes the FrameLayout root
 * for adding to a list or container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of notification_body_model, one row of the notifications panel.
 */
public final class NotificationBodyModelBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns the view bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView image;

  /**
   * Reached only from bind after all eight lookups succeed, so no field is ever null.
   */
  private NotificationBodyModelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull FrameLayout logoContainer, @NonNull ImageView logo, @NonNull TextView restaurantName, @NonNull TextView time, @NonNull TextView description, @NonNull TextView status, @NonNull ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.logoContainer = logoContainer;
    this.logo = logo;
    this.restaurantName = restaurantName;
    this.time = time;
    this.description = description;
    this.status = status;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBodyModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBodyModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, comes back and bind searches the
    // right tree; attaching happens below.
    View root = inflater.inflate(R.layout.notification_body_model, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBodyModelBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks here with id naming the missing view; for example an absent status
    // view leaves id equal to R.id.status.
    missingId: {
      id = R.id.container;
      // Lookups search descendants of rootView only, never rootView itself.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logo_container;
      FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.restaurant_name;
      TextView restaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new NotificationBodyModelBinding((FrameLayout) rootView, container, logoContainer, logo, restaurantName, time, description, status, image);
    }
    // getResourceName turns the numeric ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

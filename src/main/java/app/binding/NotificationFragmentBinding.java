/*
 * Inflates and binds the notification fragment layout, a LinearLayout holding one Epoxy recycler.
 * inflate builds the view tree from notification_fragment, optionally adds it to the parent, and
 * passes it to bind. bind casts the root first and then requires the recycler. The constructor
 * keeps the root and the recycler, not the container argument.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;

public final class NotificationFragmentBinding implements ViewBinding {
  private final LinearLayout root;

  public final EpoxyRecyclerView recyclerShopNotification;

  private NotificationFragmentBinding(
      @NonNull LinearLayout root,
      @NonNull LinearLayout container,
      @NonNull EpoxyRecyclerView recyclerShopNotification) {
    this.root = root;
    this.recyclerShopNotification = recyclerShopNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the root is added to parent below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the recycler lookup can break out, and id is set just before it, so the error path
      // always has an id to report.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recycler_shop_notification;
      // Looked up under recycler_shop_notification.
      EpoxyRecyclerView recyclerShopNotification = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShopNotification == null) {
        break missingId;
      }

      return new NotificationFragmentBinding((LinearLayout) rootView, container,
          recyclerShopNotification);
    }
    // Resolves the missing recycler id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

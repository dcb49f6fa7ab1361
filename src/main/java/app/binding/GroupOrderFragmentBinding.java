/*
 * Binds the group order screen, keeping two Epoxy recyclers, a confirm button, a leave button and
 * a toolbar in public fields. inflate builds the view tree from group_order_fragment and hands the
 * root to bind, which looks up nine IDs beneath it in a fixed order. The two blur views, the
 * bottom container and the group info text must be present for bind to succeed, yet no field keeps
 * them, so callers cannot reach them through this binding. A missing ID ends binding with a
 * NullPointerException whose message holds that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class GroupOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton confirmButton;

  /**
   * Found under R.id.group_order_recyclerview, so the field name and the layout ID differ.
   */
  @NonNull
  public final EpoxyRecyclerView groupOrderRecycler;

  @NonNull
  public final EpoxyRecyclerView headerRecycler;

  @NonNull
  public final MaterialButton leaveGroupButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives every looked-up view, but stores only five of them plus the root.
   */
  private GroupOrderFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View blurFirst,
      @NonNull View blurSecond, @NonNull LoadingButton confirmButton,
      @NonNull ConstraintLayout constraintOrderBottomView, @NonNull TextView groupInfo,
      @NonNull EpoxyRecyclerView groupOrderRecycler, @NonNull EpoxyRecyclerView headerRecycler,
      @NonNull MaterialButton leaveGroupButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.groupOrderRecycler = groupOrderRecycler;
    this.headerRecycler = headerRecycler;
    this.leaveGroupButton = leaveGroupButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; attachment happens after, and parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.group_order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupOrderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first failure wins: if both blur_second and toolbar are
    // missing, the message names blur_second because the break happens before toolbar is tried.
    missingId: {
      id = R.id.blur_first;
      View blurFirst = ViewBindings.findChildViewById(rootView, id);
      if (blurFirst == null) {
        break missingId;
      }

      id = R.id.blur_second;
      View blurSecond = ViewBindings.findChildViewById(rootView, id);
      if (blurSecond == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.constraint_order_bottom_view;
      ConstraintLayout constraintOrderBottomView = ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderBottomView == null) {
        break missingId;
      }

      id = R.id.group_info;
      TextView groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.group_order_recyclerview;
      EpoxyRecyclerView groupOrderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderRecycler == null) {
        break missingId;
      }

      id = R.id.header_recycler;
      EpoxyRecyclerView headerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (headerRecycler == null) {
        break missingId;
      }

      id = R.id.leave_group_button;
      MaterialButton leaveGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException after every ID was found.
      return new GroupOrderFragmentBinding((ConstraintLayout) rootView, blurFirst, blurSecond,
          confirmButton, constraintOrderBottomView, groupInfo, groupOrderRecycler, headerRecycler,
          leaveGroupButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

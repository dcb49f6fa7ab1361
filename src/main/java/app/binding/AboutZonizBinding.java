/*
 * Inflates or binds the activity_about_zoniz layout and keeps typed references to its views, so
 * callers reach them through fields instead of repeated lookups. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all of
 * them are present. The root must be a CoordinatorLayout, since bind casts it. bind also requires
 * views that no field exposes, so removing any of them from the layout makes binding fail.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ro.galnevo.discover.albaiulia.R;

public final class AboutZonizBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns this same object.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ConstraintLayout constrainTop;

  public final TextView termsText;

  public final TextView fondText;

  public final TextView infoText;

  public final TextView titleToolbar;

  public final Toolbar toolbar;

  /**
   * Called only from bind after every lookup has succeeded, so no argument is null; only the views
   * that have public fields are stored.
   */
  private AboutZonizBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      CollapsingToolbarLayout collapsingToolbar, ConstraintLayout constrainTop, ImageView image,
      ImageView imageToolbar, ImageView logoUe, CoordinatorLayout coordinatorLayout,
      TextView termsText, TextView fondText, TextView infoText, TextView textLogo,
      TextView textSecond, TextView titleToolbar, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constrainTop = constrainTop;
    this.termsText = termsText;
    this.fondText = fondText;
    this.infoText = infoText;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AboutZonizBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it. The addView below then attaches it only on request, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_zoniz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutZonizBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if appBarLayout is found but collapsing_toolbar is not, the exception names
    // collapsing_toolbar even when later views are also missing.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's descendants and returns null when nothing matches,
      // which is what triggers the break.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.constrain_top;
      ConstraintLayout constrainTop = ViewBindings.findChildViewById(rootView, id);
      if (constrainTop == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_toolbar;
      ImageView imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.logo_ue;
      ImageView logoUe = ViewBindings.findChildViewById(rootView, id);
      if (logoUe == null) {
        break missingId;
      }

      // The coordinator layout is the root itself, so it needs no lookup or id check. The cast
      // throws ClassCastException if the layout's root is of another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.terms;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.text_fond;
      TextView fondText = ViewBindings.findChildViewById(rootView, id);
      if (fondText == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded.
      return new AboutZonizBinding((CoordinatorLayout) rootView, appBarLayout, collapsingToolbar,
          constrainTop, image, imageToolbar, logoUe, coordinatorLayout, termsText, fondText,
          infoText, textLogo, textSecond, titleToolbar, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time, so no field is ever left null for callers to hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

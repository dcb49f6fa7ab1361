/*
 * Binds the home screen tree, whose root is a SwipeRefreshLayout, to typed references for its
 * splash views, QR views, three no_location_bluetooth views, Epoxy list and top container. inflate
 * builds fragment_home and passes it to bind. bind looks up thirteen child ids in a fixed order
 * and throws a NullPointerException naming the first one absent. The root can be reached through
 * both getRoot and swipeRefreshLayout, and both return the same object. Every field is final, so
 * an instance stays tied to the single tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.SplashView;

public final class HomeFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root view of this binding class.
   */
  private final SwipeRefreshLayout rootView;

  /**
   * Private, so bind is the only caller, and it calls this only after all thirteen lookups have
   * returned non-null views. The refreshLayout argument fills the swipeRefreshLayout field.
   */
  private HomeFragmentBinding(SwipeRefreshLayout rootView,
      TextView atTheTable,
      ImageView backgroundSplash,
      Guideline guideline,
      EpoxyRecyclerView homeEpoxy,
      TextView noLocationBluetoothContent,
      MaterialButton noLocationBluetoothSettings,
      TextView noLocationBluetoothTitle,
      ConstraintLayout qrContent,
      ImageView qrImage,
      MaterialButton scanQrCode,
      FrameLayout splashLayout,
      SplashView splashView,
      SwipeRefreshLayout refreshLayout,
      ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.backgroundSplash = backgroundSplash;
    this.homeEpoxy = homeEpoxy;
    this.noLocationBluetoothContent = noLocationBluetoothContent;
    this.noLocationBluetoothSettings = noLocationBluetoothSettings;
    this.noLocationBluetoothTitle = noLocationBluetoothTitle;
    this.qrContent = qrContent;
    this.scanQrCode = scanQrCode;
    this.splashLayout = splashLayout;
    this.splashView = splashView;
    this.swipeRefreshLayout = refreshLayout;
    this.topContainer = topContainer;
  }

  /**
   * The specific view referenced in the layout XML file.
   */
  public final ImageView backgroundSplash;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final EpoxyRecyclerView homeEpoxy;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final TextView noLocationBluetoothContent;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final MaterialButton noLocationBluetoothSettings;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final TextView noLocationBluetoothTitle;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final ConstraintLayout qrContent;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final MaterialButton scanQrCode;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final FrameLayout splashLayout;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final SplashView splashView;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The specific view referenced in the layout XML file.
   */
  public final ConstraintLayout topContainer;

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static HomeFragmentBinding bind(View rootView) {
    int id;
    // Each failed check breaks to the throw after this block, with id still holding the lookup
    // that failed, because every assignment to id comes before its check.
    missingId: {
      // Lookups stop at the first null. A layout that lacks both at_the_table and qr_image
      // therefore reports only at_the_table.
      id = R.id.at_the_table;
      TextView atTheTable = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atTheTable == null) {
        break missingId;
      }

      id = R.id.background_splash;
      // Each cast assumes the view with that id has the stated class. If it does not, a
      // ClassCastException is thrown here rather than the missing-view message.
      ImageView backgroundSplash = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backgroundSplash == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.home_epoxy;
      EpoxyRecyclerView homeEpoxy = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeEpoxy == null) {
        break missingId;
      }

      id = R.id.no_location_bluetooth_content;
      TextView noLocationBluetoothContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noLocationBluetoothContent == null) {
        break missingId;
      }

      id = R.id.no_location_bluetooth_settings;
      MaterialButton noLocationBluetoothSettings = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noLocationBluetoothSettings == null) {
        break missingId;
      }

      id = R.id.no_location_bluetooth_title;
      TextView noLocationBluetoothTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noLocationBluetoothTitle == null) {
        break missingId;
      }

      id = R.id.qr_content;
      ConstraintLayout qrContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrContent == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.scan_qr_code;
      MaterialButton scanQrCode = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scanQrCode == null) {
        break missingId;
      }

      id = R.id.splash_layout;
      FrameLayout splashLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }

      id = R.id.splash_view;
      SplashView splashView = (SplashView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (splashView == null) {
        break missingId;
      }

      // The root is cast only after twelve lookups have succeeded, so a root that is not a
      // SwipeRefreshLayout throws ClassCastException only once those children are found. It is
      // cast again at the constructor call.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.top_container;
      // top_container is checked last, so its absence is reported only when all twelve earlier ids
      // were found.
      ConstraintLayout topContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new HomeFragmentBinding((SwipeRefreshLayout) rootView, atTheTable, backgroundSplash,
          guideline, homeEpoxy, noLocationBluetoothContent, noLocationBluetoothSettings, noLocationBluetoothTitle,
          qrContent, qrImage, scanQrCode, splashLayout, splashView, refreshLayout, topContainer);
    }
    // getResourceName converts the failing integer id into its full resource name, which gives the
    // exception message a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters while inflate
    // returns the new root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup throws while root is already inside
    // parent.
    return bind(root);
  }
}

/*
 * Wraps the tips header layout, whose FrameLayout root is the only view it exposes. Both inflate
 * overloads end in bind, which checks the root for null and casts it; no child ids are looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for tips_header_model.xml.
 */
public final class TipsHeaderModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TipsHeaderModelBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsHeaderModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflater creates no layout params for the root until
    // some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsHeaderModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tips_header_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsHeaderModelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new TipsHeaderModelBinding((FrameLayout) rootView);
  }
}

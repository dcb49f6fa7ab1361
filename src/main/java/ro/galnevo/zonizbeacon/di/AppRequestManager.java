package ro.galnevo.zonizbeacon.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.h_2;
import com.bumptech.glide.request.e_2;

import w2.m_2;

public class AppRequestManager extends h_2 {

  public AppRequestManager(com.bumptech.glide.c_2 glide,
      w2.h_2 lifecycle, m_2 treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> l(
      Class<ResourceType> resourceClass) {
    // Builders made here are AppRequestBuilder. The casts in m, n, s and t throw
    // ClassCastException if the superclass returns any other builder type.
    return new AppRequestBuilder<>(q, this, resourceClass, r);
  }

  @Override
  public AppRequestBuilder<Bitmap> m() {
    return (AppRequestBuilder<Bitmap>) super.m();
  }

  @Override
  public AppRequestBuilder<Drawable> n() {
    return (AppRequestBuilder<Drawable>) super.n();
  }

  @Override
  public AppRequestBuilder<Drawable> s(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.s(resourceId);
  }

  @Override
  public AppRequestBuilder<Drawable> t(String string) {
    return (AppRequestBuilder<Drawable>) super.t(string);
  }

  // Options that are not yet app-specific are wrapped so builders keep the subclass type.
  @Override
  protected void y(e_2 options) {
    if (options instanceof AppRequestOptions) {
      // Options that are already app-specific are passed on unchanged rather than wrapped.
      super.y(options);
    } else {
      super.y(new AppRequestOptions().b(options));
    }
  }
}

package ro.galnevo.zonizbeacon.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public class AppRequestManager extends RequestManager {

  public AppRequestManager(com.bumptech.glide.Glide glide,
      com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Builders made here are AppRequestBuilder. The casts in asBitmap, asDrawable and both load
    // overloads throw ClassCastException if the superclass returns any other builder type.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public AppRequestBuilder<Drawable> load(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  @Override
  public AppRequestBuilder<Drawable> load(String string) {
    return (AppRequestBuilder<Drawable>) super.load(string);
  }

  // Options that are not yet app-specific are wrapped so builders keep the subclass type.
  @Override
  protected void setRequestOptions(RequestOptions options) {
    if (options instanceof AppRequestOptions) {
      // Options that are already app-specific are passed on unchanged rather than wrapped.
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new AppRequestOptions().apply(options));
    }
  }
}

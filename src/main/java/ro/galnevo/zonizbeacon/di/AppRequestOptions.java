/*
 * Narrows the return types of Glide RequestOptions setters to this class, so option chains stay
 * typed as AppRequestOptions. Each override forwards its arguments to the superclass and casts the
 * result, so option behaviour is Glide's own. AppRequestManager wraps any other options it
 * receives in a new instance of this class through apply before storing them.
 */
package ro.galnevo.zonizbeacon.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Transformation;

/**
 * Declared final, so no class can extend it and narrow these return types further.
 */
public final class AppRequestOptions extends RequestOptions {

  @Override
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public AppRequestOptions placeholder(Drawable error) {
    // error is passed to the superclass placeholder setter, not to an error-drawable setter.
    return (AppRequestOptions) super.placeholder(error);
  }

  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  public <Y> AppRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public AppRequestOptions signature(com.bumptech.glide.load.Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @Override
  public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public AppRequestOptions transform(Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  public AppRequestOptions useAnimationPool(boolean isMemoryCacheable) {
    // isMemoryCacheable is forwarded as the useAnimationPool flag and is not read anywhere else
    // here.
    return (AppRequestOptions) super.useAnimationPool(isMemoryCacheable);
  }

  /**
   * apply accepts options of any subtype; only the returned type is narrowed here.
   */
  @Override
  public AppRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
    // Settings from other are merged onto this instance. The cast holds only while the superclass
    // returns this same object or another AppRequestOptions.
    return (AppRequestOptions) super.apply(other);
  }

  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  public AppRequestOptions clone() {
    // Object.clone keeps the runtime class, so the copy made through the superclass passes this
    // cast.
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions decode(Class<?> decodeClass) {
    return (AppRequestOptions) super.decode(decodeClass);
  }

  @Override
  public AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public AppRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @Override
  public AppRequestOptions lock() {
    // Once locked, the superclass refuses further changes to this instance, so call lock only
    // after every option is set.
    return (AppRequestOptions) super.lock();
  }

  @Override
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }
}

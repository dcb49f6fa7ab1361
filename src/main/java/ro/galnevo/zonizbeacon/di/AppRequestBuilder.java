/*
 * Narrows the return type of a set of Glide RequestBuilder option and load methods to this
 * subclass. Each override calls the superclass method with the same arguments and casts the
 * result, adding no behaviour of its own, so settings and loading work as in Glide. A chain such
 * as load, then override, then priority stays typed as AppRequestBuilder at every step, so app
 * code can keep calling subclass methods without casts.
 */
package ro.galnevo.zonizbeacon.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Transformation;

/**
 * Its option and load methods return AppRequestBuilder rather than the superclass type, so chained
 * calls keep the app type. AppRequestManager.as creates the instances.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * Package-private, so only code in this package can construct a builder. The arguments go
   * unchanged to the Glide superclass, which ties the builder to the given request manager and
   * fixes its result type to transcodeClass.
   */
  AppRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    // The cast is unchecked at compile time. It holds while the superclass hands back this builder
    // or a copy of the same runtime class, and otherwise throws ClassCastException here. Every
    // override below depends on the same rule.
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> toCopy) {
    return (AppRequestBuilder<TranscodeType>) super.apply(toCopy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    // Java's Object.clone keeps the runtime class, so a copy made through it passes this cast.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Integer integer) {
    // An Integer here is an Android resource id, as in the Glide superclass; the String and Object
    // overloads below pass other model types down the same path.
    return (AppRequestBuilder<TranscodeType>) super.load(integer);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Object object) {
    return (AppRequestBuilder<TranscodeType>) super.load(object);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public AppRequestBuilder<TranscodeType> override(int width, int height) {
    // Width and height are passed on unchanged, so any range checks are the superclass's own.
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public AppRequestBuilder<TranscodeType> placeholder(Drawable errorDrawable) {
    // errorDrawable is handed to the superclass placeholder setter; this method sets no separate
    // error drawable.
    return (AppRequestBuilder<TranscodeType>) super.placeholder(errorDrawable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> priority(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> key, Y value) {
    // The type parameter Y ties the value to the option's declared type, so a mismatched value
    // fails to compile instead of failing at load time.
    return (AppRequestBuilder<TranscodeType>) super.set(key, value);
  }

  @Override
  public AppRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
    return (AppRequestBuilder<TranscodeType>) super.signature(key);
  }

  @Override
  public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // The multiplier passes through unchanged; this class adds no check of its own on its range.
    return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    // This overload accepts only Bitmap transformations.
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean isRequired) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(isRequired);
  }
}

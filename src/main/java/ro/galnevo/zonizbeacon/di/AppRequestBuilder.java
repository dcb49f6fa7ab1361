package ro.galnevo.zonizbeacon.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.d_2;

import i2.f_2;

/**
 * Its option and load methods return AppRequestBuilder rather than the superclass type, so chained
 * calls keep the app type. AppRequestManager.l creates the instances.
 */
public class AppRequestBuilder<TranscodeType> extends g_2<TranscodeType> {

  /**
   * Package-private, so only code in this package, such as AppRequestManager, can construct
   * builders.
   */
  AppRequestBuilder(com.bumptech.glide.c_2 glide, h_2 requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> m0(d_2<TranscodeType> requestListener) {
    // As in every override below, the cast assumes the superclass returns a builder of this class.
    // Anything else throws ClassCastException.
    return (AppRequestBuilder<TranscodeType>) super.m0(requestListener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> b(com.bumptech.glide.request.a_2<?> toCopy) {
    return (AppRequestBuilder<TranscodeType>) super.b(toCopy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    // clone returns the subclass so that copied builders stay chainable with the app type.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppRequestBuilder<TranscodeType> e(Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.e(resourceClass);
  }

  @Override
  public AppRequestBuilder<TranscodeType> f(com.bumptech.glide.load.engine.h_2 strategy) {
    return (AppRequestBuilder<TranscodeType>) super.f(strategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> i(DownsampleStrategy downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> A0(d_2<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.A0(requestListener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> C0(Integer integer) {
    // The load overloads for an integer, an object and a string are narrowed as well, so loading
    // keeps the app type too.
    return (AppRequestBuilder<TranscodeType>) super.C0(integer);
  }

  @Override
  public AppRequestBuilder<TranscodeType> D0(Object object) {
    return (AppRequestBuilder<TranscodeType>) super.D0(object);
  }

  @Override
  public AppRequestBuilder<TranscodeType> E0(String string) {
    return (AppRequestBuilder<TranscodeType>) super.E0(string);
  }

  @Override
  public AppRequestBuilder<TranscodeType> O() {
    return (AppRequestBuilder<TranscodeType>) super.O();
  }

  @Override
  public AppRequestBuilder<TranscodeType> P() {
    return (AppRequestBuilder<TranscodeType>) super.P();
  }

  @Override
  public AppRequestBuilder<TranscodeType> R() {
    return (AppRequestBuilder<TranscodeType>) super.R();
  }

  @Override
  public AppRequestBuilder<TranscodeType> U(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.U(width, height);
  }

  @Override
  public AppRequestBuilder<TranscodeType> V(Drawable errorDrawable) {
    return (AppRequestBuilder<TranscodeType>) super.V(errorDrawable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> W(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.W(priority);
  }

  @Override
  public <Y> AppRequestBuilder<TranscodeType> c0(i2.c_2<Y> key, Y value) {
    return (AppRequestBuilder<TranscodeType>) super.c0(key, value);
  }

  @Override
  public AppRequestBuilder<TranscodeType> d0(i2.b_2 key) {
    return (AppRequestBuilder<TranscodeType>) super.d0(key);
  }

  @Override
  public AppRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
  }

  @Override
  public AppRequestBuilder<TranscodeType> f0(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.f0(skipMemoryCache);
  }

  @Override
  public AppRequestBuilder<TranscodeType> i0(f_2<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.i0(transformation);
  }

  @Override
  public AppRequestBuilder<TranscodeType> l0(boolean isRequired) {
    return (AppRequestBuilder<TranscodeType>) super.l0(isRequired);
  }
}

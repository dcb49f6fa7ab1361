package ro.galnevo.zonizbeacon.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.h_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.e_2;

import i2.f_2;

/**
 * Each override here exists only to narrow the return type. A chain that starts on
 * AppRequestOptions therefore stays AppRequestOptions, and app-level options can be recognised by
 * their type.
 */
public final class AppRequestOptions extends e_2 {

  @Override
  public AppRequestOptions R() {
    // Every override casts the superclass result. If that result is ever not an AppRequestOptions,
    // the cast throws ClassCastException.
    return (AppRequestOptions) super.R();
  }

  @Override
  public AppRequestOptions U(int width, int height) {
    return (AppRequestOptions) super.U(width, height);
  }

  @Override
  public AppRequestOptions V(Drawable error) {
    return (AppRequestOptions) super.V(error);
  }

  @Override
  public AppRequestOptions W(Priority priority) {
    return (AppRequestOptions) super.W(priority);
  }

  @Override
  public <Y> AppRequestOptions c0(i2.c_2<Y> option, Y value) {
    return (AppRequestOptions) super.c0(option, value);
  }

  @Override
  public AppRequestOptions d0(i2.b_2 signature) {
    return (AppRequestOptions) super.d0(signature);
  }

  @Override
  public AppRequestOptions e0(float sizeMultiplier) {
    return (AppRequestOptions) super.e0(sizeMultiplier);
  }

  @Override
  public AppRequestOptions f0(boolean skipMemoryCache) {
    return (AppRequestOptions) super.f0(skipMemoryCache);
  }

  @Override
  public AppRequestOptions i0(f_2<Bitmap> transformation) {
    return (AppRequestOptions) super.i0(transformation);
  }

  @Override
  public AppRequestOptions l0(boolean isMemoryCacheable) {
    return (AppRequestOptions) super.l0(isMemoryCacheable);
  }

  /**
   * b accepts options of any subtype; only the returned type is narrowed here.
   */
  @Override
  public AppRequestOptions b(com.bumptech.glide.request.a_2<?> other) {
    return (AppRequestOptions) super.b(other);
  }

  @Override
  public AppRequestOptions c() {
    return (AppRequestOptions) super.c();
  }

  /**
   * clone keeps the subclass type, so copies are still recognised as app options.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions e(Class<?> decodeClass) {
    return (AppRequestOptions) super.e(decodeClass);
  }

  @Override
  public AppRequestOptions f(h_2 diskCacheStrategy) {
    return (AppRequestOptions) super.f(diskCacheStrategy);
  }

  @Override
  public AppRequestOptions i(DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.i(downsampleStrategy);
  }

  @Override
  public AppRequestOptions j() {
    return (AppRequestOptions) super.j();
  }

  @Override
  public AppRequestOptions N() {
    return (AppRequestOptions) super.N();
  }

  @Override
  public AppRequestOptions O() {
    return (AppRequestOptions) super.O();
  }

  @Override
  public AppRequestOptions P() {
    return (AppRequestOptions) super.P();
  }
}

package com.obtebex.naviginesdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.Locale;

/**
 * LocationView is a view group displaying the loaded sublocation and its location.
 * It provides scrolling and scaling of the loaded sublocation.
 */
public class LocationView extends FrameLayout
{
    private static final String TAG  = "OBTEBEX_SDK.LocationView";

    /**
     * ln(0.78) / ln(0.9) is about 2.358. The fling formulas use the exponents 1 / (ratio - 1),
     * about 0.736, and ratio / (ratio - 1), about 1.736. Both need the ratio to stay above 1.
     */
    private static final float FLING_DECAY_RATIO = (float) (Math.log(0.78f) / Math.log(0.9f));

    /**
     * Static: setFlingEnabled on any instance affects all of them.
     */
    private static boolean flingEnabled = false;

    /**
     * ImageLoadTask clamps its budget to this range, and the detail bitmap size is clamped to it
     * too.
     */
    public static int MIN_BITMAP_BYTES = 256 * 1024;   // Minimal bitmap size in bytes
    public static int MAX_BITMAP_BYTES = 16 * 1024 * 1024;  // Maximal bitmap size in bytes

    private ImageView baseImageView = null;
    private ImageView detailImageView = null;
    private ImageView overlayImageView = null;
    private Drawable baseDrawable = null;
    private Drawable detailDrawable = null;
    private PictureDrawable pictureDrawable = null;
    private Picture picture = null;
    private Bitmap baseBitmap = null;
    private Bitmap detailBitmap = null;
    private Matrix baseMatrix = new Matrix();
    private Matrix detailMatrix = new Matrix();
    private Handler handler = new Handler();   // MUST be initialized from UI thread!
    private int memoryUsagePercent = 50;  // Desired percentage of memory for bitmaps (from 5% to 95%)
    private float density = 1.0f;

    // adaptiveQuality supports adaptive mode when an image is shown in two image views: 'detail' and 'base'
    private boolean adaptiveQuality = true;

    private int   viewWidth = 0;   // View width
    private int   viewHeight = 0;  // View height
    private int   imageWidth = 0;  // Total image width
    private int   imageHeight = 0; // Total image height
    private int   sampleSize = 1;  // Image sample size

    private int locationId = 0;         // Loaded location ID
    private int sublocationId = 0;      // Loaded sublocation ID
    private float mapWidth = 0.0f;      // Sublocation width in meters
    private float mapHeight = 0.0f;     // Sublocation height in meters
    private float offsetX = 0.0f;       // Horizontal displacement
    private float offsetY = 0.0f;       // Vertical displacement
    private float scale = 1.0f;         // Current scale

    // zoomFactor = number of device points per meter (zoomFactor = 1.0 means "1 device point = 1 meter")
    private float zoomFactor = 1.0f;
    private float minZoom = 1.0f;
    private float maxZoom = 1000.0f;

    // targetPoint holds the map coordinates of the point shown at the view center
    private Dimensions targetPoint = new Dimensions();

    private SubLocationImage subLocationImage = null;   // Loaded sublocation image

    private GestureDetector gestureDetector;
    private int   touchMode = 0;
    private ValueAnimator scrollAnimator = null;
    private ValueAnimator zoomAnimator = null;
    private PointF[] touchPoints = {
        new PointF(0.0f, 0.0f),
        new PointF(0.0f, 0.0f),
        new PointF(0.0f, 0.0f) };
    MapListener listener = null;

    // Variables used in adaptive mode
    private BitmapRegionDecoder regionDecoder = null;
    private RegionLoadTask regionTask = null;
    private Rect regionRect = new Rect(0, 0, 0, 0);

    private boolean pinching = false;
    ImageLoadTask imageTask = null;
    private boolean updateScheduled = false;

    /**
     * Listener allowing a user to define additional behaviour to implement.
     */
    public static class MapListener {
        public void onLoaded() {}
        public void onLoadFailed() {}

        /**
         * Method allowing to handle 'Confirmed Single Tap' event.
         * @param x X coordinate of the point tapped in device points.
         * @param y Y coordinate of the point tapped in device points.
         */
        public void onSingleTap(final float x, final float y) {
            throw new NullPointerException();
        }
        /**
         * Method allowing to handle 'Double Tap' event.
         * @param x X coordinate of the point tapped in device points.
         * @param y Y coordinate of the point tapped in device points.
         */
        public void onDoubleTap2(final float x, final float y) {}

        /**
         * Method allowing to handle 'Long Press' event.
         * @param x X coordinate of the point tapped in device points.
         * @param y Y coordinate of the point tapped in device points.
         */
        public void onLongPress2(final float x, final float y) {}
        public void onViewportChanged(float scaleX, float scaleY, boolean finished) {}
        public void onPinchEnd(float firstPointX, float firstPointY) {}
        public void onZoomChanged(float newFactor, boolean finished) {}
        public void onDraw(Canvas canvas) {
            throw new NullPointerException();
        }
    }

    // Constructors

    public LocationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        baseImageView = new ImageView(context, attrs);
        detailImageView = new ImageView(context, attrs);
        overlayImageView = new ImageView(context, attrs);

        LayoutParams params = generateLayoutParams(attrs);
        addView(baseImageView, params);
        addView(detailImageView, params);
        addView(overlayImageView, params);
        init(context);
    }

    /**
     * Method responsible for handling a device-specific zoom factor animation.
     * @param toFactor Factor to which animated zooming is made. If it less than 1.0 then zooming out is made.
     * @param duration Zoom duration (in milliseconds).
     */
    private void animateZoom(float toFactor, int duration)
    {
        zoomAnimator = ValueAnimator.ofFloat(1.0f, toFactor);
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            float lastValue = 1.0f;
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Apply only the ratio to the previous animated value, so the product of all steps
                // equals toFactor. For example, values 1 → 1.5 → 2 apply 1.5 and then 1.333.
                float newFactor = (float)animation.getAnimatedValue() / lastValue;
                scale *= newFactor;
                // The offsets are in scaled bitmap pixels, so they scale with the image. Together
                // with the pivot at the view centre, this keeps the map point at the centre fixed.
                offsetX *= newFactor;
                offsetY *= newFactor;
                lastValue = (float)animation.getAnimatedValue();
                baseMatrix.postScale(newFactor, newFactor, viewWidth / 2, viewHeight / 2);
                detailMatrix.postScale(newFactor, newFactor, viewWidth / 2, viewHeight / 2);
                requestUpdate();
                // zoomFactor is the number of view pixels per meter. For example, a 4000 px image
                // at sample size 2 with scale 0.5 spans 1000 px, and over a 100 m map that is 10.
                // imageWidth / sampleSize is integer division.
                zoomFactor = imageWidth / sampleSize * scale / mapWidth;
            }
        });

        zoomAnimator.setDuration(duration);
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        zoomAnimator.start();
    }

    /**
     * Method responsible for handling a device-specific view movement animation.
     * @param deltaX Horizontal displacement of the view (in device points).
     * @param deltaY Vertical displacement of the view (in device points).
     * @param duration Animation duration (in milliseconds).
     */
    private void animateScroll(float deltaX, float deltaY, int duration)
    {
        // One animator drives X, and Y follows in proportion. The only caller passes a non-zero
        // deltaX.
        float ratio = deltaY / deltaX;
        scrollAnimator = ValueAnimator.ofFloat(0.0f, deltaX);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            float lastValue = 0;
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float scrollX = (float)animation.getAnimatedValue() - lastValue;
                float scrollY = ratio * scrollX;
                offsetX -= scrollX;
                offsetY -= scrollY;
                lastValue = (float)animation.getAnimatedValue();

                targetPoint.width = locationId;
                targetPoint.height = sublocationId;
                // width and height hold the location and sublocation ids, and scaleX and scaleY
                // hold map meters. Y is flipped so that offset 0 maps to mapHeight. For example,
                // offsetX 500, scale 0.5 and a 2000 px bitmap on a 100 m map give 50 m.
                targetPoint.scaleX = mapWidth * offsetX / scale / (imageWidth  / sampleSize);
                targetPoint.scaleY = -mapHeight * offsetY / scale / (imageHeight / sampleSize) + mapHeight;

                baseMatrix.postTranslate(scrollX, scrollY);
                detailMatrix.postTranslate(scrollX, scrollY);
                requestUpdate();
            }
        });

        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.start();
    }

    /**
     * Method responsible for prompt canceling of all animations associated with the view.
     */
    private void cancelAnimations()
    {
        if (scrollAnimator != null && scrollAnimator.isStarted())
            scrollAnimator.cancel();

        if (scrollAnimator != null && scrollAnimator.isStarted())
            scrollAnimator.cancel();
    }

    /**
     * Method responsible for the zoom factor modification.
     * @param changeScale Factor by which the current scale is multiplied.
     * @param callListener Flag passed to the onZoomChanged event handler.
     * @param animate Flag determining whether scaling must be animated.
     * @param duration the total zooming time if zooming is actually made.
     */
    private void zoomBy(float changeScale, boolean callListener) {
        assertMainThread("LocationView.zoomBy");
        zoomBy(changeScale, callListener, false, 0);
    }
    private void zoomBy(float changeScale, boolean callListener, boolean animate, int duration)
    {
        assertMainThread("LocationView.zoomBy");
        if (pictureDrawable == null) return;

        // Limit new scale to [minScale .. maxScale]
        cancelAnimations();
        // Convert the zoom limits (points per meter) into scale limits. For example, a 100 m map
        // and a 2000 px bitmap give minScale 0.05 at zoom 1 and maxScale 50 at zoom 1000.
        float maxScale = maxZoom * mapWidth / (imageWidth / sampleSize);
        float minScale = minZoom * mapWidth / (imageWidth / sampleSize);
        // The change is clamped as a ratio, so that scale * changeScale lands inside [minScale,
        // maxScale].
        changeScale = Math.max(Math.min(changeScale, maxScale / scale), minScale / scale);

        if (animate) {
            animateZoom(changeScale, duration);
        }
        else {
            scale *= changeScale;
            offsetX *= changeScale;
            offsetY *= changeScale;
            baseMatrix.postScale(changeScale, changeScale, viewWidth / 2, viewHeight / 2);
            detailMatrix.postScale(changeScale, changeScale, viewWidth / 2, viewHeight / 2);
            requestUpdate();
            zoomFactor = imageWidth / sampleSize * scale / mapWidth;
        }

        if (listener != null) {
            listener.onZoomChanged(zoomFactor, callListener);
        }
    }

    /**
     * Headroom up to maxMemory, including heap not yet allocated. For example, max 256, total 100
     * and free 20 give 176 MB.
     */
    private long getFreeMemory()
    {
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        return (runtime.maxMemory() - usedMemory);
    }

    // assertMainThread: make sure we're on the UI thread.
    private void assertMainThread(String where) {
        // Throws in every build, not only when assertions are on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            String error = "Error: " + where + " should be called from the main thread!";
            throw new RuntimeException(error);
        }
    }

    /**
     * Method responsible for clearing a cache related to the image.
     */
    private void clearBitmaps() {
        assertMainThread("LocationView.clearBitmaps");

        // Detach the bitmap from its ImageView before recycling it, because drawing a recycled
        // bitmap throws. A null detailBitmap also makes a pending RegionLoadTask result return
        // early.
        if (baseBitmap != null) {
            baseImageView.setImageResource(android.R.color.transparent);
            baseDrawable = null;
            baseBitmap.recycle();
            baseBitmap = null;
        }

        if (detailBitmap != null) {
            detailImageView.setImageResource(android.R.color.transparent);
            detailDrawable = null;
            detailBitmap.recycle();
            detailBitmap = null;
        }

        if (regionDecoder != null) {
            regionDecoder.recycle();
            regionDecoder = null;
        }
        Runtime.getRuntime().gc();
        logMemoryUsage();
    }

    /**
     * Method responsible for the reset of the state associated with the view.
     */
    private void clearState()
    {
        assertMainThread("LocationView.clearState");

        if (regionTask != null) {
            regionTask.cancel(true);
            regionTask = null;
        }

        locationId = 0;
        sublocationId = 0;
        mapWidth = 0.0f;
        mapHeight = 0.0f;
        imageWidth = 0;
        imageHeight = 0;
        sampleSize = 1;
        offsetX = 0.0f;
        offsetY = 0.0f;
        scale = 1.0f;
        zoomFactor = minZoom;
        baseMatrix = new Matrix();
        targetPoint = new Dimensions();
        regionDecoder = null;
        baseDrawable = null;
        detailDrawable = null;
        pictureDrawable = null;
        picture = null;

        baseImageView.setImageResource(android.R.color.transparent);
        detailImageView.setImageResource(android.R.color.transparent);

        clearBitmaps();
    }

    // Physical deceleration (gravity in inches/s^2 at 160 dpi) scaled to the screen density
    private float densityFriction(float rate) { return (getContext().getResources().getDisplayMetrics().density * 386.0878f * 160.0f * rate); }
    
    /**
     * Method responsible for handling the touch events associated with the view.
     * @param event Event of motion performed on a touch-screen.
     */
    private void handleTouch(MotionEvent event)
    {
        if (pictureDrawable == null) return;

        int action = event.getActionMasked();
        int count = event.getPointerCount();
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++)
            points[i] = new PointF(event.getX(i), event.getY(i));

        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            cancelAnimations();
            // A new pointer resets touchMode, so the next two-finger move starts from a fresh
            // baseline.
            touchPoints[0].set(points[0]);
            touchMode = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (count == 2) {
                // The first two-pointer move only records a baseline. The baseline is replaced on
                // every move, so the factor is measured per event and not over the whole gesture.
                if (touchMode == 2) {    // the previous move also had two pointers
                    float len1 = PointF.length(touchPoints[0].x - touchPoints[1].x, touchPoints[0].y - touchPoints[1].y);
                    float len2 = PointF.length(points[0].x - points[1].x, points[0].y - points[1].y);
                    // Clamping to 1 px keeps the ratio finite when both pointers are at the same
                    // spot.
                    len1 = Math.max(len1, 1.0f);
                    len2 = Math.max(len2, 1.0f);
                    float factor = len2 / len1;

                    // For example, a 300 → 301 px change (factor 1.0033) zooms, but 300 → 300.5 px
                    // (factor 1.0017) is ignored.
                    if (factor >= 1.002 || factor <= 0.998) {
                        // Scaling is non-negligible (more than 0.2%)
                        zoomBy(factor, true);
                        pinching = true;
                    }
                }
                touchMode = 2;
                touchPoints[0].set(points[0]);
                touchPoints[1].set(points[1]);
            }
            break;
        case MotionEvent.ACTION_UP:
            touchMode = 0;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // During ACTION_POINTER_UP the lifted pointer is still counted, so 2 means one of two
            // fingers was lifted. onPinchEnd fires only if no zoom happened during that contact.
            if (event.getPointerCount() == 2 && !pinching && listener != null) {
                listener.onPinchEnd(touchPoints[0].x, touchPoints[0].y);
            }
            pinching = false;
            break;
        default:
            touchMode = 0;
            break;
        } // switch (action)
    }

    /**
     * Internal method allowing to calculate the logarithmic decrement of the view's motion.
     * @param velocity Motion's velocity (device points per second).
     * @param friction Coefficient drive the view down.
     * @return logarithmic decrement.
     */
    private double getFlingLogDecay(float velocity, float friction)
    {
        // ln(0.35 * |v| / (scroll friction * deceleration)). A zero velocity gives -infinity,
        // which makes both the duration and the distance 0.
        return Math.log(Math.abs(velocity) * (double) 0.35f / (ViewConfiguration.getScrollFriction() * densityFriction(friction)));
    }

    /**
     * Internal method allowing to calculate the distance of the view's motion when 'Fling'
     * gesture is performed.
     * @param velocity Motion's velocity (device points per second).
     * @param friction Coefficient drive the view down.
     * @return The total distance to be passed by the view during its 'Fling' motion .
     */
    private double getFlingDistance(float velocity, float friction)
    {
        // friction * deceleration * exp(1.736 * logDecay), in view pixels along the fling
        // direction.
        double distance = ViewConfiguration.getScrollFriction() * densityFriction(friction) * Math.exp(FLING_DECAY_RATIO / (FLING_DECAY_RATIO - 1.0f) * getFlingLogDecay(velocity, friction));
        return distance;
    }

    /**
     * Internal method allowing to catculate the time of the view's motion when 'Fling'
     * gesture is performed.
     * @param velocity Motion's velocity (device points per second).
     * @param friction Coefficient drive the view down.
     * @return The duration of 'Fling' motion.
     */
    private int getFlingDuration(float velocity, float friction)
    {
        // 1000 * exp(0.736 * logDecay) milliseconds.
        return (int) (1000.0 * Math.exp(getFlingLogDecay(velocity, friction) / (FLING_DECAY_RATIO - 1.0f)));
    }

    private void init(Context context)
    {
        density = context.getResources().getDisplayMetrics().density;

        // Initialize gesture detector
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress2(e.getX(), e.getY());
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap2(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are opposite to the finger movement
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY)
            {
                if (!flingEnabled) return false;
                float maxFlingVel = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
                float velocity = (float) Math.hypot(velX, velY);
                float diagonal = (float) Math.hypot(viewHeight, viewWidth);
                // This is the velocity as a fraction of the maximum fling velocity, times 1.2,
                // weighted by the axis' share of the view diagonal. For example, half the maximum
                // velocity on a 1080x1920 view gives about 0.294 for X. Values below 0.025 on both
                // axes do not pan.
                double velXKoef = velX * (double) 1.2f / maxFlingVel * viewWidth / diagonal;
                double velYKoef = velY * (double) 1.2f / maxFlingVel * viewHeight / diagonal;
                int duration = getFlingDuration(velocity, 0.96f);
                double distance = getFlingDistance(velocity, 0.96f);
                if (Math.abs(velXKoef) >= 0.025f || Math.abs(velYKoef) >= 0.025f) {
                    panInternal(Math.round(velXKoef * distance), Math.round(distance * velYKoef), true, true, duration);
                }
                return true;
            }
        };

        gestureDetector = new GestureDetector(context, gestureListener);
        overlayImageView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The transparent overlay is on top and takes every touch. The pinch is handled before the
        // gesture detector, and returning true consumes the event.
        overlayImageView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Initialize ImageView's
        baseImageView.setEnabled(false);
        detailImageView.setEnabled(false);

        // All three views were added with the same params object, so these margins apply to each
        // of them.
        MarginLayoutParams baseParams = (MarginLayoutParams) baseImageView.getLayoutParams();
        baseParams.leftMargin   = 0;
        baseParams.topMargin    = 0;
        baseParams.rightMargin  = 0;
        baseParams.bottomMargin = 0;
        baseImageView.setLayoutParams(baseParams);

        MarginLayoutParams detailParams = (MarginLayoutParams) detailImageView.getLayoutParams();
        detailParams.leftMargin   = 0;
        detailParams.topMargin    = 0;
        detailParams.rightMargin  = 0;
        detailParams.bottomMargin = 0;
        detailImageView.setLayoutParams(detailParams);
        detailImageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Internal method allowing a user to log the memory usage.
     */
    private void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        long totalMemory = runtime.maxMemory() / (1024 * 1024);
        long freeMemory = totalMemory  - usedMemory;
        DebugLog.log(TAG, Log.VERBOSE, String.format(Locale.ENGLISH, "Memory: total=%d MB, used=%d MB, free=%d MB",
                totalMemory, usedMemory, freeMemory));
    }

    /**
     * Method responsible for update rendering of the view.
     * Repeated requests are merged into one posted update.
     */
    private void requestUpdate() {
        assertMainThread("LocationView.requestUpdate");
        if (updateScheduled) return;
        updateScheduled = true;
        handler.post(updateRunnable);
    }

    private void panAndNotify(float dx, float dy, boolean callListener) {
        panInternal(dx, dy, callListener, false, 0);
    }

    /**
     * Internal method responsible for panning (moving) the view horizontally and vertically.
     * This method does the same as panBy but with one difference that accepts a boolean
     * parameter used in listener.onViewportChanged() to treat this panning as 'intermediate'
     * @param dx X coordinate of the panning motion.
     * @param dy Y coordinate of the panning motion.
     * @param callListener Flag passed to the listener's onViewportChanged() method.
     * @param animate Flag showing whether animation must be applied to the panning.
     * @param duration Duration of panning animation (milliseconds).
     */
    private void panInternal(float dx, float dy, boolean callListener, boolean animate, int duration) {
        assertMainThread("LocationView.scrollBy");

        if (pictureDrawable == null) return;

        // Limit scrolling to the borders of the image
        cancelAnimations();
        // After the pan, offset - d stays within [0, scale * bitmap size], so the view centre
        // never leaves the image. For example, scale 0.5, a 2000 px bitmap and offsetX 300 allow
        // dx in [-700, 300].
        int maxDx = imageWidth / sampleSize;
        int maxDy = imageHeight / sampleSize;
        float minX = offsetX - scale * maxDx;
        float minY = offsetY - scale * maxDy;
        float maxX = offsetX;
        float maxY = offsetY;
        dx = Math.max(Math.min(dx, maxX), minX);
        dy = Math.max(Math.min(dy, maxY), minY);

        // Animate only when the clamped dx is non-zero. This keeps deltaY / deltaX in
        // animateScroll finite, and purely vertical moves are applied at once.
        if (animate && dx != 0) {
            animateScroll(dx, dy, duration);
        }
        else {
            offsetX -= dx;
            offsetY -= dy;

            targetPoint.width = locationId;
            targetPoint.height = sublocationId;
            targetPoint.scaleX = mapWidth * offsetX / scale / (imageWidth  / sampleSize);
            targetPoint.scaleY = -mapHeight * offsetY / scale / (imageHeight / sampleSize) + mapHeight;

            // The image moves by +d while the centre's image coordinate drops by d.
            baseMatrix.postTranslate(dx, dy);
            detailMatrix.postTranslate(dx, dy);
            requestUpdate();
        }

        if (listener != null) {
            // When animated, this reports targetPoint as it was before the animation started.
            listener.onViewportChanged(targetPoint.scaleX, targetPoint.scaleY, callListener);
        }
    }

    // Runnable redrawing the overlay and applying the current matrices to the image views.
    final Runnable updateRunnable = new Runnable() {
        public void run() {
            // Clear the flag first, so a request made during this run schedules another update.
            updateScheduled = false;
            if (viewWidth == 0 || viewHeight == 0) return;

            // Update detailed bitmap
            if (adaptiveQuality && detailBitmap != null) {
                int minViewSide1 = Math.min(viewWidth, viewHeight);
                int minViewSide2 = Math.min(viewWidth, viewHeight);

                // The visible rectangle in full-resolution source pixels is (offset ± half the
                // view) / scale * sampleSize, clamped to the image. For example, offsetX 2000,
                // view width 1000, scale 1 and sampleSize 4 give x from 6000 to 10000.
                int vx1 = Math.max(Math.round((offsetX - viewWidth / 2) / scale * sampleSize), 0);
                int vy1 = Math.max(Math.round((offsetY - viewHeight / 2) / scale * sampleSize), 0);
                int vx2 = Math.min(Math.round((offsetX + viewWidth / 2) / scale * sampleSize), imageWidth);
                int vy2 = Math.min(Math.round((offsetY + viewHeight / 2) / scale * sampleSize), imageHeight);

                // The region to decode is the visible rectangle widened on every side by half the
                // shorter view side, which leaves a margin for small pans. With the numbers above
                // and a 600 px short side, x runs from 4800 to 11200 before clamping.
                int rx1 = Math.max(Math.round((offsetX - viewWidth / 2 - minViewSide1 / 2) / scale * sampleSize), 0);
                int ry1 = Math.max(Math.round((offsetY - viewHeight / 2 - minViewSide2 / 2) / scale * sampleSize), 0);
                int rx2 = Math.min(Math.round((offsetX + viewWidth / 2 + minViewSide1 / 2) / scale * sampleSize), imageWidth);
                int ry2 = Math.min(Math.round((offsetY + viewHeight / 2 + minViewSide2 / 2) / scale * sampleSize), imageHeight);

                // Reload the region when the viewport leaves it
                // or when the new region is much smaller than the current one
                if (vx1 < regionRect.left || vx2 > regionRect.right || vy1 < regionRect.top || vy2 > regionRect.bottom ||
                    rx2 - rx1 < regionRect.width() * 0.75f || ry2 - ry1 < regionRect.height() * 0.75f) {
                    regionRect.set(rx1, ry1, rx2, ry2);
                    if (regionTask != null) regionTask.cancel(true);
                    regionTask = new RegionLoadTask();
                    regionTask.execute();
                }
            }

            // Draw the overlay on top of the bitmap
            if (pictureDrawable != null && listener != null) {
                // Re-record the overlay into the picture held by the drawable shown in
                // overlayImageView, sized to the view.
                Picture pictureCopy = pictureDrawable.getPicture();
                Canvas canvas = pictureCopy.beginRecording(viewWidth, viewHeight);
                listener.onDraw(canvas);
                pictureCopy.endRecording();
                overlayImageView.invalidate();
            }

            // Draw the base bitmap
            if (baseDrawable != null) {
                baseImageView.setImageMatrix(baseMatrix);
                baseImageView.invalidate();
            }

            // Draw the detailed bitmap
            if (detailDrawable != null) {
                detailImageView.setImageMatrix(detailMatrix);
                detailImageView.invalidate();
            }
        }
    };

    /**
     * Method responsible for setting zoom range.
     * @param minFactor Minimum zoom factor.
     * @param maxFactor Maximum zoom factor.
     */
    public void setZoomRange(float minFactor, float maxFactor)
    {
        // For example, (0.5, 2000) becomes (1, 1000), and (50, 10) becomes (50, 50). zoomBy(1)
        // re-clamps the current scale into the new range.
        minFactor = Math.max(minFactor, 1.0f);
        maxFactor = Math.min(maxFactor, 1000.0f);
        maxFactor = Math.max(minFactor, maxFactor);
        minZoom = minFactor;
        maxZoom = maxFactor;
        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0 &&
            mapWidth > 1.0f && mapHeight > 1.0f)
            zoomBy(1.0f, false);
    }

    /**
     * Method allowing to return height of the sublocation map.
     * @return Height of the sublocation map in meters.
     */
    public float getMapHeight()
    {
        assertMainThread("LocationView.getMapHeight");
        return mapHeight;
    }

    /**
     * Method allowing to return width of the sublocation map.
     * @return Width of the sublocation map in meters.
     */
    public float getMapWidth()
    {
        assertMainThread("LocationView.getMapWidth");
        return mapWidth;
    }

    /**
     * Getter for a copy of target dimensions.
     * @return A copy of target dimensions.
     * @see #setTargetPoint(Dimensions)
     */
    public Dimensions getTargetPoint()
    {
        return new Dimensions(targetPoint);
    }

    /**
     * Getter for zoom factor.
     * @see #setZoomFactor(float)
     * @return The zoom factor.
     */
    public float getZoomFactor()
    {
        return zoomFactor;
    }

    /**
     * Method allowing to transform the coordinates from the map to the view coordinates.
     * @param mx X coordinate of a point on the map (in meters).
     * @param my Y coordinate of a point on the map (in meters).
     * @return PointF object containing X and Y coordinates of the point in the real view coordinates (in pixels).
     */
    public PointF mapToView(float mx, float my)
    {
        // Converts meters to view pixels with Y flipped. For example, 50 m on a 100 m map with a
        // 2000 px bitmap at scale 0.5 is 500. With offsetX 500 and view width 1000, x is 500, the
        // centre.
        float dx = mx * (imageWidth / sampleSize) * scale / mapWidth;
        float dy = (mapHeight - my) / mapHeight * (imageHeight / sampleSize) * scale;
        float x = dx - offsetX + viewWidth / 2;
        float y = dy - offsetY + viewHeight / 2;
        return new PointF(x, y);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        requestUpdate();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (imageTask != null) {
            imageTask.cancel(true);
            imageTask = null;
        }
        if (regionTask != null) {
            regionTask.cancel(true);
            regionTask = null;
        }
        clearBitmaps();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        viewWidth = w;
        viewHeight = h;

        // The initial viewport and the detail bitmap size depend on the view size, so the image is
        // reloaded.
        if (viewWidth > 0 && viewHeight > 0 && sublocationId > 0) {
            // Reload the image for the new view size
            if (imageTask != null)
                imageTask.cancel(true);
            imageTask = new ImageLoadTask();
            imageTask.execute();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        switch (visibility)
        {
        case View.GONE:
        case View.INVISIBLE:
            if (imageTask != null) {
                imageTask.cancel(true);
                imageTask = null;
            }
            if (regionTask != null) {
                regionTask.cancel(true);
                regionTask = null;
            }
            // Bitmaps are released while the window is hidden and reloaded when it becomes
            // visible.
            clearBitmaps();
            Runtime.getRuntime().gc();
            break;
        case View.VISIBLE:
            if (viewWidth > 0 && viewHeight > 0 && sublocationId > 0) {
                // Reload the image released while the window was hidden
                if (imageTask != null)
                    imageTask.cancel(true);
                imageTask = new ImageLoadTask();
                imageTask.execute();
            }
            requestUpdate();
            break;
        default:
            break;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        baseImageView.setBackgroundColor(color);
        baseImageView.setBackgroundColor(0);
    }

    public void setAdaptiveQualityMode(boolean enabled) {
        adaptiveQuality = enabled;
    }

    public void setFlingEnabled(boolean flag) {
        flingEnabled = flag;
    }

    /**
     * Setter for listener, allowing to handle the events related to the view's behaviour.
     * @param mapListener object implementing {@link MapListener}.
     * @see MapListener
     */
    public void setListener(MapListener mapListener)
    {
        assertMainThread("LocationView.setListener");
        listener = mapListener;
    }

    public void setMemoryUsage(int percent)
    {
        // For example, 2 becomes 5 and 120 becomes 95.
        memoryUsagePercent = Math.min(Math.max(percent, 5), 95);
    }

    /**
     * Setter for target position in view coordinates.
     * Internally it transforms @param target from view-like dimensions=(location_id, sublocation_id, x, y)
     * to applicable for view, (offsetX, offsetY, scale)
     * @param target Position of the viewpoint.
     */
    public void setTargetPoint(Dimensions target)
    {
        // A target is accepted only for the loaded location and sublocation. It is stored even
        // before the view is ready, and onPostExecute applies it later.
        if (locationId == 0 || sublocationId == 0) return;
        if (locationId != target.width || sublocationId != target.height) return;
        targetPoint.width = target.width;
        targetPoint.height = target.height;
        targetPoint.scaleX = target.scaleX;
        targetPoint.scaleY = target.scaleY;

        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0 &&
            mapWidth > 1.0f && mapHeight > 1.0f) {
            // The pan that moves the target point to the view centre, so that the new offset
            // equals the target's scaled bitmap coordinate.
            float newDx = offsetX - imageWidth / sampleSize * scale / mapWidth * targetPoint.scaleX;
            float newDy = offsetY - imageHeight / sampleSize * scale / mapHeight * (mapHeight - targetPoint.scaleY);
            panAndNotify(newDx, newDy, false);
        }
    }

    /**
     * Setter for the zoom factor (number of device points per meter).
     * @param factor The zoom factor to be setup.
     */
    public void setZoomFactor(float factor)
    {
        if (locationId == 0 || sublocationId == 0) return;
        // The value is clamped to [1, 1000] here. zoomBy then applies minZoom and maxZoom. If the
        // view is not ready, the value is only stored.
        this.zoomFactor = Math.min(Math.max(factor, 1.0f), 1000.0f);
        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0 &&
            mapWidth > 1.0f && mapHeight > 1.0f) {
            float curZoomFactor = imageWidth / sampleSize * scale / mapWidth;
            zoomBy(this.zoomFactor / curZoomFactor, false);
        }
    }

    public boolean loadSubLocation(Floor floor)
    {
        assertMainThread("LocationView.loadSubLocation");
        // Starting a new load cancels the previous one, and that one is reported as failed. A
        // cancelled task does not reach onPostExecute.
        if (imageTask != null) {
            imageTask.cancel(true);
            imageTask = null;
            if (listener != null)
                listener.onLoadFailed();
        }
        if (floor == null) {
            DebugLog.log(TAG, 1, "Invalid sublocation!");
            return false;
        }
        if (floor.id <= 0) {
            DebugLog.log(TAG, 1, "Invalid sublocation identifier!");
            return false;
        }
        if (floor.offsetX < 1.0f || floor.offsetY < 1.0f) {
            DebugLog.log(TAG, 1, "Invalid sublocation size!");
            return false;
        }
        clearState();
        DebugLog.log(TAG, Log.VERBOSE, "Loading sublocation: STARTED" + ": " + floor.name);

        // The location id comes from floor.number, and the map size in meters comes from
        // floor.offsetX and floor.offsetY.
        locationId = floor.number;
        sublocationId = floor.id;
        subLocationImage = floor.getImage();
        mapWidth = floor.offsetX;
        mapHeight = floor.offsetY;

        // Without a size, loading starts in onSizeChanged, which checks sublocationId.
        if (viewWidth > 0 || viewHeight > 0) {
            imageTask = new ImageLoadTask();
            imageTask.execute();
        }
        return true;
    }

    /**
     * Method responsible for redraw of the view.
     */
    public void redraw()
    {
        assertMainThread("LocationView.redraw");
        requestUpdate();
    }

    /**
     * Method responsible for panning (moving) the view horizontally and vertically.
     * @param dx X coordinate in pixels
     * @param dy Y coordinate in pixels
     */
    public void panBy(float dx, float dy) {
        assertMainThread("LocationView.scrollBy");
        panAndNotify(dx, dy, false);
    }

    /**
     * Task responsible for loading an image related to the view.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Boolean> {
        private final float density;

        private final SubLocationImage  subLocation;
        private BitmapRegionDecoder regionDecoder = null;
        private int   sampleSize = 1;
        private int   imageWidth = 0;
        private int   imageHeight = 0;
        private Bitmap bitmap = null;
        private Picture picture = null;

        private long maxBytes;

        public ImageLoadTask()
        {
            // These fields are read here on the UI thread, so doInBackground does not touch view
            // state.
            density    = LocationView.this.density;

            subLocation = LocationView.this.subLocationImage;

            // Budget the chosen share of free heap. In adaptive mode it is divided by 5, leaving
            // room for the detail bitmap. For example, 200 MB free at 50% is 100 MB, which becomes
            // 20 MB and is then clamped to 16 MB.
            maxBytes = getFreeMemory() * memoryUsagePercent / 100;
            maxBytes = Math.max(Math.min(maxBytes / (adaptiveQuality ? 5 : 1), MAX_BITMAP_BYTES), MIN_BITMAP_BYTES);
        }

        @Override
        protected Boolean doInBackground(Void... args)
        {
            // Load picture data
            byte[] data = subLocation.loadData();
            if (data == null) {
                return false;
            }
            if (isCancelled()) return false;

            switch (subLocation.getType()) {
            case JPG: case PNG:  // Non-scalable picture
                 try {
                    regionDecoder = BitmapRegionDecoder.newInstance(data, 0, data.length, false);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.valueOf("RGB_565");
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    imageWidth = options.outWidth;
                    imageHeight = options.outHeight;
                    if (imageWidth <= 0 || imageHeight <= 0) {
                        DebugLog.log(TAG, 1, "Invalid image size!");
                        return false;
                    }

                    DebugLog.log(TAG, Log.VERBOSE, "IMAGE: " + imageWidth + "x" + imageHeight);
                    int width  = imageWidth;
                    int height = imageHeight;
                    // Raise the sample size until width * height * density² fits into maxBytes.
                    // For example, an 8000x6000 image at density 2 with a 16 MB budget gets sample
                    // size 4, because 2000 * 1500 * 4 = 12M. Width and height shrink toward 0 and
                    // maxBytes is at least MIN_BITMAP_BYTES, so the loop ends.
                    while (width * height * density * density > maxBytes) {
                        sampleSize++;
                        width = imageWidth / sampleSize;
                        height = imageHeight / sampleSize;
                    }
                    if (isCancelled()) return false;

                    options.inPreferQualityOverSpeed = true;
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    options.inMutable = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    DebugLog.log(TAG, Log.VERBOSE, "BITMAP " + width + "x" + height + ", sampleSize=" + sampleSize + ", bytes=" + bitmap.getByteCount() / 1024 + " KB");
                } catch (Throwable e) {
                    DebugLog.log(TAG, 1, Log.getStackTraceString(e));
                    DebugLog.log(TAG, 1, "Invalid or corrupted image file!");
                    return false;
                }
                break;
            // The SVG path leaves sampleSize at 1 and creates no bitmap or region decoder, so
            // adaptive detail stays off.
            case SVG:    // Vector picture
                try {
                    // Decodes with the platform default charset.
                    String content = new String(data);
                    picture = SVG.getFromString(content).renderToPicture();
                } catch (SVGParseException e) {
                    DebugLog.log(TAG, 1, Log.getStackTraceString(e));
                    DebugLog.log(TAG, 1, "Invalid or corrupted SVG image file!");
                    return false;
                }

                if (picture == null) {
                    DebugLog.log(TAG, 1, "Invalid or corrupted SVG image file!");
                    return false;
                }

                imageWidth = picture.getWidth();
                imageHeight = picture.getHeight();
                if (imageWidth <= 0 || imageHeight <= 0) {
                    DebugLog.log(TAG, 1, "Invalid image size!");
                    return false;
                }
                break;
            default:  // Unknown picture type
                DebugLog.log(TAG, 1, "Image type is not supported!");
                return false;
            }

            return true;
        }

        @Override
        protected void onCancelled(Boolean res) {
            DebugLog.log(TAG, Log.VERBOSE, "Loading sublocation: CANCELLED");
        }

        @Override
        protected void onPostExecute(Boolean res) {
            // Clear the task reference first, so a new load does not try to cancel this finished
            // task.
            imageTask = null;
            if (!res) {
                clearState();
                DebugLog.log(TAG, Log.VERBOSE, "Loading sublocation: FAILED");
                if (listener != null) listener.onLoadFailed();
                return;
            }
            LocationView.this.regionDecoder = regionDecoder;
            LocationView.this.sampleSize = sampleSize;
            LocationView.this.imageWidth = imageWidth;
            LocationView.this.imageHeight = imageHeight;
            baseBitmap = bitmap;
            LocationView.this.picture = picture;

            baseMatrix.reset();
            if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0 &&
                mapWidth > 1.0f && mapHeight > 1.0f) {
                DebugLog.log(TAG, Log.VERBOSE, "Map   size: " + mapWidth + " x " + mapHeight);
                DebugLog.log(TAG, Log.VERBOSE, "View  size: " + viewWidth + " x " + viewHeight);
                DebugLog.log(TAG, Log.VERBOSE, "Image size: " + imageWidth + " x " + imageHeight);
                if (baseBitmap != null) {
                    DebugLog.log(TAG, Log.VERBOSE, "Bitmap size: " + baseBitmap.getWidth() + " x " + baseBitmap.getHeight() +
                                                   ", sample size: " + LocationView.this.sampleSize);
                }
                //=======================================
                // 1. Draw bitmap
                scale = (minZoom * mapWidth) / (imageWidth / sampleSize);
                offsetX = (scale * (imageWidth / sampleSize)) / 2.0f;
                offsetY = (scale * (imageHeight / sampleSize)) / 2.0f;

                Picture emptyPicture = new Picture();
                emptyPicture.beginRecording(viewWidth, viewHeight);
                emptyPicture.endRecording();
                pictureDrawable = new PictureDrawable(emptyPicture);
                overlayImageView.setImageDrawable(pictureDrawable);
                overlayImageView.bringToFront();

                if (baseBitmap != null) {
                    baseDrawable = new BitmapDrawable(getContext().getResources(), baseBitmap);
                    logMemoryUsage();

                    if (adaptiveQuality) {
                        // Create the bitmap holding the detailed region of the viewport
                        long bitmapBytes = Math.max(Math.min(baseBitmap.getByteCount() * 2, MAX_BITMAP_BYTES), MIN_BITMAP_BYTES);
                        float bitmapRatio = (float) Math.sqrt((float)bitmapBytes / viewWidth / viewHeight);
                        int detailWidth = Math.round(viewWidth * bitmapRatio / density);
                        int detailHeight = Math.round(viewHeight * bitmapRatio / density);
                        try {
                            detailBitmap = Bitmap.createBitmap(detailWidth, detailHeight, Bitmap.Config.ARGB_8888);
                            DebugLog.log(TAG, Log.VERBOSE, "Creating detailed bitmap: " + detailWidth + "x" + detailHeight +
                                                           ", bytes=" + detailBitmap.getByteCount() / 1024 + " KB");
                            detailDrawable = new BitmapDrawable(getContext().getResources(), detailBitmap);
                            detailImageView.setImageDrawable(detailDrawable);
                            detailImageView.setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            DebugLog.log(TAG, 1, Log.getStackTraceString(e));
                            DebugLog.log(TAG, Log.VERBOSE, "Failed to create bitmap2: " + detailWidth + "x" + detailHeight);
                            // Without a detail bitmap, updateRunnable never starts region loading.
                            detailImageView.setVisibility(View.INVISIBLE);
                            detailBitmap = null;
                        }
                        logMemoryUsage();
                    }
                }
                else if (LocationView.this.picture != null) {
                    baseDrawable = new PictureDrawable(LocationView.this.picture);
                }
                baseImageView.setImageDrawable(baseDrawable);
                baseImageView.setScaleType(ImageView.ScaleType.MATRIX);

                //=======================================
                // 2. Set location's viewport
                baseMatrix.postTranslate(viewWidth / 2 - (imageWidth / sampleSize) / 2,
                                         viewHeight / 2 - (imageHeight / sampleSize) / 2);
                baseMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                // zoomFactor may have been stored by setZoomFactor before the image was ready.
                // After clearState it equals minZoom, and then this ratio is 1.
                zoomBy(zoomFactor / minZoom, false);

                float tx = 0.0f;
                float ty = 0.0f;
                // targetPoint may have been stored by setTargetPoint before loading finished. If
                // it is not valid, pan by zero, which still reports the viewport to the listener.
                if (targetPoint.isValid()) {
                    tx = offsetX - imageWidth / sampleSize * scale / mapWidth * targetPoint.scaleX;
                    ty = offsetY - imageHeight / sampleSize * scale / mapHeight * (mapHeight - targetPoint.scaleY);
                }
                panAndNotify(tx, ty, false);

                DebugLog.log(TAG, Log.VERBOSE, "Loading sublocation: FINISHED");
                if (listener != null) listener.onLoaded();
                requestUpdate();
            }
        }
    }

    /**
     * Task responsible for re-loading a region and rendering it using the view.
     */
    class RegionLoadTask extends AsyncTask<Void, Void, Bitmap>
    {
        /**
         * These values are captured on the UI thread. detailBitmap must be non-null here;
         * updateRunnable creates this task only when it is.
         */
        private final BitmapRegionDecoder decoder = regionDecoder;
        private final Bitmap.Config       config = detailBitmap.getConfig();
        private final int detailWidth  = detailBitmap.getWidth();
        private final int detailHeight = detailBitmap.getHeight();
        private final int viewSampleSize = LocationView.this.sampleSize;
        private Rect region = new Rect(regionRect);
        private int sampleSize = 1;

        public RegionLoadTask() { super(); }

        @Override
        protected Bitmap doInBackground(Void... args)
        {
            if (decoder == null) return null;

            // Calculate the least sampleSize that would make this region fit into detailBitmap
            while (region.width() / sampleSize > detailWidth || region.height() / sampleSize > detailHeight)
                sampleSize++;

            // The base bitmap already has this resolution
            if (sampleSize >= viewSampleSize) return null;
            // Wait 250 ms before decoding so that fast panning or zooming does not decode every
            // region. updateRunnable cancels the running task with cancel(true) before it starts a
            // new one, which interrupts this sleep, so only the last region requested is decoded.
            try { Thread.sleep(250); } catch (Throwable e) { return null; }
            if (isCancelled()) return null;

            Bitmap res = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = config;
                options.inPreferQualityOverSpeed = true;
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                options.inMutable = false;
                res = decoder.decodeRegion(region, options);
            } catch (Throwable e) { return null; }
            return res;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            regionTask = null;
            if (detailBitmap == null) return;
            try {
                // One decoded pixel covers sampleSize source pixels, and one source pixel covers
                // scale / viewSampleSize view pixels. For example, scale 1.0, view sample size 4
                // and region sample size 2 give 0.5 view pixels per decoded pixel.
                float regionScale = LocationView.this.scale * sampleSize / LocationView.this.sampleSize;
                float dx = LocationView.this.scale * region.centerX() / LocationView.this.sampleSize - LocationView.this.offsetX;
                float dy = LocationView.this.scale * region.centerY() / LocationView.this.sampleSize - LocationView.this.offsetY;
                detailMatrix.reset();
                detailMatrix.postScale(regionScale, regionScale);
                // The first translation centres the scaled region on the view centre. The second
                // moves it by the distance between the region centre and the current view centre,
                // both measured in scaled bitmap pixels.
                detailMatrix.postTranslate(viewWidth / 2 - region.width() * regionScale / sampleSize / 2.0f,
                                           viewHeight / 2 - regionScale * region.height() / sampleSize / 2.0f);
                detailMatrix.postTranslate(dx, dy);

                // Clear the whole bitmap to transparent. A decoded region fits inside it by
                // construction and is drawn at the top-left.
                detailBitmap.eraseColor(0);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(detailBitmap);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    bitmap.recycle();
                }
                logMemoryUsage();
                requestUpdate();
            } catch (Throwable e) {
                DebugLog.log(TAG, 1, Log.getStackTraceString(e));
            }
        }
    }
}

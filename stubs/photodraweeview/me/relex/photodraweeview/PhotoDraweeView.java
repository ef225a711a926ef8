// Stand-in for PhotoDraweeView (me.relex.photodraweeview, served by no registry here): a Fresco
// SimpleDraweeView that shows the whole photo, zooms with a pinch and reports single taps.
package me.relex.photodraweeview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private OnPhotoTapListener mTapListener;
    private float mScale = 1f;
    private final GestureDetector mTapDetector;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    // Gives x and y as fractions of the view, unlike PhotoDraweeView, which gives
                    // fractions of the shown photo's bounds.
                    mTapListener.onPhotoTap(PhotoDraweeView.this,
                            getWidth() == 0 ? 0 : e.getX() / getWidth(), getHeight() == 0 ? 0 : e.getY() / getHeight());
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // Scales the whole view about its pivot with no panning, unlike PhotoDraweeView,
                // which zooms the photo inside the view.
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    /** The loaded photo's size: resets the zoom for it. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mScale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        return true;
    }
}

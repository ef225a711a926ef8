// Stand-in for PhotoDraweeView (me.relex.photodraweeview, served by no registry here): told of a
// single tap on the photo, at x and y as fractions of the view.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}

// Stand-in for komi Slider (com.komi.slider, swipe-to-close activities; served by no registry here):
// the directions a slide may close the screen in.
package com.komi.slider.position;

public enum SliderPosition {
    LEFT,
    VERTICAL
}

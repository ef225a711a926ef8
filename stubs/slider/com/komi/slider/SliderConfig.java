// Stand-in for komi Slider (com.komi.slider, swipe-to-close activities; served by no registry here):
// the options the app sets. Only position and sensitivity change what SliderUtils does.
package com.komi.slider;

import com.komi.slider.position.SliderPosition;

public class SliderConfig {
    final SliderPosition position;
    final float sensitivity;

    private SliderConfig(Builder builder) {
        this.position = builder.position;
        this.sensitivity = builder.sensitivity;
    }

    public static class Builder {
        private SliderPosition position = SliderPosition.LEFT;
        private float sensitivity = 1f;

        public Builder secondaryColor(int color) {
            return this;
        }

        public Builder position(SliderPosition position) {
            this.position = position;
            return this;
        }

        public Builder edge(boolean edge) {
            return this;
        }

        public Builder sensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
            return this;
        }

        public Builder slideEnter(boolean slideEnter) {
            return this;
        }

        public Builder slideExit(boolean slideExit) {
            return this;
        }

        public SliderConfig build() {
            return new SliderConfig(this);
        }
    }
}

package com.calromex.vvgarage.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that graphics (such as OcrGraphic) are drawn over. Graphic positions are in the
 * coordinates of the image they were found in, which here are the overlay's own, so translateX
 * and translateY hand them back unchanged.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Something drawn on the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Whether the point, in overlay coordinates, lies on this graphic.
         */
        public abstract boolean contains(float x, float y);

        /**
         * Identity mapping, since overlay and image coordinates coincide: x = 120 stays 120.
         * Scaling here would move every graphic.
         */
        public float translateX(float x) {
            return x;
        }

        public float translateY(float y) {
            return y;
        }

        /**
         * Redraws the whole overlay; View.postInvalidate may be called off the UI thread.
         */
        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }
}

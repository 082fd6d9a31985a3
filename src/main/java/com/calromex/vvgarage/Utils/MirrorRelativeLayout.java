package com.calromex.vvgarage.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws its children mirrored left to right, for a head-up display read as a
 * reflection in the windscreen.
 */
public class MirrorRelativeLayout extends RelativeLayout {

    public MirrorRelativeLayout(Context context) {
        super(context);
    }

    public MirrorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save and restore limit the flip to the children, not to whatever is drawn after them.
        canvas.save();
        // Scaling x by -1 around the centre flips in place. At width 400, a point at x 0 is drawn
        // at x 400.
        canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        // Only drawing is mirrored; touches still reach children at their unmirrored positions.
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

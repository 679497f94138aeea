// Stand-in for AVLoadingIndicatorView (library not served): a plain round indicator that show() shows
// and spins and hide() hides.
package com.wang.avi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws one dashed white ring whatever the attributes ask, unlike the library, which draws
        // the indicator they name.
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(8, Color.WHITE, 30, 15);
        setBackground(ring);
    }

    public void show() {
        setVisibility(VISIBLE);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        startAnimation(spin);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }
}

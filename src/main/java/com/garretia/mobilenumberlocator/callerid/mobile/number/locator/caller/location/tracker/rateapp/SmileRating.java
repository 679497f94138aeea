/*
 * Builds five circular views in its constructor, one per entry of COLORS, and keeps the index of
 * the chosen view in selected. A click goes through select, which updates that index, redraws
 * every face with paint and then calls whichever listeners are set. One listener gets the 0-based
 * face and the other the 1-based level.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.rateapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Five faces in a row, from terrible (smiley 0, level 1) to great (smiley 4, level 5). Tapping one
 * selects it, colours it and tells both listeners; tapping it again reports it as reselected.
 */
public class SmileRating extends LinearLayout {

    public interface OnSmileySelectionListener {
        void onSmileySelection(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    /**
     * The array length fixes the number of faces, and entry i is both the fill and the ring of
     * face i when it is chosen.
     */
    private static final int[] COLORS = {Color.parseColor("#D32F2F"), Color.parseColor("#F57C00"),
            Color.parseColor("#FBC02D"), Color.parseColor("#7CB342"), Color.parseColor("#388E3C")};
    private OnSmileySelectionListener smileyListener;
    private OnRatingSelectedListener ratingListener;
    /**
     * -1 means no face has been chosen yet, so the first paint draws five grey rings.
     */
    private int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp converted to pixels: at density 2.0 each face is 80 px wide, with 20 px margins on
        // the left and right.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            final int smiley = i;
            View face = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, 0, size / 4, 0);
            face.setLayoutParams(params);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(smiley);
                }
            });
            addView(face);
        }
        paint();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileyListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingListener = listener;
    }

    private void select(int smiley) {
        // Compared before selected is overwritten; for example, tapping face 2 twice gives
        // reselected false, then true.
        boolean reselected = smiley == selected;
        selected = smiley;
        // Redrawn before the listeners run, so they already see the new face filled.
        paint();
        if (smileyListener != null) {
            smileyListener.onSmileySelection(smiley, reselected);
        }
        if (ratingListener != null) {
            ratingListener.onRatingSelected(smiley + 1, reselected);
        }
    }

    /** The chosen face is filled with its colour; the others are grey rings. */
    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? COLORS[i] : Color.TRANSPARENT);
            shape.setStroke(4, i == selected ? COLORS[i] : Color.GRAY);
            getChildAt(i).setBackground(shape);
        }
    }
}

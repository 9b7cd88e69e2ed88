/*
 * An image button that shows the sound-on or sound-off drawable and draws its content description
 * as white, centred, 12 sp text on top of the image. setSoundStatus changes the drawable and the
 * flag together, and getStatus reads that flag back.
 */
package com.mobvista.msdk.offerwall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.mobvista.msdk.base.utils.ResourceUtil;

/**
 * The reward video's sound button: it shows whether the sound is on.
 */
public class SoundImageView extends ImageView {
    /**
     * Starts true, but the image only changes through setSoundStatus. Until that is called, the
     * drawable is whatever the layout gave.
     */
    private boolean status = true;
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        // 12 sp is turned into pixels with the device's display metrics, so the label follows the
        // user's font scale.
        label.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Writes the content description on the image, so that the switch says what it is while it is shown.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline centres the text vertically, because ascent is negative. For a height of
        // 100, an ascent of -10 and a descent of 3, the baseline is (100 + 10 - 3) / 2 = 53.5.
        canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f,
                (getHeight() - label.ascent() - label.descent()) / 2f, label);
    }

    public void setSoundStatus(boolean on) {
        status = on;
        // The drawable is looked up by name at run time rather than through a compiled R id, so
        // the host's own resources are used.
        setImageResource(ResourceUtil.getIdentifier(getContext(),
                on ? "mobvista_offerwall_reward_sound_open" : "mobvista_offerwall_reward_sound_close", "drawable"));
    }

    /**
     * True while the sound is on.
     */
    public boolean getStatus() {
        return status;
    }
}

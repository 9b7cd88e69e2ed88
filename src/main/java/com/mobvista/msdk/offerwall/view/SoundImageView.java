package com.mobvista.msdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mobvista.msdk.base.utils.ResourceUtil;

/**
 * The reward video's sound button: it shows whether the sound is on.
 */
public class SoundImageView extends ImageView {
    private boolean status = true;

    public SoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundStatus(boolean on) {
        status = on;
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

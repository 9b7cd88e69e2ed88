/*
 * Adds nothing of its own; it builds a ClickController with the same context and unit id.
 */
package com.mobvista.msdk.click;

import android.content.Context;

/**
 * The offer wall's name for the ClickController.
 */
public class ClickTracker extends ClickController {

    public ClickTracker(Context context, String unitId) {
        super(context, unitId);
    }
}

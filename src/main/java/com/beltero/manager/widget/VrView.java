package com.beltero.manager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;

/**
 * The panorama preview of the recommend cards, inflated from layout_vrpanorama.
 */
public class VrView extends VrPanoramaView {

    public VrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

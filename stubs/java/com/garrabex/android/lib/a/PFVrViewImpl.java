// Stand-in for the panorama SDK's side-by-side (headset) view (PFObjectFactory.vr): the same plain
// view as PFViewImpl.
package com.garrabex.android.lib.a;

import android.app.Activity;

public class PFVrViewImpl extends PFViewImpl {
    public PFVrViewImpl(Activity activity) {
        super(activity);
    }
}

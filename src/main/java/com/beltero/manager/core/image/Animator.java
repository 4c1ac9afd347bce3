/*
 * Callback contract that applies an animation effect to a given view.
 */
package com.beltero.manager.core.image;

import android.view.View;

public interface Animator {
	public void animate(View view);
}

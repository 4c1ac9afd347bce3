/*
 * Contract for anything that can launch activities, with or without a result code, apply an enter
 * and exit transition animation, and supply the Context it is attached to.
 */
package com.beltero.manager.core;

import android.content.Context;
import android.content.Intent;

public interface Starter {
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
    void transitionAnim(int enterAnim, int exitAnim);
    Context getAttatchContext();
}

/*
 * Opens ShareGameActivity with type, sid, title, intro and pic stored as Intent extras under those
 * same key names; it overrides nothing, so it inherits setShare from ShareDetailActivity
 * unchanged.
 */
package com.beltero.manager.module.share;

import android.content.Context;
import android.content.Intent;

public class ShareGameActivity extends ShareDetailActivity{
    public static void launch(Context context, int type,String sid, String title, String intro, String pic){
        Intent intent = new Intent(context,ShareGameActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("sid",sid);
        intent.putExtra("pic",pic);
        intent.putExtra("title",title);
        intent.putExtra("intro",intro);
        context.startActivity(intent);
    }

}

/*
 * Share screen for a live program: launch stores type, sid, title, intro and pic as Intent extras,
 * and setShare reads them back so shareModel builds a live-program video share.
 */
package com.beltero.manager.module.share;

import android.content.Context;
import android.content.Intent;

public class ShareLiveDetailActivity extends ShareDetailActivity{
    public static void launch(Context context, int type,String sid, String title, String intro, String pic){
        Intent intent = new Intent(context,ShareLiveDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("sid",sid);
        intent.putExtra("pic",pic);
        intent.putExtra("title",title);
        intent.putExtra("intro",intro);
        context.startActivity(intent);
    }

    @Override
    public void setShare() {
        // Extras are read with the same keys launch wrote; if type is missing it falls back to 0.
        shareModel.shareLiveDetail(this,intent.getIntExtra("type",0),intent.getStringExtra("sid"),intent.getStringExtra("title"),intent.getStringExtra("intro"),intent.getStringExtra("pic"));
    }

}

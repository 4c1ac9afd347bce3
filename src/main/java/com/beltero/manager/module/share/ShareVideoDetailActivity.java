/*
 * Share screen for a video item: launch stores type, sid, title, intro and pic as Intent extras,
 * and setShare reads them back for shareModel.
 */
package com.beltero.manager.module.share;

import android.content.Context;
import android.content.Intent;

public class ShareVideoDetailActivity extends ShareDetailActivity{
    public static void launch(Context context, int type,String sid, String title, String intro, String pic){
        Intent intent = new Intent(context,ShareVideoDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("sid",sid);
        intent.putExtra("pic",pic);
        intent.putExtra("title",title);
        intent.putExtra("intro",intro);
        context.startActivity(intent);
    }

    @Override
    public void setShare() {
        // share3DDetail is used here, so the shared link points at the 3D thread page for sid.
        shareModel.share3DDetail(this,intent.getIntExtra("type",0),intent.getStringExtra("sid"),intent.getStringExtra("title"),intent.getStringExtra("intro"),intent.getStringExtra("pic"));
    }
}

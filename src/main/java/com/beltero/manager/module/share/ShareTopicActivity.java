/*
 * Share screen for a topic, built on ShareActivity rather than the detail base: launch packs type,
 * choice and project ids, title, intro and pic into the Intent, and setShare passes them to
 * shareModel.shareTopic, which prepares an image share.
 */
package com.beltero.manager.module.share;

import android.content.Context;
import android.content.Intent;

public class ShareTopicActivity extends ShareActivity {
    public static void launch(Context context, int type, String choiceid, String projectid, String title, String intro, String pic){
        Intent intent = new Intent(context,ShareTopicActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("choiceId",choiceid);
        intent.putExtra("projectId",projectid);
        intent.putExtra("title",title);
        intent.putExtra("intro",intro);
        intent.putExtra("pic",pic);
        context.startActivity(intent);
    }

    @Override
    public void setShare() {
        // The keys are the camelCase choiceId and projectId that launch writes, not the lower-case
        // parameter names.
        shareModel.shareTopic(this,intent.getIntExtra("type",0),intent.getStringExtra("choiceId"),intent.getStringExtra("projectId"),intent.getStringExtra("title"),intent.getStringExtra("intro"),intent.getStringExtra("pic"));
    }
}

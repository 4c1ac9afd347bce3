/*
 * Share screen for a single topic entry: launch stores sid, projectId, choiceId, title, intro and
 * pic as Intent extras, and setShare hands them to shareModel.shareTopicDetail, which builds a
 * video share.
 */
package com.beltero.manager.module.share;

import android.content.Context;
import android.content.Intent;

public class ShareTopicDetailActivity extends ShareDetailActivity{
    public static void launch(Context context, int type,String sid,String projectId,String choiceId, String title, String intro, String pic){
        Intent intent = new Intent(context,ShareTopicDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("sid",sid);
        intent.putExtra("pic",pic);
        intent.putExtra("title",title);
        intent.putExtra("projectId",projectId);
        intent.putExtra("choiceId",choiceId);
        intent.putExtra("intro",intro);
        context.startActivity(intent);
    }

    @Override
    public void setShare() {
        // Extras are fetched by key, so shareTopicDetail receives choiceId before projectId even
        // though launch takes them in the opposite order.
        shareModel.shareTopicDetail(this,intent.getIntExtra("type",0),intent.getStringExtra("sid"),intent.getStringExtra("choiceId"),intent.getStringExtra("projectId"),intent.getStringExtra("title"),intent.getStringExtra("intro"),intent.getStringExtra("pic"));
    }

}

/*
 * Share sheet for one item: launch passes type, sid, title, intro and picture as extras, and the
 * overridden setShare, run from the inherited setViews, hands them to ShareModel.shareDetail
 * instead of reading a ContentBean.
 */
package com.beltero.manager.module.share;

import android.content.Context;
import android.content.Intent;

public class ShareDetailActivity extends ShareActivity {
	public static void launch(Context context, int type, String sid, String title, String intro, String pic) {
		Intent intent = new Intent(context, ShareDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("sid", sid);
		intent.putExtra("pic", pic);
		intent.putExtra("title", title);
		intent.putExtra("intro", intro);
		context.startActivity(intent);
	}

	@Override
	public void setShare() {
		shareModel.shareDetail(this, intent.getIntExtra("type", 0), intent.getStringExtra("sid"), intent.getStringExtra("title"),
				intent.getStringExtra("intro"), intent.getStringExtra("pic"));
	}


}

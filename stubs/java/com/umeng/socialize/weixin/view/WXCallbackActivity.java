// Stand-in for the Umeng social SDK's WeChat callback activity: WeChat starts it when it comes back
// from a share; it hands the outcome to UMShareAPI and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onActivityResult(UMShareAPI.REQUEST_SHARE, RESULT_OK, getIntent());
        finish();
    }
}

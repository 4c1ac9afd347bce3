/*
 * Shows a full-width popup of share buttons; each platform button passes a SHARE_MEDIA value to
 * performShare, which posts through the UMSocialService and then shows a toast built from the
 * platform name and the result code. The link button copies a fixed address to the clipboard
 * instead, and the cancel button only dismisses the popup.
 */
package com.beltero.manager.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.beltero.manager.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 自定义分享窗口
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	private Activity mActivity;
	private UMSocialService mController = UMServiceFactory
	.getUMSocialService("com.umeng.share");
	public CustomShareBoard(Activity context){
		super(context);
		mActivity=context;
		initView(context);
	}
	private void initView(Context context) {
		View view=LayoutInflater.from(context).inflate(R.layout.custom_board, null);
		view.findViewById(R.id.wechat).setOnClickListener(this);
		view.findViewById(R.id.wechat_friends).setOnClickListener(this);
		view.findViewById(R.id.ib_snia).setOnClickListener(this);
		view.findViewById(R.id.ib_qzone).setOnClickListener(this);
		view.findViewById(R.id.share_cancel).setOnClickListener(this);
		view.findViewById(R.id.ib_qq).setOnClickListener(this);
		view.findViewById(R.id.ib_link).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A PopupWindow needs a background drawable for a touch outside it or the back key to
		// dismiss it while it is focusable.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
	
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.share_cancel:
			dismiss();
			break;
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_friends:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.ib_qq:
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.ib_qzone:
			performShare(SHARE_MEDIA.QZONE);
			break;
		case R.id.ib_snia:
			performShare(SHARE_MEDIA.SINA);
			break;
		case R.id.ib_link:
			ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE); 
			Toast.makeText(mActivity, mActivity.getResources().getString(R.string.copy_link),Toast.LENGTH_SHORT).show();
			cmb.setText("http://www.vrshare.example/platformapp.htm");
			dismiss();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 执行分享
	 * @param platform
	 */
	private void performShare(SHARE_MEDIA platform){
		mController.postShare(mActivity,
				platform,
				new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
						// The platform's toString value is matched against six known keys to pick
						// a localized name; any other platform keeps the raw value as its name.
						String showText = platform.toString();
						if("sina".equals(showText)){
							showText=mActivity.getResources().getString(R.string.share_sina);
						}else if("qzone".equals(showText)){
							showText=mActivity.getResources().getString(R.string.share_qzone);
						}else if("weixin".equals(showText)){
							showText=mActivity.getResources().getString(R.string.share_weixin);
						}else if("weixin_circle".equals(showText)){
							showText=mActivity.getResources().getString(R.string.share_wx_circle);
						}else if("tencent".equals(showText)){
							showText=mActivity.getResources().getString(R.string.share_tencent);
						}else if("email".equals(showText)){
							showText=mActivity.getResources().getString(R.string.share_email);
						}
						// Code 200 adds the success text, 40000 wraps the name in the cancel and
						// not-shared texts, 40002 replaces the whole message with R.string.no_qq,
						// and any other code shows just the name.
						if(eCode == 200){
							showText += mActivity.getResources().getString(R.string.share_success);
						}else if(eCode == 40000){
							showText = mActivity.getResources().getString(R.string.share_cancel)+showText+mActivity.getResources().getString(R.string.no_share);
						}else if(eCode == 40002){
							showText=mActivity.getResources().getString(R.string.no_qq);
						}
						Toast.makeText(mActivity, showText , Toast.LENGTH_SHORT).show();
						// The popup is only dismissed while its activity is still running, so a
						// finishing activity's window is left alone.
						if(mActivity!=null && !mActivity.isFinishing()){	
							dismiss();
						}
					}
				});
	}

}

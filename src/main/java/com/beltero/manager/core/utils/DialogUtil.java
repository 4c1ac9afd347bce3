/*
 * Builds the app's dialogs: a bottom sheet that resolves a video URL into download links per
 * quality, and a title/content confirm-cancel box that every showDialog overload ends in. The
 * resolve dialog starts a spinner and shows itself, then asks VRPlayerUtil.parserDownloadUrl for
 * the variants. It posts results to the main looper before touching any views, and a cancel flag
 * set on dismiss drops a success that arrives later. Outcomes reach the caller through
 * DialogListener2. The confirm box stores each new dialog in a static field, and its buttons
 * dismiss whatever that field holds.
 */
package com.beltero.manager.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.vrplayer.bean.VideoParserBean;

import java.util.ArrayList;

public class DialogUtil {
	
	/**
	 * A callback with two outcomes; showWifiOnlyDialog only ever calls onConfirm.
	 */
	public interface DialogListener{
		void onConfirm();
		void onCancel();
	}

    /**
     * Outcomes of showResolveDialog. onDismiss also fires after onDownloadUrl, onResolveFail and
     * onEmptyDownload, because each of those paths dismisses the dialog.
     */
    public interface DialogListener2{
        void onDownloadUrl(String url, boolean isSd);
        void onResolveFail();
        void onDismiss();
        void onEmptyDownload();
    }

	/**
	 * Uses the prompt string as the title with no content; cancel gets no listener, so it only
	 * closes the dialog.
	 */
	public static void showWifiOnlyDialog(Context context,final DialogListener listener) {
		showDialog(context, context.getResources().getString(R.string.prompt),new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A null listener is allowed; confirm then only closes the dialog.
				if(listener!=null){
					listener.onConfirm();
				}
			}
		});
	}

    /**
     * Scans linearly for the first bean whose videoBitType matches; it returns null when none
     * matches or the list is empty.
     */
    private static String getDownloadUrlFromBeanList(ArrayList<VideoParserBean> beanlist, int VideoBitType){
        String url=null;
        for (VideoParserBean bean : beanlist) {
            if(VideoBitType ==bean.videoBitType){
                url = bean.url;
                break;
            }
        }
        return url;
    }

    public static void showResolveDialog(final Context context, final String url, final DialogListener2 listener){
        // A one-element array lets the anonymous callbacks set and read a shared flag, since
        // captured locals must be effectively final.
        final boolean[] cancel = {false};
        Dialog dialog = new Dialog(context, R.style.myDialog);

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_resolve, null);
        final RelativeLayout loading_layout = (RelativeLayout) inflate.findViewById(R.id.loading_layout);
        final ImageView iv_loading = (ImageView) inflate.findViewById(R.id.iv_loading);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.page_loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        // The linear interpolator keeps the spinner turning at a steady speed; the spinner runs
        // until results arrive or the dialog closes.
        iv_loading.clearAnimation();
        iv_loading.startAnimation(loadingAnimation);

        final TextView tv_st = (TextView) inflate.findViewById(R.id.tv_st);
        final TextView tv_sd = (TextView) inflate.findViewById(R.id.tv_sd);
        LinearLayout layout_sd = (LinearLayout) inflate.findViewById(R.id.layout_sd);
        final TextView tv_hd = (TextView) inflate.findViewById(R.id.tv_hd);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = Util.dip2px(VRApplication.getContext(), 170);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() { // 添加一个dismiss事件处理
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (iv_loading != null) {
                    iv_loading.clearAnimation();
                }
                // Marks the request as cancelled, so a success that arrives after dismissal builds
                // no rows.
                cancel[0] = true;
                listener.onDismiss();
            }
        });
        // The dialog is shown before the request starts, so the spinner is visible while
        // resolving.
        dialog.show();
        VRPlayerUtil.parserDownloadUrl(context, url, new VRPlayerUtil.OnDownloadResolveListener() {
            @Override
            public void onResolvedDownloadUrl(final ArrayList<VideoParserBean> beanlist) {
                // The branch is empty: a result that arrives after dismissal is discarded.
                if(cancel[0]){
                }else{
                    // The callback may run off the UI thread, so views are only touched inside the
                    // Runnable posted to the main looper.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A list holding just one type-1 entry counts as nothing to download:
                            // the caller gets onEmptyDownload and the dialog closes without
                            // showing rows.
                            if (beanlist.size() == 1 && beanlist.get(0).videoBitType == 1) {
                                listener.onEmptyDownload();
                                dialog.dismiss();
                            } else {
                                iv_loading.clearAnimation();
                                loading_layout.setVisibility(View.GONE);
                                // Reveals one row for each type 2, 3 or 4 found and ignores other
                                // types; for example, types [2, 4] reveal only the first and third
                                // rows.
                                for (VideoParserBean bean : beanlist) {
                                    if (2 == bean.videoBitType) {
                                        tv_st.setText("高清");
                                        tv_st.setVisibility(View.VISIBLE);
                                    } else if (3 == bean.videoBitType) {
                                        tv_sd.setText("超清");
                                        tv_sd.setVisibility(View.VISIBLE);
                                    } else if (4 == bean.videoBitType) {
                                        tv_hd.setText("原画");
                                        tv_hd.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Listeners are attached whether or not a row was revealed; when
                                // that type is absent, the lookup gives a null URL.
                                tv_st.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onDownloadUrl(getDownloadUrlFromBeanList(beanlist, 2), false);
                                        dialog.dismiss();
                                    }
                                });
                                // The middle row listens on its container layout, not on its text
                                // view. It is the only row that reports isSd as true.
                                layout_sd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onDownloadUrl(getDownloadUrlFromBeanList(beanlist, 3), true);
                                        dialog.dismiss();
                                    }
                                });
                                tv_hd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onDownloadUrl(getDownloadUrlFromBeanList(beanlist, 4), false);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onResolvedFail() {
                // Unlike success, a failure is posted without checking the cancel flag, so
                // onResolveFail can follow an earlier onDismiss.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResolveFail();
                        dialog.dismiss();
                    }
                });
            }
        });
    }
	
	/**
	 * Holds the dialog most recently built by showDialogCustomConfirm; each call replaces it. Its
	 * buttons dismiss whatever this field holds at click time.
	 */
	public static Dialog dialog;
	
	/**
	 * 文本提示框
	 * @param name	: 提示语
	 */
	public static void showDialog(final Context context, String name,
			final OnClickListener confirmListener) {
		// Passes null content, so only the title shows, and no cancel listener.
		showDialog(context, name, null, confirmListener);
	}
	
	/**
	 * 文本提示框
	 * @param name		: 提示语
	 * @param content	：内容
	 */
	public static void showDialog(final Context context, String name, String content,
			final OnClickListener confirmListener) {
		showDialogCustomConfirm(context,name,content,null,confirmListener,null);
	}
	
	/**
	 * @param name : 提示语
	 * @param cancelListener ： 取消事件的监听
	 */
	public static void showDialog(final Context context, String name, String content,
			final OnClickListener confirmListener,final OnClickListener cancelListener) {
		// Same as the three-argument form, but with a cancel callback; the confirm text stays as
		// the layout default.
		showDialogCustomConfirm(context,name,content,null,confirmListener,cancelListener);
	}
	
	/**
	 * 文本提示框
	 * @param name		: 提示语
	 * @param content	：内容
	 * @param confirmLabel : 确认按钮上的文字
	 */
	public static void showDialogCustomConfirm(final Context context, String name, String content,
			String confirmLabel,final OnClickListener confirmListener,final OnClickListener cancelListener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_text_true_and_false, null);
		dialog = new Dialog(context, R.style.full_screen_dialog);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.dialog_textview_name);
		TextView contentTextView = (TextView) view
				.findViewById(R.id.dialog_textview_content);
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
		// A null or empty label keeps the layout's default confirm text.
		if(!TextUtils.isEmpty(confirmLabel)){
			confirm.setText(confirmLabel);
		}
		nameTextView.setText(name);
		// The content view is made visible only when StrUtil.isEmpty reports false; otherwise it
		// keeps the layout's visibility.
		if (!StrUtil.isEmpty(content)) {
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(content);
		}
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The confirm listener is called without a null check, so every caller must pass
				// one.
				confirmListener.onClick(view);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(cancelListener!=null){
					// Passes the dialog's root view, not the cancel view that was clicked.
					cancelListener.onClick(view);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}

/*
 * Shows a yes/no confirmation dialog with an optional custom message, reports the user's choice to
 * a ConfirmListener and dismisses the dialog after either callback.
 */
package com.beltero.manager.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beltero.manager.R;

public class DeleteConfirmDialog {
	private Context mContext;
	private String confirmTipLabel = null;
	private AlertDialog confirmDlg;
	ConfirmListener confirmListener;

	public DeleteConfirmDialog(Context context, ConfirmListener confirmListener) {
		mContext = context;
		this.confirmListener = confirmListener;
	}

	public DeleteConfirmDialog(Context context, String confrimLable,
			ConfirmListener confirmListener) {
		this(context, confirmListener);
		this.confirmTipLabel = confrimLable;
	}

	public void show() {
		// A dialog already on screen is left as it is, so repeated calls never stack dialogs;
		// otherwise a new AlertDialog is built each time.
		if (confirmDlg == null || !confirmDlg.isShowing()) {
			try {
				confirmDlg = new AlertDialog.Builder(mContext).create();
			} catch (Exception ex) {
				return;
			}
			confirmDlg.setCanceledOnTouchOutside(false);
			// The content view is set on the window after show, because the dialog fills in its
			// own layout while it is being shown.
			confirmDlg.show();
			Window window = confirmDlg.getWindow();
			window.setContentView(R.layout.dialog_confirm);
			TextView text = (TextView) window.findViewById(R.id.text);
			final TextView iv_confirm = (TextView) window
					.findViewById(R.id.iv_confirm);
			TextView iv_cancel = (TextView) window.findViewById(R.id.iv_cancle);
			// A null or empty label keeps the message text from the dialog_confirm layout.
			if (!TextUtils.isEmpty(confirmTipLabel)) {
				text.setText(confirmTipLabel);
			}
			iv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is called before the dialog is dismissed, and it must not be
					// null.
					confirmListener.onCancel();
					confirmDlg.dismiss();
				}
			});
			iv_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmListener.onConfirm();
					confirmDlg.dismiss();
				}
			});
		}
	}

	public interface ConfirmListener {
		public void onConfirm();

		public void onCancel();
	}
}

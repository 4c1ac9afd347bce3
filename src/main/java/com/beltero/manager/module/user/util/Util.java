package com.beltero.manager.module.user.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltero.manager.R;

/**
 * The account screens' helpers: the bottom dialog that picks where a new avatar comes from.
 */
public class Util {

    public interface AvatarDialogListener {
        void onClickCamera();

        void onClickGallery();

        void onClickCancel();
    }

    /**
     * Shows camera, gallery and cancel at the bottom of the screen; a tap closes the dialog and
     * tells the listener which one was chosen.
     */
    public static void showFetchAvatarDialog(Activity activity, final AvatarDialogListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_user_fetch_avatar);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.tv_camera) {
                    listener.onClickCamera();
                } else if (v.getId() == R.id.tv_gallery) {
                    listener.onClickGallery();
                } else {
                    listener.onClickCancel();
                }
            }
        };
        dialog.findViewById(R.id.tv_camera).setOnClickListener(onClick);
        dialog.findViewById(R.id.tv_gallery).setOnClickListener(onClick);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(onClick);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}

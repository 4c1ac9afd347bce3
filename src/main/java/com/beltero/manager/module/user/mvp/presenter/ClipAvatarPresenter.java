/*
 * Prepares a photo for avatar cropping and returns the crop. onCreate stores the source Uri, File
 * and gallery flag from the arguments and fixes the output path. initData then runs a Task that
 * resolves a gallery Uri to a File, decodes it with down-sampling, compresses it, rotates it by
 * its EXIF orientation and hands the Bitmap to the view. onClickConfirm writes the view's cropped
 * bitmap to the output path and returns that path as the activity result. onDestory recycles the
 * decoded Bitmap.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.BitmapUtil;
import com.beltero.manager.core.utils.FileUtil;
import com.beltero.manager.module.user.mvp.model.ClipAvatarViewData;
import com.beltero.manager.module.user.mvp.view.ClipAvatarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClipAvatarPresenter extends BasePresenter<ClipAvatarView,ClipAvatarViewData> {

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        //获取uri路径,大图则是uri
        getViewData().setPhotoUri((Uri) arguments.get(ClipAvatarViewData.KEY_BITMAP_ORI));
        getViewData().setPhotoFile((File) arguments.get(ClipAvatarViewData.KEY_PHOTO_FILE));
        // getBoolean yields false when the key is absent, which sends initData down the
        // direct-File path.
        getViewData().setFromGallery(arguments.getBoolean(ClipAvatarViewData.KEY_FROM_GALLERY));

        // Creates the pictures directory up front so the later save has an existing parent
        // directory.
        if (!getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).exists()){
            getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).mkdirs();
        }
        // The result is "<pictures dir>/cliped_image.jpg", computed once here and reused by
        // onClickConfirm.
        getViewData().setSaveBitmapPath(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()+ ClipAvatarViewData.CLIPTED_IMAGE_PATH);

    }

    @Override
    protected void initData() {
        super.initData();
        // onError and onFinish both remove the loading indicator, so it comes down however the
        // task ends. Each view call is guarded because the view may be gone by then.
        new Task<Void, Void, Void>() {
            @Override
            public void onPrepareStart() {
                super.onPrepareStart();
                if (getMvpview() != null)
                {
                    getMvpview().showLoading(null);
                }
            }

            @Override
            public Void onStarting(Void... params) throws Exception {
                if (getViewData() != null) {
                    //如果是从相册中选取的头像
                    if (getViewData().isFromGallery()){
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Uri uri=getViewData().getPhotoUri();
                        String scheme = uri.getScheme();
                        String path;
                        if ("file".equals(scheme)) {
                            path=uri.getPath();
                            getViewData().setPhotoFile(new File(path));

                        } else {
                            Cursor cursor = getActivity().getContentResolver().query(getViewData().getPhotoUri(), filePathColumn, null, null, null);
                            String picturePath;
                            try {
                                cursor.moveToFirst();

                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            // With no path in the DATA column, the content is streamed into a
                            // cache file named "picked_image", which each pick overwrites.
                            if (picturePath != null) {
                                getViewData().setPhotoFile(new File(picturePath));
                            } else {
                                File copy = new File(getActivity().getCacheDir(), "picked_image");
                                copyUriToFile(uri, copy);
                                getViewData().setPhotoFile(copy);
                            }
                        }
                    }
                    //压缩处理原图
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    //oom处理，图片缩放采样
                    long size = FileUtil.getFileSize(getViewData().getPhotoFile());
                    // Integer division of the file size by 512 KiB. A 1,572,864-byte file gives 3,
                    // which the decoder rounds down to a power of two (2). Files of 524,288 bytes
                    // or less, and a 700,000-byte file (quotient 1), decode at full size.
                    if (size > 1024 * 512){
                        bitmapOptions.inSampleSize = (int) (size/(1024*512));
                    }else {
                        bitmapOptions.inSampleSize = 1;
                    }
                    //原图片的旋转角度
                    int degree = readPictureDegree(getViewData().getPhotoFile().getAbsolutePath());
                    //压缩处理后的bitmap
                    Bitmap bitmap = BitmapFactory.decodeFile(getViewData().getPhotoFile().getPath(), bitmapOptions);
                    //压缩
                    bitmap = BitmapUtil.compressImage(bitmap);
                    //旋转
                    bitmap = rotaingImageView(degree, bitmap);

                    // Stored so that onFinish can show it and onDestory can recycle it.
                    getViewData().setBitmap(bitmap);
                }
                return null;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);

                if (getMvpview() != null){
                    getMvpview().removeLoading();
                }
            }

            @Override
            public void onFinish(Void aVoid) {
                super.onFinish(aVoid);
                if (getMvpview() != null){
                    getMvpview().removeLoading();
                }
                // The view is only asked to show a bitmap when decoding produced one; otherwise
                // only the loading indicator is removed.
                if (getMvpview() != null && getViewData().getBitmap() != null){
                    getMvpview().showBitmap(getViewData().getBitmap());
                }
            }


        }.execute();
    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    private static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Builds a rotated copy through a Matrix. For 90 or 270 degrees the dimensions swap, so
        // 400x300 becomes 300x400; filtering is on to smooth the resampling.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Copies the Uri's content in 8 KiB chunks. A null stream throws IOException, which leaves
     * onStarting; the nested finally blocks close the output, then the input, even if the copy
     * fails.
     */
    private void copyUriToFile(Uri uri, File target) throws IOException {
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     *
     * @return degree旋转的角度
     */
    private static int readPictureDegree(String path) {
        // Maps EXIF orientation to 0, 90, 180 or 270 degrees. Normal, missing, mirrored or any
        // other value gives 0, and an IOException while reading is printed and also yields 0.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Recycling frees the pixel memory, and resetting the field to null keeps later code from
        // touching the recycled bitmap.
        if (getViewData().getBitmap() != null){
            getViewData().getBitmap().recycle();
            getViewData().setBitmap(null);
        }

    }

    public void onClickCancel(){
        // Finishes without calling setResult, so the caller receives the default canceled result
        // and no path.
        getActivity().finish();
    }

    public void onClickConfirm(){
        // The file is written before the result is set, so the path the caller reads under
        // KEY_RESULT_PATH already holds the crop.
        FileUtil.saveBitmap(getMvpview().getClipedBitmap(),getViewData().getSaveBitmapPath());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(ClipAvatarViewData.KEY_RESULT_PATH,getViewData().getSaveBitmapPath());
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
    }
}

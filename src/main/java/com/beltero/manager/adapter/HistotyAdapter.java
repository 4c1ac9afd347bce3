/*
 * Binds history rows from a Cursor, turning each row into a HistoryItem with a name, an optional
 * score, an intro and a picture. Items of type 13 get a video thumbnail loaded from MediaStore by
 * FetchImageTask, which keeps it in an in-memory map keyed by itemid. Other items load their
 * picture URL through ImageLoader. Pending thumbnail tasks are tracked so that destroy() can
 * cancel them, and row clicks open the item's video, with a one-second debounce.
 */
package com.beltero.manager.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltero.manager.R;
import com.beltero.manager.model.HistoryItem;
import com.beltero.manager.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistotyAdapter extends CursorAdapter {
    private Context mContext;

    private int mViewResId;

    private DisplayImageOptions options = new DisplayImageOptions.Builder().
            cacheInMemory(true).cacheOnDisk(true).
            build();

    /**
     * Holds thumbnail tasks still running. A task adds itself when started and removes itself when
     * it finishes.
     */
    private List<AsyncTask> tasks = new ArrayList<AsyncTask>();

    private static final int MIN_CLICK_INTERVAL = 1000;
    /**
     * Shared by all rows, so a click on any row within MIN_CLICK_INTERVAL of the last accepted
     * click is ignored.
     */
    private long mLastClick = 0;

    /**
     * Caches thumbnails by itemid. Once a thumbnail is cached, later binds of the same item skip
     * MediaStore.
     */
    private Map<String,Bitmap> bitmaps = new HashMap<String,Bitmap>();

    public HistotyAdapter(Context context, int view, Cursor c,boolean b) {
        super(context, c,b);
        mContext = context;
        mViewResId = view;
        options = new DisplayImageOptions.Builder().
                cacheInMemory(true).cacheOnDisk(true).
                build();
    }

    /**
     * Returns the position rather than a cursor row id.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder was attached in newView. The same view is rebound as the list scrolls.
        ViewHolder holder = (ViewHolder) view.getTag();
        final HistoryItem item = new HistoryItem(cursor);

        holder.name.setText(item.name);
        holder.content.setText(item.intro);
        if(TextUtils.isEmpty(item.score)){
            holder.score.setVisibility(View.GONE);
        }else{
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(item.score);
        }

        // Clearing the tag detaches any task started for the item this view showed before. That
        // task then fails its tag check and cannot overwrite this row's picture.
        holder.pic.setTag(null);
        if(item.type == 13) {
           synchronized (this){
               // If two binds happen before the first task finishes, both miss the cache and each
               // starts its own task. The first result to arrive is the one cached.
               if(bitmaps.containsKey(item.itemid)){
                   holder.pic.setImageBitmap(bitmaps.get(item.itemid));
               }else{
                   FetchImageTask task = new FetchImageTask(holder.pic,item);
                   holder.pic.setTag(task);
                   task.execute(item);
                   tasks.add(task);
               }
           }
        }else{
            ImageLoader.getInstance().displayImage(item.pic, holder.pic, options,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        holder.pic.setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    // For example, with the last accepted click at t=5000 ms, a click at 5800 ms
                    // is ignored and a click at 6000 ms opens the video.
                    if (System.currentTimeMillis() - mLastClick < MIN_CLICK_INTERVAL) {
                        return;
                    }
                    mLastClick = System.currentTimeMillis();
                    playOnclick(item);
                }
			});
    }

    private class FetchImageTask extends AsyncTask<HistoryItem,Integer,Bitmap> {
        ImageView imageView;
        HistoryItem item;
        public FetchImageTask(ImageView pic,HistoryItem item){
            imageView = pic;
            this.item = item;
        }
        @Override
        protected Bitmap doInBackground(HistoryItem... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Strips a "local:" prefix from the itemid and parses the rest as a MediaStore video
            // id. A non-numeric rest makes Long.valueOf throw NumberFormatException.
            Bitmap bm = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.valueOf(params[0].itemid.replace("local:", "")), MediaStore.Video.Thumbnails.MINI_KIND, options);
            if(bm==null){
                // If MediaStore has no thumbnail, the default image is used instead, so the result
                // is cached like any other.
                bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.img_default);
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            synchronized (HistotyAdapter.this){
                if(!bitmaps.containsKey(item.itemid)){
                    bitmaps.put(item.itemid,result);
                }
                tasks.remove(this);
            }
            // The result is applied only if the view's tag still points at this task, that is, if
            // the view has not been rebound to another item since the task started.
            if (result != null && imageView.getTag() == this) {
                imageView.setImageBitmap(result);
            }
        }
    }

    private final class ViewHolder {
        ImageView pic;
        TextView name;
        TextView score;
        TextView content;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params from XML are ignored.
        View inflate = inflater.inflate(mViewResId, null);
        holder.pic = (ImageView) inflate.findViewById(R.id.iv_pic);
        holder.name = (TextView) inflate.findViewById(R.id.tv_name);
        holder.score = (TextView) inflate.findViewById(R.id.tv_score);
        holder.content = (TextView) inflate.findViewById(R.id.tv_content);
        inflate.setTag(holder);
        return inflate;
    }

    /**
     * Hands all of the item's fields to Util.openVideoFile, which handles the playback.
     */
    private void playOnclick(HistoryItem item){
        Util.openVideoFile(mContext,item.path, item.name, item.type, item.itemid, item.pic, item.score, item.intro, item.duration);
    }


    /**
     * Cancelled tasks run onCancelled instead of onPostExecute, so they neither cache nor set a
     * bitmap. Finished tasks leave the list; this method does not empty it.
     */
    public void destroy() {
        for(AsyncTask task : tasks){
            task.cancel(true);
        }
    }

}

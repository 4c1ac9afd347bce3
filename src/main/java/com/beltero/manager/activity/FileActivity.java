/*
 * Hosts a three-page file manager (downloads, local files, browsing history) in a swipeable pager
 * that is linked to a tab strip, with Edit and Clear buttons in the header. Content observers on
 * the download and history providers start background queries. These decide whether the download
 * table has rows, which shows Edit, and whether history has rows, which shows Clear. Each button
 * appears only while its own page is selected, so page changes, provider changes and query results
 * all check currentPosition and historyDataEmpty. Observers are registered in onCreate, and
 * onDestroy unregisters them and cancels pending tasks.
 */
package com.beltero.manager.activity;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.adapter.FragmentsPagerAdapter;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.db.HistoryProvider;
import com.beltero.manager.fragment.DownloadFragment;
import com.beltero.manager.fragment.HistoryFragment;
import com.beltero.manager.fragment.LocalFileFragment;
import com.beltero.manager.widget.CustomViewPager;
import com.beltero.manager.widget.DeleteConfirmDialog;
import com.beltero.manager.widget.Tab;
import com.beltero.manager.widget.Tabs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class FileActivity extends FragmentActivity implements View.OnClickListener{

    TextView edit;
    TextView clear;
    Tabs tabs;
    View back;
    private Fragment[] mFragments;
    private CustomViewPager pager;
    /**
     * Edit-mode toggle for the download page, flipped by the Edit button and forced back to false
     * when the download table turns out empty.
     */
    private boolean showEdit = false;

    /**
     * Index of the selected page (0 downloads, 1 local, 2 history), updated in onPageSelected and
     * read by the observers and showOrHideHistoryClearButton to decide button visibility.
     */
    private int currentPosition = 0;

    /**
     * Holds only the most recent query, because each judgeDataEmpty call replaces it, so only the
     * newest task can be cancelled.
     */
    AsyncTask<Object, Object, Object> task;
    AsyncTask<Object, Object, Object> historyTask;

    /**
     * Written by the background history query and read on the UI thread, it starts as true so
     * Clear stays hidden until a query finds rows.
     */
    private boolean historyDataEmpty = true;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so observer callbacks run there.
     */
    private DownloadObserver observer = new DownloadObserver(new Handler());
    private HistoryObserver historyObserver = new HistoryObserver(new Handler());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file_manager);
        clear = (TextView) findViewById(R.id.tv_clear);
        edit = (TextView) findViewById(R.id.tv_edit);
        // Both header buttons start hidden, and the queries at the end of onCreate reveal them if
        // there is data.
        edit.setVisibility(View.GONE);
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check keeps clear() from running on a history fragment that is not
                // attached to this activity.
                new DeleteConfirmDialog(FileActivity.this, "是否确定要清空浏览历史?", new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //清空浏览历史的表
                        if(mFragments != null && mFragments.length >= 2 && mFragments[2] != null && mFragments[2].isAdded()) {
                            ((HistoryFragment) mFragments[2]).clear();
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flipped state is pushed to the download fragment and to the button label
                // through edit().
                showEdit = !showEdit;
                edit(showEdit);

            }
        });
        tabs = ( Tabs ) findViewById( R.id.tabs );
        back = findViewById( R.id.back );
        back.setOnClickListener( this );
        // Builds mFragments and installs the tab and pager listeners that the rest of the activity
        // relies on.
        setFragmentIndicator();
        List<Tab> lists = new ArrayList<Tab>();
        // Tab order matches the mFragments order, so tab position i selects page i.
        Tab tc1 = new Tab( 1000, "我的下载" );
        Tab tc2 = new Tab( 1001, "本地" );
        Tab tc3 = new Tab( 1002, "浏览历史" );
        lists.add( tc1 );
        lists.add( tc2 );
        lists.add( tc3 );
        tabs.setParams( this, lists );

        // Passing true also delivers changes to descendant URIs, so row-level changes under either
        // provider trigger the observers.
        getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true, observer);
        getContentResolver().registerContentObserver(HistoryProvider.CONTENT_URI, true, historyObserver);

        judgeDataEmpty();
        judgeHistoryDataEmpty();
    }

    /**
     * Applies edit mode to the download fragment only if it is attached, but always updates the
     * label: true shows 取消 (cancel) and false shows 编辑 (edit).
     */
    private void edit(boolean showEdit) {
        if(mFragments != null
                && mFragments[0] != null
                && mFragments[0].isAdded()) {
            ((DownloadFragment)mFragments[0]).showEdit(showEdit);
        }

        if(showEdit) {
            edit.setText("取消");
        } else {
            edit.setText("编辑");
        }
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FileActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FileActivity");
        MobclickAgent.onPause(this);
    }

    private void setFragmentIndicator() {
        pager = ( CustomViewPager ) findViewById( R.id.fragment_viewpager );
        pager.setScanScroll( true );// 不禁止viewpager的左右滑动
        mFragments = new Fragment[ 3 ];
        mFragments[ 0 ] = new DownloadFragment();
        mFragments[ 1 ] = new LocalFileFragment();
        mFragments[2] = new HistoryFragment();
        tabs.setOnItemClickListener( new Tabs.OnItemClickListener() {
            @Override
            public void onItemClick( int position, Tab tc ) {
                // Skips a redundant setCurrentItem when the tapped tab is already selected.
                if( position != pager.getCurrentItem() ) {
                    pager.setCurrentItem( position );
                }
            }
        } );

        // A limit of 3 pages on each side keeps all three fragments alive while swiping.
        pager.setOffscreenPageLimit( 3 );// 设置3个缓存页
        pager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected( int position ) {
                currentPosition = position;
                tabs.changeTabCursor( position );// sliding tab跳转
                // Leaving the downloads page cancels any pending download query and hides Edit,
                // while returning to page 0 reruns the query to decide Edit again.
                if( position != 0 ) {
                    //不是第一界面，编辑按钮应当消失
                    if(task != null && !task.isCancelled()) {
                        task.cancel(true);
                    }
                    edit.setVisibility(View.GONE);
                } else {
                    judgeDataEmpty();
                }
                if(2 != position) {
                    clear.setVisibility(View.GONE);
                } else {
                    // On the history page the cached historyDataEmpty decides Clear without
                    // running a new query.
                    showOrHideHistoryClearButton(historyDataEmpty);
                }
            }

            @Override
            public void onPageScrolled( int arg0, float arg1, int arg2 ) {
            }

            @Override
            public void onPageScrollStateChanged( int arg0 ) {
            }
        } );
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter( getSupportFragmentManager(), mFragments );
        pager.setAdapter( adapter );
        pager.setCurrentItem( 0 );
    }

    /**
     * Counts rows matching DownloadFragment.DOWNLOAD_SELECTION off the UI thread and posts the
     * result: any row shows Edit, and none leaves edit mode through edit(false) and hides Edit.
     * Exceptions are only logged, which leaves the buttons unchanged, and the cursor is closed in
     * finally either way.
     */
    private void judgeDataEmpty() {
        task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                final Activity activity = FileActivity.this;
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(DownloadProvider.CONTENT_URI, null, DownloadFragment.DOWNLOAD_SELECTION, null, null);
                    // A null cursor and a count of 0 both count as empty, and the value is final
                    // so the Runnable can capture it.
                    final boolean hasRows = cursor != null && cursor.getCount() > 0;
                     runOnUiThread(new Runnable() {
                        @Override
                         public void run() {
                             if(hasRows) {
                                 edit.setVisibility(View.VISIBLE);
                             } else {
                                 edit(false);
                                 edit.setVisibility(View.GONE);
                             }
                         }
                     });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }

                return null;
            }
        };
        // Each call runs on a newly created cached thread pool rather than on the default serial
        // executor.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Follows the same pattern for history: it sets historyDataEmpty from the row count, then
     * applies it on the UI thread through showOrHideHistoryClearButton.
     */
    private void judgeHistoryDataEmpty() {
        historyTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                final Activity activity = FileActivity.this;
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(HistoryProvider.CONTENT_URI, null, null, null, "dateline desc");
                    if(cursor != null && cursor.getCount() > 0) {
                        historyDataEmpty = false;
                    } else {
                        historyDataEmpty = true;
                    }

                    //修改clear按钮的可见性
                     runOnUiThread(new Runnable() {
                        @Override
                         public void run() {
                            showOrHideHistoryClearButton(historyDataEmpty);
                         }
                     });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }

                return null;
            }
        };
        historyTask.executeOnExecutor(Executors.newCachedThreadPool());
    }
    /**
     * On any download change, cancels the previous query and re-queries only while page 0 is
     * selected; other pages recheck when page 0 is selected again.
     */
    public class DownloadObserver extends ContentObserver {


        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if(task != null && !task.isCancelled()) {
                task.cancel(true);
            }

            if(currentPosition == 0) {
                judgeDataEmpty();
            }
        }
    }

    /**
     * History changes always trigger a new query, whatever the page, because historyDataEmpty is
     * cached and read later when page 2 is selected.
     */
    public class HistoryObserver extends ContentObserver {
        public HistoryObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if(historyTask != null && !historyTask.isCancelled()) {
                historyTask.cancel(true);
            }

            judgeHistoryDataEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the providers stop calling into a destroyed
        // activity.
        getContentResolver().unregisterContentObserver(observer);
        getContentResolver().unregisterContentObserver(historyObserver);
        if(task != null && !task.isCancelled()) {
            task.cancel(true);
        }

        if(historyTask != null && !historyTask.isCancelled()) {
            historyTask.cancel(true);
        }

    }
    /**
     * Stores the flag and shows Clear only when page 2 is selected and history is non-empty. For
     * example, currentPosition 2 with false shows it, while any other page, or true, hides it.
     */
    public void showOrHideHistoryClearButton( boolean historyDataEmpty ) {
        this.historyDataEmpty = historyDataEmpty;
        if(2 != currentPosition) {//当前界面不是浏览历史
            clear.setVisibility(View.GONE);
        } else {
            if(historyDataEmpty) {
                clear.setVisibility(View.GONE);
            } else {
                clear.setVisibility(View.VISIBLE);
            }
        }
    }
	
}

/*
 * Runs an auto-advancing ViewPager for a HomeFragment as a self-repeating message loop. Each
 * MSG_UPDATE_IMAGE moves one page on and posts the next update MSG_DELAY ms later, while the other
 * messages pause the loop, restart it, or resync the page counter. The fragment is read through
 * the weak reference on every message, and nothing happens once it or its activity is gone.
 */
package com.beltero.manager.widget;

import android.os.Handler;
import android.os.Message;

import com.beltero.manager.fragment.HomeFragment;

import java.lang.ref.WeakReference;

/**
 * 轮播图片hanlder
 *
 */
public class ImageHandler extends Handler {

    /**
     * 请求更新显示的View。
     */
    public static final  int MSG_UPDATE_IMAGE  = 1;
    /**
     * 请求暂停轮播。
     */
    public static final int MSG_KEEP_SILENT   = 2;
    /**
     * 请求恢复轮播。
     */
    public static final int MSG_BREAK_SILENT  = 3;
    /**
     * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
     * 例如当前如果在第一页，本来准备播放的是第二页，而这时用户滑动到了末页，
     * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
     */
    public static final int MSG_PAGE_CHANGED  = 4;

    // 轮播间隔时间
    public static final long MSG_DELAY = 5000;

    //使用弱引用避免Handler泄露
    private WeakReference<HomeFragment> weakReference;
    private int currentItem = 0; //当前页面

    public ImageHandler(WeakReference<HomeFragment> wk){
        this.weakReference =wk;
    }

    @Override  
    public void handleMessage(Message msg){  
		super.handleMessage(msg);
		HomeFragment fragment = weakReference.get();  
        if (fragment ==null || fragment.getActivity() ==null){  
            //Activity已经回收，无需再处理UI了  
            return ;  
        }
        //检查消息队列并移除未发送的消息，避免重复轮播。
        if (fragment.handler.hasMessages(MSG_UPDATE_IMAGE)){
            fragment.handler.removeMessages(MSG_UPDATE_IMAGE);
        }
        // Every case therefore starts with no advance queued, and only the update and resume cases
        // post a new one.
        switch (msg.what){  
             case MSG_UPDATE_IMAGE:
				int totalCount = msg.arg1;
				// Reposted messages are empty, so their arg1 is 0; this reset only applies when a
				// sender sets arg1 to 1, and the pager then goes to page 1.
				if(totalCount == 1){
					currentItem = 0;
				}
				// Example: after MSG_PAGE_CHANGED with arg1 3, this shows page 4.
				currentItem ++;   
				fragment.viewPager.setCurrentItem(currentItem);  
				//准备下次播放
				fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
             case MSG_KEEP_SILENT:
                 //只要不发送消息就暂停了
                 break;
             case MSG_BREAK_SILENT: 
				fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                 break;
             case MSG_PAGE_CHANGED:   
                  //记录当前的页号，避免播放的时候页面显示不正确。
                  currentItem = msg.arg1;   
                  break;
            default:
                 break;
          }
    }
}

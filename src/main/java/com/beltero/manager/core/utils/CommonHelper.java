/*
 * Starts playback of a content item through VRPlayerUtil.play, taking URL, id, play type and
 * duration from the bean. Live items take both id and URL from the resource key. All other items
 * pick a URL from the media file list and take their id and duration from metadata. Any exception
 * along the way shows a no-play-URL toast and does not start playback.
 */
package com.beltero.manager.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.recommend.MediaFilesBean;
import com.beltero.manager.bean.recommend.WhaleydataBean;
import com.beltero.manager.core.global.Constants;

import java.util.List;

public class CommonHelper implements Constants {
	
	
	public static void play(Context context,ContentBean bean){
		try {
			WhaleydataBean whaleydataBean=bean.getWhaleydata();
			// The category string must parse as an int; otherwise the exception goes to the toast
			// path.
			switch (Integer.valueOf(bean.getResource_category())) {
			case TYPE_CATEGORY_LIVE:
				// The key holds the id and the URL, split on a literal {lewo} token; if the token
				// is missing, temp[1] throws and the toast shows.
				String[] temp=bean.getResource_key().split("\\{lewo\\}");
				String playUrl=temp[1];
				if(!TextUtils.isEmpty(playUrl)&&playUrl.startsWith("http://hls.beltero.com")){
					// For one specific HLS host, the URL is cut just before its flag parameter:
					// "...?a=1&flag=x" becomes "...?a=1".
					if(playUrl.contains("&flag="))
						playUrl=playUrl.substring(0, playUrl.indexOf("&flag="));
				}
				VRPlayerUtil.play(context, playUrl, bean.getTitle(), TYPE_PLAY_LIVE,
		        		temp[0], bean.getTitlepic(), 0,bean.getResource_code());
				break;
			default:
				List<MediaFilesBean> beanList=whaleydataBean.mediaFiles;
				String url="";
				// The first file supplies the default URL, stripped of its flag parameter when the
				// source is levo. The first later file with source vr replaces it and ends the
				// scan. An empty list leaves the URL empty.
				for (int i = 0; i < beanList.size(); i++) {
					if(i==0){
						url=beanList.get(0).url;
						if("levo".equals(beanList.get(0).source)){
							if(url.contains("&flag=")){
								url=url.substring(0, url.indexOf("&flag="));
							}
						}
					}else{
						if("vr".equals(beanList.get(i).source)){
							url=beanList.get(i).url;
							break;
						}
					}
				}
				int category=Integer.valueOf(bean.getResource_category());
				// Type 1 is the default; only the two 3D categories switch it to TYPE_PLAY_3D.
				int type=1;
				if(category==TYPE_CATEGORY_3D||
						category==TYPE_CATEGORY_3DLIST){
					type=TYPE_PLAY_3D;
				}
		        VRPlayerUtil.play(context, url, bean.getTitle(), type,
		        		whaleydataBean.metadata.sid, bean.getTitlepic(), 
		        		Long.parseLong(whaleydataBean.metadata.duration)*1000,bean.getResource_code());
		        break;
			}
		} catch (Exception e) {
			Toast.makeText(VRApplication.getContext(), context.getResources().getString(R.string.no_play_url), Toast.LENGTH_SHORT).show();
		}
	}
	
}

/*
 * Collects the content for one social share (title, text, link, image or video, and
 * platform-specific variants) in mutable fields, then sends it through the Umeng ShareAction in
 * performShare. A setup method fills the fields first: shareAPP, the detail methods through
 * setDetail, shareTopic, or the Context form of shareNews. performShare then sends them to a
 * chosen platform, while the Activity form of shareNews does both steps in one call. Sina gets the
 * sine text and, for image shares, imageSine; WeChat Moments gets weixinCircleTitle; other
 * platforms get title, text and url. Image loads finish through callbacks that overwrite image,
 * imageSine or the video thumb in place.
 */
package com.beltero.manager.module.share.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.OnResourceLoadCallback;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.share.ShareConstants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class ShareModel implements ShareConstants{

    private Intent intent;
    // 1 = image share, 2 = video share
    private int mediatype=1;
    /**
     * Title used only for WeChat Moments; the other non-Sina platforms get title instead.
     */
    private String weixinCircleTitle;
    private String title;
    private String text;
    private String url;
    /**
     * Whole message for Sina, which gets no separate title or link, so the link is embedded in
     * this text.
     */
    private String sine;
    /**
     * Image sent to every non-Sina platform for image shares; topic and news setups may swap it
     * for a loaded 100x100 bitmap.
     */
    private UMImage image;
    private UMVideo video;
    /**
     * Image sent to Sina for image shares; topic and news setups replace it with a 720x720 bitmap
     * once that has loaded.
     */
    private UMImage imageSine;
    private int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediatype() {
        return mediatype;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public String getWeixinCircleTitle() {
        return weixinCircleTitle;
    }

    public void setWeixinCircleTitle(String weixinCircleTitle) {
        this.weixinCircleTitle = weixinCircleTitle;
    }

    public String getSine() {
        return sine;
    }

    public void setSine(String sine) {
        this.sine = sine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UMImage getImage() {
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    public UMVideo getVideo() {
        return video;
    }

    public void setVideo(UMVideo video) {
        this.video = video;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public ShareModel() {
    }


    /**
     * Prepares an image share of the app itself from string resources and the bundled share icon;
     * one UMImage serves as both image and imageSine. The download link and the share_sine suffix
     * are joined into the single argument of the share_mine_sine_content format.
     */
    public void shareAPP(final Context context,int type){
        this.type=type;
        title=VRApplication.getContext().getString(R.string.share_mine_title);
        text=VRApplication.getContext().getString(R.string.share_mine_content);
        url="http://a.app.qq.com/o/simple.jsp?pkgname=com.beltero.manager&ckey=YOUR_CKEY";
        image = new UMImage(context,R.mipmap.ic_share_icon);
        imageSine=image;
        weixinCircleTitle=VRApplication.getContext().getString(R.string.share_mine_weixin_circle_title);
        sine=String.format(VRApplication.getContext().getString(R.string.share_mine_sine_content),url+VRApplication.getContext().getString(R.string.share_sine));
    }


    /**
     * Each detail variant only chooses the page for the link, with sid after '#'. It must set url
     * before calling setDetail, because setDetail reads url for the sine text and the video.
     */
    public void shareLiveDetail(final Context context,int type, String sid, String title,String intro,String pic){
        url=String.format("http://share.example/vrTopic/newvoicev2/liveProgram.html#%1$s",sid);
        setDetail(context,type,title, intro, pic);
    }

    public void share3DDetail(final Context context,int type, String sid, String title,String intro,String pic){
        url=String.format("http://share.example/vrTopic/newvoicev2/viewthread3D.html#%1$s",sid);
        setDetail(context,type,title, intro, pic);
    }

    public void shareDetail(final Context context,int type, String sid, String title,String intro,String pic){
        url=String.format("http://share.example/vrTopic/newvoicev2/viewthread.html#%1$s",sid);
        setDetail(context,type,title, intro, pic);
    }

    /**
     * The fragment joins choiceId, projectId and sid with '&' in that order; for choiceId 7,
     * projectId 3 and sid 42 it ends in #7&3&42.
     */
    public void shareTopicDetail(final Context context,int type, String sid,String choiceId,String projectId, String title,String intro,String pic){
        url=String.format("http://share.example/vrTopic/newvoicev2/topic.html#%1$s&%2$s&%3$s",choiceId,projectId,sid);
        setDetail(context,type,title, intro, pic);
    }

    /**
     * Turns the item into a video share whose link is url. title and weixinCircleTitle both take
     * the share_detail_title format of the given title, and sine appends url and the share_sine
     * suffix to that.
     */
    public void setDetail(final Context context,int type,String title,String intro,String pic){
        this.type=type;
        weixinCircleTitle=this.title=String.format(VRApplication.getContext().getString(R.string.share_detail_title),title);
        sine=this.title+url+VRApplication.getContext().getString(R.string.share_sine);
        this.text=intro;

        // Only this method sets mediatype to 2; the other setup methods leave it as it is, so a
        // model reused after a detail share keeps sending video.
        mediatype=2;
        video=new UMVideo(url);
        // The thumb first points at the encoded pic URL, so the video has a thumbnail even before
        // the bitmap below arrives; the callback then swaps in a 100x100 bitmap.
        video.setThumb(new UMImage(context, StrUtil.encodeUrl(pic)));
        ImageLoader.with(context)
                .load(pic)
                .size(100,100)
                .diskCacheStrategy(3)
                .get(new OnResourceLoadCallback<Bitmap>() {
                    @Override
                    public void onResourceLoaded(Bitmap resource) {
                        video.setThumb(new UMImage(context, resource));
                    }
                });
    }

    /**
     * Builds an image share for a topic whose link fragment is a=choiceid&b=projectid. Two loads
     * of the same pic fill image at 100x100 for most platforms and imageSine at 720x720 for Sina;
     * until each callback runs, both fields hold the URL-based image set first.
     */
    public void shareTopic(final Context context,int type, String choiceid,String projectid,String title,String intro,String pic){
        this.type=type;
        url=String.format("http://share.example/vrTopic/newvoicev2/#a=%1$s&b=%2$s",choiceid,projectid);
        this.title=String.format(VRApplication.getContext().getString(R.string.share_topic_title),title);
        this.text=intro;
        image = new UMImage(context, StrUtil.encodeUrl(pic));
        imageSine = image;
        ImageLoader.with(context)
                .load(pic)
                .size(100,100)
                .diskCacheStrategy(3)
                .get(new OnResourceLoadCallback<Bitmap>() {
                    @Override
                    public void onResourceLoaded(Bitmap resource) {
                        image = new UMImage(context, resource);
                    }
                });
        ImageLoader.with(context)
                .load(pic)
                .size(720,720)
                .diskCacheStrategy(3)
                .get(new OnResourceLoadCallback<Bitmap>() {
                    @Override
                    public void onResourceLoaded(Bitmap resource) {
                        imageSine = new UMImage(context, resource);
                    }
                });
        // Uses the raw title parameter, not the formatted this.title, so the Moments title is the
        // plain title followed directly by the intro.
        weixinCircleTitle=title+text;
        sine=this.title+url+VRApplication.getContext().getString(R.string.share_sine);
    }

    /**
     * Fills the fields from a ShareWebModel without formatting or bitmap loading, then shares at
     * once. Platform 1 is QQ, 2 Sina, 3 WeChat and 4 WeChat Moments; any other value shares
     * nothing. It sets neither type nor mediatype, so both keep their earlier values.
     */
    public void  shareNews(final Activity context,ShareWebModel newsModel,final UMShareListener umShareListener){
        url=newsModel.getUrl();
        title=newsModel.getTitle();
        this.text=newsModel.getDesc();
        image = new UMImage(context, StrUtil.encodeUrl(newsModel.getImgUrl()));
        imageSine = image;
        weixinCircleTitle=title+text;
        sine=title+url+VRApplication.getContext().getString(R.string.share_sine);
        switch (newsModel.getPlatform()){
            case 1:
                performShare(context, SHARE_MEDIA.QQ,umShareListener);
                break;
            case 2:
                performShare(context, SHARE_MEDIA.SINA,umShareListener);
                break;
            case 3:
                performShare(context, SHARE_MEDIA.WEIXIN,umShareListener);
                break;
            case 4:
                performShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,umShareListener);
                break;
        }

    }

    /**
     * Follows the same pattern as shareTopic, but takes the caller's full url and uses the
     * share_news_title format; it only prepares the fields and does not share. weixinCircleTitle
     * again uses the raw title.
     */
    public void shareNews(final Context context, int type, String url, String title, String intro, String titlepic){
        this.type=type;
        this.url=url;
        this.title=String.format(VRApplication.getContext().getString(R.string.share_news_title),title);
        this.text=intro;
        image = new UMImage(context, StrUtil.encodeUrl(titlepic));
        imageSine = image;
        ImageLoader.with(context)
                .load(titlepic)
                .size(100,100)
                .diskCacheStrategy(3)
                .get(new OnResourceLoadCallback<Bitmap>() {
                    @Override
                    public void onResourceLoaded(Bitmap resource) {
                        image = new UMImage(context, resource);
                    }
                });
        ImageLoader.with(context)
                .load(titlepic)
                .size(720,720)
                .diskCacheStrategy(3)
                .get(new OnResourceLoadCallback<Bitmap>() {
                    @Override
                    public void onResourceLoaded(Bitmap resource) {
                        imageSine = new UMImage(context, resource);
                    }
                });
        weixinCircleTitle=title+text;
        sine=this.title+url+VRApplication.getContext().getString(R.string.share_sine);
    }

    /**
     * Returns early when WeChat is needed but missing, or when QQ is missing for a QQ or Qzone
     * share; the check itself shows the toast. Image shares send image, or imageSine on Sina;
     * video shares send video except on Sina, which then gets no media at all.
     */
    public void performShare(Activity context, SHARE_MEDIA platform,UMShareListener umShareListener){
        if(( SHARE_MEDIA.WEIXIN_CIRCLE == platform || SHARE_MEDIA.WEIXIN == platform)&&!isInstallWeixin(context)){
            return;
        }
        if(( SHARE_MEDIA.QQ == platform || SHARE_MEDIA.QZONE == platform)&&!isInstallQQ(context)){
            return;
        }
        ShareAction shareAction=new ShareAction(context);

        if(mediatype==1){
            if(SHARE_MEDIA.SINA!=platform){
                shareAction.withMedia(image);
            }else{
                shareAction.withMedia(imageSine);
            }

        }else if(mediatype==2&&SHARE_MEDIA.SINA!=platform){
            shareAction.withMedia(video);
        }

        // Sina gets only the sine text, with the link inside it; every other platform gets text,
        // the target link and a title, which is weixinCircleTitle on Moments.
        if(SHARE_MEDIA.SINA!=platform){
            shareAction.withText(text);
            shareAction.withTargetUrl(url);
            if(SHARE_MEDIA.WEIXIN_CIRCLE == platform){
                shareAction.withTitle(weixinCircleTitle);
            }else{
                shareAction.withTitle(title);
            }

        }else{
            shareAction.withText(sine);
        }

        shareAction.setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Asks the Umeng API about WEIXIN_CIRCLE, and that one answer also covers plain WeChat shares;
     * when it is false, it shows the share_no_weixin toast and returns false.
     */
    public static boolean isInstallWeixin(Activity activity){
        boolean isInstall = true;
        if (UMShareAPI.get(VRApplication.getContext()).isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE) == false) {
            Toast.makeText(VRApplication.getContext(), VRApplication.getContext().getString(R.string.share_no_weixin), Toast.LENGTH_SHORT).show();
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * Works the same way for QQ, and its answer also covers Qzone shares; when QQ is missing, it
     * shows the share_no_qq toast.
     */
    public static boolean isInstallQQ(Activity activity){
        boolean isInstall = true;
        if (UMShareAPI.get(VRApplication.getContext()).isInstall(activity, SHARE_MEDIA.QQ) == false) {
            Toast.makeText(VRApplication.getContext(), VRApplication.getContext().getString(R.string.share_no_qq), Toast.LENGTH_SHORT).show();
            isInstall = false;
        }
        return isInstall;
    }
}

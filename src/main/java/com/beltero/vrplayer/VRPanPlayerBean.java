/*
 * Holds one video's metadata and a map of playable URLs keyed by quality type, and can travel
 * between components as a Parcelable. Metadata is filled by obtain, and the URL map by
 * handleResolveResult. getInitialPath then picks a URL using the stored clarity preference and
 * records the pick in curBitType, which switchPath later changes. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.beltero.vrplayer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.beltero.vrplayer.base.mvp.model.ViewData;
import com.beltero.vrplayer.bean.VideoParserBean;
import com.beltero.vrplayer.utils.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VRPanPlayerBean implements Parcelable,ViewData {
    /**
     * ONLY_ST and ONLY_SD also serve as keys in urlList; TWO_BITTYPE and NONE_BITTYPE appear only
     * as results of getDefinitionType.
     */
    public static final int NONE_BITTYPE = 0;
    public static final int TWO_BITTYPE = 1;//ST、SD 都有
    public static final int ONLY_ST = 2;//只有 ST
    public static final int ONLY_SD = 3;//只有 SD

    public String orgin_url;
    public long duration;
    public Map<Integer,String> urlList = new HashMap<Integer,String>();
    public int type;
    public int curBitType;
    public String name;
    public String pic;
    public String itemid;
    /**
     * isOct is not written to the parcel, so a copy read back always has false.
     */
    public boolean isOct = false;

    public VRPanPlayerBean(){

    }

    protected VRPanPlayerBean(Parcel in) {
        int urlListSize = in.readInt();
        urlList = new HashMap<Integer, String>(urlListSize);
        for (int i = 0; i < urlListSize; i++) {
            // Keys are read with readValue to match the writeValue that wrote the boxed Integer
            // keys.
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            String value = in.readString();
            urlList.put(key, value);
        }
        type = in.readInt();
        name = in.readString();
        itemid = in.readString();
        curBitType = in.readInt();
        orgin_url = in.readString();
        pic = in.readString();
        duration = in.readLong();
    }

    /**
     * Copies only the metadata fields; urlList, curBitType and isOct are left unchanged. Returns
     * this so calls can be chained.
     */
    public VRPanPlayerBean obtain(VRPanPlayerBean data){
        this.type = data.type;
        this.name = data.name;
        this.itemid = data.itemid;
        this.orgin_url = data.orgin_url;
        this.pic = data.pic;
        this.duration = data.duration;
        return this;
    }

    public VRPanPlayerBean obtain(int type,String name,String itemid,String orgin_url,String pic,long duration){
        this.type = type;
        this.name = name;
        this.itemid = itemid;
        this.orgin_url = orgin_url;
        this.pic = pic;
        this.duration = duration;
        return this;
    }

    public void handleResolveResult(List<VideoParserBean> list){
        // The map is replaced, not merged; if two entries share a bit type, the later one's URL
        // wins.
        urlList.clear();
        for(VideoParserBean parserbean: list){
            urlList.put(parserbean.videoBitType, parserbean.url);
        }
    }

    public int getDefinitionType(){
        // Example: keys {2,3} give TWO_BITTYPE, {3} gives ONLY_SD, and {1,4} give NONE_BITTYPE,
        // since only keys 2 and 3 count.
        int definitionType = 0;
        if(urlList.containsKey(ONLY_ST) && urlList.containsKey(ONLY_SD)){
            definitionType = TWO_BITTYPE;
        }else if(urlList.containsKey(ONLY_ST)) {
            definitionType = ONLY_ST;
        }else if(urlList.containsKey(ONLY_SD)) {
            definitionType = ONLY_SD;
        }
        return definitionType;
    }

    public String getInitialPath(Context context){
        int preferredType = 0,fallbackType = 0;
        int level = SharedPreferenceHelper.getClearLevel(context);
        // LEVEL_2 prefers SD and falls back to ST; any other level prefers ST and falls back to
        // SD.
        if(level == SharedPreferenceHelper.LEVEL_2){//高清
            preferredType = ONLY_SD;
            fallbackType = ONLY_ST;
        }else{//标清 默认
            preferredType = ONLY_ST;
            fallbackType = ONLY_SD;
        }
        String url = null;
        if(urlList.containsKey(preferredType)){
            url = urlList.get(preferredType);
            curBitType = preferredType;
        }else if(urlList.containsKey(fallbackType)){
            url = urlList.get(fallbackType);
            curBitType = fallbackType;
        }else if(urlList.containsKey(4)){
            url = urlList.get(4);
            curBitType = ONLY_ST;
        }else if(urlList.containsKey(1)){
            url = urlList.get(1);
            curBitType = ONLY_ST;
        }

        return url;
    }

    public String switchPath(int bitType){
        // curBitType changes even when bitType has no URL, in which case null is returned.
        curBitType = bitType;
        return urlList.get(bitType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(urlList.size());
        for (Map.Entry<Integer, String> entry : urlList.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(itemid);
        dest.writeInt(curBitType);
        dest.writeString(orgin_url);
        dest.writeString(pic);
        dest.writeLong(duration);
    }

    public static final Creator<VRPanPlayerBean> CREATOR = new Creator<VRPanPlayerBean>() {
        @Override
        public VRPanPlayerBean createFromParcel(Parcel source) {
            return new VRPanPlayerBean(source);
        }

        @Override
        public VRPanPlayerBean[] newArray(int size) {
            return new VRPanPlayerBean[size];
        }
    };
}

package com.beltero.manager.bean.live;

import com.beltero.manager.bean.StreamsBean;
import com.beltero.manager.core.http.Response;

import java.io.Serializable;
import java.util.List;

/**
 * One live programme, as LiveProgram answers it and as each row of LiveProgramList.
 * playing_status: 1 upcoming, 2 live, 3 ended; start_time "yyyy-MM-dd HH:mm:ss".
 */
public class LiveDetailResponse extends Response implements Serializable {
    private String sid;
    private String title;
    private String desc;
    private String address;
    private String image;
    private String start_time;
    private int playing_status;
    private int playcount;
    private List<StreamsBean> streams;
    private String guest1, guest2, guest3, guest4, guest5;
    private String guestpic1, guestpic2, guestpic3, guestpic4, guestpic5;

    public String getSid() { return sid; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getAddress() { return address; }
    public String getImage() { return image; }
    public String getStart_time() { return start_time; }
    public int getPlaying_status() { return playing_status; }
    public int getPlaycount() { return playcount; }
    public List<StreamsBean> getStreams() { return streams; }
    public String getGuest1() { return guest1; }
    public String getGuest2() { return guest2; }
    public String getGuest3() { return guest3; }
    public String getGuest4() { return guest4; }
    public String getGuest5() { return guest5; }
    public String getGuestpic1() { return guestpic1; }
    public String getGuestpic2() { return guestpic2; }
    public String getGuestpic3() { return guestpic3; }
    public String getGuestpic4() { return guestpic4; }
    public String getGuestpic5() { return guestpic5; }
}

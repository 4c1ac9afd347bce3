/*
 * Turns each UpdateCountPlayEvent into a play-count request to the server. init must run before
 * such events are posted, because the constructor both registers the instance with the event bus
 * and builds the Retrofit API. The event's integer category decides which type string is sent
 * along with the item id.
 */
package com.beltero.manager.core.event;

import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.CommonApi;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CommonEventController implements Constants {

    /**
     * volatile lets the double-checked locking in init publish a fully constructed instance to
     * other threads.
     */
    private static volatile CommonEventController instance;

    private CommonEventController(){
        EventController.regist(this);
        commonApi = HttpManager.getInstance().getRetrofit(CommonApi.class).create(CommonApi.class);
    }

    public static void init(){
        if(instance == null){
            synchronized(CommonEventController.class){
                if(instance == null){
                    instance = new CommonEventController();
                }
            }
        }
    }

    /**
     * Assigned in the constructor through HttpManager's Retrofit instance for CommonApi.
     */
    @API
    CommonApi commonApi;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateCountPlayEvent event) {
        String type;
        // Example: category 10, the short-video list, sends "2d". Any category not listed, such as
        // 1 or 6, falls through to "vr".
        switch(event.getType()){
            case TYPE_CATEGORY_LIVE:
                type = "live";
                break;
            case TYPE_CATEGORY_SHORT:
            case TYPE_CATEGORY_SHORTLIST:
                type = "2d";
                break;
            case TYPE_CATEGORY_3D:
            case TYPE_CATEGORY_3DLIST:
                type = "3d";
                break;
            default:
                type = "vr";
        }
        Call call = commonApi.updateCount(event.getItemid(), type, "play");
        // The anonymous NormalCallback overrides nothing, so the response is left entirely to its
        // default handling.
        call.enqueue(new NormalCallback() {

        });
    }



}

package com.beltero.manager.core.http;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.CommonApi;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.TokenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

import static com.beltero.manager.AppTestSupport.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A presenter's request through HttpManager, BasePresenter.request and NormalCallback against the
 * stub server: the answer reaches the view, the cached answer stands in when the server is gone,
 * and account replies are never cached.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest extends ServerPerTest {
    public static class Data implements ViewData {
        Response answer;
        Throwable failure;

        public boolean isNoData() { return answer == null; }
        public boolean isShowEmptyView() { return false; }
        public boolean isRefreshDataOnShow() { return false; }
    }

    public static class View implements BaseMVPView {
        public EmptyDisplayView getEmptyView() { return null; }
        public void showToast(String msg) { }
        public void showToastOnBackThread(String msg) { }
        public void showLoading(String msg) { }
        public void removeLoading() { }
    }

    public static class Presenter extends BasePresenter<View, Data> {
        @API CommonApi commonApi;
        @API UserVrApi userVrApi;
        Call call;

        Presenter() {
            attatchMVPView(new View());
            onCreate(null, null);
        }

        void count(String sid) {
            call = commonApi.requestStatistic(sid, "vr");
            request(call, new NormalCallback<CountResponse>(this) {
                public void onSuccess(Call<CountResponse> c, CountResponse body) {
                    super.onSuccess(c, body);
                    getViewData().answer = body;
                }
                public void onFailure(Call<CountResponse> c, Throwable t) {
                    super.onFailure(c, t);
                    getViewData().failure = t;
                }
            });
        }

        void token(String device) {
            call = userVrApi.getToken(device);
            request(call, new NormalCallback<WhaleyResponse<TokenBean>>(this) {
                public void onSuccess(Call<WhaleyResponse<TokenBean>> c, WhaleyResponse<TokenBean> body) {
                    super.onSuccess(c, body);
                    getViewData().answer = body;
                }
                public void onFailure(Call<WhaleyResponse<TokenBean>> c, Throwable t) {
                    super.onFailure(c, t);
                    getViewData().failure = t;
                }
            });
        }
    }

    @Test
    public void answerReachesViewThenCacheStandsInWhenServerFails() throws Exception {
        // Two plays counted on the server (the code names api3.vendor.example: vr.server redirects it).
        CommonApi api = HttpManager.getInstance().getRetrofit(CommonApi.class).create(CommonApi.class);
        api.updateCount("pipe1", "vr", "play").execute();
        api.updateCount("pipe1", "vr", "play").execute();

        final Presenter first = new Presenter();
        first.count("pipe1");
        await(() -> first.getViewData().answer != null);
        assertEquals(2, ((CountResponse) first.getViewData().answer).getData().getPlayCount());
        assertFalse(first.getViewData().answer.isCache());

        server.stop();
        final Presenter second = new Presenter();
        second.count("pipe1");
        await(() -> second.getViewData().answer != null && second.getViewData().failure != null);
        assertTrue(second.getViewData().answer.isCache());
        assertEquals(2, ((CountResponse) second.getViewData().answer).getData().getPlayCount());
    }

    @Test
    public void accountReplyIsNeverCached() throws Exception {
        final Presenter first = new Presenter();
        first.token("device-pipe");
        await(() -> first.getViewData().answer != null);
        String url = first.call.request().url().toString();
        assertTrue(url.startsWith("https://account.service.example/"));

        server.stop();
        final Presenter second = new Presenter();
        second.token("device-pipe");
        await(() -> second.getViewData().failure != null);
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals(null, second.getViewData().answer);
        assertFalse(com.beltero.manager.core.cache.CacheManager.getInstance().checkHasCache(url));
    }
}

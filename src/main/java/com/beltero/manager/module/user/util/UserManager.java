/*
 * Holds the signed-in user for the whole app: one shared instance keeps the UserBean in memory and
 * mirrors it as JSON in a private preferences file, so getUser and isLogin recover it after the
 * process restarts. saveUser writes both copies, removeUser clears both along with the HTTP
 * cookies, and LoginController calls saveUser once a login or registration completes. getToken
 * checks the phone-state permission, then fetches an SMS token for this device through a lazily
 * built Retrofit service and hands it to a TokenGetter.
 */
package com.beltero.manager.module.user.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.CookieManager;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.utils.AppUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.TokenBean;
import com.beltero.manager.module.user.bean.UserBean;

import retrofit2.Call;

public class UserManager {

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialisation
     * guarantees that construction happens once even across threads.
     */
    private static class SingleTon{
        public static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance(){
        return SingleTon.instance;
    }

    /**
     * Preferences file sp_user, opened once when the singleton is created; it backs userBean
     * across process restarts.
     */
    private SharedPreferences sp;
    /**
     * In-memory copy of the signed-in user; null means not loaded yet or signed out, and getUser
     * then retries the preferences.
     */
    private UserBean userBean;
    private String token;
    /**
     * Preference keys: the user stored as a JSON string, and the token.
     */
    static final String STR_SP_USER_BEAN = "sp_user_bean";
    static final String STR_SP_TOKEN = "sp_token";
    private UserManager(){
        sp = VRApplication.getContext().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
    }

    /**
     * Built on first use by initApi and reused by every later request.
     */
    private UserVrApi userVrApi;

    /**
     * The request is sent only when requestPermission returns false; otherwise tokenGetter is not
     * called and the caller's loading is removed.
     */
    public void getToken(BasePresenter presenter, TokenGetter tokenGetter) {
        // presenter must be non-null, since its activity is read before any other check.
        if (!Util.requestPermission(presenter.getActivity(), Manifest.permission.READ_PHONE_STATE, 1)) {
            initApi();
            Call<WhaleyResponse<TokenBean>> call = userVrApi.getToken(AppUtil.getDeviceId());
            presenter.request(call, new NormalCallback<WhaleyResponse<TokenBean>>(presenter, false) {
                @Override
                public void onSuccess(Call<WhaleyResponse<TokenBean>> call, WhaleyResponse<TokenBean> data) {
                    // With removeLoading emptied below, a response whose data is null leaves
                    // loading shown and tokenGetter uncalled.
                    super.onSuccess(call, data);
                    TokenBean tokenBean = data.getData();
                    if (tokenBean != null) {
                        saveToken(tokenBean.getSms_token());
                        // tokenGetter receives the SMS token only here, after a successful
                        // response that carries data.
                        tokenGetter.onTokenGet(tokenBean.getSms_token());
                    }
                }

                @Override
                public void onFailure(Call<WhaleyResponse<TokenBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    // Both error paths clear loading themselves and show a long toast.
                    if (presenter != null && presenter.getMvpview() != null) {
                        presenter.getMvpview().removeLoading();
                    }
                    Toast.makeText(VRApplication.getContext(), "获取Token失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onStatusError(Call<WhaleyResponse<TokenBean>> call, WhaleyResponse<TokenBean> data) {
                    super.onStatusError(call, data);
                    if (presenter != null && presenter.getMvpview() != null) {
                        presenter.getMvpview().removeLoading();
                    }
                    // Includes the response code, so a status error can be told apart from a
                    // network failure.
                    Toast.makeText(VRApplication.getContext(), "获取Token失败 status=" + data.getCode(), Toast.LENGTH_LONG).show();
                }

                // loading is only removed in the error callbacks
                @Override
                public void removeLoading() {
                }
            }, false);
        } else if (presenter.getMvpview() != null) {
            presenter.getMvpview().removeLoading();
        }
    }

    /**
     * Creates the Retrofit service once; later calls reuse the cached one.
     */
    private void initApi(){
        if (userVrApi == null) {
            userVrApi = HttpManager.getInstance().getRetrofit(UserVrApi.class).create(UserVrApi.class);
        }
    }

    private String getTokenFromSp(){
        String token = null;

        return token;
    }

    public void saveToken(String token){

    }

    private boolean saveTokenToSp(){
        // commit writes synchronously and returns whether the value reached persistent storage.
        return sp.edit().putString(STR_SP_TOKEN, token).commit();
    }

    public UserBean getUser(){
        // Works on a local copy: a failed or empty read leaves null, and the result is stored in
        // userBean so later calls skip the preferences once a user is found.
        UserBean tempUser = userBean;
        if (tempUser == null){
            try{
                tempUser = getUserBeanFromSp();
            }catch (Throwable t){
                // Any error while reading, such as unparseable JSON, is only logged and yields
                // null, which callers treat as not logged in.
                t.printStackTrace();
            }
        }
        userBean = tempUser;
        return tempUser;
    }

    private UserBean getUserBeanFromSp() throws Throwable{
        UserBean userBean = null;
        String json = sp.getString(STR_SP_USER_BEAN, null);
        // A missing or empty entry means no saved user.
        if (!StrUtil.isEmpty(json)){
            userBean = GsonUtil.getGson().fromJson(json, UserBean.class);
        }
        return userBean;
    }

    public boolean saveUser(UserBean mUserBean){
        boolean success = false;
        // A null user returns false and leaves both copies untouched.
        if (mUserBean != null) {
            // The cache is replaced before writing, so even if persisting fails the new user is in
            // effect for this process and isLogin reports true.
            userBean = mUserBean;
            try {
                success = saveUserToSp(userBean);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return success;
    }

    public void removeUser(){
        userBean = null;
        CookieManager.getInstance().removeCookie();
        // apply updates the in-memory preferences at once and the disk later, unlike the commit in
        // saveUserToSp; with the cache already null, isLogin turns false immediately.
        sp.edit().remove(STR_SP_USER_BEAN).apply();
    }

    private boolean saveUserToSp(UserBean userBean) throws Throwable{
        boolean suc = false;
        // A null user clears the cookies and the saved entry, as removeUser does but with a
        // synchronous commit.
        if (userBean == null){
            CookieManager.getInstance().removeCookie();
            suc = sp.edit().remove(STR_SP_USER_BEAN).commit();
        } else {
            String jsonStr = GsonUtil.getGson().toJson(userBean);
            // Only non-empty JSON is written; otherwise false is returned.
            if (!StrUtil.isEmpty(jsonStr)){
                suc = sp.edit().putString(STR_SP_USER_BEAN, jsonStr).commit();
            }
        }
        return suc;

    }

    public boolean isLogin(){
        // True whenever getUser finds a user in memory or, failing that, in the preferences.
        UserBean userBean = getUser();
        return userBean != null;
    }

    /**
     * Receives the SMS token after getToken succeeds with a payload.
     */
    public interface TokenGetter{
        void onTokenGet(String token);
    }
}

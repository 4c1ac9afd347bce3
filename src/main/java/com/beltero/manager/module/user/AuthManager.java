/*
 * Runs third-party sign-in through the Umeng social API for QQ, WeChat or Sina Weibo, then binds
 * or logs in the account on the app's server. auth first checks that the QQ or WeChat app is
 * installed and asks the platform for authorisation. On success it calls getPlatformInfo to fetch
 * the profile. getPlatformInfo fills a UserBean for the platform and passes it to thirdBind or
 * thirdLogin, depending on which listener interface the caller gave. Results, failures and
 * cancellations reach the caller only through the listener callbacks.
 */
package com.beltero.manager.module.user;

import android.Manifest;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.utils.AppUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.share.model.ShareModel;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.UserBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**第三方授权的功能
 */
public class AuthManager implements UserConstants {

    /**
     * The bind listener's type later sends the profile to the bind request.
     */
    public static void authBind(String type, OauthBindListener oauthBindListener, BasePresenter presenter) {
        auth(type, oauthBindListener, presenter);
    }

    /**
     * Same as authBind, but the login listener sends the profile to thirdLogin.
     */
    public static void authLogin(String type, OauthLoginListener oauthLoginListener, BasePresenter presenter) {
        auth(type, oauthLoginListener, presenter);
    }

    /**
     * type must be non-null, because getPlatform switches on it. When QQ or WeChat is chosen but
     * not installed, the method returns without calling any listener method.
     */
    public static void auth(final String type, final AuthManager.OauthListener oauthListener, final BasePresenter presenter) {
        if (("qq".equals(type) && !ShareModel.isInstallQQ(presenter.getActivity()))
                || ("wx".equals(type) && !ShareModel.isInstallWeixin(presenter.getActivity()))) {
            return;
        }
        UMShareAPI.get(VRApplication.getContext()).doOauthVerify(presenter.getActivity(), getPlatform(type), new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Authorisation alone yields no profile, so the profile request follows and drives
                // the rest of the flow.
                getPlatformInfo(type, oauthListener, presenter);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (oauthListener != null) {
                    oauthListener.onOauthFaile();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (oauthListener != null) {
                    oauthListener.onOauthCancel();
                }
            }
        });
    }

    /**
     * Sends origin, openid, unionid, nickname and avatar to the bind endpoint. Only success
     * reaches the listener; status errors and failures are left to NormalCallback's own handling.
     */
    private static void thirdBind(final UserBean userBean, final OauthBindListener oauthBindListener, final BasePresenter presenter) {
        UserVrApi userVrApi = HttpManager.getInstance().getRetrofit(UserVrApi.class).create(UserVrApi.class);
        Call<WhaleyResponse> call = userVrApi.bind(userBean.getOrgin(), userBean.getOpenid(), userBean.getUnionid()
                , userBean.getNickname(), userBean.getAvatar(), null);
        call.enqueue(new NormalCallback<WhaleyResponse>(presenter, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                oauthBindListener.onBindSuccess(userBean);
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onStatusError(call, data);
            }

            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private static void thirdLogin(final UserBean userBean, final OauthLoginListener oauthLoginListener, final BasePresenter presenter) {
        // When requestPermission returns true, the login stops here without calling the listener,
        // so the user has to start auth again.
        if (Util.requestPermission(presenter.getActivity(), Manifest.permission.READ_PHONE_STATE, 1)) {
            return;
        }
        UserVrApi userVrApi = HttpManager.getInstance().getRetrofit(UserVrApi.class).create(UserVrApi.class);
        // Besides the platform ids, the request carries the device id from AppUtil.
        Call<WhaleyResponse<LoginBean>> call = userVrApi.thirdLogin(userBean.getOrgin(), AppUtil.getDeviceId(), userBean.getOpenid(), userBean.getUnionid()
                , userBean.getNickname(), userBean.getAvatar(), null);
        // Unlike thirdBind, the call goes through presenter.request instead of being enqueued
        // directly.
        presenter.request(call, new NormalCallback<WhaleyResponse<LoginBean>>(presenter, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse<LoginBean>> call, WhaleyResponse<LoginBean> data) {
                super.onSuccess(call, data);
                if (oauthLoginListener != null) {
                    LoginBean loginBean = data.getData();
                    // With no LoginBean in the response, the listener is not called at all.
                    if (loginBean != null) {
                        // A server username that is set and does not start with "vr_" replaces the
                        // platform nickname. Otherwise, for example "vr_1024" or an empty name,
                        // the platform nickname is kept and the bean is flagged for extra
                        // information.
                        if (!StrUtil.isEmpty(loginBean.getUsername()) && !loginBean.getUsername().startsWith("vr_")) {
                            userBean.setNickname(loginBean.getUsername());
                        } else {
                            userBean.setAddInformation(true);
                        }
                        // Avatar, mobile and account id always come from the server response,
                        // overwriting the platform avatar.
                        userBean.setAvatar(loginBean.getAvatar());
                        userBean.setMobile(loginBean.getMobile());
                        userBean.setAccount_id(loginBean.getHeliosid());
                        oauthLoginListener.onLoginSuccess(userBean);
                    }
                }
            }

            @Override
            public void onStatusError(Call<WhaleyResponse<LoginBean>> call, WhaleyResponse<LoginBean> data) {
                super.onStatusError(call, data);
                // Only status 144 is passed to the listener, together with the platform-built
                // bean; other status errors produce no listener call here.
                if (data.getStatus() == 144) {
                    if (oauthLoginListener != null) {
                        oauthLoginListener.onGetUserInfoFaluie(userBean);
                    }
                }
            }
        }, true);
    }

    /**
     * Builds the UserBean from the platform's profile map; the keys read differ per platform.
     */
    public static void getPlatformInfo(final String type, final OauthListener oauthListener, final BasePresenter presenter) {
        UMShareAPI.get(VRApplication.getContext()).getPlatformInfo(presenter.getActivity(), getPlatform(type), new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                UserBean userBean = new UserBean();

                if (SHARE_MEDIA.SINA == share_media) {
                    //新浪微博，解析到的是json

                    try {
                        // The result entry, when present, is a JSON string holding the same
                        // fields.
                        String result = map.get("result");
                        // result 有可能为空，为空时直接取外层的字段，例如screen_name, profile_image_url, id
                        if (StrUtil.isEmpty(result)) {
                            userBean.setNickname(map.get("screen_name"));
                            userBean.setAvatar(map.get("profile_image_url"));
                            userBean.setOpenid(map.get("id"));
                            userBean.setOrgin("wb");

                        } else {
                            JSONObject resultJSON = new JSONObject(map.get("result"));
                            userBean.setNickname(resultJSON.optString("screen_name"));
                            userBean.setAvatar(resultJSON.optString("profile_image_url"));
                            userBean.setOpenid(resultJSON.optString("id"));
                            userBean.setOrgin("wb");
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, and the partly filled bean still goes on
                        // to bind or login.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (SHARE_MEDIA.WEIXIN == share_media) {
                    //微信，解析到的是map
                    userBean.setNickname(map.get("nickname"));
                    userBean.setAvatar(map.get("headimgurl"));
                    userBean.setUnionid(map.get("unionid"));
                    userBean.setOpenid(map.get("openid"));
                    userBean.setOrgin("wx");
                } else if (SHARE_MEDIA.QQ == share_media) {
                    //QQ 只取openid，昵称为空时使用默认值
                    userBean.setOpenid(map.get("openid"));
                    // No unionid or avatar is set for QQ.
                    userBean.setOrgin("qq");
                    if (StrUtil.isEmpty(userBean.getNickname())) {
                        userBean.setNickname("qq");
                    }
                }

                // Anything that is not a bind listener, including null, is treated as a login
                // listener; casting null succeeds, and thirdLogin checks the listener before using
                // it.
                if (oauthListener instanceof OauthBindListener) {
                    thirdBind(userBean, (OauthBindListener) oauthListener, presenter);
                } else {
                    thirdLogin(userBean, (OauthLoginListener) oauthListener, presenter);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (oauthListener != null) {
                    oauthListener.onOauthFaile();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (oauthListener != null) {
                    oauthListener.onOauthCancel();
                }
            }
        });
    }

    /**
     * Maps "qq" and "wx" to their platforms; "wb" and any other string fall through to Sina Weibo.
     * A null type throws NullPointerException from the switch.
     */
    private static SHARE_MEDIA getPlatform(String type) {
        SHARE_MEDIA platform;
        switch (type) {
            case "qq":
                platform = SHARE_MEDIA.QQ;
                break;
            case "wx":
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "wb":
            default:
                platform = SHARE_MEDIA.SINA;
                break;
        }

        return platform;
    }

    /**
     * Callbacks shared by both flows for authorisation or profile failure and for user
     * cancellation.
     */
    public interface OauthListener {
        void onOauthFaile();

        void onOauthCancel();
    }

    /**
     * Passing this interface sends the profile to the bind request.
     */
    public interface OauthBindListener extends OauthListener {
        void onBindSuccess(UserBean userBean);
    }

    /**
     * Passing this interface sends the profile to login; onGetUserInfoFaluie reports server status
     * 144 with the platform-built bean.
     */
    public interface OauthLoginListener extends OauthListener {
        void onLoginSuccess(UserBean userBean);

        void onGetUserInfoFaluie(UserBean userBean);
    }

}

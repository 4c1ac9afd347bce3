/*
 * Runs a phone-number sign-up screen that can also serve as an SMS login or a social-account
 * binding screen, picked from the launch arguments in onCreate. The view reports each text edit to
 * an on...Changed method, which stores the value in the shared RegisterViewData and re-checks
 * which buttons are enabled. Step one sends an SMS code, with an image code once the server asks
 * for one, then logs in with phone and code. A new user then moves to step two, where the nickname
 * and password are checked and sent. A singleton countdown timer locks the SMS button between
 * sends, and third-party sign-in goes through AuthManager.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.AppUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.RegisterConstans;
import com.beltero.manager.module.more.fragment.AboutWhaleyFragment;
import com.beltero.manager.module.user.AuthManager;
import com.beltero.manager.module.user.UserConstants;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.activities.RegisterActivity;
import com.beltero.manager.module.user.api.RegistApi;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.CaptchaBean;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.model.RegisterViewData;
import com.beltero.manager.module.user.mvp.view.RegisterView;
import com.beltero.manager.module.user.util.LoginController;
import com.beltero.manager.module.user.util.UserManager;
import com.beltero.manager.module.user.util.ValidateCodeTimer;
import com.umeng.socialize.UMShareAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements ValidateCodeTimer.TimerListenner so the shared countdown can report through onRunning
 * and onEnd. The check...() validators return true when the input is invalid, and callers stop at
 * the first true.
 */
public class RegisterPresenter extends BasePresenter<RegisterView, RegisterViewData> implements ValidateCodeTimer
		.TimerListenner, UserConstants,
		RegisterConstans {
	@API
	RegistApi registApi;
	@API
	UserVrApi userVrApi;


	@Override
	public void onCreate(Bundle arguments, Bundle saveInstanceState) {
		super.onCreate(arguments, saveInstanceState);
		// The listener is attached here and again after each successful SMS send, because the
		// timer is a singleton another screen may have claimed; onDestory detaches it.
		regist();
		ValidateCodeTimer.getInstance().setListenner(this);

		if (arguments != null) {
			getViewData().setSafeLogin(arguments.getBoolean("safe_login"));
			getViewData().setUserBean((UserBean) arguments.getSerializable("login_userbean"));
			// A user bean passed without auth_register marks the screen as logged in, so
			// onViewCreated jumps straight to the second step.
			if (getViewData().getUserBean() != null && !arguments.getBoolean("auth_register")) {
				getViewData().setLogined(true);
			}
			// Binding mode needs all three conditions: the auth_register flag, a user bean, and a
			// non-empty openid. Missing arguments leave every flag at the RegisterViewData
			// defaults.
			if (arguments.getBoolean("auth_register") && getViewData().getUserBean() != null && !TextUtils.isEmpty
					(getViewData().getUserBean().getOpenid())) {
				getViewData().setOpenID(getViewData().getUserBean().getOpenid());
				getViewData().setBind(true);
			} else {
				getViewData().setBind(false);
			}
		}
	}

	@Override
	public void onViewCreated() {
		super.onViewCreated();
		if (getViewData().isLogined()) {
			getMvpview().showNext();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		boolean isBind = getViewData().isBind();
		// Binding takes priority over safe login; with neither flag set, the plain register UI is
		// shown.
		if (isBind) {
			getMvpview().showBindUI();
		} else {
			if (getViewData().isSafeLogin()) {
				getMvpview().showSafeLoginUI();
			} else {
				getMvpview().showRegistUI();

			}
		}
	}


	public void onClickNextButton() {
		if (checkPhone()) {
			return;
		}
		if (checkSmsCode()) {
			return;
		}
		// The image code is checked only after a server error has supplied an image-code URL (see
		// getValidateCode).
		if (getViewData().isNeedValidateImage()) {
			if (checkValidateCode()) {
				return;
			}
		}
		toRegist();
	}

	@Override
	public void onDestory() {
		super.onDestory();
		// Clearing the listener stops a countdown that is still running from calling back into
		// this destroyed presenter.
		ValidateCodeTimer.getInstance().setListenner(null);
	}


	public void onClickQQ() {
		setAuthLogin("qq");
	}

	public void onClickWeixin() {
		setAuthLogin("wx");
	}

	public void onClickWeibo() {
		setAnalytics("weibo");
		setAuthLogin("wb");
	}


	public void onClickRegistButton() {
		if (checkNickName())
			return;
		if (checkPassword()) {
			return;
		}
		toUpdateUserInfo();
	}

	/**
	 * This handler receives events only while this object is registered with the default EventBus.
	 * A successful login elsewhere closes this screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginPresenter.EventLoginSuccess event) {
		getActivity().finish();
	}

	public void onPhoneNumberChanged(String phone) {
		getViewData().setPhone(phone);
		checkSmsButtonState();
		checkNextButtonState();
		if (TextUtils.isEmpty(phone)) {
			getMvpview().hideClearInput();
		} else {
			getMvpview().showClearInput();
		}

	}

	public void onNickNameChanged(String name) {
		getViewData().setNickname(name);
		checkRegisterButtonState();
	}

	public void onImageCodeChanged(String imageCode) {
		getViewData().setImageCode(imageCode);
		checkSmsButtonState();
		checkNextButtonState();
	}

	public void onPasswordChanged(String password) {
		getViewData().setPassword(password);
		checkRegisterButtonState();
	}

	public void onSmsCodeChanged(String smsCode) {
		getViewData().setSmsCode(smsCode);
		checkNextButtonState();
	}

	public void onClickFetchCodeButton() {
		setAnalytics("code");
		getValidateCode();
	}

	@Override
	public void onRunning(final int time) {

		// The lock is stored before the UI update so that checkSmsButtonState keeps the button
		// disabled while time remains. The timer may call from a background thread, so view work
		// is posted to the UI thread and skipped once the view is gone.
		getViewData().setSmsButtonLocked(true);
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getMvpview() == null) {
						return;
					}
					getMvpview().unpdateValidateCodeButton(time);
				}
			});
		}
	}

	@Override
	public void onEnd() {
		getViewData().setSmsButtonLocked(false);
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getMvpview() == null) {
						return;
					}
					getMvpview().resetSmsButton();
					getMvpview().enableSmsButton();
				}
			});
		}
	}


	private void getValidateCode() {
		// The loading indicator is removed by hand in each handler below, because this callback's
		// removeLoading is overridden to do nothing.
		getMvpview().showLoading(null);
		UserManager.getInstance().getToken(this, new UserManager.TokenGetter() {
			@Override
			public void onTokenGet(String token) {
				// The SMS request always uses country code "86" and sends whatever image code is
				// stored, empty or not.
				Call<WhaleyResponse<CaptchaBean>> call = userVrApi.send(AppUtil.getDeviceId(), token, getViewData()
						.getPhone(), "86", getViewData().getImageCode());
				request(call, new NormalCallback<WhaleyResponse<CaptchaBean>>(RegisterPresenter.this, false) {
					@Override
					public void onSuccess(Call<WhaleyResponse<CaptchaBean>> call, WhaleyResponse<CaptchaBean> data) {
						super.onSuccess(call, data);
						if (getMvpview() != null) {
							getMvpview().removeLoading();
						}


						ValidateCodeTimer.getInstance().setListenner(RegisterPresenter.this);
						// The countdown starts only after the server accepts the send; each
						// remaining value then reaches onRunning, and the final one reaches onEnd.
						ValidateCodeTimer.getInstance().start(60);
					}

					@Override
					public void onStatusError(Call<WhaleyResponse<CaptchaBean>> call, WhaleyResponse<CaptchaBean>
							data) {
						// The server message is blanked before the base handler runs, and the
						// toast text is chosen below by error code: 103, 102, or any other code.
						data.setMsg("");
						super.onStatusError(call, data);
						if (getMvpview() != null) {
							getMvpview().removeLoading();
						}
						if (getMvpview() == null) {
							// The screen is gone, so no toast is shown.
						} else if (data.getCode() == 103) {
							getMvpview().showToast("\u9a8c\u8bc1\u7801\u9519\u8bef, \u8bf7\u91cd\u65b0\u8f93\u5165,\u6216\u70b9\u51fb\u5237\u65b0\u9a8c\u8bc1\u7801");

						} else if (data.getCode() == 102) {
							getMvpview().showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
						} else {
							getMvpview().showToast("\u5b89\u5168\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");

						}

						// An error reply that carries an image-code URL switches the form into
						// image-code mode for the rest of this screen's life. This happens only
						// while the view exists, and then the image code is also required by the
						// SMS and Next button checks.
						if (data.getData() != null) {
							getViewData().setImageCodeUrl(data.getData().getUrl());
							if (!StrUtil.isEmpty(getViewData().getImageCodeUrl()) && (getMvpview() != null)) {
								getMvpview().showValidateInput();
								getViewData().setNeedValidateImage(true);
							}
						}
					}

					@Override
					public void onFailure(Call<WhaleyResponse<CaptchaBean>> call, Throwable t) {
						super.onFailure(call, t);
						if (getMvpview() != null) {
							getMvpview().removeLoading();
						}
					}

					@Override
					public void removeLoading() {
					}
				}, false);
			}
		});
	}

	private void toRegist() {
		// If Util.requestPermission returns true for READ_PHONE_STATE (request code 1), the
		// request is not sent, and this presenter does not retry it.
		if (Util.requestPermission(getActivity(), Manifest.permission.READ_PHONE_STATE, 1)) {
			return;
		}


		Call<WhaleyResponse<LoginBean>> call = userVrApi.login(AppUtil.getDeviceId(), getViewData().getPhone(), "86",
				         getViewData().getSmsCode(), "whaleyVR", getViewData().getCaptcha(), getViewData()
				.getOpenID());
		request(call, new NormalCallback<WhaleyResponse<LoginBean>>(this, false) {
			@Override
			protected void covertDataOnAsync(WhaleyResponse<LoginBean> data) {
				super.covertDataOnAsync(data);
				LoginBean loginBean = data.getData();
				if (loginBean != null) {
					getViewData().setLoginBean(loginBean);
				}
			}

			@Override
			public void onSuccess(Call<WhaleyResponse<LoginBean>> call, WhaleyResponse<LoginBean> data) {
				super.onSuccess(call, data);
				LoginBean loginBean = data.getData();

				// A returning user (non-null bean, not new) finishes login with the user bean from
				// the launch arguments. A null bean or a new user goes to step two, and
				// setNext(true) lets Back return to step one.
				if (loginBean != null && !loginBean.isNewUser()) {
					LoginController.onLoginSuccess(RegisterPresenter.this, getViewData().getUserBean(),true);
				} else {
					if (getMvpview() != null) {
						getMvpview().showNext();
						getViewData().setNext(true);
					}
				}

			}

			@Override
			public void onStatusError(Call<WhaleyResponse<LoginBean>> call, WhaleyResponse<LoginBean> data) {
				data.setMsg("");
				super.onStatusError(call, data);
				// Only error code 104 is shown next to the SMS field; the message of every other
				// error is blanked before the base handler sees it.
				if (data.getCode() == 104 && getMvpview() != null) {
					getMvpview().showSmsCodeError("安全码输入错误, 请重新输入");
				}
			}

			@Override
			public void onFailure(Call<WhaleyResponse<LoginBean>> call, Throwable t) {
				super.onFailure(call, t);
			}
		}, true);
	}

	private void toUpdateUserInfo() {
		if (Util.requestPermission(getActivity(), Manifest.permission.READ_PHONE_STATE, 1)) {
			return;
		}
		Call<WhaleyResponse> call = userVrApi.updateUserinfo(AppUtil.getDeviceId(), getViewData().getNickname(),
				         getViewData().getPassword());
		request(call, new NormalCallback<WhaleyResponse>(this, false) {
			@Override
			public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
				super.onSuccess(call, data);

				// Requires a user bean to have been passed in the arguments; its nickname is
				// updated locally and setAddInformation(false) is set before login completes.
				UserBean userBean = getViewData().getUserBean();
				userBean.setNickname(getViewData().getNickname());
				userBean.setAddInformation(false);
				getViewData().setUserBean(userBean);
				// The isLogined flag from onCreate is passed on, so a screen opened for an
				// already-logged-in user and one opened after the SMS step finish differently in
				// LoginController.
				LoginController.onLoginSuccess(RegisterPresenter.this, getViewData().getUserBean(), getViewData()
						.isLogined());
			}

			@Override
			public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
				super.onStatusError(call, data);
			}

			@Override
			public void onFailure(Call<WhaleyResponse> call, Throwable t) {
				super.onFailure(call, t);
			}
		}, true);
	}

	public void onRegisterButtonClick() {
		EventBus.getDefault().post(new LoginActivity.EventRegisteSucess());
		getActivity().finish();
	}


	public boolean checkPhone() {
		// An empty phone and a malformed phone show different error strings; clearError runs first
		// so only one error is visible at a time.
		if (TextUtils.isEmpty(getViewData().getPhone())) {
			getMvpview().clearError();
			getMvpview().showUserNameError(getActivity().getResources().getString(R.string.text_empty_phone));
			return true;
		} else if (!StrUtil.isMobileNo(getViewData().getPhone())) {
			getMvpview().clearError();
			getMvpview().showUserNameError(getActivity().getResources().getString(R.string.text_error_phone));
			return true;
		}
		return false;
	}

	public boolean checkValidateCode() {
		if (TextUtils.isEmpty(getViewData().getImageCode())) {
			getMvpview().clearError();
			getMvpview().showValidateCodeError(getActivity().getResources().getString(R.string
					.text_empty_validate_code));
			return true;
		}
		return false;
	}

	public boolean checkSmsCode() {
		if (TextUtils.isEmpty(getViewData().getSmsCode())) {
			getMvpview().clearError();
			getMvpview().showSmsCodeError(getActivity().getResources().getString(R.string.text_empty_smscode));
			return true;
		}
		return false;
	}

	@Override
	public boolean onBackPressed() {
		// While step two is showing, Back returns to step one and consumes the event instead of
		// closing the screen.
		if (getViewData().isNext()) {
			getViewData().setNext(false);
			getMvpview().showPreviors();
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	public void checkNextButtonState() {
		// Phone and SMS code are always required. The image code is also required once
		// needValidateImage is set.
		if (TextUtils.isEmpty(getViewData().getPhone()) || TextUtils.isEmpty(getViewData().getSmsCode())) {
			getMvpview().disableNextButton();
		} else if (getViewData().isNeedValidateImage() && TextUtils.isEmpty(getViewData().getImageCode()) && getViewData()
				.isNeedValidateImage()) {
			getMvpview().disableNextButton();
		} else {
			getMvpview().enableNextButton();
		}
	}

	public void checkRegisterButtonState() {
		if (TextUtils.isEmpty(getViewData().getNickname()) || TextUtils.isEmpty(getViewData().getPassword())) {
			getMvpview().diableRegisterButton();
		} else {
			getMvpview().enableRegisterButton();
		}
	}

	public void checkSmsButtonState() {
		// The SMS button needs a valid mobile number, an image code when one is demanded, and no
		// running countdown. For example, a valid phone during a countdown still leaves the button
		// disabled.
		if (TextUtils.isEmpty(getViewData().getPhone()) || !StrUtil.isMobileNo(getViewData().getPhone())
				|| (getViewData().isNeedValidateImage() && TextUtils.isEmpty(getViewData().getImageCode()))
				|| getViewData().isSmsButtonLocked()) {
			getMvpview().disableSmsButton();
		} else {
			getMvpview().enableSmsButton();
		}
	}

	public void onClickLoginButton() {
		LoginActivity.toLogin(getStater());
	}


	public boolean checkNickName() {
		String nickname = getViewData().getNickname();

		if (TextUtils.isEmpty(nickname)) {
			getMvpview().clearError();
			getMvpview().showNickNameError();
			getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_nickname));
			return true;
		} else {
			int length = StrUtil.lengthWithChineseSize3(nickname);
			// The limit applies to the value from StrUtil.lengthWithChineseSize3, not
			// String.length: 3 to 30 inclusive is accepted, so 2 or 31 shows the nickname error.
			if (length >= 3 && length <= 30) {
				String regEx =
						"[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）—|{}【】‘；：”“'。，、？]";
				Pattern pattern = Pattern.compile(regEx);
				Matcher matcher = pattern.matcher(nickname);
				// find() rejects a nickname containing any one listed ASCII or full-width
				// punctuation character anywhere, for example "ab#c".
				if (matcher.find()) {
					getMvpview().clearError();
					getMvpview().showNickNameError();
					getMvpview().showToast(getActivity().getResources().getString(R.string
							.text_edit_nickname_illegal));
					return true;
				}
			} else {
				getMvpview().clearError();
				getMvpview().showNickNameError();
				getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_nickname));
				return true;
			}
		}
		return false;
	}

	public boolean checkPassword() {
		String pwd = getViewData().getPassword();
		// The length bound uses String.length, 6 to 20 inclusive, and only letters, digits and
		// underscore are allowed. Any failure falls through to the shared error at the end.
		if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 20) {
			Pattern p = Pattern.compile("[A-Za-z0-9_]+");
			Matcher m = p.matcher(pwd);
			if (m.matches()) {
				int countMatch = 0;
				Pattern p1 = Pattern.compile("[A-Za-z]+");
				Pattern p2 = Pattern.compile("[0-9]+");
				Pattern p3 = Pattern.compile("[_]+");
				Matcher m1 = p1.matcher(pwd);
				Matcher m2 = p2.matcher(pwd);
				Matcher m3 = p3.matcher(pwd);
				if (m1.find()) {
					countMatch++;
				}
				if (m2.find()) {
					countMatch++;
				}
				if (m3.find()) {
					countMatch++;
				}
				// At least two of the three character classes must appear. For example, "abc123"
				// has letters and digits, so the count is 2 and it passes; "abcdef" has only
				// letters, so the count is 1 and it fails.
				if (countMatch > 1) {
					return false;
				} else {
					getMvpview().clearError();
					getMvpview().showPasswordError();
					getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_pwd));
					return true;
				}
			} else {
				getMvpview().clearError();
				getMvpview().showPasswordError();
				getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_pwd));
				return true;
			}
		}
		getMvpview().clearError();
		getMvpview().showPasswordError();
		getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_pwd));
		return true;
	}

	public void onuserAgreement() {
		AboutWhaleyFragment.goPage(getStater(), getActivity().getString(R.string.user_agreement_url), getActivity().getString(R.string.user_agreement));
	}


	private void setAuthLogin(String type) {
		AuthManager.authLogin(type, new AuthManager.OauthLoginListener() {
			@Override
			public void onOauthCancel() {
				if (getMvpview() != null) {
					getMvpview().showToast("\u53d6\u6d88\u767b\u5f55");
				}
			}

			@Override
			public void onOauthFaile() {
				if (getMvpview() != null) {
					getMvpview().showToast("\u767b\u5f55\u5931\u8d25");
				}
			}

			@Override
			public void onLoginSuccess(UserBean userBean) {
				// A complete third-party login finishes immediately with logged-in set to true. If
				// user info could not be fetched, the register screen is reopened with the
				// returned bean instead.
				LoginController.onLoginSuccess(RegisterPresenter.this, userBean,true);
				getActivity().finish();
			}

			@Override
			public void onGetUserInfoFaluie(UserBean userBean) {
				RegisterActivity.toRegister(getStater(), userBean, true);
				getActivity().finish();
			}
		}, RegisterPresenter.this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to UMShareAPI as well as the base presenter.
		UMShareAPI.get(VRApplication.getContext()).onActivityResult(requestCode, resultCode, data);
	}

	private void setAnalytics(String key) {
		// The analytics category follows the same priority as initData: binding, then safe login,
		// then register.
		if (getViewData().isBind()) {
			AnalyticsUtils.onEvent("social", key);
		} else if (getViewData().isSafeLogin()) {
			AnalyticsUtils.onEvent("smsLogin", key);
		} else {
			AnalyticsUtils.onEvent("register", key);
		}
	}

	public void onMobileClick() {
		setAnalytics("mobile");
	}

	public void onMsmCodeClick() {
		setAnalytics("smsCode");
	}

	public void onImageCodeClick() {
		setAnalytics("picCode");
	}

}

/*
 * Base for embeddable player views that host a presenter inside a layout instead of an activity.
 * The owner calls onCreate, which builds the presenter from the class's type argument and passes
 * it the activity, a Bundle with the media bean and a half-screen flag, and this view. Later
 * lifecycle calls are forwarded, and skipped while no presenter exists.
 */
package com.beltero.vrplayer.halfscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.beltero.vrplayer.VRPanPlayerBean;
import com.beltero.vrplayer.base.global.Constants;
import com.beltero.vrplayer.base.mvp.presenter.BasePresenter;
import com.beltero.vrplayer.base.mvp.view.BaseMVPView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseRelativeLayout<PRESENTER extends BasePresenter> extends RelativeLayout implements BaseMVPView {

	protected Context mContext;
	protected View contentView;

	protected BasePresenter presenter;

	public BaseRelativeLayout(Context context) {
		super(context);
		this.mContext = context;
		// Runs inside the constructor, before subclass field initializers, so subclass fields set
		// in initViews must have no initializer or they are reset afterwards.
		initViews();
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
	}

	protected void initViews() {

	}

	public void onCreate(Activity activity, VRPanPlayerBean bean) {
		presenter = onCreatePresenter();
		Bundle intent = new Bundle();
		intent.putParcelable(Constants.INTENT_MEDIA_BEAN, bean);
		intent.putBoolean(Constants.INTENT_HALF_SCREEN, true);
		presenter.attatchActivity(activity);// 设置关联Activity
		presenter.onCreate(intent, null);
		presenter.attatchMVPView(this);
		presenter.onViewCreated();
	}

	public void onResume() {
		if (presenter != null)
			presenter.onResume();
	}

	public void onPause() {
		if (presenter != null)
			presenter.onPause();
	}

	public void onDestroy() {
		if (presenter != null) {
			presenter.onDestoryedView();
			presenter.onDestory();
		}
	}

	public boolean onBackPressed() {
		return presenter != null ? presenter.onBackPressed() : false;
	}

	@SuppressWarnings("unchecked")
	protected BasePresenter onCreatePresenter() {
		// Works only when the runtime class directly extends BaseRelativeLayout with a concrete
		// type argument, e.g. HalfScreenView yields VRPanPlayerPresenter; otherwise the
		// ParameterizedType cast throws outside the try.
		Type type = getClass().getGenericSuperclass();
		Class<PRESENTER> entityClass = (Class<PRESENTER>) ((ParameterizedType) type)
				.getActualTypeArguments()[0];
		PRESENTER object = null;
		try {
			// Needs an accessible no-argument constructor; on any failure object stays null and is
			// returned as is.
			object = entityClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable throwable) {
			// ignored
		}
		return object;
	}

	protected PRESENTER getPresenter() {
		return (PRESENTER) presenter;
	}

}

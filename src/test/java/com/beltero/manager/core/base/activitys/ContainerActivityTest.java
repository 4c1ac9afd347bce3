package com.beltero.manager.core.base.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ContainerActivity shows the fragment its Intent names, with the extras as arguments, and hands
 * it back presses, results and new Intents (through BaseMVPFragment to the presenter).
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    public static class PanelData implements ViewData {
        public boolean isNoData() { return false; }
        public boolean isShowEmptyView() { return false; }
        public boolean isRefreshDataOnShow() { return false; }
    }

    public static class PanelPresenter extends BasePresenter<BaseMVPView, PanelData> {
        boolean consumeBack;
        int backs;
        int requestCode;
        int resultCode;
        Intent newIntent;

        public boolean onBackPressed() { backs++; return consumeBack; }
        public void onActivityResult(int request, int result, Intent data) { requestCode = request; resultCode = result; }
        public void onNewIntent(Intent intent) { newIntent = intent; }
    }

    public static class PanelFragment extends BaseMVPFragment<PanelPresenter> {
        protected int getLayoutId() { return 0; }
        protected android.view.View initView(LayoutInflater inflater, ViewGroup container, android.os.Bundle saved) {
            TextView view = new TextView(inflater.getContext());
            view.setText("panel " + getArguments().getString("title"));
            return view;
        }
        protected void setViews() { }
    }

    @Test
    public void showsNamedFragmentAndHandsItBackResultsAndNewIntents() {
        Intent intent = new Intent(VRApplication.getContext(), ContainerActivity.class)
                .putExtra("fragmentName", PanelFragment.class.getName())
                .putExtra("title", "one");
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        ContainerActivity activity = controller.get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PanelFragment.class.getName());
        assertTrue(fragment instanceof PanelFragment && fragment.isAdded());
        TextView shown = (TextView) fragment.getView();
        assertSame(activity.findViewById(android.R.id.content), shown.getParent());
        assertEquals("panel one", shown.getText().toString());
        PanelPresenter presenter = ((PanelFragment) fragment).getPresenter();

        Intent request = new Intent(activity, ContainerActivity.class);
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(7, presenter.requestCode);
        assertEquals(Activity.RESULT_OK, presenter.resultCode);

        Intent again = new Intent(activity, ContainerActivity.class).putExtra("title", "two");
        controller.newIntent(again);
        assertSame(again, presenter.newIntent);

        presenter.consumeBack = true;
        activity.onBackPressed();
        assertEquals(1, presenter.backs);
        assertFalse(activity.isFinishing());

        presenter.consumeBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

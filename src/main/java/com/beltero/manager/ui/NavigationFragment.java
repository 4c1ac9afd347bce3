/*
 * Left-menu fragment: six radio buttons switch the main activity's tabs, and a seventh entry
 * toggles Bluetooth. Each switchTo method takes the target tab from TabManager, records it as
 * current, and asks MainStoreActivity to hide the previous tab's fragment and show the new one.
 * Bluetooth state is cached in bluetoothState at creation and kept current by a receiver, and
 * updateBluetoothView redraws the entry from it. A second receiver lets a "switch_store_action"
 * broadcast open the store on a given page. Both receivers are registered in onResume and
 * unregistered in onPause.
 */
package com.beltero.manager.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.R;

public class NavigationFragment extends Fragment {

	private RadioButton menuItem1;
	private RadioButton menuItem2;
	private RadioButton menuItem3;
	private RadioButton menuItem4;
	private RadioButton menuItem5;
	private RadioButton menuItem6;
	private RelativeLayout bluetoothMenu;

	private TabManager tabManager;
	private View rootView;
	/**
	 * Holds a BluetoothAdapter state constant, with STATE_OFF standing in when the device has no
	 * adapter. It becomes ERROR if a state broadcast lacks the extra, and no case in
	 * updateBluetoothView or toggleBluetooth matches ERROR.
	 */
	private int bluetoothState;
	private ImageView bluetoothIcon;
	private TextView bluetoothText;
	private AnimationDrawable bluetoothAnimation;

	private TypeReceiver typeReceiver;
	private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabManager = TabManager.getInstance();

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			bluetoothState = adapter.getState();
		} else {
			bluetoothState = BluetoothAdapter.STATE_OFF;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("switch_store_action");
		// A new TypeReceiver is created on each resume; onPause unregisters the one from the
		// matching resume.
		typeReceiver = new TypeReceiver();
		this.getActivity().registerReceiver(typeReceiver, filter);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		this.getActivity().registerReceiver(bluetoothReceiver, filter2);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bluetoothReceiver != null) {
			this.getActivity().unregisterReceiver(bluetoothReceiver);
		}
		if (typeReceiver != null) {
			this.getActivity().unregisterReceiver(typeReceiver);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.navitation_channel_layout, null);
		menuItem1 = (RadioButton) rootView.findViewById(R.id.menu_1);
		menuItem1.setOnClickListener(new Menu1ClickListener(this));
		menuItem2 = (RadioButton) rootView.findViewById(R.id.menu_2);
		menuItem2.setOnClickListener(new Menu2ClickListener(this));
		menuItem3 = (RadioButton) rootView.findViewById(R.id.menu_3);
		menuItem3.setOnClickListener(new Menu3ClickListener(this));
		menuItem4 = (RadioButton) rootView.findViewById(R.id.menu_4);
		menuItem4.setOnClickListener(new Menu4ClickListener(this));
		menuItem5 = (RadioButton) rootView.findViewById(R.id.menu_5);
		menuItem5.setOnClickListener(new Menu5ClickListener(this));
		menuItem6 = (RadioButton) rootView.findViewById(R.id.menu_6);
		menuItem6.setOnClickListener(new Menu6ClickListener(this));
		bluetoothMenu = ((RelativeLayout) rootView.findViewById(R.id.menu_7));
		bluetoothIcon = (ImageView) rootView.findViewById(R.id.ble_pic);
		bluetoothText = (TextView) rootView.findViewById(R.id.ble_text);
		bluetoothMenu.setOnClickListener(new BluetoothClickListener(this));

		// The font is loaded from assets each time the view is created and applied to all six
		// items and the Bluetooth label.
		Typeface typeFace = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/square.ttf");
		menuItem1.setTypeface(typeFace);
		menuItem2.setTypeface(typeFace);
		menuItem3.setTypeface(typeFace);
		menuItem4.setTypeface(typeFace);
		menuItem5.setTypeface(typeFace);
		menuItem6.setTypeface(typeFace);
		bluetoothText.setTypeface(typeFace);
		// Draws the Bluetooth entry from the state cached in onCreate, before any broadcast
		// arrives.
		updateBluetoothView();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	final void switchToStore() {
		if (getActivity() != null) {
			TabInfo tab = tabManager.getStoreTab();
			if (getActivity() instanceof MainStoreActivity) {
				MainStoreActivity home = (MainStoreActivity) getActivity();
				// The current tab must be read before setCurrentTab replaces it, so that its
				// fragment can be hidden.
				TabInfo from = tabManager.getCurrentTab();
				tabManager.setCurrentTab(tab);
				home.switchFragment(from.fragment, tab);
			}
		}
	}

	/**
	 * category comes from the broadcast extra: 1 opens page 3, 2 opens page 2, and 3 opens page 1.
	 * Any other value leaves the page unchanged but still switches to the store tab.
	 */
	private void selectStoreCategory(int category) {
		if (getActivity() != null) {
			TabInfo tab = tabManager.getStoreTab();
			if (getActivity() instanceof MainStoreActivity) {
				MainStoreActivity home = (MainStoreActivity) getActivity();
				TabInfo from = tabManager.getCurrentTab();

				// map the broadcast category to the store page index
				if (category == 2) {
					((StoreFragment) tab.fragment).setCurrentPage(2);
				} else if (category == 1) {
					((StoreFragment) tab.fragment).setCurrentPage(3);
				} else if (category == 3) {
					((StoreFragment) tab.fragment).setCurrentPage(1);
				}

				tabManager.setCurrentTab(tab);
				home.switchFragment(from.fragment, tab);
			}
		}
	}

	final void switchToContent() {
		if (getActivity() != null) {
			TabInfo tab = tabManager.getContentTab();
			if (getActivity() instanceof MainStoreActivity) {
				MainStoreActivity home = (MainStoreActivity) getActivity();
				TabInfo from = tabManager.getCurrentTab();
				tabManager.setCurrentTab(tab);
				home.switchFragment(from.fragment, tab);
			}
		}
	}

	final void switchToSetting() {
		if (getActivity() != null) {
			TabInfo tab = tabManager.getSettingTab();
			if (getActivity() instanceof MainStoreActivity) {
				MainStoreActivity home = (MainStoreActivity) getActivity();
				TabInfo from = tabManager.getCurrentTab();
				tabManager.setCurrentTab(tab);
				home.switchFragment(from.fragment, tab);
			}
		}
	}

	final void switchToFeedback() {
		if (getActivity() != null) {
			TabInfo tab = tabManager.getFeedbackTab();
			if (getActivity() instanceof MainStoreActivity) {
				MainStoreActivity home = (MainStoreActivity) getActivity();
				TabInfo from = tabManager.getCurrentTab();
				tabManager.setCurrentTab(tab);
				home.switchFragment(from.fragment, tab);
			}
		}
	}

	final void switchToGuide() {
		// There is no getActivity null check here, but instanceof is false for null, so a detached
		// fragment still does nothing.
		TabInfo tab = tabManager.getGuideTab();
		if (getActivity() instanceof MainStoreActivity) {
			MainStoreActivity home = (MainStoreActivity) getActivity();
			TabInfo from = tabManager.getCurrentTab();
			tabManager.setCurrentTab(tab);
			home.switchFragment(from.fragment, tab);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Acts on the cached state rather than querying the adapter: off enables, on disables, and
	 * transitional states are ignored, so a tap during a change does nothing. The new state
	 * arrives later through BluetoothStateReceiver.
	 */
	final void toggleBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			switch (bluetoothState) {
			case BluetoothAdapter.STATE_OFF:
				adapter.enable();
				break;
			case BluetoothAdapter.STATE_ON:
				adapter.disable();
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
			case BluetoothAdapter.STATE_TURNING_ON:
				break;
			}
		}
	}

	/**
	 * Called from onCreateView and from the receiver, so bluetoothMenu and bluetoothIcon must
	 * already exist.
	 */
	private void updateBluetoothView() {
		switch (bluetoothState) {
		case BluetoothAdapter.STATE_OFF:
			bluetoothMenu.setEnabled(true);
			if (bluetoothAnimation != null) {
				bluetoothAnimation.stop();
			}
			bluetoothIcon.setBackgroundResource(R.drawable.close_lanya1);
			break;
		case BluetoothAdapter.STATE_ON:
			bluetoothMenu.setEnabled(true);
			if (bluetoothAnimation != null) {
				bluetoothAnimation.stop();
			}
			bluetoothIcon.setBackgroundResource(R.drawable.open_lanya3);
			break;
		// While Bluetooth is turning on or off, the entry is disabled and a looping frame
		// animation is shown. The animation is kept in bluetoothAnimation so the steady states can
		// stop it.
		case BluetoothAdapter.STATE_TURNING_OFF:
		case BluetoothAdapter.STATE_TURNING_ON:
			bluetoothMenu.setEnabled(false);
			bluetoothIcon.setBackgroundResource(R.anim.fragment_lanya);
			bluetoothAnimation = (AnimationDrawable) bluetoothIcon.getBackground();
			bluetoothAnimation.setOneShot(false);
			bluetoothAnimation.start();
			break;
		}
	}

	public class TypeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("switch_store_action".equals(intent.getAction())) {
				int cag = intent.getIntExtra("c", 0);
				// Only categories 1 to 3 act; the default 0 for a missing extra is ignored.
				// RadioButton.toggle only checks an unchecked button, so the store item ends up
				// selected.
				if ((cag == 2) || (cag == 1) || (cag == 3)) {
					menuItem1.toggle();
					selectStoreCategory(cag);
				}
			}
		}
	}

	private class BluetoothStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// Receivers registered this way run on the main thread, so the view can be updated
				// directly.
				bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				updateBluetoothView();
			}
		}
	}
}

/*
 * Feedback screen fragment: it inflates a form with a message field, an email field and a submit
 * button, and gives the button a SubmitClickListener holding this fragment. A feedback agent is
 * created and prepared in onCreate, before any view exists.
 */
package com.beltero.manager.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.beltero.manager.R;

public class FeedBackFragment extends Fragment {
	com.umeng.fb.a_2 feedbackAgent;

	private Button submitButton;

	/**
	 * Package-private, so other classes in this package, such as the listener given this fragment,
	 * can reach the inputs.
	 */
	EditText feedbackInput;
	EditText emailInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedbackAgent = new com.umeng.fb.a_2(getActivity());
		feedbackAgent.c();
		feedbackAgent.e();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the layout parameters of the XML root are not applied here.
		View view = inflater.inflate(R.layout.feedback_fragment, null);
		submitButton = (Button) view.findViewById(R.id.ib_submit);
		feedbackInput = (EditText) view.findViewById(R.id.et_feedback);
		emailInput = (EditText) view.findViewById(R.id.et_email);
		view.setOnTouchListener(null);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	private void setupViews() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}

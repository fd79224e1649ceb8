package com.bp.callerinformer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.bp.callerinformer.R;

/**
 * The manual input screen: a number field, the button that calls MainActivity.infoClick and the
 * text that shows the number's info.
 */
public class FragmentManualNumberInput extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_manual_number_input, container, false);
	}
}

// Stand-in for Google Maps' SupportMapFragment. Maps are drawn by Google Play services, which this
// host lacks, so the page shows a plain placeholder view instead of a map.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

	/**
	 * Unlike the Google Maps SupportMapFragment, whose view holds an interactive MapView, this
	 * returns a fixed text label.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setText("Map");
		view.setTextSize(40);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.rgb(170, 214, 160));
		return view;
	}
}

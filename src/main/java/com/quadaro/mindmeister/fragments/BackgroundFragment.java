/*
 * Edits a mind-map node's background color through a grid of color swatches. The grid's adapter
 * calls back into this fragment to ask which color is selected and to apply a new one. A chosen
 * color updates the local NodeStyle, is recorded in a pending EditNodeStyleChange, and that change
 * is submitted through DataManager. While resumed, the fragment listens for the NodeUpdated
 * broadcast. On that broadcast, and whenever it is shown again, it reloads the node style so that
 * the style and the change's baseline match stored data.
 */
package com.quadaro.mindmeister.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.ColorAdapter;
import com.quadaro.mindmeister.adapters.ColorAdapterCallbackInterface;
import com.quadaro.mindmeister.changes.EditNodeStyleChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.ReceiverCallback;

import java.util.Arrays;

public class BackgroundFragment extends NodeFragment implements
		ColorAdapterCallbackInterface, ReceiverCallback {

	private GridView mBackgroundColorGridview;
	private ColorAdapter mBackgroundColorAdapter;
	/**
	 * Shared with the adapter through isColorSelected, and changed in place by setColor and the
	 * refresh calls.
	 */
	private NodeStyle mNodeStyle; 
	/**
	 * Created once and reused for every color pick. It carries the old style as a baseline plus
	 * the newly chosen color.
	 */
	private EditNodeStyleChange mEditNodeStyleChange;
	private CallbackReceiver mCallbackReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_background, null);
		init(v);
		return v;
	}
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		
		// mNode comes from NodeFragment and must already be loaded when super.onCreate returns.
		mNodeStyle = mNode.getNodeStyle();
		// The null check keeps an existing change object instead of replacing it.
		if(mEditNodeStyleChange == null){
			mEditNodeStyleChange = new EditNodeStyleChange(mNode.getMapID(), mNode.getId().longValue(), mNodeStyle);
		}
		
		mBackgroundColorAdapter = new ColorAdapter(getActivity(), this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Listens only for NodeUpdated while resumed. onPause unregisters the same receiver.
		mCallbackReceiver = new CallbackReceiver(getActivity(), this, Arrays.asList(new String[]{"com.quadaro.mindmeister.NodeUpdated"}));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mCallbackReceiver != null){
			getActivity().unregisterReceiver(mCallbackReceiver);
		}
	}

	public static BackgroundFragment newInstance(long nodeId) {
		BackgroundFragment f = new BackgroundFragment();
		f.setNodeIdArgument(nodeId);
		// Retains the instance across configuration changes, so fields such as the pending style
		// change survive.
		f.setRetainInstance(true);
		return f;
	}

	public void init(View v) {
		mBackgroundColorGridview = (GridView) v
				.findViewById(R.id.backgroundColorGridview);
		mBackgroundColorGridview.setAdapter(mBackgroundColorAdapter);
	}

	@Override
	public boolean isColorSelected(int color) {
		// Called by the adapter for each swatch. A null background color in the style would fail
		// on unboxing.
		return mNodeStyle.getBackgroundColor().intValue() == color;
	}

	@Override
	public void setColor(int color) {
		mNodeStyle.setBackgroundColor(color);
		
		mEditNodeStyleChange.setNewBackgroundColor(color);
		DataManager.getInstance().editNodeStyle(mEditNodeStyleChange);
		// Redraws the grid so the adapter asks isColorSelected again and moves the selection mark.
		mBackgroundColorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.quadaro.mindmeister.NodeUpdated")) {
			mNode.refresh();
			mNodeStyle.refresh();
			// After the node changes elsewhere, the refreshed style becomes the baseline for the
			// next edit.
			mEditNodeStyleChange.setOldNodeStyle(mNodeStyle);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden){
			// Reset background color on fragment show
			mNodeStyle.refresh();
			mEditNodeStyleChange.setNodeStyle(mNodeStyle);
		}
	}

}

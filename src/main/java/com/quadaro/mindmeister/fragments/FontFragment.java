/*
 * Edits the font style of one mind-map node: bold, italic, one of three text sizes, and a font
 * colour chosen from a grid. Each control writes its value into one EditNodeStyleChange, sends it
 * to DataManager.editNodeStyle, and repaints its buttons from that change. A broadcast receiver is
 * created on resume and unregistered on pause. While it exists, it reloads the node and its style
 * on the node-updated action and makes that style the change's old state. onCreate must run before
 * onCreateView, because init uses the style, change and colour adapter that onCreate builds.
 */
package com.quadaro.mindmeister.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.ColorAdapter;
import com.quadaro.mindmeister.adapters.ColorAdapterCallbackInterface;
import com.quadaro.mindmeister.changes.EditNodeStyleChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.views.DrawableNodeStyle;

import java.util.Arrays;

public class FontFragment extends NodeFragment implements ColorAdapterCallbackInterface, ReceiverCallback {

	/**
	 * Style read from the node in onCreate. It supplies the current bold and italic values that
	 * the toggles negate and the colour the grid highlights. It is reloaded on broadcast and when
	 * the fragment is shown again.
	 */
	private NodeStyle mNodeStyle;
	private GridView mFontColorGridview;
	private ImageButton mBoldButton;
	private ImageButton mItalicButton;
	private ImageButton mSmallTextSizeButton;
	private ImageButton mMediumTextSizeButton;
	private ImageButton mLargeTextSizeButton;
	private ColorAdapter mNodeFontColorAdapter;
	/**
	 * Pending edit submitted after every control change. The bold, italic and size buttons are
	 * drawn from the new values it holds.
	 */
	private EditNodeStyleChange mEditNodeStyleChange;
	private CallbackReceiver mCallbackReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_font, null);
		init(v);
		return v;
		
	}
	
	@Override
	public void onCreate(Bundle b){
		super.onCreate(b);
		
		mNodeStyle = mNode.getNodeStyle();
		// Builds the change only if none exists yet, so a change this instance already holds is
		// kept.
		if(mEditNodeStyleChange==null){
			mEditNodeStyleChange = new EditNodeStyleChange(mNode.getMapID(), mNode.getId(), mNodeStyle);
		}
		// Must exist before onCreateView, because init binds it to the colour grid.
		mNodeFontColorAdapter = new ColorAdapter(getActivity(), this);
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// A new receiver is made on each resume for the node-updated action, and onPause
		// unregisters it, so updates are handled only between resume and pause.
		mCallbackReceiver = new CallbackReceiver(getActivity(), this, Arrays.asList(new String[]{"com.quadaro.mindmeister.NodeUpdated"}));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCallbackReceiver != null)
			getActivity().unregisterReceiver(mCallbackReceiver);
	}
	
	public static FontFragment newInstance(long nodeId){
		FontFragment f = new FontFragment();
		f.setNodeIdArgument(nodeId);
		// Retaining the instance keeps mEditNodeStyleChange and mNodeStyle when the activity is
		// recreated.
		f.setRetainInstance(true);
		return f;
	}

	public void init(View v){
		
		
		mFontColorGridview = (GridView) v.findViewById(R.id.textColorGridview);
		mFontColorGridview.setAdapter(mNodeFontColorAdapter);
		
		mBoldButton = (ImageButton) v.findViewById(R.id.boldButton);
		setupBoldButton();
		mBoldButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    // The new flag negates the stored style's bold value, not the pending
                    // change's. The repaint reads the change, so the button shows the new value
                    // before the save.
                    mEditNodeStyleChange.setNewBold(!mNodeStyle.getBold());
					setupBoldButton();
                    DataManager.getInstance().editNodeStyle(mEditNodeStyleChange);
                } catch (Exception e) {
                    MMLog.error(e);
                }



            }
		});

		mItalicButton = (ImageButton) v.findViewById(R.id.italicButton);
		setupItalicButton();
		mItalicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    // Same toggle as bold, but here the change is saved before the button is
                    // repainted.
                    mEditNodeStyleChange.setNewItalic(!mNodeStyle.getItalic());
                    DataManager.getInstance().editNodeStyle(mEditNodeStyleChange);
                    setupItalicButton();
                } catch (Exception e) {
                    MMLog.error(e);
                }



            }
		});

		mSmallTextSizeButton = (ImageButton) v.findViewById(R.id.smallTextSizeButton);
		mMediumTextSizeButton = (ImageButton) v.findViewById(R.id.mediumTextSizeButton);
		mLargeTextSizeButton = (ImageButton) v.findViewById(R.id.largeTextSizeButton);

		mSmallTextSizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    updateFontSize(DrawableNodeStyle.FontSize.SMALL);
                } catch (Exception e) {
                    MMLog.error(e);
                }



            }
		});

		mMediumTextSizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    updateFontSize(DrawableNodeStyle.FontSize.MEDIUM);
                } catch (Exception e) {
                    MMLog.error(e);
                }



            }
		});

		mLargeTextSizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    updateFontSize(DrawableNodeStyle.FontSize.LARGE);
                } catch (Exception e) {
                    MMLog.error(e);
                }



            }
		});

		// Paints the size buttons from the change's current font size before any click.
		setupTextSizeButtons();
		
		
	}
	
	
	/**
	 * Converts the enum to the integer size kept in the change, saves, then repaints all three
	 * size buttons so that exactly one shows active.
	 */
	private void updateFontSize(DrawableNodeStyle.FontSize size){
		mEditNodeStyleChange.setNewFontSize(Utils.fontSizeToInt(size));
		DataManager.getInstance().editNodeStyle(mEditNodeStyleChange);
		setupTextSizeButtons();
	}
	
	private void setupBoldButton(){
		if (mEditNodeStyleChange.isNewBold()) {
			mBoldButton.setBackgroundResource(R.drawable.ic_font_bold_active);
		} else {
			mBoldButton.setBackgroundResource(R.drawable.ic_font_bold_not_active);
		}
	}
	
	private void setupItalicButton(){
		if (mEditNodeStyleChange.isNewItalic()) {
			mItalicButton.setBackgroundResource(R.drawable.ic_font_italic_active);
		} else {
			mItalicButton.setBackgroundResource(R.drawable.ic_font_italic_not_active);
		}
	}
	
	private void setupTextSizeButtons() {
		
		// Case order does not matter. Default catches MEDIUM and any size that maps to neither
		// SMALL nor LARGE, so such values show the medium button active.
		switch(DrawableNodeStyle.FontSize.fromInt(mEditNodeStyleChange.getNewFontSize())){
			
			case SMALL:
				mSmallTextSizeButton.setBackgroundResource(R.drawable.ic_font_small_active);
				mMediumTextSizeButton.setBackgroundResource(R.drawable.ic_font_medium_not_active);
				mLargeTextSizeButton.setBackgroundResource(R.drawable.ic_font_large_not_active);
			break;
			
			default:
				mSmallTextSizeButton.setBackgroundResource(R.drawable.ic_font_small_not_active);
				mMediumTextSizeButton.setBackgroundResource(R.drawable.ic_font_medium_active);
				mLargeTextSizeButton.setBackgroundResource(R.drawable.ic_font_large_not_active);
			break;
			
			case LARGE:
				mSmallTextSizeButton.setBackgroundResource(R.drawable.ic_font_small_not_active);
				mMediumTextSizeButton.setBackgroundResource(R.drawable.ic_font_medium_not_active);
				mLargeTextSizeButton.setBackgroundResource(R.drawable.ic_font_large_active);
			break;
			
		}
		

	}
	

	@Override
	public boolean isColorSelected(int color) {
		// setColor writes the chosen colour into mNodeStyle first, so after notifyDataSetChanged
		// the grid highlights the new colour.
		return mNodeStyle.getFontColor()==color;
	}

	@Override
	public void setColor(int color) {
		mNodeStyle.setFontColor(color);
		mEditNodeStyleChange.setNewFontColor(color);
		DataManager.getInstance().editNodeStyle(mEditNodeStyleChange);
		mNodeFontColorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.quadaro.mindmeister.NodeUpdated")) {
			mNode.refresh();
			mNodeStyle.refresh();
			// The refreshed style becomes the old state held by the change, replacing the one
			// passed to its constructor.
			mEditNodeStyleChange.setOldNodeStyle(mNodeStyle);
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		// When shown again, reloads the style and gives it to the change, so edits made while
		// hidden are picked up.
		if(!hidden){
			mNodeStyle.refresh();
			mEditNodeStyleChange.setNodeStyle(mNodeStyle);
		}
	}



}

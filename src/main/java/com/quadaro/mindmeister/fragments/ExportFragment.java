/*
 * Lets the user pick an export format for a mind map, have the server produce the export, and
 * download the chosen file. A tap on a format first checks that a presentation export has a
 * presentation, then reloads the user profile and starts a spinner on that row. The
 * UserProfileUpdated broadcast decides the next step: a supported format triggers a server export,
 * or a download if exports were already generated, while an unsupported one requests an upgrade.
 * MapExported delivers the generated options, matched by name to the chosen one, and ERROR shows a
 * dialog. The chosen and generated options survive recreation through the saved state, and are
 * dropped when the activity finishes.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.data.ExportOption;
import com.quadaro.mindmeister.data.ExportOptionFactory;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.APICaller;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.ReceiverCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ExportFragment extends Fragment implements ReceiverCallback {

	private final static String EXPORT_OPTIONS = "EXPORT_OPTIONS";
	private final static String CHOSEN_EXPORT_OPTION = "CHOSEN_EXPORT_OPTION";
	/**
	 * Request code checked in onActivityResult. A successful result with this code reloads the
	 * profile, which restarts the flow above.
	 */
	private final static int UPGRADE_REQUEST = 1;
	
	private CallbackReceiver mCallbackReceiver = null;
	/**
	 * Options the server reported for the last export. While null, a profile update triggers a new
	 * export instead of a download.
	 */
	private List<ExportOption> mGeneratedExportOptions = null;
	/**
	 * Set on row tap and read by the broadcast handlers. The URL of the matching generated option
	 * is later copied into it.
	 */
	private ExportOption mChosenExportOption = null;
	private MindMap mMap;
	private ListView mExportMapListView = null;
	private IFinishFragmentListener mBackListener;
	private ExportOptionsAdapter mAdapter;
	private boolean mLoading;

	private IOnUpgradeRequestListener mUpgradeListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_export, null);
		init(v);
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// The id was stored with putLong, so the boxed value comes back as a Long.
			mMap = DataManager.getInstance().getMapWithID((Long)getArguments().get("mapID"));
			
			// With no saved state there is nothing to restore. Both export fields keep their null
			// defaults.
			if(savedInstanceState == null){
				return;
			}
		} catch (DataBaseException e) {
			MMLog.error(e);
			return;
		}
		
		mChosenExportOption = (ExportOption)savedInstanceState.getSerializable(CHOSEN_EXPORT_OPTION);
		mGeneratedExportOptions = (List<ExportOption>) savedInstanceState.getSerializable(EXPORT_OPTIONS);
	}
	
	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// The host activity must implement both listener interfaces, or these casts fail.
		mBackListener = (IFinishFragmentListener) a;
		mUpgradeListener = (IOnUpgradeRequestListener)a;
	}

	public static ExportFragment newInstance(long mapId) {
		ExportFragment f = new ExportFragment();
		
		Bundle b = new Bundle();
		b.putLong("mapID", mapId);
		f.setArguments(b);
		
		f.setRetainInstance(true);
		return f;
	}

	public void init(View v) {
		mExportMapListView = (ListView) v.findViewById(R.id.exportMapListView);
		mAdapter = new ExportOptionsAdapter(getActivity(),
				R.layout.export_list_entry,
				ExportOptionFactory.getInstance().getDefaultOptions());
		mExportMapListView.setAdapter(mAdapter);
		mExportMapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The tag is the ViewHolder set in getView, and its option is the format shown in
				// the tapped row.
				ExportOptionsAdapter.ViewHolder h = (ExportOptionsAdapter.ViewHolder) v.getTag();
				mChosenExportOption = h.option;
				try {
					// A zip export needs a presentation, so for maps without one only a toast is
					// shown.
					if(!mMap.getHasPresentation() && mChosenExportOption.getMimeType().equals("application/zip")){
						Toast.makeText(getActivity(), R.string.no_presentation, Toast.LENGTH_LONG).show();
						
					} else if(APICaller.loadCurrentUserProfile(getActivity())){
						mAdapter.startProgressAnimation(mChosenExportOption);
					}
				} catch (DataBaseException e) {
					MMLog.error(e);
				}
			}
		});
		
		Button backBtn = (Button)v.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBackListener.onFinishSelected();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers for the three broadcasts that drive the export flow. onPause unregisters the
		// receiver.
		mCallbackReceiver = new CallbackReceiver(getActivity(), this, Arrays.asList(new String[]{"com.quadaro.mindmeister.MapExported", "com.quadaro.mindmeister.ERROR", "com.quadaro.mindmeister.UserProfileUpdated"}));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mCallbackReceiver != null){
			getActivity().unregisterReceiver(mCallbackReceiver);
		}

		// Cached export state is kept across pauses and configuration changes, and cleared only
		// when the activity is really going away.
		if(getActivity().isFinishing()){
			mGeneratedExportOptions = null;
			mChosenExportOption = null;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);
		
		saveState.putSerializable(CHOSEN_EXPORT_OPTION, mChosenExportOption);
		// The cast assumes the list implementation is Serializable. A null list is stored as null.
		saveState.putSerializable(EXPORT_OPTIONS, (Serializable)mGeneratedExportOptions);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.quadaro.mindmeister.MapExported")) {
			mAdapter.stopProgressAnimation();
			mGeneratedExportOptions = (List<ExportOption>) intent.getSerializableExtra("com.quadaro.mindmeister.MapExportedOptions");
			downloadChosenOption(mGeneratedExportOptions);
		} else if (intent.getAction().equals("com.quadaro.mindmeister.UserProfileUpdated")) {
			// A profile update with no chosen option (for example one not caused by a tap) only
			// stops the spinner.
			if(mChosenExportOption != null && ExportOptionFactory.getInstance().isSupported(mChosenExportOption.getFileExtension())){
				// No export has been generated yet, so one is requested from the server. The
				// spinner keeps running until MapExported or ERROR.
				if(mGeneratedExportOptions == null){
					APICaller.exportMap(getActivity(), mMap.getId(), mMap.getOnlineID());
				} else {
					mAdapter.stopProgressAnimation();
					downloadChosenOption(mGeneratedExportOptions);
				}
			} else {
				mAdapter.stopProgressAnimation();
				if(mChosenExportOption != null){
					// A chosen format that isExtensionSupported rejects leads to the upgrade
					// request instead of an export.
					mUpgradeListener.requestUpgrade();
				}
			}
		} else if (intent.getAction().equals("com.quadaro.mindmeister.ERROR")) {
			mAdapter.stopProgressAnimation();
			handleError(intent);
		}
	}

	private void handleError(Intent errorIntent) {
		// Title and message come from the broadcast's error_title and error_msge extras. The
		// extras bundle must be present.
		String errorTitle = errorIntent.getExtras().getString("error_title");
		String errorMessage = errorIntent.getExtras().getString("error_msge");
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		alertBuilder.setIcon(R.drawable.ic_dialog_alert);
		alertBuilder.setTitle(errorTitle);
		alertBuilder.setMessage(errorMessage);
		alertBuilder.setCancelable(true);
		alertBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = alertBuilder.create();
		dialog.show();
	}
	
	/**
	 * Finds the generated option whose name equals the chosen one, copies its URL into the chosen
	 * option, and starts the download. Only the first match is used, and with no match nothing is
	 * downloaded.
	 */
	private void downloadChosenOption(List<ExportOption> generatedOptions){
		for(ExportOption opt : generatedOptions){
			if(opt.getOptionName().equals(mChosenExportOption.getOptionName())){
				mChosenExportOption.setUrl(opt.getUrl());
				APICaller.downloadExportedMap(getActivity(), mMap.getOnlineID(), mChosenExportOption);
				break;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK && requestCode == UPGRADE_REQUEST){
			try {
				APICaller.loadCurrentUserProfile(getActivity());
			} catch (DataBaseException e) {
				MMLog.error(e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Lists export formats and shows a running progress animation on the row whose format is
	 * loading.
	 */
	public static class ExportOptionsAdapter extends ArrayAdapter<ExportOption> {

		private int mTextViewReosurceId;
		private List<ExportOption> mExportOptions;

		/**
		 * The option currently loading. Rows are matched to it by file extension, so any row with
		 * the same extension also shows the spinner.
		 */
		private ExportOption mLoadingExportOption; 
		
		public ExportOptionsAdapter(Context context, int textViewResourceId,
				List<ExportOption> exportOptions) {
			super(context, textViewResourceId, exportOptions);
			
			mTextViewReosurceId = textViewResourceId;
			mExportOptions = exportOptions;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ViewHolder h;
			
			if (convertView == null) {
				convertView = inflater.inflate(mTextViewReosurceId, parent, false);

				h = new ViewHolder();
				h.icon = (ImageView) convertView.findViewById(R.id.exportIconImageView);
				h.text = (TextView) convertView.findViewById(R.id.exportFileNameTextView);
				h.progressIcon = (ImageView) convertView.findViewById(R.id.progress_view);
			} else {
				// Reused rows already carry their holder. Its option and images are overwritten
				// below for the new position.
				h = (ViewHolder) convertView.getTag();
			}
			

			ExportOption exportOption = mExportOptions.get(position);
			h.option = exportOption;
			h.icon.setImageResource(exportOption.getIconDrawableResource());
			h.text.setText(exportOption.getOptionName());

			// The progress view's background must be an AnimationDrawable. It is started and
			// stopped only when its state differs, so rebinding does not restart it.
			AnimationDrawable progAnim = (AnimationDrawable) h.progressIcon.getBackground();
			if(mLoadingExportOption != null && exportOption.getFileExtension().equals(mLoadingExportOption.getFileExtension())){
				h.progressIcon.setVisibility(View.VISIBLE);
				if(!progAnim.isRunning()){
					progAnim.start();
				}
			} else {
				h.progressIcon.setVisibility(View.GONE);
				if(progAnim.isRunning()){
					progAnim.stop();
				}
			}
			
			// The tag is set after binding so that item clicks read the option now in this row.
			convertView.setTag(h);
			
			return convertView;
		}

		/**
		 * Marks one option as loading and redraws the list so only matching rows show the spinner.
		 */
		public void startProgressAnimation(ExportOption eo){
			mLoadingExportOption = eo;
			notifyDataSetChanged();
		}
		
		public void stopProgressAnimation(){
			mLoadingExportOption = null;
			notifyDataSetChanged();
		}
		
		static public class ViewHolder {
			public ImageView icon;
			public TextView text;
			public ExportOption option;
			public ImageView progressIcon;
		}
	}
}

/*
 * Shows the file attachments of one mind-map node in a list and lets the user add, open, download
 * and delete them. Tapping the add button checks the account type, so only non-basic accounts
 * reach the file chooser; the chosen file's result returns through onActivityResult. The file is
 * then copied locally, stored as an Attachment row, added to the rebuilt list and queued as an
 * upload change. Each row works out its download state by comparing the local file length with the
 * recorded size. A rotating icon polls that length while a download runs, and broadcasts received
 * while the fragment is resumed refresh the list or open a finished download.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.DeleteAttachmentChange;
import com.quadaro.mindmeister.changes.UploadAttachmentChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.APICaller;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.FileChooser;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity must implement IOnUpgradeRequestListener, because onAttach casts it
 * unconditionally; basic accounts are sent to that listener instead of the file chooser.
 */
public class FileFragment extends NodeFragment implements ReceiverCallback {
	
	/**
	 * Request codes that onActivityResult uses to tell the file-chooser result apart from the
	 * upgrade-flow result.
	 */
	private static final int REQUEST_ID_SELECT_ATTACHMENT = 9;
	private static final int UPGRADE_REQUEST = 66;
	
	private ListView 			attachmentListView;
	private AttachmentAdapter 	attachmentAdapter;
	/**
	 * Created anew in every onResume with the two action names handled in onReceive, and
	 * unregistered from the activity in onPause.
	 */
	private CallbackReceiver mCallbackReceiver;
	
	/**
	 * Set in onAttach; tapping the add button on a basic account calls requestUpgrade on it.
	 */
	private IOnUpgradeRequestListener mUpgradeListener;

	public FileFragment()
	{
		super();
		attachmentListView = null;
		attachmentAdapter  = null;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// The layout is inflated without a parent, and init wires the list and the add button
    	// before the view is handed back.
    	View v = inflater.inflate(R.layout.fragment_file, null);
    	init(v);
    	return v;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
   
    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the listener interface.
        mUpgradeListener = (IOnUpgradeRequestListener)activity;
    }
    
    @Override
	public void onResume() 
    {
		super.onResume();
		
		// These action strings must match the ones compared in onReceive, or the broadcasts are
		// never handled.
		mCallbackReceiver = new CallbackReceiver(getActivity(), this,
				Arrays.asList("attachment_upload_refresh",
						"attachment_download_complete"));
	}
    
    @Override
    public void onPause() 
    {        
    	super.onPause();

		if (mCallbackReceiver != null) {
			getActivity().unregisterReceiver(mCallbackReceiver);
		}
    }
    
    public static FileFragment newInstance(long nodeId) 
    {
        FileFragment f = new FileFragment();
        // The retained instance survives activity recreation, and onCreateView then calls init
        // again to rebuild the adapter from mNode.
        f.setNodeIdArgument(nodeId);
        f.setRetainInstance(true);
        return f;
    }
    
    public void init(View v)
    {
    	attachmentListView = (ListView)v.findViewById(R.id.attachmentListView);
    	
    	// mNode must already hold its node by the time the view is created; the adapter shows
    	// exactly the attachments in this list.
    	List<Attachment> attachments = mNode.getAttachments();
		attachmentAdapter = new AttachmentAdapter(getActivity(), R.layout.attachment_list_entry, attachments);
		attachmentListView.setAdapter(attachmentAdapter);
    	
		Button addAttachmentButton = (Button)v.findViewById(R.id.btn_addAttachment);
    	
    	// In view-only maps the button is hidden and disabled, so the listener set below never
    	// fires there.
    	if (mNode.getMap().getIsViewonly())
    	{
    		addAttachmentButton.setVisibility(View.INVISIBLE);
    		addAttachmentButton.setEnabled(false);
    	}
    	 
    	addAttachmentButton.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			
    			// BASIC is the default, so if reading the account type from the database fails,
    			// the user gets the upgrade prompt rather than the chooser.
    			DataManager.ACCOUNT_TYPE account = DataManager.ACCOUNT_TYPE.BASIC;
    			
    			try
    			{
    				account = DataManager.getInstance().getUserAccountType();
    			} catch (DataBaseException e)
    			{
    				MMLog.error(e);
    			}
    			
    			// Every account type except BASIC may add files.
    			if (account != DataManager.ACCOUNT_TYPE.BASIC)
    			{
    				addAttachment();
    			}
    			else
    			{
    				mUpgradeListener.requestUpgrade();
    			}
    		}
    	});
    }
    
    /**
     * Receives the upload refresh and download complete callbacks.
     */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("attachment_upload_refresh"))
		{
			// Refresh the list.
			attachmentAdapter.notifyDataSetChanged();
		}
		else if (intent.getAction().equals("attachment_download_complete"))
		{
			// Get the id of the downloaded attachment.
			long attachmentID = intent.getExtras().getLong("attachment_id");
			// Stays null if the lookup throws; the exception is then only logged.
			Attachment downloadedAttachment = null;
			
			try {
				 // Get the attachment by id.
				 downloadedAttachment = DataManager.getInstance().getAttachmentWithID(attachmentID);
				 
				 // Check after the download if the sizes match.
				 long downloadedSize = downloadedAttachment.getFile().length();
				 long calculatedSize = downloadedAttachment.getSize();
				 
				 // The file is opened only when its length matches the recorded size. With size
				 // 2048 and 1024 bytes on disk, nothing happens here, and the row's polling
				 // animation keeps reporting progress.
				 if(downloadedSize == calculatedSize)
				 {
					 // Update the download progress.
					 attachmentAdapter.notifyDataSetChanged();
					 // Show the completed downloaded attachment.
					 showAttachment(downloadedAttachment);
				 }
				
			} catch (DataBaseException e) {
				
				// Log the error.
				MMLog.error(e);
			}
			
		}
		else if (intent.getAction().equals("attachment_download_failed"))
		{

		}
	}
	
	/**
	 * Tries three things in order: ACTION_VIEW with the attachment's own MIME type, then the same
	 * intent with the wildcard type so any viewer can offer itself, and finally an info dialog
	 * when no activity accepts either intent.
	 */
	public void showAttachment(Attachment clickedAttachment)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		
		File attachmentFile;
		attachmentFile = clickedAttachment.getFile();
		
		intent.setDataAndType(Uri.fromFile(attachmentFile), clickedAttachment.getType());
		
		try
		{
			startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			
			Intent intent2 = new Intent();
			intent2.setAction(Intent.ACTION_VIEW);
			
			intent2.setDataAndType(Uri.fromFile(attachmentFile), "*/*");
			
			try
			{
				startActivity(intent2);
			} catch (ActivityNotFoundException e1)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				
				// The dialog's only button is labelled cancel and just dismisses it.
				builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener()
				    {
						public void onClick(DialogInterface dialog, int id)
				    	{
				    		dialog.cancel();
				    	}
				    });
				
				builder.setTitle(getResources().getString(R.string.info));
			    builder.setMessage(getResources().getString(R.string.no_app_for_file));
			
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}
	
	// Handles the selected file to upload and the upgrade result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Results other than RESULT_OK, such as the user backing out of the chooser, skip both
        // cases but are still passed to super below.
        if (resultCode == Activity.RESULT_OK) // success
        {
            switch (requestCode)
            {
                case REQUEST_ID_SELECT_ATTACHMENT:
                {
                    Uri uri = data.getData();

                    try
                    {
                        // Get the file path from the URI
                        String path = FileChooser.getFilePath(getActivity(), uri);
                        File file = new File(path);
                        saveAndUploadAttachmentFromExternalFile(file);
                    }
                    catch (Exception e)
                    {
                        // on catch, log the exception
                        MMLog.error(e);
                    }
                    break;
				}

				// Reloads the user profile after the upgrade flow returns OK; the add button reads
				// the account type again on every tap.
				case UPGRADE_REQUEST: {
					try {
						// Reload the profile to check upgraded account
						APICaller.loadCurrentUserProfile(getActivity());
					}
					catch (DataBaseException e) {
                        // on catch, log the exception
						MMLog.error(e);
					}
					break;
				}
			}
        }
        // Runs for every request and result code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Reads a file from external storage and saves it as a local attachment, inserting an UploadAttachmentChange afterwards.
     * 
     * @param externalFile a File object representing the external file.
     */
    private void saveAndUploadAttachmentFromExternalFile(File externalFile) throws IOException 
    {
    	// Steps run in order, and any exception stops the rest. So the upload change at the end is
    	// queued only after the row, the node's list and the map view have all been updated;
    	// otherwise the user sees a short toast.
    	try
    	{
			// create a new attachment sqlite entry
			Attachment attachment = new Attachment();
			// The filename and created date are set before attachment.getFile() is called below to
			// get the copy's destination.
			attachment.setFilename(externalFile.getName());		
			attachment.setCreated(new Date(externalFile.lastModified()));
		
			// copy the file to the attachment location
			File copiedAttachmentFile = Utils.copyFile(externalFile, attachment.getFile());
	        
	        // set other attachment paramaters
	        MindMap map = mNode.getMap();
	        
	        attachment.setUrl(copiedAttachmentFile.getAbsolutePath());
	        attachment.setNodeID(mNode.getId());
	        // Size and MIME type are read from the local copy, so the size matches what getView
	        // later compares against the file length.
	        attachment.setSize(copiedAttachmentFile.length());
	        attachment.setType(Utils.getMimeType(copiedAttachmentFile.getAbsolutePath()));
	        attachment.setOwnerID(map.getOwnerID());
	        attachment.setOwner(map.getOwner());    	
	      	
	        // and add the attachment to the db
	        Long attachmentID = DataManager.getInstance().addAttachment(attachment);
	        
	        // refresh the mNode so it has the new attachment in the list
	        mNode.refresh();
	        // After refresh and reset, getAttachments returns a list that includes the new row;
	        // the adapter is then rebuilt from it.
	        mNode.resetAttachments();
	        
	        // add the new attachment to the adapter, update the layout
	        attachmentAdapter.insertNewAttachmentList(mNode.getAttachments());
	        
	        // refresh the mapview to display the new attachment icon in opened mapview
	        Intent message = new Intent("refresh_mapview");
	        // Broadcasts refresh_mapview so an open map view can show the new attachment icon.
	        message.setAction("refresh_mapview");
	        getActivity().sendBroadcast(message);

			// create the change
			UploadAttachmentChange uploadAttachmentChange;
			// Built from the map id, the node id and the new attachment's database id, then stored
			// through addNodeAttachment.
			uploadAttachmentChange =  new UploadAttachmentChange(mNode.getMapID(), mNode.getId(), attachmentID);
	        // and add it to the change DB
	        DataManager.getInstance().addNodeAttachment(uploadAttachmentChange);
		} catch (Exception e)
		{
			// log the error
			MMLog.error(e);
			Toast.makeText(getActivity(), "The file could not be added.", Toast.LENGTH_SHORT).show();
		}
    }
        
    /**
     * Opens a system chooser over apps that can return any openable content. The selection comes
     * back in onActivityResult under REQUEST_ID_SELECT_ATTACHMENT; a toast is shown when no app
     * can handle the request.
     */
    public synchronized void addAttachment()
    {
		// open file chooser
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		
		try
		{
			startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), REQUEST_ID_SELECT_ATTACHMENT);
		} catch (android.content.ActivityNotFoundException ex)
		{
			Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
		}
	}
    
    /**
     * Queues a DeleteAttachmentChange keyed by the attachment's online id, takes the item out of
     * the id map and the adapter, and then deletes the local file.
     */
    public void removeAttachment(Attachment attachment)
    {
    	// This attachment's onlineID. 
    	DeleteAttachmentChange change = new DeleteAttachmentChange(attachment.getOnlineID(), mNode.getId());
    	// Add the delete attachment change at the delete change list.
    	DataManager.getInstance().deleteAttachment(change);
    	
    	// Remove the attachment from the list.
    	attachmentAdapter.mIdMap.remove(attachment);
    	attachmentAdapter.remove(attachment);
    	attachmentAdapter.notifyDataSetChanged();
    	// Delete the file from storage.
    	File attachmentToDelete = attachment.getFile();
    	attachmentToDelete.delete();
    }
    
    /**
     *  The adapter to display the files list with the icon of the file.
     *
     */
    private class AttachmentAdapter extends ArrayAdapter<Attachment> 
    {
    	/**
    	 * Maps each attachment to its index in the list it was loaded from; getItemId returns this
    	 * index and hasStableIds relies on it.
    	 */
    	HashMap<Attachment, Integer> mIdMap = new HashMap<Attachment, Integer>();
    	
    	public AttachmentAdapter(Context context, int textViewResourceId, List<Attachment> attachments) 
    	{
    		super(context, textViewResourceId, attachments);
    		for (int i = 0; i < attachments.size(); ++i) 
    		{
    			mIdMap.put(attachments.get(i), i);
    		}
    	}

		public synchronized void insertNewAttachmentList(List<Attachment> newList) 
		{
			// The id map is rebuilt before the adapter's contents are replaced, so it always
			// matches the list being shown.
			mIdMap.clear();
			for (int i = 0; i < newList.size(); ++i) 
    		{
    			mIdMap.put(newList.get(i), i);
    		}
			super.clear(); // flush the old data
			super.addAll(newList);	// set the new data
			super.notifyDataSetChanged(); // notify about changes
		}
 
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) 
    	{
    		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    		// A fresh row is inflated on every call, and its listeners and animations are attached
    		// to that row.
    		final View rowView = inflater.inflate(R.layout.attachment_list_entry, parent, false);
    		final ImageView 		imageView 		= (ImageView)	rowView.findViewById(R.id.attachmentIconImageView);
    		final TextView  		fileNameTextView= (TextView)	rowView.findViewById(R.id.attachmentFileNameTextView);
    		final TextView  		fileSizeTextView= (TextView)	rowView.findViewById(R.id.attachmentFileSizeTextView);
    		final View 		attachmentListEntryBorder 		= 				rowView.findViewById(R.id.attachmentListEntryBorder);
    		ImageButton  ibtnRemoveAndDownload = (ImageButton) rowView.findViewById(R.id.btn_attachment_remove_and_download);

    		final Attachment attachment = (Attachment)getItem(position);
    		
    		registerForContextMenu(ibtnRemoveAndDownload);
    		
    		// Delete/cancel button. If the file on disk is shorter than the recorded size (for
    		// example 2000 of 5000 bytes), the partial file is deleted and the row is redrawn,
    		// which now shows not-downloaded. Once the file is complete, the attachment itself is
    		// removed.
    		ibtnRemoveAndDownload.setOnClickListener(new View.OnClickListener()
    		{
    			
				@Override
				public void onClick(View v)
				{
					// Get the clicked attachment position
					int position = attachmentListView.getPositionForView(v);   					
					// Get the actual attachment.
					Attachment actualAttachment = attachmentAdapter.getItem(position);
					
					 // Check if the attachment is downloaded.
                    
					long attachmentSize 	= attachment.getSize();
					long alreadyDownloaded 	= attachment.getFile().length();
					 // Attachment is not fully downloaded, delete the file and notify the adapter.
					 //
					 if(alreadyDownloaded < attachmentSize )
					 {
						 // Check if there is a downloaded part of the file.
						 if(actualAttachment.getFile().exists())
						 {
							 // Delete the downloaded part.
							  actualAttachment.getFile().delete();
							  alreadyDownloaded = actualAttachment.getFile().length();
						 }
						 
						 // Update the adapter.
	    				 attachmentAdapter.notifyDataSetChanged();
					 }
					 // The attachment is downloaded completely, remove it.
					 else
					 {
						 removeAttachment(actualAttachment);
					 }
					 
				}
			});
    		
    		// Row tap: a complete file is opened; otherwise a download starts, and its progress is
    		// tracked by polling the file's length.
    		rowView.setOnClickListener(new View.OnClickListener() 
    		{ 
     			 
    			@Override
    			public void onClick(View v) 
    			{	
    				
        			// Get the clicked attachment position
                    int position = attachmentListView.getPositionForView(v);   					
                    // Get the actual attachment.
    				final Attachment clickedAttachment = attachmentAdapter.getItem(position);
                    
                    // Check if the attachment is downloaded.
                    
                    long alreadyDownloaded = clickedAttachment.getFile().length();
                    long attachmentSize = clickedAttachment.getSize();
                  	
                    // File.length() returns 0 for a file that does not exist, so an attachment
                    // that was never downloaded goes to the download branch.
                    if(alreadyDownloaded == attachmentSize)
    				{
                     	// Attachment is downloaded, show it.
                    	showAttachment(clickedAttachment);
     				}
     				else
     				{
     					// Attachment is not yet downloaded, start the download and show its progress.
     					final TextView clickedTextView = (TextView) v.findViewById(R.id.attachmentFileSizeTextView);
     					clickedTextView.setText(getResources().getString(R.string.doDownload) + " (0%)");
     					
				    	final ImageButton imgBtn  = (ImageButton) v.findViewById(R.id.btn_attachment_remove_and_download);

				    	final View clickedView = v;
				    	
						// Block row clicks while the download is in progress.
						clickedView.setClickable(false);
						
    					imgBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh_phone));
    	    			// Get the animation task
    	    			Animation rotateRefreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_download);
    					// Set the animation listener.
    					rotateRefreshAnimation.setAnimationListener(new Animation.AnimationListener() 
    					{
    						@Override
    						public void onAnimationStart(Animation animation) {
    							
    						}
    						
    						@Override
    						public void onAnimationRepeat(Animation animation) {
    							
    						}
    						
    						@Override
    						public void onAnimationEnd(Animation animation) 
    						{
    		    				// Each time the rotation ends, the file length is read again;
    		    				// while the file is short, the animation restarts and the
    		    				// percentage is updated.
    		    				long alreadyDownloaded = clickedAttachment.getFile().length();
    		    				long attachmentSize = clickedAttachment.getSize();
    		    				
    							// Percent is the downloaded bytes divided by one hundredth of the
    							// size: with size 250000, div is 2500, so 100000 bytes shows 40%.
    							// Files under 100 bytes give div 0, and percent stays 100 to avoid
    							// dividing by zero.
    							long div = (attachmentSize / 100);
    							int percent = 100;
    							
    							if(div != 0)
    								percent = (int) (alreadyDownloaded / div);
    							
    							// Keep rotating until the file is complete.
    		    				if(alreadyDownloaded < attachmentSize)
    		    				{ 
    		    					imgBtn.startAnimation(animation);
    		    					clickedTextView.setText(getResources().getString(R.string.doDownload) + " (" + percent + "%)");
    		    				}
    		    				else
    		    				{
    		    					imgBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_delete));
    		    					clickedTextView.setText(getResources().getString(R.string.doDownload) + " (100%)");
    		    					
    		    					// Re-enable row clicks once the download is complete.
    		    					clickedView.setClickable(true);
    		    				}
							}
    					});

    	    			imgBtn.startAnimation(rotateRefreshAnimation);	
						// The download runs elsewhere; this row's animation only watches the file
						// grow, while the download-complete broadcast opens the file.
						APICaller.downloadAttachment(getActivity(), clickedAttachment.getId());
     				}
                       				
    			}
    		});
    		
    		// The separator border is hidden on the last row, with the id map's size used as the
    		// row count.
    		if (position == mIdMap.size()-1)
    			attachmentListEntryBorder.setVisibility(View.GONE);
    		else
    			attachmentListEntryBorder.setVisibility(View.VISIBLE);
    		
    		long attachmentSize 	= attachment.getSize();
    		long alreadyDownloaded 	= attachment.getFile().length();    		
    		
            // There are three display states. An empty or missing file shows not-downloaded. A
            // partial file resumes the progress animation, so a redrawn row keeps tracking a
            // download already in progress. A complete file shows its size, or unsynced when it
            // has no online id yet.
            if(alreadyDownloaded != attachmentSize)
            {
            	if(alreadyDownloaded ==  0)
            	{
					fileSizeTextView.setText(getResources().getString(R.string.notDownloaded));
            	}
            	else
            	{
            		//The file is not downloaded fully.
            		rowView.setClickable(false);
        			final ImageButton imgBtn  = (ImageButton) rowView.findViewById(R.id.btn_attachment_remove_and_download);
        			imgBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh_phone));

        			long div = (attachmentSize / 100);
        			int percent = 100;
        			
        			if(div != 0)
        				percent = (int) (alreadyDownloaded / div);
      					
            		fileSizeTextView.setText(getResources().getString(R.string.doDownload)  + " (" + percent + "%)");
            		
        			// Get the animation task
        			Animation rotateRefreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_download);
        			// Set the animation listener.
        			rotateRefreshAnimation.setAnimationListener(new Animation.AnimationListener() 
        			{						
        				@Override
        				public void onAnimationStart(Animation animation) {
        					
        				}
        				
        				@Override
        				public void onAnimationRepeat(Animation animation) {
        					
        				}
        				
        				// Same polling as in the tap handler, but on the row inflated here, and it
        				// re-enables the row's clicks once the file reaches its full size.
        				@Override
        				public void onAnimationEnd(Animation animation) 
        				{
        					long attachmentSize 	= attachment.getSize();
        					long alreadyDownloaded 	= attachment.getFile().length();
        					
        					long div = (attachmentSize / 100);
        					int percent = 100;
                			
                			if(div != 0)
                				percent = (int) (alreadyDownloaded / div);
        					
        	    			if(alreadyDownloaded < attachmentSize)
        		    		{ 
        	    				imgBtn.startAnimation(animation);
        	    				fileSizeTextView.setText(getResources().getString(R.string.doDownload) + " (" + percent + "%)");
        		    		} else
        		    		{
        		    			imgBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_delete));
        		    			fileSizeTextView.setText(getResources().getString(R.string.doDownload) + " (100%)");
        		    			rowView.setClickable(true);
        		    		}
        				}
        			});
            		
        			imgBtn.startAnimation(rotateRefreshAnimation);	
            	}
            		
            }
            else
            {
            	if(attachment.getOnlineID() != null){
            		// Integer kilobytes: 3072 bytes shows as 3 kb, and anything under 1024 bytes
            		// shows as 0 kb.
            		fileSizeTextView.setText(attachmentSize/1024 + " kb"); 
            	}
            	else
            	{
            		fileSizeTextView.setText(getResources().getString(R.string.unsynced)); 
            	}
            }
        			   			
            // set filename
			fileNameTextView.setText(attachment.getFilename());
			
			// get icon for the file type
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setType(attachment.getType());
			PackageManager pkgMgr = getActivity().getPackageManager();
			List<ResolveInfo> mApps = pkgMgr.queryIntentActivities(intent, 0);
			if (mApps.size() > 0)
				imageView.setImageDrawable(mApps.get(0).loadIcon(pkgMgr));
     
    		return rowView;
    	}
		
		@Override
		public long getItemId(int position) {
			Attachment item = getItem(position);
			// Returns the index stored in mIdMap for this item, not its current position.
			return mIdMap.get(item);
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
    }

}

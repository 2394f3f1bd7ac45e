/*
 * Shares a mind map by email with a message. The map is looked up from the "mapID" extra, and its
 * online id is passed to ImageSyncHelper.shareMap. The send button is wired only if the lookup
 * succeeds. On a DataBaseException the error is logged and only the close button responds.
 */
package com.quadaro.mindmeister.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.analytics.tracking.AnalyticsTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.utils.Logger;

public class ShareActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		// Analytics
		AnalyticsTracker.getInstance().trackEvent("android_open_Share");

		final EditText messageEditText = (EditText) findViewById(R.id.messageEditText);
		final EditText mailEditText = (EditText) findViewById(R.id.mailEditText);
		final Button sendButton = (Button) findViewById(R.id.sendButton);

		Bundle bundle = getIntent().getExtras();

		Button cancelButton = (Button) findViewById(R.id.share_btn_close);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});

		// Bundle.getLong returns 0 if the extra is missing, and that 0 is then used for the
		// lookup.
		final long mapID = bundle.getLong("mapID");

		try {
			final MindMap mindMap = DataManager.getInstance().getMapWithID(mapID);
			sendButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Analytics
					AnalyticsTracker.getInstance().trackEvent("android_ShareMap");

					// send mail
					String message = messageEditText.getText().toString();
					String mail = mailEditText.getText().toString();

					// The address and message are passed exactly as typed, without any checks
					// here. The activity closes right after the call.
					ImageSyncHelper.shareMap(ShareActivity.this, mindMap.getOnlineID(), mail, message, false);

					// end dialog
					finish();
				}
			});
		} catch (DataBaseException e) {
			Logger.logException(e);
		}
	}

	@Override
	protected boolean handleIntent(Context context, Intent intent) {
		return false;
	}
}

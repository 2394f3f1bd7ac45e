/*
 * Holds the app behind a PIN screen until the typed text equals the current user profile's stored
 * PIN. On a match it clears AppConfig.locked and closes. The back button is swallowed, so a match
 * is the only way out of this screen. The "not valid" label appears on a mismatch and is hidden
 * again as soon as the field gains focus or its text changes.
 */
package com.quadaro.mindmeister.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.config.AppConfig;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.UserProfile;
import com.quadaro.mindmeister.utils.Logger;

public class PinLockActivity extends Activity {

	EditText pinKeyEditText = null;
	Button okButton = null;
	TextView pinNotValidText = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_lock);

		pinKeyEditText = (EditText) findViewById(R.id.pinlock_etx_key);
		pinNotValidText = (TextView) findViewById(R.id.pinlock_pin_not_valid);
		((Button) findViewById(R.id.pinlock_btn_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty input is ignored: nothing is compared and the label stays as it is.
				if (pinKeyEditText.getText().toString().length() >= 1) {
					verifyPin();
				}
			}
		});

		pinKeyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					pinNotValidText.setVisibility(View.INVISIBLE);
				}
			}
		});

		pinKeyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				pinNotValidText.setVisibility(View.INVISIBLE);
			}
		});

		// The soft keyboard is kept hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	@Override
	public void onBackPressed() {
		// do nothing
	}

	private void verifyPin() {
		try {
			UserProfile user = DataManager.getInstance().getCurrentUserProfile();
			// pin match
			if (user.getPin().equals(pinKeyEditText.getText().toString())) {
				AppConfig.locked = false;
				finish();
			}
			// pin dont match
			else {
				pinNotValidText.setVisibility(View.VISIBLE);
			}

		} catch (DataBaseException e) {
			// On a database error the screen stays open and AppConfig.locked is left unchanged.
			Logger.logError("ERROR pin lock");
			Crashlytics.getInstance().core.logException(e);
		}
	}
}

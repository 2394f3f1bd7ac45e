/*
 * Lets the user switch the PIN lock on or off and set the PIN, which is typed twice.
 * loadPinSettings fills the checkbox and both fields from the current user profile. validatePins
 * compares the two fields on every edit of the verify field, and on save it also checks length.
 * savePin writes the status and PIN inside a DataManager transaction and then closes the screen.
 */
package com.quadaro.mindmeister.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracking.AnalyticsTracker;
import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.UserProfile;
import com.quadaro.mindmeister.utils.Logger;

public class PinLockSetupActivity extends Activity {

	EditText keyEditText;

	EditText verifyEditText = null;
	Button saveButton = null;
	CheckBox activateCheckBox = null;
	TextView notEqualText = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_lock_setup);

		// Analytics
		AnalyticsTracker.getInstance().trackEvent("android_open_PasscodeSettings");

		activateCheckBox = (CheckBox) findViewById(R.id.pinlock_activate);
		keyEditText = (EditText) findViewById(R.id.pinlock_setup_etx_key);
		verifyEditText = (EditText) findViewById(R.id.pinlock_setup_etx_verify);
		notEqualText = (TextView) findViewById(R.id.pinlock_setup_pin_not_equal);

		verifyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Passing false limits the live check to showing the mismatch label, so no toast
				// appears while the user is typing.
				validatePins(false);
			}
		});

		keyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					notEqualText.setVisibility(View.INVISIBLE);
				}
			}
		});

		Button saveButton = (Button) findViewById(R.id.pinlock_setup_btn_ok);
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				savePin();
			}
		});

		Button cancelButton = (Button) findViewById(R.id.pinlock_setup_btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		loadPinSettings();
	}

	private void loadPinSettings() {
		try {
			UserProfile user = DataManager.getInstance().getCurrentUserProfile();
			// A status of 1 means the lock is enabled. Both fields are filled with the stored PIN
			// so that saving without edits passes validation. Any other value is treated as
			// disabled and clears both fields.
			if (user.getPinLockStatus() == 1) {
				activateCheckBox.setChecked(true);
				keyEditText.setText(String.valueOf(user.getPin()));
				verifyEditText.setText(String.valueOf(user.getPin()));
			} else {
				activateCheckBox.setChecked(false);
				keyEditText.setText("");
				verifyEditText.setText("");
			}
		} catch (DataBaseException e) {
			Logger.logError("ERROR getting pin lock data");
			Crashlytics.getInstance().core.logException(e);
		}
	}

	private void savePin() {
		// Saving requires both fields to be equal and non-empty even when the checkbox is
		// unchecked.
		if (validatePins(true)) {
			DataManager.getInstance().beginTransaction();
			try {
				UserProfile user = DataManager.getInstance().getCurrentUserProfile();
				if (!activateCheckBox.isChecked()) {
					// Analytics
					AnalyticsTracker.getInstance().trackEvent("android_DisablePasscode");
					// Disabling only changes the status and leaves the stored PIN as it was.
					user.setPinLockStatus(0);
				} else {
					// Analytics
					AnalyticsTracker.getInstance().trackEvent("android_EnablePasscode");
					user.setPinLockStatus(1);
					user.setPin(keyEditText.getText().toString());
				}
				DataManager.getInstance().updateCurrentUserProfile(user);
				// This line is reached only if nothing above threw. endTransaction runs after the
				// catch in every case, so a failure ends the transaction without marking it
				// successful, and the screen closes either way.
				DataManager.getInstance().setTransactionSuccessful();

			} catch (Exception e) {
				Logger.logError("ERROR pin lock setup");
				Crashlytics.getInstance().core.logException(e);
			}
			DataManager.getInstance().endTransaction();
			finish();
		}
	}

	/**
	 * Returns true only when both fields match and, if bigger4 is set, the PIN has at least one
	 * character.
	 */
	private boolean validatePins(boolean bigger4) {
		boolean valid = false;
		if (!keyEditText.getText().toString().equals(verifyEditText.getText().toString())) {
			notEqualText.setVisibility(View.VISIBLE);
		} else if (bigger4 && keyEditText.getText().toString().length() < 1) {
			Toast.makeText(PinLockSetupActivity.this, R.string.pin_lock_to_short, Toast.LENGTH_LONG).show();
		} else {
			notEqualText.setVisibility(View.INVISIBLE);
			valid = true;
		}
		return valid;
	}
}

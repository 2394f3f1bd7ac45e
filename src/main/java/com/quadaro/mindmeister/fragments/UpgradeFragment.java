/*
 * Shows an upgrade screen with back, monthly and yearly buttons, and reacts to broadcasts while
 * the fragment is resumed. The host activity must implement UpgradeCallbacks; it is cast in
 * onAttach and receives the back press. Both upgrade buttons pass the PRO account type and a
 * period to ImageSyncHelper.requestUpgrade. Results come back as broadcasts: a redirect opens
 * UpgradeWebviewActivity with the given URL and finishes the host, and an error code is mapped to
 * a dialog. The receiver is built in onResume and unregistered in onPause.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.activities.UpgradeWebviewActivity;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.ReceiverCallback;

import java.util.Arrays;

/**
 * Fragment to handle Upgrade
 */
public class UpgradeFragment extends Fragment implements ReceiverCallback {
    /**
     * Set in onAttach; a host that does not implement UpgradeCallbacks fails there with a
     * ClassCastException.
     */
    private UpgradeCallbacks upgradeCallbacks;
    /**
     * Rebuilt on each onResume with the three action names and this fragment as callback; onPause
     * unregisters it from the activity.
     */
    private CallbackReceiver actionReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_upgrade, null);
        setupButtons(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        upgradeCallbacks = (UpgradeCallbacks) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Create action receiver
        actionReceiver = new CallbackReceiver(getActivity(), this, Arrays.asList("com.quadaro.mindmeister.BrowserLoginRedirection", "com.quadaro.mindmeister.ERROR", "com.quadaro.mindmeister.UserProfileUpdated"));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister the action receiver
        if (actionReceiver != null) {
            // The null check covers a pause that comes before any onResume has built the receiver.
            getActivity().unregisterReceiver(actionReceiver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When a configuration change reaches this fragment, it reinflates the layout, which picks
        // the resources for the new configuration. It then replaces the children of the fragment's
        // root view and rewires the buttons, since the new views have no listeners. getView() must
        // be a ViewGroup for this cast to hold.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_upgrade, null);
        ViewGroup group = (ViewGroup) getView();
        group.removeAllViews();
        group.addView(view);
        setupButtons(view);
    }

    /**
     * Check the current view for button events
     *
     * @param view current view
     */
    public void setupButtons(View view) {
        // Setup cancel button
        Button backButton = (Button) view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeCallbacks.onUpgradeBack();
            }
        });

        ImageButton monthlyUpgradeButton = (ImageButton) view.findViewById(R.id.month_upgrade_btn);
        monthlyUpgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The monthly and yearly buttons differ only in the period passed.
                ImageSyncHelper.requestUpgrade(getActivity(), DataManager.ACCOUNT_TYPE.PRO, UPGRADE_PERIOD.MONTH);
            }
        });
        ImageButton yearlyUpgradeButton = (ImageButton) view.findViewById(R.id.year_upgrade_btn);
        yearlyUpgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageSyncHelper.requestUpgrade(getActivity(), DataManager.ACCOUNT_TYPE.PRO, UPGRADE_PERIOD.YEAR);
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent broadcastIntent) {
        // Redirection and error events
        if (broadcastIntent.getAction().equals("com.quadaro.mindmeister.BrowserLoginRedirection")) {
            // The redirect URL is forwarded unchanged under the same extra key.
            final String extra = broadcastIntent.getStringExtra("redirect_url");
            Intent intent = new Intent(getActivity(), UpgradeWebviewActivity.class);
            intent.putExtra("redirect_url", extra);
            startActivity(intent);

            // Finish
            getActivity().finish();
        } else if (broadcastIntent.getAction().equals("com.quadaro.mindmeister.ERROR")) {
            // A missing error_code defaults to -1, which matches no case, so nothing is shown.
            // Codes -31 and -30 give the no-network dialog; 96, 97, 100 and 112 give the dialog
            // that offers to send the database. Any other code is ignored.
            switch (broadcastIntent.getIntExtra("error_code", -1)) {
                case -31:
                case -30:
                    Utils.createCancelableAlertDialog(getActivity(), R.string.error, R.string.error_unexpectedErrorNoNetwork).show();
                    break;

                case 96:
                case 97:
                case 100:
                case 112:
                    Utils.createErrorDialogWithSendDB(getActivity()).show();
                    break;
                default:
                    break;
            }
        }
    }

    // Enum to define the upgrade period
    public enum UPGRADE_PERIOD {
        MONTH("month"),
        YEAR("year");

        private final String upgradePeriod;

        UPGRADE_PERIOD(String period) {
            this.upgradePeriod = period;
        }

        /**
         * Returns the lowercase label instead of the constant name, so MONTH prints as "month".
         */
        public String toString() {
            return upgradePeriod;
        }
    }
}

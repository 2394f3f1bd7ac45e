/*
 * Shows and edits the web link or e-mail address attached to one node. The field starts with the
 * node's link and is disabled for view-only maps. On every pause its text is saved through an
 * EditNodeExtraLinkChange whose old value is the link read in onCreate. A validation message
 * appears when the text is neither blank, an e-mail address nor a URL-like string, and the open
 * button launches a view intent for valid, non-blank input.
 */
package com.quadaro.mindmeister.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeExtraLinkChange;
import com.quadaro.mindmeister.data.DataManager;

public class LinkFragment extends ResizableABDialogFragment{

	private EditText mLinksEditText;
	private TextView mValidationTextView;
	private EditNodeExtraLinkChange mEditNodeExtraLinkChange;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_link, null);
		init(v);
		return v;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		mEditNodeExtraLinkChange = new EditNodeExtraLinkChange(mNode.getId(), mNode.getLink());
	}

	@Override
	public void onStart() {
		super.onStart();
	};

	@Override
	public void onPause() {
		super.onPause();
		// Saves whatever the field holds, including unchanged, invalid or empty text.
		// mLinksEditText must already exist, so onCreateView must have run.
		String newLink = mLinksEditText.getText().toString();
		mEditNodeExtraLinkChange.setNewLink(newLink);
		DataManager.getInstance().editNodeExtraLink(mEditNodeExtraLinkChange);

	}

	public static LinkFragment newInstance(long nodeId){
		LinkFragment f = new LinkFragment();
		f.setNodeIdArgument(nodeId);
		f.setRetainInstance(true);

		return f;
	}

	public void init(View v){
		mValidationTextView = (TextView) v.findViewById(R.id.link_validation_textview);
		mLinksEditText = (EditText) v.findViewById(R.id.linkEditText);
		mLinksEditText.setText(mNode.getLink());
		if(mNode.getMap().getIsViewonly()){
			mLinksEditText.setEnabled(false);
			mLinksEditText.setClickable(false);
		} else {
			mLinksEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// On losing focus, hides the keyboard and asks the resizer, if one is set, to
					// restore the default window height.
					if (!hasFocus) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mLinksEditText.getWindowToken(), 0);
						if(mActivityResizer!=null) {
							mActivityResizer.resizeWindowToDefaultHeight();
						}
					}
				}
			});

			mLinksEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Typing hides the message until the next validation.
					mValidationTextView.setVisibility(View.GONE);
				}
			});
		}

		String newLink = mLinksEditText.getText().toString();
		// Validates the stored link only to set the message's initial visibility.
		isLinkOrMailValid(newLink);

		Button openButton = (Button) v.findViewById(R.id.openButton);
		openButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String link = mLinksEditText.getText().toString();
				// Blank text passes validation, but nothing is opened.
				if(isLinkOrMailValid(link) && link.trim().length() > 0) {
					if (isEMailValid(link)) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + link)));
					} else {
						if (!link.startsWith("http")) {
							link = "http://" + link;
						}
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
					}
				}
			}
		});
	}

	private boolean isLinkOrMailValid(String linkOrMail){
		boolean valid=false;
		// Also sets the message visibility as a side effect: hidden for valid input, visible
		// otherwise.
		if(linkOrMail.equals("") || isEMailValid(linkOrMail) || isURLValid(linkOrMail)){
			mValidationTextView.setVisibility(View.INVISIBLE);
			valid = true;
		}else{
			mValidationTextView.setVisibility(View.VISIBLE); 
		}
		return valid;
	}

	private boolean isEMailValid(String email) { 
		String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"; 
		return (email==null || email.trim().equalsIgnoreCase(""))? true:email.matches(expression); 
	}


	private boolean isURLValid(String url) { 
		// Inside the class, \\+-= is a range from + to =, which also admits characters such as , ;
		// and <. Any character outside the class, such as a space, fails the match. Blank or null
		// input counts as valid.
		String expression = "[A-Za-z0-9\\.:#%/\\+-=_\\.&\\?]+$"; 
		return (url==null || url.trim().equalsIgnoreCase(""))? true:url.matches(expression);
	}

}

/*
 * Shows the comments and votes of one node, found by the "nodeID" intent extra, merged into one
 * time-ordered list under a bar driven by the node's vote average, and lets the user vote or
 * comment. loadData reads the node, map and opinions from the DataManager singleton; setupViews
 * binds the views and renders every adapter item into a LinearLayout. Votes and comments go
 * through the inner VoteController to Node_ChangeKt change functions; their callbacks, and the
 * broadcasts received while resumed, call refreshOpinions, which reloads the data and rebuilds the
 * list. View-only maps hide the controls, and nodes without an online id disable them.
 */
package com.quadaro.mindmeister.feature.opinions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.NetworkState;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;
import com.quadaro.mindmeister.model.extensions.Node_ChangeKt;
import com.quadaro.mindmeisterkit.model.Comment;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.UserProfile;
import com.quadaro.mindmeisterkit.model.Vote;

import events.OpinionsScreenEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapters.OpinionsAdapter;

import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.CallbackReceiver;

import dialogs.NodeDialogs;

import app.support.KeyboardUtils;

import logging.Logger;

public class OpinionsActivity extends AppCompatActivity implements ReceiverCallback {
	private MindMap map;
	private Node node;

	private ImageButton saveButton;
	private LinearLayout opinionsList;
	private OpinionsAdapter opinionsAdapter;
	private ProgressBar voteSumProgressBar;

	/**
	 * Elements are Comment or Vote objects, hence Object; each loadData call replaces the list.
	 */
	List<Object> opinions;

	private VoteController voteController;
	private ImageButton negativeVoteButton;
	private ImageButton positiveVoteButton;
	private EditText commentEditText;

	/**
	 * Created in onResume with the two actions that trigger a refresh and unregistered in onPause.
	 */
	private CallbackReceiver opinionsReceiver;

	/**
	 * 0 means no node id was passed.
	 */
	private long nodeId = 0;

	// Lifecycle: create / resume / start / pause ----------------------------------------------//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinions);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		AppCompatActivity_ModalKt.applyModalStyle(this);

		// Without any extras there is no node to show, so the screen closes at once.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		// Get the id of the node passed to this activity
		nodeId = getIntent().getLongExtra("nodeID", 0);
		if (nodeId == 0) {
			Logger.info("OpinionsActivity nodeId was not set " + nodeId);
			finish();
			return;
		}

		// Views are bound only when loading succeeded; loadData itself finishes the activity on
		// failure.
		if (loadData()) {
			setupViews();
		}
	}

	/* Binds the opinion views; read-only maps hide the voting and commenting controls */
	private void setupViews() {
		opinionsList = findViewById(R.id.opinions_list);
		opinionsAdapter = new OpinionsAdapter(this);

		negativeVoteButton = findViewById(R.id.opinions_vote_negative);
		positiveVoteButton = findViewById(R.id.opinions_vote_positive);
		voteSumProgressBar = findViewById(R.id.opinions_vote_sum);
		// The bar is filled to 100 minus the vote average, e.g. an average of 30 gives a progress
		// of 70.
		voteSumProgressBar.setProgress(100 - node.getVoteAverage());
		commentEditText = findViewById(R.id.opinions_add_comment);
		// showView is true for a view-only map; then the vote buttons get no listeners and the
		// save button and comment field are hidden.
		boolean showView = map.isViewOnly();
		if (!showView) {
			negativeVoteButton.setOnClickListener(this::onNegativeVoteClicked);
			positiveVoteButton.setOnClickListener(this::onPositiveVoteClicked);
		}
		saveButton = findViewById(R.id.opinions_save);
		if (showView) {
			saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setOnClickListener(this::onSaveCommentClicked);
		}
		if (showView) {
			commentEditText.setVisibility(View.GONE);
		} else {
			commentEditText.setOnTouchListener(this::onCommentTouch);
			commentEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The left drawable switches with whether the trimmed text is non-empty;
					// onCommentTouch treats a tap on it as submit.
					if (commentEditText.getText().toString().trim().length() > 0) {
						commentEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle_black_24dp, 0, 0, 0);
						commentEditText.setCompoundDrawablePadding(50);
					} else {
						commentEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comments_not_active, 0, 0, 0);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}

		// Fill the adapter with all comments and votes ordered by time ascending
		if (opinions != null && opinions.size() > 0) {
			opinionsAdapter.addItems(opinions);
		}
		// Each adapter view is added straight into the LinearLayout, so the list is rebuilt by
		// removing all children and adding getCount fresh views.
		opinionsList.removeAllViews();
		for (int i = 0; i < opinionsAdapter.getCount(); i++) {
			opinionsList.addView(opinionsAdapter.getView(i, null, opinionsList));
		}

		// A node without an online id gets all four input controls disabled; a connected device
		// shows the not-synced dialog, an offline one a long toast asking to connect.
		if (node.getOnlineID() == null) {
			commentEditText.setEnabled(false);
			positiveVoteButton.setEnabled(false);
			negativeVoteButton.setEnabled(false);
			saveButton.setEnabled(false);
			Context context = this;
			if (NetworkState.isConnected) {
				NodeDialogs.showNotSynced(context);
			} else {
				Toast.makeText(context, R.string.To_enable_opinions__please_connect_to_internet_, Toast.LENGTH_LONG).show();
			}
		}
	}

	// Callbacks -------------------------------------------------------------------------------//
	public void onFinishClicked(View view) {
		finish();
	}

	private void onNegativeVoteClicked(View view) {
		// castVote adds, removes or changes the user's vote; the list is refreshed now and again
		// from the change callback.
		voteController.castVote(Vote.Type.NEGATIVE);
		refreshOpinions();
	}

	private void onPositiveVoteClicked(View view) {
		voteController.castVote(Vote.Type.POSITIVE);
		refreshOpinions();
	}

	private void onSaveCommentClicked(View view) {
		String newComment = commentEditText.getText().toString().trim();
		// Blank or whitespace-only text is not sent, but the screen closes in either case.
		if (newComment.length() > 0) {
			voteController.addComment(node, newComment);
			commentEditText.setText("");
			KeyboardUtils.hideKeyboard(this);
			refreshOpinions();
		}
		finish();
	}

	private boolean onCommentTouch(View view, MotionEvent motionEvent) {
		// DRAWABLE_RIGHT holds the touch x; it hits the left drawable when x is at most the
		// drawable width plus 16, e.g. a 48-pixel drawable makes 0 to 64 a hit. With no drawable
		// the limit is 0.
		float DRAWABLE_RIGHT = motionEvent.getX();
		Drawable drawableLeft = commentEditText.getCompoundDrawables()[0];
		float marginRight = 0;

		if (drawableLeft != null) {
			marginRight = drawableLeft.getBounds().width() + 16;
		}

		// A touch on the left drawable submits the comment
		if (DRAWABLE_RIGHT <= marginRight) {
			String newComment = commentEditText.getText().toString().trim();
			if (newComment.length() > 0) {
				voteController.addComment(node, newComment);
				commentEditText.setText("");
				KeyboardUtils.hideKeyboard(this);
				refreshOpinions();
			}
			// Returning true consumes the touch, so the field does not also handle it; other
			// touches fall through to normal editing.
			return true;
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard for whichever view has focus, then stops listening for opinion
		// broadcasts.
		KeyboardUtils.hideKeyboard(this, getCurrentFocus());
		if (opinionsReceiver != null) {
			unregisterReceiver(opinionsReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		opinionsReceiver = new CallbackReceiver(this, this, Arrays.asList("votes_modified", "opinion_comments_modified"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		OpinionsScreenEvent notesActivityAppearedEvent = new OpinionsScreenEvent();
		notesActivityAppearedEvent.send();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the two actions the receiver was created with trigger a reload.
		if (action != null && (action.equals("votes_modified") || action.equals("opinion_comments_modified"))) {
			refreshOpinions();
		}
	}

	/**
	 * Holds the current user's profile so it can find their existing vote; its constructor throws
	 * DataBaseException when the profile cannot be loaded, which loadData handles like a missing
	 * node.
	 */
	private class VoteController {
		UserProfile userProfile;

		VoteController() throws DataBaseException {
			userProfile = DataManager.getInstance().getCurrentUserProfile();
		}

		void addComment(Node node, String text) {
			Node_ChangeKt.changeAddComment(node, text, this::onCommentAdded);
		}

		void addVote(Node node, Vote.Type voteType) {
			Node_ChangeKt.changeAddVote(node, voteType, this::onVoteAdded);
		}

		void editVote(Node node, Vote.Type voteType, Vote vote) {
			Node_ChangeKt.changeEditVote(node, vote.getId(), voteType, this::onVoteEdited);
		}

		Vote findUserVote() {
			List<Vote> allVotes = DataManager.getInstance().getAllVotesOfNode(node);
			for (Vote vote : allVotes) {
				// The vote whose user id equals the profile's online id, compared as long values,
				// is the user's vote; the first match wins and null means no vote yet.
				if (vote.getUserID().longValue() == userProfile.getOnlineID().longValue()) {
					return vote;
				}
			}
			return null;
		}

		void removeVote(Node node, Vote vote) {
			Node_ChangeKt.changeRemoveVote(node, vote.getId(), this::onVoteRemoved);
		}

		/* Adds a vote, removes the same vote again or changes it to the other type */
		void castVote(Vote.Type voteType) {
			// Reads the activity's current node, which each loadData call replaces; nothing
			// happens while it is null.
			final Node node = OpinionsActivity.this.node;
			if (node == null) {
				return;
			}
			Vote userVote = findUserVote();

			if (userVote == null) {
				addVote(node, voteType);
			} else {
				Vote.Type userVoteType = userVote.getVote();
				// E.g. pressing positive with an existing positive vote removes it, while with a
				// negative vote it edits it to positive.
				if (userVoteType == voteType) {
					removeVote(node, userVote);
				} else {
					editVote(node, voteType, userVote);
				}
			}
		}

		/**
		 * The change callbacks refresh only when a node is passed back.
		 */
		private void onVoteRemoved(Node node) {
			if (node != null) {
				refreshOpinions();
			}
		}

		private void onVoteEdited(Node node) {
			if (node != null) {
				refreshOpinions();
			}
		}

		private void onVoteAdded(Node node) {
			if (node != null) {
				refreshOpinions();
			}
		}

		private void onCommentAdded(Node node) {
			if (node != null) {
				refreshOpinions();
			}
		}
	}

	/**
	 * @return true when node and map could be loaded from the database.
	 */
	private boolean loadData() {
		try {
			node = DataManager.getInstance().getNodeWithID(nodeId);
			map = DataManager.getInstance().getMapWithID(node.getMapID());
			// A new controller per load, so the user profile is reread on every refresh.
			voteController = new VoteController();
		} catch (DataBaseException e) {
			Logger.error("mNode/mMap cannot be null", new Exception("OpinionsActivity@processError.com"));
			finish();
			return false;
		}
		List<Comment> comments = DataManager.getInstance().getAllCommentsOfNode(node);
		List<Vote> votes = DataManager.getInstance().getAllVotesOfNode(node);

		opinions = new ArrayList<>();
		opinions.addAll(comments);
		opinions.addAll(votes);

		// Sorts the merged list ascending by time using compareByTime.
		Collections.sort(opinions, (lhs, rhs) -> compareByTime(lhs, rhs));

		return true;
	}

	/**
	 * Votes are ordered by votedAt and comments by updatedAt, so an edited comment moves to its
	 * update time. When opt1 is neither a Vote nor a Comment the result is 0.
	 */
	private static int compareByTime(Object opt1, Object opt2) {
		if (opt1 instanceof Vote) {
			if (opt2 instanceof Comment) {
				return ((Vote) opt1).getVotedAt().compareTo(((Comment) opt2).getUpdatedAt());
			} else {
				return ((Vote) opt1).getVotedAt().compareTo(((Vote) opt2).getVotedAt());
			}
		}
		if (opt1 instanceof Comment) {
			if (opt2 instanceof Comment) {
				return ((Comment) opt1).getUpdatedAt().compareTo(((Comment) opt2).getUpdatedAt());
			} else {
				return ((Comment) opt1).getUpdatedAt().compareTo(((Vote) opt2).getVotedAt());
			}
		}
		return 0;
	}

	/**
	 * Reloads node, map and opinions from the database, then redraws the vote bar and every list
	 * row from the new list.
	 */
	private void refreshOpinions() {
		loadData();
		voteSumProgressBar.setProgress(100 - node.getVoteAverage());
		opinionsAdapter.setItems(opinions);
		opinionsList.removeAllViews();
		for (int i = 0; i < opinionsAdapter.getCount(); i++) {
			opinionsList.addView(opinionsAdapter.getView(i, null, opinionsList));
		}
	}
}

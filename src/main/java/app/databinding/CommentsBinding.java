/*
 * Keeps a comments screen's views in step with a CommentsViewModel and sends user input back to
 * it. The view model's live state is registered twice, as local fields 0 and 1, and each
 * registration sets its own dirty bit when the value changes. Separate bits mark a new view model
 * and a full rebind. executeBindings takes and clears those bits under the lock, reads the state
 * once per group of bits, and updates only the views that depend on them. Finish-button clicks and
 * input-field edits go through two callback objects into finishComment and onTextChanged.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.comments.CommentsViewModel;
import com.quadaro.mindmeister.utils.SpannedCursorListener;
import com.quadaro.mindmeister.utils.ViewExtensionsKt;
import com.quadaro.mindmeister.view.ContextMenuRecycleView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import callback.TextWatcherListener;

public class CommentsBinding extends CommentsBindingBase implements TextWatcherListener.TextChangeCallback, ClickListener.ClickHandler {

	/**
	 * Null because this layout includes no other layouts.
	 */
	public static final ViewDataBinding.IncludedLayouts includes;

	public static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		// Views needing only an id lookup go to slots 7 to 13; the constructor treats slots 0 to 6
		// as the views it binds and clears their tags.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(ViewIds.avatarImage, 7);
		viewsWithIds.put(ViewIds.bodyText, 8);
		viewsWithIds.put(ViewIds.authorText, 9);
		viewsWithIds.put(ViewIds.divider, 10);
		viewsWithIds.put(ViewIds.commentsList, 11);
		viewsWithIds.put(ViewIds.commentsContainer, 12);
		viewsWithIds.put(ViewIds.sendButton, 13);
	}

	/**
	 * Bit set of pending work, guarded by synchronized (this); it starts as all ones and is reset
	 * to 0x8 by invalidateAll at the end of the constructor.
	 */
	public long dirtyFlags = -1L;

	public final ConstraintLayout rootLayout;

	public final Group visibilityGroup;

	public final LinearLayout replyContainer;

	public final SpannedCursorListener textWatcher;

	public final View.OnClickListener clickListener;

	public CommentsBinding(DataBindingComponent bindingComponent, View root) {
		// Allocates 14 slots, one more than the highest index 13 used in viewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
	}

	public CommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 2 matches the two live state registrations in executeBindings, which
		// use ids 0 and 1.
		super(bindingComponent, root, 2
			, (LinearLayout) bindings[12]
			, (ImageButton) bindings[13]
			, (ImageButton) bindings[6]
			, (TextView) bindings[3]
			, (EditText) bindings[5]
			, (ImageView) bindings[7]
			, (RecyclerView) bindings[11]
			, (ContextMenuRecycleView) bindings[1]
			, (TextView) bindings[9]
			, (TextView) bindings[8]
			, (View) bindings[10]
		);
		this.finishButton.setTag(null);
		this.timestampText.setTag(null);
		this.inputField.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.visibilityGroup = (Group) bindings[2];
		this.visibilityGroup.setTag(null);
		this.replyContainer = (LinearLayout) bindings[4];
		this.replyContainer.setTag(null);
		this.contextMenuList.setTag(null);
		// Stores this binding on the root view so it can be looked up from that view later.
		setRootTag(root);
		// The numbers 1 and 2 are callback source ids; both handlers below ignore them, since each
		// listener type has a single user here.
		this.textWatcher = new TextWatcherListener(this, 1);
		this.clickListener = new ClickListener(this, 2);
		// Runs last because it schedules executeBindings, which reads every field set above.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any nonzero bit means executeBindings still has work to do.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assignment, not OR: bit 0x8 falls inside both masks 0xd and 0xe, so a full rebind
			// already covers every other bit.
			dirtyFlags = 8;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the index given to updateLiveDataRegistration: 0 for the first state
		// registration, 1 for the second; unknown ids report no change.
		switch (localFieldId) {
			case 0:
				return onChangeCommentsLiveData((LiveData<CommentsViewModel.State>) object, fieldId);
			case 1:
				return onChangeCommentsAuxLiveData((LiveData<CommentsViewModel.State>) object, fieldId);
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 21 is accepted; any other id returns false so the caller can see it was
		// not handled, and a wrong type for id 21 fails at the cast.
		if (21 == variableId) {
			setViewModel((CommentsViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, View view) {
		// Reading the field once into a local means the null check and the call see the same
		// object; with no view model the click is dropped.
		CommentsViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.finishComment();
		}
	}

	@Override
	public final void handleTextChanged(int sourceId, Spanned text, int position) {
		// Forwards each edit with its cursor position; edits made before a view model is set are
		// ignored.
		CommentsViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.onTextChanged(text, position);
		}
	}

	public final boolean onChangeCommentsLiveData(LiveData<CommentsViewModel.State> CommentsLiveData, int fieldId) {
		// Only field id 0 sets the bit; returning true lets the base class schedule a rebind,
		// false leaves the binding unchanged.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	public final boolean onChangeCommentsAuxLiveData(LiveData<CommentsViewModel.State> CommentsAuxLiveData, int fieldId) {
		// Same rule as above, but sets bit 0x2, which drives the button and section visibility
		// rather than the empty-state group.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	public void setViewModel(CommentsViewModel viewModel) {
		// The field is written outside the lock; only the dirty bit is guarded.
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0x4 lies in both masks 0xd and 0xe, so a new view model re-registers both
			// observers and refreshes every dependent view.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
		// and schedule another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final CommentsViewModel viewModel = this.viewModel;
		CommentsViewModel.State commentsValue = null;
		Drawable finishButtonDrawable = null;
		boolean finishButtonEnabled = false;
		boolean noComments;
		boolean timestampVisible;
		boolean commentsVisible;
		boolean replyVisible;

		// 0x1 / 0x2: live state changed, 0x4: view model changed, 0x8: full rebind
		if ((dirtyFlags & 0xfL) != 0L) {
			if ((dirtyFlags & 0xdL) != 0L) {
				// Registering again on each pass replaces the observer when the view model or its
				// live state object changes; a null view model registers null and drops the old
				// observer.
				LiveData<CommentsViewModel.State> commentsLiveData = viewModel != null ? viewModel.getLiveState() : null;
				updateLiveDataRegistration(0, commentsLiveData);
				final CommentsViewModel.State commentsVo = commentsLiveData != null ? commentsLiveData.getValue() : null;
				// With no view model or no value yet, hasComments counts as false, so noComments
				// is true and the empty-state group shows.
				noComments = !(commentsVo != null ? commentsVo.getHasComments() : false);
			} else {
				noComments = false;
			}
			long dirtyFlagsAndLocal1and2 = dirtyFlags & 0xeL;
			if (dirtyFlagsAndLocal1and2 != 0L) {
				// Second registration of the same live state under local field 1, so its changes
				// set bit 0x2 instead of 0x1.
				LiveData<CommentsViewModel.State> commentsAuxLiveData = viewModel != null ? viewModel.getLiveState() : null;
				updateLiveDataRegistration(1, commentsAuxLiveData);
				if (commentsAuxLiveData != null) {
					commentsValue = commentsAuxLiveData.getValue();
				}
				boolean commentsValue_isEditing = false;
				boolean commentsValue_hasCommentText;
				// A null state leaves every flag false: reply container, timestamp and list hide,
				// and the finish button is disabled.
				if (commentsValue != null) {
					commentsValue_hasCommentText = commentsValue.getHasCommentText();
					commentsValue_isEditing = commentsValue.isEditing();
					timestampVisible = commentsValue.isCommentLimitReached();
					commentsVisible = commentsValue.getHasComments();
					replyVisible = commentsValue.getCanAddComment();
				} else {
					commentsValue_hasCommentText = false;
					replyVisible = false;
					timestampVisible = false;
					commentsVisible = false;
				}
				if (dirtyFlagsAndLocal1and2 != 0L) {
					dirtyFlags |= commentsValue_isEditing ? 0x20L : 0x10L;
				}
				// isEditing picks the drawable: true gives finish_button_editing, while false or a
				// null state gives finish_button_default.
				if (commentsValue_isEditing) {
					finishButtonDrawable = AppCompatResources.getDrawable(finishButton.getContext(), DrawableIds2.finish_button_editing);
				} else {
					finishButtonDrawable = AppCompatResources.getDrawable(finishButton.getContext(), DrawableIds2.finish_button_default);
				}
				// The finish button is enabled only while the state reports comment text.
				finishButtonEnabled = commentsValue_hasCommentText;
			} else {
				replyVisible = false;
				timestampVisible = false;
				commentsVisible = false;
			}
		} else {
			replyVisible = false;
			noComments = false;
			timestampVisible = false;
			commentsVisible = false;
		}
		// Mask 0xe covers bit 0x2, a new view model and a full rebind; for example, a change
		// flagged only as 0x1 skips this block and leaves the button as it was.
		if ((0xeL & dirtyFlags) != 0) {
			finishButton.setEnabled(finishButtonEnabled);
			ImageViewBindingAdapter.setImageDrawable(finishButton, finishButtonDrawable);
			com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisible(timestampText, timestampVisible);
			com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisible(replyContainer, replyVisible);
			com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisible(contextMenuList, commentsVisible);
		}
		// Listener, text watcher and timestamp text depend on no state, so they are set only on a
		// full rebind; the format string is filled with the number 20.
		if ((0x8L & dirtyFlags) != 0) {
			finishButton.setOnClickListener(this.clickListener);
			TextViewBindingAdapter.setText(timestampText, String.format(timestampText.getResources().getString(StringIds.comment_limit_format), Integer.valueOf(20)));
			ViewExtensionsKt.addOnTextChanged(inputField, textWatcher);
		}
		// Mask 0xd: the empty-state group follows bit 0x1, a new view model or a full rebind, so a
		// change flagged only as 0x2 leaves it untouched.
		if ((0xdL & dirtyFlags) != 0) {
			com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisible(visibilityGroup, noComments);
		}
	}
}

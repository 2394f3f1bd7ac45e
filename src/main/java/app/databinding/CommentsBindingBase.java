/*
 * Holds the comments layout's views, handed in by a subclass from its bindings array, together
 * with the current view model. The subclass's setViewModel writes viewModel, and its
 * executeBindings reads both the view model and these views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.mindmeister.feature.comments.CommentsViewModel;
import com.quadaro.mindmeister.view.ContextMenuRecycleView;

/**
 * Declares no binding logic of its own; pending bits, variable handling and callbacks are all
 * implemented in CommentsBinding.
 */
public abstract class CommentsBindingBase extends ViewDataBinding {
	public final LinearLayout commentsContainer;

	public final ImageButton sendButton;

	public final ImageButton finishButton;

	public final TextView timestampText;

	public final EditText inputField;

	public final ImageView avatarImage;

	public final RecyclerView commentsList;

	public final ContextMenuRecycleView contextMenuList;

	public final TextView authorText;

	public final TextView bodyText;

	public final View divider;

	// variable values
	public CommentsViewModel viewModel;

	/**
	 * _localFieldCount goes straight to ViewDataBinding, which sizes its observer slots by it;
	 * CommentsBinding passes 2, and the views are stored exactly as given.
	 */
	public CommentsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, LinearLayout commentsContainer
		, ImageButton sendButton
		, ImageButton finishButton
		, TextView timestampText
		, EditText inputField
		, ImageView avatarImage
		, RecyclerView commentsList
		, ContextMenuRecycleView contextMenuList
		, TextView authorText
		, TextView bodyText
		, View divider) {
		super(_bindingComponent, _root, _localFieldCount);
		this.commentsContainer = commentsContainer;
		this.sendButton = sendButton;
		this.finishButton = finishButton;
		this.timestampText = timestampText;
		this.inputField = inputField;
		this.avatarImage = avatarImage;
		this.commentsList = commentsList;
		this.contextMenuList = contextMenuList;
		this.authorText = authorText;
		this.bodyText = bodyText;
		this.divider = divider;
	}

}

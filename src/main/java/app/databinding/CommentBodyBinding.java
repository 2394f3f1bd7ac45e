/*
 * Binds one comment row. It maps seven views from the inflated root, stores a CommentItem through
 * setComment or setVariable, and in executeBindings copies the author name, avatar initials and
 * image, date text and styled text into the views. Changes are tracked in mDirtyFlags: bit 1 marks
 * a new comment and bit 2 a full invalidation, and either bit causes all five bound views to be
 * rewritten. setComment and invalidateAll only schedule the rebind; the view writes happen later
 * in executeBindings.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.comments.CommentItem;
import com.quadaro.mindmeister.utils.image.ImageViewUtilsKt;

import java.net.URL;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommentBodyBinding extends CommentItemBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These views are located by id rather than by binding tag. Their slot numbers 5 and 6 match the
   * array indices the second constructor casts to commentTime and avatarImage.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.commentTime, 5);
    sViewsWithIds.put(ViewIds.avatarImage, 6);
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true from the moment of construction.
   * The constructor then narrows it to 2 through invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public CommentBodyBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public CommentBodyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[6]
        , (RoundImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // Clearing the tags that data binding used to find these views leaves the tags free once
    // mapping is done.
    this.commentContainer.setTag(null);
    this.avatarView.setTag(null);
    this.authorName.setTag(null);
    this.commentText.setTag(null);
    this.commentDate.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 7 is the variable id this binding answers to for the comment. Any other id returns false, so
    // the caller knows the variable was not taken.
    if (7 == variableId) {
      setComment((CommentItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setComment(CommentItem Comment) {
    this.mComment = Comment;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are read and cleared under the lock, so a setComment arriving during binding sets
    // fresh bits and triggers another pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String commentAvatarInitials = null;
    String commentUserName = null;
    String commentDateText = null;
    URL commentAvatarUrl = null;
    CommentItem comment = mComment;
    Spanned commentText = null;
    int avatarPlaceholder = 0;

    // Mask 3 covers both the comment-changed bit and the invalidate bit. A null comment therefore
    // still reaches the view writes below: the text views get null, and loadUrl gets a null URL
    // with the placeholder.
    if ((dirtyFlags & 3L) != 0) {
      avatarPlaceholder = DrawableIds2.avatarPlaceholder;
      if (comment != null) {
        // read comment.userName
        commentUserName = comment.getUserName();
        // read comment.avatarInitials
        commentAvatarInitials = comment.getAvatarInitials();
        // read comment.avatarUrl
        commentAvatarUrl = comment.getAvatarUrl();
        // read comment.dateText
        commentDateText = comment.getDateText(getRoot().getContext());
        // read comment.text
        commentText = comment.getText();
      }
    }
    if ((dirtyFlags & 3L) != 0) {
      this.avatarView.setText(commentAvatarInitials);
      ImageViewUtilsKt.loadUrl(this.avatarView, commentAvatarUrl, avatarPlaceholder, false);
      TextViewBindingAdapter.setText(this.authorName, commentUserName);
      TextViewBindingAdapter.setText(this.commentText, commentText);
      TextViewBindingAdapter.setText(this.commentDate, commentDateText);
    }
  }
}

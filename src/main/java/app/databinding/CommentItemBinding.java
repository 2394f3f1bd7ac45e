/*
 * Abstract base that holds the seven views of a comment row and the current CommentItem. The
 * constructor only stores the views it is handed. A subclass such as CommentBodyBinding supplies
 * them from its mapped bindings array and implements setComment to refresh them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.feature.comments.CommentItem;

public abstract class CommentItemBinding extends ViewDataBinding {
  public final ConstraintLayout commentContainer;

  public final ImageView avatarImage;

  public final RoundImageView avatarView;

  public final TextView authorName;

  public final TextView commentText;

  public final TextView commentDate;

  public final TextView commentTime;

  /**
   * Kept here so the concrete binding can read it during executeBindings; it is null until a
   * comment is set.
   */
  public CommentItem mComment;

  public CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout commentContainer, ImageView avatarImage, RoundImageView avatarView,
      TextView authorName, TextView commentText, TextView commentDate, TextView commentTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentContainer = commentContainer;
    this.avatarImage = avatarImage;
    this.avatarView = avatarView;
    this.authorName = authorName;
    this.commentText = commentText;
    this.commentDate = commentDate;
    this.commentTime = commentTime;
  }

  public abstract void setComment(CommentItem comment);
}

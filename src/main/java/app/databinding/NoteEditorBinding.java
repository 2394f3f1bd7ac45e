/*
 * Declares the note editor's three bound text views and its NoteViewModel variable; a subclass
 * takes the views from an inflated layout and binds them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.notes.NoteViewModel;

public abstract class NoteEditorBinding extends ViewDataBinding {

  public final EditText noteEditText;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Set through setNoteViewModel in the implementation, and read by its binding pass and its text
   * watcher.
   */
  public NoteViewModel mNoteViewModel;

  public NoteEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText noteEditText, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteEditText = noteEditText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}

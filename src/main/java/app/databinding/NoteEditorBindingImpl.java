/*
 * Binds a note editor layout to a NoteViewModel. The edit field is two-way bound to the view
 * model's noteText flow, the subtitle shows its rendered note, and a read-only flag toggles
 * editing. Each source is an observed local field (renderedNote 0, noteText 1, readOnly 2) whose
 * changes, like setNoteViewModel and invalidateAll, set dirty bits. executeBindings takes the
 * bits, re-registers each observer for the current view model and updates only the views whose
 * mask matched.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import com.quadaro.mindmeister.feature.notes.NoteViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.support.TextViewKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public class NoteEditorBindingImpl extends NoteEditorBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes and no untagged id views, so mapBindings fills only the four
        // tagged slots.
        sViewsWithIds = null;
    }
    // two-way binding of the note text into noteViewModel.noteText
    public InverseBindingListener propertyChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of noteViewModel.noteText.getValue()
            String textViewTextValue = TextViewBindingAdapter.getTextString(noteEditText);
            NoteViewModel noteViewModel = mNoteViewModel;
            // noteViewModel != null
            boolean noteViewModelJavaLangObjectNull = false;
            // noteViewModel.noteText != null
            boolean noteViewModelNoteTextJavaLangObjectNullNoteViewModelNoteTextNull = false;
            // noteViewModel.noteText
            MutableStateFlow<java.lang.String> noteViewModelNoteText = null;
            // If the view model or its noteText flow is null, the typed text is dropped. Otherwise
            // the flow update sets bit 0x2 through onTextChanged, and the rebind hands the same
            // text back to the edit field.
            noteViewModelJavaLangObjectNull = (noteViewModel) != (null);
            if (noteViewModelJavaLangObjectNull) {
                // read noteViewModel.noteText
                noteViewModelNoteText = noteViewModel.getNoteText();
                noteViewModelNoteTextJavaLangObjectNullNoteViewModelNoteTextNull = (noteViewModelNoteText) != (null);
            }
            if (noteViewModelNoteTextJavaLangObjectNullNoteViewModelNoteTextNull) {
                noteViewModelNoteText.setValue(textViewTextValue);
            }
        }
    };
    // dirty bits: 0x1 renderedNote, 0x2 noteText, 0x4 readOnly, 0x8 noteViewModel, 0x10 full rebind
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * @param bindingComponent The {@link DataBindingComponent} for this Binding.
     * @param root The root View for this binding.
     */
    public NoteEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root layout, 1 subtitleText, 2 noteEditText, 3 titleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public NoteEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 3 is the count of observed local fields, matching the three cases in
            // onFieldChange.
            super(bindingComponent, root, 3
              , (android.widget.EditText) bindings[2]
              , (android.widget.TextView) bindings[3]
              , (android.widget.TextView) bindings[1]
              );
        this.noteEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 mask with the full-rebind bit 0x10 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids match the registrations in executeBindings; each handler marks a change only
        // for fieldId 0, and returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onSpannedChanged((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
            case 1 :
                return onTextChanged((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onBooleanChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onSpannedChanged(androidx.lifecycle.LiveData<android.text.Spanned> Spanned, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onTextChanged(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onBooleanChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Boolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 21 is this binding's variable id for the note view model; other ids return false.
        if (21 == variableId) {
            setNoteViewModel((com.quadaro.mindmeister.feature.notes.NoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoteViewModel(com.quadaro.mindmeister.feature.notes.NoteViewModel noteViewModel) {
        this.mNoteViewModel = noteViewModel;
        synchronized(this) {
            // 0x8 is in all three source masks, so a new view model re-reads and re-registers
            // every source.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits set during the pass survive into the next one because the mask is swapped and
            // zeroed under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteViewModelNoteTextJavaLangObjectNullNoteViewModelNoteTextGetValue = null;
        LiveData<android.text.Spanned> noteViewModelRenderedNote = null;
        LiveData noteViewModelReadOnly = null;
        MutableStateFlow<java.lang.String> noteViewModelNoteText = null;
        android.text.Spanned noteViewModelRenderedNoteValue = null;
        boolean viewModelReadOnlyBooleanTrue = false;
        java.lang.Boolean noteViewModelReadOnlyValue = null;
        com.quadaro.mindmeister.feature.notes.NoteViewModel noteViewModel = this.mNoteViewModel;

        // 0x19 is renderedNote (0x1), noteViewModel (0x8) and full rebind (0x10).
        if ((dirtyFlags & 0x19L) != 0) {

                if (noteViewModel != null) {
                    // read noteViewModel.renderedNote
                    noteViewModelRenderedNote = noteViewModel.getRenderedNote();
                }
                // The LiveData observer is tied to the binding's lifecycle owner, so without one
                // set the subtitle is not refreshed when renderedNote changes.
                updateLiveDataRegistration(0, noteViewModelRenderedNote);


                if (noteViewModelRenderedNote != null) {
                    // read noteViewModel.renderedNote.getValue()
                    noteViewModelRenderedNoteValue = noteViewModelRenderedNote.getValue();
                }
        }
        // 0x1a is noteText (0x2), noteViewModel (0x8) and full rebind (0x10); field 1 is a
        // StateFlow, so it uses the flow registration instead of the LiveData one.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (noteViewModel != null) {
                    // read noteViewModel.noteText
                    noteViewModelNoteText = noteViewModel.getNoteText();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, noteViewModelNoteText);


            if (noteViewModelNoteText != null) {
                    // read noteViewModel.noteText.getValue()
                    noteViewModelNoteTextJavaLangObjectNullNoteViewModelNoteTextGetValue = noteViewModelNoteText.getValue();
            }
        }
        // 0x1c is readOnly (0x4), noteViewModel (0x8) and full rebind (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {

                if (noteViewModel != null) {
                    // read noteViewModel.readOnly
                    noteViewModelReadOnly = noteViewModel.getReadOnly();
                }
                updateLiveDataRegistration(2, noteViewModelReadOnly);


                if (noteViewModelReadOnly != null) {
                    // read noteViewModel.readOnly.getValue()
                    noteViewModelReadOnlyValue = (java.lang.Boolean) noteViewModelReadOnly.getValue();
                }


                // safeUnbox turns a null Boolean into false, so a missing view model, flag or
                // value leaves the note editable; for example, value null gives false, then
                // setEnabled(true).
                viewModelReadOnlyBooleanTrue = ViewDataBinding.safeUnbox(noteViewModelReadOnlyValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // This also runs after the user types, since typing sets 0x2; the adapter skips text
            // equal to what the field already shows.
            TextViewBindingAdapter.setText(this.noteEditText, noteViewModelNoteTextJavaLangObjectNullNoteViewModelNoteTextGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The note can be edited unless the sheet is read-only.
            this.noteEditText.setEnabled(!viewModelReadOnlyBooleanTrue);
        }
        // The watcher and the underline never change, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.noteEditText, null, null, null, propertyChangeListener);
            TextViewKt.setUnderlined(this.titleText, true);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // subtitleText shows the rendered Spanned, or null when the view model, LiveData or
            // value is missing.
            TextViewBindingAdapter.setText(this.subtitleText, noteViewModelRenderedNoteValue);
        }
    }
}

/*
 * Shows a fixed help text on note formatting in a full-screen bottom sheet with a toolbar title.
 * The text comes from a string resource and is passed through the injected TextRenderer before it
 * is placed in the binding's title text view. The view model is a placeholder and holds no state
 * of its own.
 */
package com.quadaro.mindmeister.feature.notes

import android.os.Bundle
import android.view.View
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.architecture.view.PlaceholderViewModel
import app.databinding.TitleTextBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.markup.TextRenderer

class NoteFormattingFragment : MeisterBottomSheetDialog<TitleTextBinding, PlaceholderViewModel, BaseViewModel.Event2>(
    LayoutIds.dialog_note_formatting,
    Setup(
        withToolbar = Setup.WithToolbar(
            title = StringIds.note_formatting_title,
        ),
        withFullscreen = Setup.WithFullscreen(),
    ),
) {

    override val viewModel: PlaceholderViewModel by viewModel()
    private val markup: TextRenderer by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base dialog setup runs first, so the text is only filled in after the parent has
        // finished its own view handling.
        super.onViewCreated(view, savedInstanceState)
        val text = getString(StringIds.note_formatting_text)
        // The text is rendered once, when the view is created, with false as the renderer's second
        // argument.
        binding.titleText.text = markup.renderText(text, false)
    }
}

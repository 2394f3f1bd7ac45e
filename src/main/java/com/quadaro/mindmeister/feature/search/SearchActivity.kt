/*
 * Hosts a search screen made of a toolbar, a text field and a MapGridFragment created with the
 * Search filter, and pushes each change to the field into the fragment as its search text.
 * onCreate sets up the toolbar and adds the fragment only on a fresh start, because the fragment
 * manager restores it otherwise. It then attaches the text listeners, clears the query and opens
 * the keyboard. Every use of the fragment goes through the tag lookup in mapGridFragment, so a
 * restored fragment is found the same way as a new one.
 */
package com.quadaro.mindmeister.feature.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.databinding.SearchBinding
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.feature.mapgrid.MapGridFilter
import com.quadaro.mindmeister.feature.mapgrid.MapGridFragment
import viewmodel.EmptyViewModel

internal class SearchActivity : BaseActivity<SearchBinding, BaseViewModel<BaseViewModel.Event2>, BaseViewModel.Event2>(LayoutIds.activity_search) {
    override val viewModel: BaseViewModel<BaseViewModel.Event2> = EmptyViewModel()

    private fun initSearchField() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // This filters live on each keystroke, and null text is passed on as a null search
            // string.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val mapGrid = mapGridFragment
                mapGrid?.setSearchText(text?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.editText.setOnEditorActionListener { textView, search, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || search == EditorInfo.IME_ACTION_SEARCH) {
                mapGridFragment?.setSearchText(textView.text?.toString())
                clearSearchFocus()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
    }

    private fun addMapGridFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, MapGridFragment.newInstance(MapGridFilter.Search), FRAGMENT_TAG)
            .commit()
        // This forces the commit to finish now, so the tag lookup in resetSearchQuery, which runs
        // later in the same onCreate, already finds the fragment instead of null.
        supportFragmentManager.executePendingTransactions()
    }

    val mapGridFragment: MapGridFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? MapGridFragment

    fun focusSearchField() {
        if (!binding.editText.hasFocus()) {
            binding.editText.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.editText, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        if (savedInstanceState == null) {
            addMapGridFragment()
        }

        initSearchField()
        // This runs on every creation, including after a restore, so the grid always starts with a
        // null query from this screen.
        resetSearchQuery()
        focusSearchField()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key instead of navigating to a parent
            // screen.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleEvent(event: BaseViewModel.Event2) {
        // This screen has no view events to handle.
    }

    fun clearSearchFocus() {
        if (binding.editText.hasFocus()) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            // The focused view is captured before clearFocus, because its window token is what
            // hideSoftInputFromWindow needs.
            val view = currentFocus
            binding.editText.clearFocus()
            if (inputMethodManager != null && view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun resetSearchQuery() {
        mapGridFragment?.setSearchText(null)
    }

    companion object {
        private const val FRAGMENT_TAG = "mapGridFragment"
    }
}

/*
 * Builds and shows the app's modal dialogs over the activity given at construction. Each public
 * method fills a YesNoDialog, OkDialog or ColorPickerDialog builder with string resources and
 * returns the user's choice through lambdas supplied by the caller. Most dialogs are shown with
 * the host fragment manager under a fixed tag; the error and blocking variants instead build the
 * fragment and pass it to the inherited showDialog. The simple error methods pass through
 * showOkDialogWithResources or showOkDialogWithMessage into showOkDialog. The text renderer is
 * used only for map titles in the delete prompt, and the log upload use case only after the user
 * agrees to send logs.
 */
package com.quadaro.mindmeister.utils.navigation

import app.analytics.events.DialogOfflineEvent
import android.content.Context
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.quadaro.meisterkit.dialog.OkDialog
import com.quadaro.meisterkit.dialog.YesNoDialog
import com.quadaro.meisterkit.logging.upload.UploadLogsUseCase
import com.quadaro.meisterkit.utils.navigation.BaseNavigator
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.MindMap
import app.ui.extensions.showToast
import app.theme2.InputHandler
import kotlinx.coroutines.launch
import app.markup.TextRenderer
import app.support.KeyboardUtils
import tracking.TaskScheduler

/**
 * The activity is captured in the provider lambda given to BaseNavigator, so the host activity and
 * fragment manager come from the base class rather than from a stored field.
 */
class DialogHelper(
    activity: FragmentActivity,
    private val markup: TextRenderer,
    private val uploadLogsUseCase: UploadLogsUseCase,
) : BaseNavigator(activityProvider = { activity }) {
    // Own JVM names, so these getters do not clash with BaseNavigator's getActivity and
    // getFragmentManager.
    @get:JvmName("hostActivity")
    private val activity: FragmentActivity get() = getActivity()

    // A computed getter, so getFragmentManager is called again on each access instead of being
    // cached.
    @get:JvmName("hostFragmentManager")
    private val fragmentManager: FragmentManager get() = getFragmentManager()

    // The completion runs only for input that is not blank. The text is passed exactly as typed,
    // so "  Work " arrives with its spaces, unlike the trimmed title from showRenameFolderDialog.
    fun showAddFolderDialog(completion: (title: String) -> Unit) {
        YesNoDialog.newInstance()
            .setTitle(R.string.DIALOG_ADD_FOLDER_TITLE)
            .setPositiveButtonText(R.string.ok)
            .setInputHint(R.string.DIALOG_FOLDER_NEW_NAME)
            .setInputEditedListener(
                object : InputHandler {
                    override fun handle(
                        input: String,
                        context: Context?,
                    ) {
                        // Input such as "   " trims to empty, so the user gets a toast and
                        // completion is not called.
                        if (input.trim().isEmpty()) {
                            activity.showToast(R.string.FOLDER_EMPTY_ERROR)
                            return
                        }
                        completion(input)
                    }
                },
            )
            .setNegativeButtonText(R.string.cancel)
            .setCancelable(false)
            .show(fragmentManager, "addFolder")
    }

    // Same text and button as showInAppUpdateDialog, but it uses its own tag and calls onUpdate
    // instead of onRestart.
    fun showAppUpgradeDialog(onUpdate: () -> Unit) {
        OkDialog.builder()
            .setCancelable(false)
            .setTitle(R.string.app_upgrade_title)
            .setMessage(R.string.app_upgrade_info)
            .setButtonText(R.string.app_upgrade_button)
            .setOkClickListener { _, _ -> onUpdate() }
            .show(fragmentManager, "AppUpgradeDialog")
    }

    // Non-cancelable choice between retrying and discarding unsynced changes. Exactly one of the
    // two callbacks runs, depending on which button is pressed.
    fun showChangeSystemErrorDialog(
        onDiscardChanges: () -> Unit,
        onTryAgain: () -> Unit,
    ) {
        YesNoDialog.newInstance()
            .setTitle(R.string.offline_dialog_sync_title)
            .setMessage(R.string.offline_dialog_sync_message)
            .setPositiveButtonText(R.string.offline_dialog_sync_button_positive)
            .setPositiveClickListener { _, _ -> onTryAgain() }
            .setNegativeButtonText(R.string.offline_dialog_sync_button_negative)
            .setNegativeClickListener { _, _ -> onDiscardChanges() }
            .setCancelable(false)
            .show(fragmentManager, "ChangeSystemErrorDialog")
    }

    // Only the yes button has a listener; pressing no closes the dialog without a callback.
    fun showClearNoteDialog(onClearNote: () -> Unit) {
        YesNoDialog.newInstance()
            .setTitle(R.string.node_clear_notes)
            .setMessage(R.string.node_clear_notes_message)
            .setPositiveButtonText(R.string.yes)
            .setNegativeButtonText(R.string.no)
            .setPositiveClickListener { _, _ -> onClearNote() }
            .show(fragmentManager, "ClearNote")
    }

    // The dialogId is passed to the picker so the receiver can tell which request a chosen color
    // belongs to.
    fun showColorPicker(
        dialogId: Int,
        current: HexColor,
    ) {
        // The keyboard is hidden before the picker opens so it does not cover the dialog.
        KeyboardUtils.hideKeyboard(activity)
        // A transparent color cannot be shown as a starting choice, so it is mapped to null and
        // then to white. For example, HexColor.transparent opens the picker at "#ffffff", while
        // "#ff0000" opens at red.
        val adjusted = if (current == HexColor.transparent) null else current
        val color = adjusted ?: HexColor("#ffffff")

        ColorPickerDialog
            .newBuilder()
            .setDialogId(dialogId)
            .setDialogTitle(R.string.d_color_picker_title)
            .setSelectedButtonText(R.string.d_color_picker_button)
            .setColor(color.color)
            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
            .setAllowPresets(false)
            .create()
            .show(fragmentManager, "color-picker-dialog")
    }

    fun showConnectionExistsDialog(onPositiveAction: () -> Unit) {
        OkDialog.builder()
            .setTitle(R.string.error_title)
            .setMessage(R.string.connection_exists)
            .setOkClickListener { _, _ -> onPositiveAction() }
            .show(fragmentManager, "Connection Already Exists")
    }

    // Delegates to the generic problem title and message resources.
    fun showGenericError() {
        showOkDialogWithResources(R.string.problem_alert_title, R.string.problem_alert)
    }

    fun showDeleteMapDialog(
        account: Account,
        mindMap: MindMap,
        onClickDelete: (mapId: Long) -> Unit,
    ) {
        // A map counts as synced only when onlineID is non-null and positive. A null or 0 onlineID
        // gives false and the local-delete text; 42 gives true.
        val isMindMapSynced: Boolean = mindMap.onlineID?.let { it > 0 } ?: false
        // A synced map on a BASIC account gets a longer message. It contains the quoted title,
        // rendered in black, or "--" when the renderer returns null, followed by two subscription
        // lines joined by a space and a newline.
        val message =
            if (isMindMapSynced && account == Account.BASIC) {
                "${
                    activity.getString(
                        R.string.d_map_delete_basic,
                        """"${markup.renderNodeTitle(mindMap.title, Color.BLACK) ?: "--"}"""",
                    )
                } " +
                    "${activity.getString(R.string.d_map_delete_basic_subscribe)}\n" +
                    "${activity.getString(R.string.d_map_delete_basic_subscribe_big_part)}"
            } else {
                // Other accounts with synced maps get the online delete text; unsynced maps get
                // the local one whatever the account.
                if (isMindMapSynced) {
                    activity.getString(R.string.d_map_delete)
                } else {
                    activity.getString(R.string.d_map_delete_local)
                }
            }

        // The callback receives mindMap.id, the local id, not onlineID.
        YesNoDialog.newInstance()
            .setTitle(R.string.delete)
            .setMessage(message)
            .setPositiveButtonText(R.string.delete)
            .setNegativeButtonText(R.string.cancel)
            .setPositiveClickListener { _, _ -> onClickDelete(mindMap.id) }
            .show(fragmentManager, "deleteMap")
    }

    // The callback receives the same folderId that was passed in.
    fun showDeleteFolderDialog(
        folderId: Long,
        numberOfChildren: Int,
        completion: (folderId: Long) -> Unit,
    ) {
        val message = activity.getString(R.string.DELETE_FOLDER_QUESTION)
        // The child count is put into the resource text with String.format, so the resource has to
        // contain a matching numeric placeholder; formatting uses the default locale.
        val messageAndTaskCount = String.format(message, numberOfChildren)
        YesNoDialog.newInstance()
            .setTitle(R.string.problem_alert_title)
            .setMessage(messageAndTaskCount)
            .setPositiveButtonText(R.string.CTA_OK)
            .setPositiveClickListener { _, _ -> completion(folderId) }
            .setNegativeButtonText(R.string.cancel)
            .show(fragmentManager, "deletionWarning")
    }

    // Resolves both resource ids with the activity and passes the resulting strings to
    // showOkDialog.
    fun showOkDialogWithResources(
        titleRes: Int,
        messageRes: Int,
    ) {
        showOkDialog(activity.getString(titleRes), activity.getString(messageRes))
    }

    fun showOkDialogWithMessage(
        titleRes: Int,
        message: String,
    ) {
        showOkDialog(activity.getString(titleRes), message)
    }

    // The title is also used as the fragment tag, so two OK dialogs with the same title share one
    // tag. This dialog has no click listener and runs no callback.
    fun showOkDialog(
        title: String,
        message: String,
    ) {
        OkDialog.builder()
            .setTitle(title)
            .setMessage(message)
            .show(fragmentManager, title)
    }

    // Non-cancelable choice between duplicating the map and discarding changes. It reuses the
    // discard button text from the sync error dialog.
    fun showPublicSyncErrorDialog(
        onDiscardChanges: () -> Unit,
        onDuplicate: () -> Unit,
    ) {
        YesNoDialog.newInstance()
            .setTitle(R.string.duplicate_map_title)
            .setMessage(R.string.duplicate_map_message)
            .setPositiveButtonText(R.string.duplicate_map_button_positive)
            .setPositiveClickListener { _, _ -> onDuplicate() }
            .setNegativeButtonText(R.string.offline_dialog_sync_button_negative)
            .setNegativeClickListener { _, _ -> onDiscardChanges() }
            .setCancelable(false)
            .show(fragmentManager, "DuplicateMapDialog")
    }

    // Built as a fragment and passed to the inherited showDialog instead of being tagged here.
    fun showErrorDialog(error: BaseViewModel.Event2.ErrorEvent) {
        val dialog =
            OkDialog.builder()
                .setTitle(R.string.error_title)
                .setMessage(error.message)
                .setOkClickListener { _, _ ->
                    if (error.isFatal == true) {
                        activity.finish()
                    }
                }
                .setCancelable(false)
                .dialogFragment

        showDialog(dialog)
    }

    // Uses the connection error title and the connection error message.
    fun showConnectionErrorDialog() {
        showOkDialogWithResources(
            R.string.d_connection_error_title,
            R.string.d_connection_error_message,
        )
    }

    // Uses the connection error title with the load error message.
    fun showLoadErrorDialog() {
        showOkDialogWithResources(
            R.string.d_connection_error_title,
            R.string.d_task_error1,
        )
    }

    // The upload starts only after the user confirms.
    fun showErrorSendLogsDialog() {
        YesNoDialog.newInstance()
            .setTitle(R.string.error_send_log_title)
            .setMessage(R.string.error_send_log_message)
            .setPositiveButtonText(R.string.error_send_log_confirm)
            .setPositiveClickListener { _, _ ->
                activity.lifecycleScope.launch {
                    uploadLogsUseCase()
                }
            }
            .setNegativeButtonText(R.string.cancel)
            .show(fragmentManager, "errorSendLogs")
    }

    // Uses the connection error title with the map save error message.
    fun showSaveErrorDialog() {
        showOkDialogWithResources(
            R.string.d_connection_error_title,
            R.string.d_map_save_error,
        )
    }

    // Passes the caller's text under the generic message title.
    fun showMessageDialog(message: String) {
        showOkDialogWithMessage(R.string.title_message, message)
    }

    // Only the learn-more button, wired as the negative button, runs a callback; OK just closes
    // the non-cancelable dialog.
    fun showLegacyMapUnsupportedDialog(onLearnMoreAction: () -> Unit) {
        YesNoDialog.newInstance()
            .setCancelable(false)
            .setTitle(R.string.error_title)
            .setMessage(R.string.map_format_not_supported)
            .setPositiveButtonText(R.string.CTA_OK)
            .setNegativeButtonText(R.string.learn_more)
            .setNegativeClickListener { _, _ -> onLearnMoreAction() }
            .show(fragmentManager, "LegacyMapUnsupportedTag")
    }

    fun showEmptyErrorDialog() {
        showOkDialogWithMessage(
            R.string.TASK_TITLE_CHANGE_IMPOSSIBLE,
            "",
        )
    }

    // The callback runs when OK is pressed, so the caller can react after the user has seen the
    // notice.
    fun showNoPermissionDialog(onPositiveAction: () -> Unit) {
        OkDialog.builder()
            .setTitle(R.string.accessibility_attachment_error_title)
            .setMessage(R.string.DIALOG_NO_PERMISSION_MESSAGE)
            .setOkClickListener { _, _ -> onPositiveAction() }
            .show(fragmentManager, "no_permission_view_task_dialog")
    }

    fun showUpgradeRequiredDialog() {
        showOkDialogWithResources(R.string.problem_alert_title, R.string.d_version_error)
        // The analytics event is sent right after the dialog is requested, whether or not the user
        // presses anything.
        TaskScheduler.track(DialogOfflineEvent())
    }

    // Uses the timeout title and message resources.
    fun showRetryErrorDialog() {
        showOkDialogWithResources(
            R.string.d_generic_timeout_title,
            R.string.d_generic_timeout_message,
        )
    }

    // The field starts filled with the current title. The callback gets the folder id and the
    // trimmed new name, so " Notes " becomes "Notes".
    fun showRenameFolderDialog(
        folderId: Long,
        folderTitle: String,
        completion: (folderId: Long, title: String) -> Unit,
    ) {
        YesNoDialog.newInstance()
            .setTitle(R.string.DIALOG_RENAME_FOLDER_TITLE)
            .setPositiveButtonText(R.string.DIALOG_RENAME_FOLDER_POSITIVE_BUTTON)
            .setInputText(folderTitle)
            .setInputHint(R.string.DIALOG_FOLDER_NEW_NAME)
            .setInputEditedListener(
                object : InputHandler {
                    override fun handle(
                        input: String,
                        context: Context?,
                    ) {
                        // A blank name shows a toast and skips the callback, as when adding a
                        // folder.
                        if (input.trim().isEmpty()) {
                            activity.showToast(R.string.FOLDER_EMPTY_ERROR)
                            return
                        }
                        completion(folderId, input.trim())
                    }
                },
            )
            .setNegativeButtonText(R.string.cancel)
            .show(fragmentManager, "renameFolder")
    }

    // The callback runs when OK is pressed.
    fun showTaskDeletedDialog(onPositiveAction: () -> Unit) {
        OkDialog.builder()
            .setTitle(R.string.error_title)
            .setMessage(R.string.task_deleted_dialog)
            .setOkClickListener { _, _ -> onPositiveAction() }
            .show(fragmentManager, "task_deleted_dialog")
    }

    /**
     * Asks for a name, like [showAddFolderDialog], and hands it to [completion].
     */
    fun showInputDialog(completion: (title: String) -> Unit) {
        showAddFolderDialog(completion)
    }

    // Separate tag from showAppUpgradeDialog, so the two are tracked as distinct fragments even
    // though they show the same content.
    fun showInAppUpdateDialog(onRestart: () -> Unit) {
        OkDialog.builder()
            .setCancelable(false)
            .setTitle(R.string.app_upgrade_title)
            .setMessage(R.string.app_upgrade_info)
            .setButtonText(R.string.app_upgrade_button)
            .setOkClickListener { _, _ -> onRestart() }
            .show(fragmentManager, "InAppUpdateDialog")
    }

    // This and the next three methods pair the shared error title with one fixed message resource
    // each.
    fun showTeamNotFoundDialog() {
        showOkDialogWithResources(R.string.error_title, R.string.error_team_not_found)
    }

    fun showMapLimitReachedDialog() {
        showOkDialogWithResources(R.string.error_title, R.string.error_map_limit_reached)
    }

    fun showDemoFileDialog() {
        showOkDialogWithResources(R.string.error_title, R.string.error_demo_file)
    }

    fun showMapLockedDialog() {
        showOkDialogWithResources(R.string.error_title, R.string.error_map_locked)
    }

    // Passes the caller's text under the shared error title.
    fun showErrorMessage(message: String) {
        showOkDialogWithMessage(R.string.error_title, message)
    }

    // Non-cancelable OK dialog without a listener. Like showErrorDialog, it is built as a fragment
    // and passed to showDialog.
    fun showBlockingMessageDialog(message: String) {
        OkDialog.builder()
            .setTitle(R.string.problem_alert_title)
            .setMessage(message)
            .setCancelable(false)
            .dialogFragment
            .also { showDialog(it) }
    }

    companion object
}

/*
 * Builds and drives the anchored popup menu of actions for one mind map, loaded by id from the
 * repository. show() inflates the layout and sets which rows are visible from the map's ownership
 * and sharing state. It then wires each row to a private handler, and those handlers start
 * activities, call the share-link web service or send changes through DataManager and
 * MapChangeDispatcher. The cached map, the favourite override and the shown popup view are shared
 * state: refresh() reloads the map and clears the override, and its icon update only takes effect
 * after show() has stored the popup view.
 */
package com.quadaro.mindmeister.feature.map

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.quadaro.meisterkit.dialog.OkDialog
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.feature.collaborate.MapCollaborateActivity
import com.quadaro.mindmeister.feature.export.ExportActivity
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.extensions.isOwnedByMe
import com.quadaro.mindmeister.model.extensions.isSharedWithMe
import com.quadaro.mindmeister.network.change.ToggleMapFavoriteChange
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.subscription.MindMeisterFeature
import com.quadaro.mindmeister.utils.permission.PermissionRequest
import com.quadaro.mindmeisterkit.api.v2.Version2Webservice
import com.quadaro.mindmeisterkit.api.v2.model.ShareLink
import com.quadaro.mindmeisterkit.model.Account
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.network.NetworkConnectionManager
import com.quadaro.mindmeisterkit.repository.MindMapRepository
import com.quadaro.mindmeisterkit.repository.UserPreferencesRepository
import db.MapActionsShownEvent
import db.MapDeleteConfirmedEvent
import logging.Logger
import navigation.NavigationHelper
import display.DensityUtils
import dialog.MapDeleteDialog
import popup.PopupFactory
import com.quadaro.mindmeister.api.AsyncResult
import com.quadaro.mindmeister.network.MapChangeDispatcher
import com.quadaro.mindmeister.network.change.PublishMapChange
import com.quadaro.mindmeister.network.change.UnpublishMapChange
import permissions.PermissionRequestCode
import permissions.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so every entry point first resolves it through getActivity() and
 * returns silently once it has been collected.
 */
class MapActionsPopup(
  private val activityRef: WeakReference<AppCompatActivity>,
  private val callback: MapActionsCallback,
  private val mapId: Long,
  private val account: Account,
  private val mindMapRepository: MindMapRepository,
  private val userPreferencesRepository: UserPreferencesRepository,
  private val networkConnectionManager: NetworkConnectionManager,
  private val navigationHelper: NavigationHelper,
) {
  /**
   * The same request code instance is used both to check the export permission and to request it.
   */
  private val permissionRequestCode = PermissionRequestCode(54123)
  private val apiClient: Version2Webservice = Environment.component().apiClient()

  private var popupView: View? = null
  private var popupWindow: PopupWindow? = null

  /**
   * Loaded once at construction and again only by refresh(); while it is null, show() and every
   * action returns without doing anything.
   */
  private var mindMap: MindMap? = mindMapRepository.find(mapId)

  /** Favourite state last sent by a toggle, used until refresh() reloads the map. */
  private var favoriteOverride: Boolean? = null

  /**
   * Clears the favourite override because the reloaded map is taken as the current truth. The icon
   * is only redrawn when a popup view exists and is visible.
   */
  fun refresh() {
    mindMap = mindMapRepository.find(mapId)
    favoriteOverride = null
    updatePopupFavoriteIcon(mindMap != null && mindMap?.isFavourite == true)
  }

  fun dismiss() {
    popupWindow?.dismiss()
  }

  /**
   * Nothing is shown unless both the activity and the cached map are available. The margin and
   * default vertical offset are given in dp (8 and 32) and converted to pixels for the current
   * screen density.
   */
  fun show(anchorView: View) {
    val activity = getActivity() ?: return
    val map = mindMap ?: return

    val margin = DensityUtils.toPx(activity, 8f)
    val defaultYOffset = DensityUtils.toPx(activity, 32f)
    val popupWindow =
      PopupFactory.create(
        activity,
        R.layout.popup_menu_map_actions,
        anchorView,
        margin,
        defaultYOffset,
      )
    this.popupWindow = popupWindow

    val view = popupWindow?.contentView ?: return

    // The icon prefers a pending toggle over the cached flag. For example, if a tap sent true but
    // the map has not been reloaded yet, the icon still shows on.
    updateFavoriteIcon(view, favoriteOverride ?: map.isFavourite)

    val mapInfoOpenNewMap: TableRow? = view.findViewById(R.id.mapinfo_open_newmap)
    val mapInfoAddCollaborator: TableRow? = view.findViewById(R.id.mapinfo_add_collaborator)
    val mapInfoExportMap: TableRow? = view.findViewById(R.id.mapinfo_export_map)
    val mapInfoCopyLink: TableRow? = view.findViewById(R.id.mapinfo_copy_link)
    val mapInfoFavorite: TableRow? = view.findViewById(R.id.mapinfo_favourite)
    val mapInfoDuplicate: TableRow? = view.findViewById(R.id.mapinfo_duplicate)
    val mapInfoDeleteMap: TableRow? = view.findViewById(R.id.mapinfo_delete_map)

    val mindmapPublicMapSeperator: TableRow? = view.findViewById(R.id.mapinfo_public_map_seperator)
    val mindmapPublicMapSwitch: TableRow? = view.findViewById(R.id.mapinfo_mindmap_public_map_switch)
    val mindmapPublicMapDescription: TableRow? = view.findViewById(R.id.mapinfo_mindmap_public_map_description)
    val publicSwitch: SwitchCompat? = view.findViewById(R.id.switch_public_map)

    // Ownership and sharing are read once here, and the delete listener below captures these
    // values. Changes after show() are not reflected until the popup is shown again.
    val doWeOwnThisOne = map.isOwnedByMe()
    val isSharedWithMe = map.isSharedWithMe()

    mapInfoOpenNewMap?.visibility =
      if (userPreferencesRepository.isOpenInNewMapEnabled()) {
        View.VISIBLE
      } else {
        View.GONE
      }
    mapInfoAddCollaborator?.visibility = if (doWeOwnThisOne) View.VISIBLE else View.GONE
    mapInfoExportMap?.visibility = View.VISIBLE
    mapInfoCopyLink?.visibility = if (doWeOwnThisOne) View.VISIBLE else View.GONE
    mapInfoFavorite?.visibility = View.VISIBLE
    // The delete row is hidden only for maps that are neither owned nor shared with the user. An
    // owned map shows it as delete, and a shared, unowned map shows it relabelled as Unfollow.
    mapInfoDeleteMap?.visibility = if (!doWeOwnThisOne && !isSharedWithMe) View.GONE else View.VISIBLE

    // If the map is not mine, but it is shared by someone else with me, it's better to show it as unfollow
    if (!doWeOwnThisOne && isSharedWithMe) {
      val deleteText = mapInfoDeleteMap?.findViewById<TextView?>(R.id.mapinfo_delete_map_text)
      deleteText?.setText(R.string.Unfollow)
    }

    // The public-map separator, switch and description are visible together, and only for owned
    // maps.
    mindmapPublicMapSeperator?.visibility = if (doWeOwnThisOne) View.VISIBLE else View.GONE
    mindmapPublicMapSwitch?.visibility = if (doWeOwnThisOne) View.VISIBLE else View.GONE
    mindmapPublicMapDescription?.visibility = if (doWeOwnThisOne) View.VISIBLE else View.GONE
    // The initial checked state is set before the change listener is attached below, so showing
    // the popup does not dispatch a publish or unpublish change.
    publicSwitch?.isChecked = map.isPublic

    mapInfoOpenNewMap?.setOnClickListener { onOpenInNewMapClick(it, map) }
    mapInfoAddCollaborator?.setOnClickListener(::onAddCollaboratorClick)
    mapInfoExportMap?.setOnClickListener(::onExportClick)
    mapInfoCopyLink?.setOnClickListener(::onCopyLinkClick)
    mapInfoFavorite?.setOnClickListener { onFavoriteClick(view, it) }
    mapInfoDuplicate?.setOnClickListener(::onDuplicateClick)
    mapInfoDeleteMap?.setOnClickListener { onDeleteClick(doWeOwnThisOne, isSharedWithMe, it) }
    publicSwitch?.setOnCheckedChangeListener(::onPublicSwitchChanged)
    // Analytics
    MapActionsShownEvent().track()
    // Stored last, so updatePopupFavoriteIcon() has no effect until this point of show() is
    // reached.
    this.popupView = view
  }

  private fun onOpenInNewMapClick(it: View, map: MindMap) = navigationHelper.openMap(map.id)

  private fun onAddCollaboratorClick(it: View) {
    openCollaborateActivity()
  }

  private fun onExportClick(it: View) = exportMapWithPermission()

  private fun onCopyLinkClick(it: View) = getShareLinkOrMakePublic()

  private fun onFavoriteClick(
    view: View,
    it: View,
  ) = toggleFavorite(view)

  private fun onDuplicateClick(it: View) = copyMap2()

  private fun onDeleteClick(
    doWeOwnThisOne: Boolean,
    isSharedWithMe: Boolean,
    it: View,
  ) = confirmDeleteMap(unfollow = !doWeOwnThisOne && isSharedWithMe)

  private fun onPublicSwitchChanged(
    compoundButton: CompoundButton?,
    isChecked: Boolean,
  ) = setMapPublic(isChecked)

  /**
   * Works on the current cached map rather than the one captured in show(). A map with no online
   * id is skipped, so no change is dispatched.
   */
  private fun setMapPublic(
    isChecked: Boolean,
  ) {
    mindMap?.let { map ->
      if (isChecked) {
        map.onlineID?.let { MapChangeDispatcher.dispatch(PublishMapChange(it)) }
      } else {
        map.onlineID?.let { MapChangeDispatcher.dispatch(UnpublishMapChange(it)) }
      }
    }
  }

  private fun openCollaborateActivity() {
    val activity = getActivity() ?: return
    val map = mindMap ?: return
    Logger.d("show shareMap ${map.id}")
    val intent =
      Intent(activity, MapCollaborateActivity::class.java)
        .apply { putExtra("mapID", map.id) }
    activity.startActivity(intent)
  }

  /**
   * Offers the link URL as plain text through the system chooser, which is titled with the Copy
   * link string.
   */
  private fun sendShareLink(shareLink: ShareLink) {
    val activity = getActivity() ?: return
    val sendIntent: Intent =
      Intent()
        .apply {
          action = Intent.ACTION_SEND
          putExtra(Intent.EXTRA_TEXT, shareLink.url)
          type = "text/plain"
        }
    val shareIntent: Intent =
      Intent.createChooser(
        sendIntent,
        activity.getString(R.string.Copy_link),
      )
    activity.startActivity(shareIntent)
  }

  /**
   * The error dialog is only shown while the activity has window focus; otherwise the error is
   * dropped without any message.
   */
  private fun showCopyLinkError(errorMsg: Int) {
    val activity = getActivity() ?: return
    if (activity.hasWindowFocus()) {
      with(
        OkDialog.builder()
          .setTitle(R.string.Copy_Link_Failed)
          .setMessage(errorMsg),
      ) {
        show(activity.supportFragmentManager, "errorCopyLink")
      }
    }
  }

  private fun openExportActivity() {
    val activity = getActivity() ?: return
    val map = mindMap ?: return
    val intent =
      Intent(activity, ExportActivity::class.java).apply {
        putExtra("mapID", map.id)
      }
    activity.startActivity(intent)
  }

  private fun updateFavoriteIcon(
    view: View,
    isFavorite: Boolean,
  ) {
    val img: AppCompatImageView = view.findViewById(R.id.favorite_img_view)
    if (isFavorite) {
      img.setImageResource(R.drawable.ic_favorite_toggle_on)
    } else {
      img.setImageResource(R.drawable.ic_favorite_toggle_off)
    }
  }

  /**
   * The value that is sent and the icon are both the negation of the effective state. For example,
   * with isFavourite false, the first tap sends true and the second sends false, even if no
   * refresh happens in between.
   */
  private fun toggleFavorite(view: View) {
    // toggle mind map
    val map = mindMap ?: return
    val id = map.id
    val isFavorite = favoriteOverride ?: map.isFavourite
    // The target value comes from the last toggle if any, otherwise from the cached map, so
    // repeated taps before refresh() alternate the value.
    favoriteOverride = !isFavorite
    DataManager.getInstance().toggleMapFavorite(ToggleMapFavoriteChange(id, !isFavorite))

    // update toggle icon
    updateFavoriteIcon(view, !isFavorite)
  }

  /**
   * Skips the redraw when no popup has been shown yet or its view is not visible.
   */
  private fun updatePopupFavoriteIcon(isFavorite: Boolean) {
    val view = popupView ?: return
    val isPopupShown = view.visibility == View.VISIBLE
    if (isPopupShown) {
      updateFavoriteIcon(view, isFavorite)
    }
  }

  private fun createPublicShareLink() = createShareLinkAndShare()

  private fun onMapDeleted() = deleteMap2()

  private fun onShareLinkReceived(shareLink: ShareLink) = sendShareLink(shareLink)

  private fun onShareLinkError(errorMsg: Int) = showCopyLinkError(errorMsg)

  /**
   * Needs an online id, so maps that do not have one do nothing. A link whose permission is
   * noAccess is not shared; a new link is created instead. Any other permission shares the
   * returned link directly.
   */
  private fun getShareLinkOrMakePublic() {
    val map = mindMap ?: return
    val mapOnlineId = map.onlineID ?: return
    apiClient.getShareLink(
      "$mapOnlineId",
      object : AsyncResult<ShareLink> {
        override fun onSuccess(data: ShareLink) {
          if (data.permission == ShareLink.Permission.noAccess) {
            createPublicShareLink()
          } else {
            onShareLinkReceived(data)
          }
        }

        override fun onError(e: Exception) {
          onShareLinkError(R.string.Could_not_create_a_link_for_your_map__Please_try_again_)
        }
      },
    )
  }

  /**
   * Creates a share link on the server and shares it on success. Failure shows the same error
   * message as the lookup.
   */
  private fun createShareLinkAndShare() {
    val map = mindMap ?: return
    val mapOnlineId = map.onlineID ?: return
    apiClient.createShareLink(
      "$mapOnlineId",
      object : AsyncResult<ShareLink> {
        override fun onSuccess(data: ShareLink) {
          onShareLinkReceived(data)
        }

        override fun onError(e: Exception) {
          onShareLinkError(R.string.Could_not_create_a_link_for_your_map__Please_try_again_)
        }
      },
    )
  }

  /**
   * Unfollowing skips the confirmation dialog, tracks the confirmed event itself and deletes right
   * away. A real delete waits for the dialog callback, which reaches deleteMap2() through
   * onMapDeleted().
   */
  private fun confirmDeleteMap(unfollow: Boolean) {
    val activity = getActivity() ?: return
    val map = mindMap ?: return

    if (unfollow) {
      MapDeleteConfirmedEvent().track()
      deleteMap2()
    } else {
      MapDeleteDialog.show(activity, account, map) { onMapDeleted() }
    }
  }

  /**
   * The callback is told before DataManager deletes the map, so the host can react before the
   * delete is handed off.
   */
  private fun deleteMap2() {
    val map = mindMap ?: return
    callback.onBeforeDelete()
    DataManager.getInstance().deleteMap(map)
  }

  private fun copyMap2() {
    val activity = getActivity() ?: return
    val map = mindMap ?: return
    if (Environment.component().subscriptionState().isPremium) {
      Environment.component().conversionTracker().showUpgrade(
        activity,
        Account.PERSONAL,
        MindMeisterFeature.UNLIMITED_MAPS,
        ConversionPoint.MAP_CREATE,
      )
    } else {
      // The copy is given the map's local id, its online id (which may be null) and the current
      // connection state at the moment of the tap. The activity is then finished after a
      // confirmation toast.
      DataManager.getInstance().copyMap(
        map.id,
        map.onlineID,
        networkConnectionManager.connectionStateFlow.value,
      )
      Toast.makeText(activity, R.string.Map_was_copied_, Toast.LENGTH_LONG).show()
      activity.finish()
    }
  }

  /**
   * Opens the export screen only when the permission is already granted. Otherwise this method
   * only requests the permission and does not open the export screen.
   */
  private fun exportMapWithPermission() {
    val activity = getActivity() ?: return
    if (PermissionUtils.checkStatus(activity, permissionRequestCode) == PermissionRequest.Status.GRANTED) {
      openExportActivity()
    } else {
      PermissionUtils.request(activity, permissionRequestCode)
    }
  }

  private fun getActivity(): AppCompatActivity? {
    return activityRef.get()
  }
}

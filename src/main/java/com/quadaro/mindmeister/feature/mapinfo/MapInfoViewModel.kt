package com.quadaro.mindmeister.feature.mapinfo

import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.api.v2.model.ShareLink
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.feature.map2.usecase.ClearMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.CreateShareLinkUseCase
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.utils.ResourceProvider
import experiments.GrowthBookValues
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MapInfoViewModel(
    localMapId: Long,
    private val toggleMapFavoriteUseCase: ToggleMapFavoriteUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val mindMapRepository: MindMapRepository,
    private val resourceHelper: ResourceProvider,
    private val personRepository: PersonRepository,
    mapRepository: MindMapRepository,
    private val planChecker: PlanChecker,
    private val duplicateMapUseCase: DuplicateMapUseCase,
    private val deleteMapUseCase: ClearMapUseCase,
    private val fetchMapShareLinkUseCase: CreateShareLinkUseCase,
    private val growthBookValues: GrowthBookValues,
) : BaseMapViewModel<MapInfoViewModel.Event>(localMapId, mapRepository) {

    /**
     * Formats with the day first and a 24-hour clock; created once and reused for every state
     * update.
     */
    private val dateFormat by lazy { SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()) }
    /**
     * Read once per view model; a flag change while the screen is open is not picked up.
     */
    private val featureEnabled by lazy { growthBookValues.isNewRoleNamesEnabled }

    /**
     * Built on first access. Starts as Loading until the map exists locally and its owner has
     * emitted. Null maps and maps without an owner are filtered out, so the !! below cannot fail. flatMapLatest drops the
     * previous owner observation whenever the map emits again.
     */
    val state by lazy {
        mindMapRepository
            .observeByLocalId(localMapId)
            .filter { it?.ownerID != null }
            .flatMapLatest { mindMap ->
                personRepository.observeUser(mindMap!!.ownerID!!).map { owner -> owner to mindMap }
            }
            .map { (owner, mindMap) -> updateState(owner, mindMap) }
            .stateIn(ViewState.Loading)
    }

    /**
     * Close is emitted only if the use case returns; an exception goes to exceptionHandler and the
     * screen stays open.
     */
    fun deleteMap(mapId: Long) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        deleteMapUseCase(mapId)
        emitEvent { Event.Close }
    }

    fun duplicateMap() = viewModelScope.launch(exceptionHandler) {
        // Duplicates when the plan allows creating another map, otherwise asks for an upgrade.
        // The duplication is reported only after duplicate returns.
        if (planChecker.canCreateMindMap()) {
            duplicateMapUseCase.duplicate(localMapId, true)
            emitEvent { Event.MapIsDuplicated }
        } else {
            emitEvent { Event.OpenSubscriptionUpgrade }
        }
    }

    /**
     * Emits the event to export the map
     */
    fun exportMap() = emitEvent { Event.ExportMap(localMapId) }

    /**
     * Provides the text on the permission of the current share link
     */
    fun getPermissionText(permission: ShareLink.Permission?): String = when (permission) {
        // The label depends on the flag: comment/edit wording when on, read-only/read-write when
        // off. A null or unknown permission yields an empty string.
        ShareLink.Permission.READ ->
            if (isFeatureEnabled()) {
                resourceHelper.getString(StringIds.share_comment)
            } else {
                resourceHelper.getString(StringIds.share_read_only)
            }

        ShareLink.Permission.WRITE ->
            if (isFeatureEnabled()) {
                resourceHelper.getString(StringIds.share_edit)
            } else {
                resourceHelper.getString(StringIds.share_read_write)
            }

        else -> ""
    }

    /**
     * @return true if the GrowthBook feature flag is enabled
     */
    fun isFeatureEnabled() = featureEnabled

    /**
     * Emits the event to copy the current share link, if there is any.
     */
    fun onCopyLinkClicked() {
        // Does nothing while the state is still Loading.
        state.value?.data?.let { state ->
            when (val shareLink = state.shareLink) {
                null -> emitEvent { Event.ShareLinkMissing }

                else -> emitEvent { Event.CopyShareLink(shareLink) }
            }
        }
    }

    /**
     * Toggle the favorite state of the map.
     */
    fun toggleFavorite() = viewModelScope.launch(exceptionHandler) {
        // Does nothing while Loading; the use case flips the stored favourite state.
        state.value?.data?.isFavorite?.let {
            toggleMapFavoriteUseCase.execute(localMapId)
        }
    }

    /**
     * Unfollow or delete the map. If you are the owner of the map, you will get an alert to confirm the deletion.
     */
    fun unfollowOrAskForDeletion(askForDeletion: (Account, MindMap) -> Unit) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // If no map is found for mapId, nothing happens: no event is sent and the callback is not
        // called.
        val currentUser = userProfileRepository.getAccount()
        mindMapRepository.getById(localMapId)?.let { mindMap ->
            // shared map or public map to be unfollowed
            if ((mindMap.isViewOnly || mindMap.isPublic) && !mindMap.isOwner(personRepository.fetchCurrentUser())) {
                deleteMapUseCase(localMapId)
                emitEvent { Event.Close }
            } else {
                // show alert to confirm the deletion
                askForDeletion(currentUser, mindMap)
            }
        }
    }

    /**
     * Create state based on the mind map details
     */
    private suspend fun updateState(owner: Person?, mindMap: MindMap): ViewState {
        val currentUser = personRepository.fetchCurrentUser()
        val isOwnedByMe = mindMap.isOwner(currentUser)
        // Runs again on every map or owner emission, together with the current-user fetch, so each
        // state update waits for both.
        val shareLink = fetchMapShareLinkUseCase(mindMap.id)
        val copyLinkPermission = getPermissionText(shareLink?.permission)

        return ViewState.Data(
            isFavorite = mindMap.isFavourite,
            copyLinkVisible = shareLink != null,
            isOwnedByMe = isOwnedByMe,
            isPublic = mindMap.isPublic,
            createdBy = resourceHelper.getFormattedString(StringIds.map_info_created_by, owner?.fullName ?: "--"),
            lastModified = resourceHelper.getFormattedString(
                StringIds.map_info_orderer,
                dateFormat.format(mindMap.modifiedAt) ?: "--",
            ),
            isViewOnly = mindMap.isViewOnly,
            shareLink = shareLink,
            copyLinkPermission = copyLinkPermission,
            isTeamMap = mindMap.isTeamMap,
        )
    }

    sealed interface Event : BaseViewModel.Event2 {
        data class ExportMap(val localMapId: Long) : Event
        data object Close : Event
        data object OpenSubscriptionUpgrade : Event
        data object MapIsDuplicated : Event
        data object ShareLinkMissing : Event
        data class CopyShareLink(val shareLink: ShareLink) : Event
    }

    sealed interface ViewState {
        val isLoading: Boolean get() = this is Loading

        /**
         * Null while Loading, which is why callers read it with ?.
         */
        val data: Data? get() = this as? Data

        data class Data(
            val isFavorite: Boolean,
            val copyLinkVisible: Boolean,
            val isOwnedByMe: Boolean,
            val isPublic: Boolean,
            val createdBy: String,
            val lastModified: String,
            val isViewOnly: Boolean,
            val shareLink: ShareLink?,
            /**
             * Text on the permission of the current share link.
             */
            val copyLinkPermission: String,
            val isTeamMap: Boolean,
        ) : ViewState {
            /**
             * Evaluate if the map is shared team map.
             */
            val isSharedTeamMap get() = this.isTeamMap && !this.isOwnedByMe
        }

        data object Loading : ViewState
    }
}

/*
 * Shows a map's members as a divided list in a bottom sheet and sends the view model's share
 * request on to the share screen. The map id goes from newInstance through the fragment arguments
 * into the Koin-built view model. The view model's member flow feeds the adapter, and OpenShare
 * events return through onEvent.
 */
package com.quadaro.mindmeister.feature.invite

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import app.databinding.MapInviteBaseBinding
import app.map.view.MapBottomSheetDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen to invite users/members to the map
 */
class MapInviteFragment : MapBottomSheetDialog<MapInviteBaseBinding, MapInviteViewModel, MapInviteViewModel.Event>(
    layout = LayoutIds.invite_base,
    setup = MeisterBottomSheetDialog.Setup(
        withToolbar = MeisterBottomSheetDialog.Setup.WithToolbar(StringIds.map_invite_title),
    )
) {

    /**
     * Reads the same "mapId" key that newInstance writes; requireArguments throws if the fragment
     * was created without arguments.
     */
    override val viewModel: MapInviteViewModel by viewModel { parametersOf(requireArguments().getLong("mapId")) }

    /**
     * Held by the fragment instance, so the same adapter is reused if the view is recreated.
     */
    val adapter by lazy { MapMemberAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            // The name is qualified because a bare adapter inside apply means the RecyclerView's
            // own property.
            adapter = this@MapInviteFragment.adapter
        }

        // Each emitted list replaces the adapter contents. Collection stops while the lifecycle is
        // below STARTED.
        viewModel.members.flowWithLifecycle(lifecycle).onEach(adapter::submitList).launchIn(lifecycleScope)
    }

    override fun onEvent(event: MapInviteViewModel.Event) {
        when (event) {
            is MapInviteViewModel.Event.OpenShare -> navigationHelper.openMapShare(event.localMapId)
        }
    }

    companion object {

        fun newInstance(localMapId: Long) =
            MapInviteFragment().apply {
                arguments = bundleOf("mapId" to localMapId)
            }
    }
}

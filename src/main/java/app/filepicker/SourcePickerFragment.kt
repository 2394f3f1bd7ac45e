/*
 * Supplies the menu layout for the picker sheet. It inflates MapInfoItemBinding and hands its text
 * views to the base menu fragment as the title and the four source buttons.
 */
package app.filepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.MapInfoItemBinding
import com.quadaro.meisterkit.filepicker.FilePickerSheetMenuFragment

class SourcePickerFragment : FilePickerSheetMenuFragment() {
    /**
     * Set in onCreateView; the getters below read it, so they need the view to exist first.
     */
    private lateinit var viewBinding: MapInfoItemBinding

    /**
     * Views are mapped by role: tertiaryText is the title, and the others act as device, link,
     * camera and gallery buttons.
     */
    override fun getTitleView(): TextView = viewBinding.tertiaryText
    override fun getDeviceButton(): View = viewBinding.primaryText
    override fun getLinkButton(): View = viewBinding.detailText
    override fun getCameraButton(): View = viewBinding.footerText
    override fun getGalleryButton(): View = viewBinding.secondaryText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        viewBinding = MapInfoItemBinding.inflate(inflater, container, false)
        return viewBinding.root
    }
}

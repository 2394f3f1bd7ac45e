package app.filepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.MapInfoItemBinding
import com.quadaro.meisterkit.filepicker.FilePickerSheetMenuFragment

class SourcePickerFragment : FilePickerSheetMenuFragment() {
    private lateinit var viewBinding: MapInfoItemBinding

    /**
     * These getters work only after onCreateView has set viewBinding. Called earlier, the lateinit
     * binding throws.
     */
    override fun getTitleView(): TextView = viewBinding.title
    override fun getDeviceButton(): View = viewBinding.document
    override fun getLinkButton(): View = viewBinding.link
    override fun getCameraButton(): View = viewBinding.camera
    override fun getGalleryButton(): View = viewBinding.gallery

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        viewBinding = MapInfoItemBinding.inflate(inflater, container, false)
        return viewBinding.root
    }
}

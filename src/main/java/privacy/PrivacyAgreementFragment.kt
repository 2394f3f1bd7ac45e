package privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.ImageRowBinding
import app.theme.LayoutRes
import com.quadaro.meisterkit.onboarding.OnboardingActivity
import com.quadaro.meisterkit.onboarding.privacy.PrivacyAgreementViewModel
import com.quadaro.meisterkit.viewModel.createViewModel

/**
 * The privacy agreement step of the onboarding: the privacy and analytics consents, and the button
 * that goes on with the onboarding.
 */
class PrivacyAgreementFragment : Fragment() {

    private val viewModel: PrivacyAgreementViewModel by createViewModel()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ImageRowBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = DataBindingUtil.inflate<ImageRowBinding>(inflater, LayoutRes.FRAGMENT_PRIVACY_AGREEMENT, container, false)
        inflated.lifecycleOwner = viewLifecycleOwner
        inflated.setViewModel(viewModel)
        // If the host activity is not an OnboardingActivity, the button does nothing.
        inflated.actionButton.setOnClickListener { (activity as? OnboardingActivity)?.startOnboarding() }
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

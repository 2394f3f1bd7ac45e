/*
 * Supplies an EmailVerificationViewModel built from the email, credentials and AccountActivator
 * held by the factory.
 */
package emailverification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activation.AccountActivator
import com.quadaro.meisterkit.login.Credentials

public class EmailVerificationViewModelFactory(
    private val email: String,
    private val credentials: Credentials,
    private val emailVerificationManager: AccountActivator
) : ViewModelProvider.Factory {
    /**
     * The modelClass argument is not checked; every call builds an EmailVerificationViewModel and
     * casts it to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmailVerificationViewModel(email, credentials, emailVerificationManager) as T
    }
}

/*
 * Holds the state of the email verification screen. loading is set through postValue, which can be
 * called from any thread and updates asynchronously. sendActivationEmail asks the AccountActivator
 * to send an activation email and turns its listener callbacks into an ActivationEmailResult on
 * activationResult. The companion fills a TextView with a formatted text that embeds the email in
 * bold.
 */
package emailverification.viewmodel

import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.activation.AccountActivator
import app.theme.AppStrings
import com.quadaro.meisterkit.emailverification.view.ActivationEmailResult
import com.quadaro.meisterkit.login.Credentials

public class EmailVerificationViewModel(
    public val email: String,
    private val credentials: Credentials,
    private val emailVerificationManager: AccountActivator,
) : ViewModel() {

    public val loading: MutableLiveData<Boolean> = MutableLiveData()
    public val activationResult: MutableLiveData<ActivationEmailResult> = MutableLiveData()

    public fun showLoading() {
        loading.postValue(true)
    }

    public fun hideLoading() {
        loading.postValue(false)
    }

    /**
     * activationResult uses setValue, which LiveData allows only on the main thread, so the
     * listener callbacks have to arrive there.
     */
    public fun sendActivationEmail() {
        emailVerificationManager.requestActivationEmail(
            email,
            credentials,
            object : AccountActivator.ActivationEmailListener {
                override fun onFailure2() {
                    activationResult.setValue(ActivationEmailResult.FAILED)
                }

                override fun onSuccess() {
                    activationResult.setValue(ActivationEmailResult.SUCCESSFUL)
                }
            }
        )
    }

    /**
     * Posts the same value as hideLoading.
     */
    public fun dismissLoading() {
        loading.postValue(false)
    }

    public companion object {
        @JvmStatic
        public fun bindEmail(textView: TextView, email: String) {
            setEmailText(textView, email)
        }

        private fun setEmailText(textView: TextView, email: String) {
            // the email is escaped so it is shown as plain text inside the bold tag
            val emailFormatted = "<b>${TextUtils.htmlEncode(email)}</b>"

            // The string resource needs a format placeholder to take the bold, escaped email
            // before the HTML is parsed.
            val htmlEmailVerificationText = Html.fromHtml(
                textView.context.getString(AppStrings.emailVerificationText, emailFormatted)
            )
            textView.text = htmlEmailVerificationText
        }
    }
}

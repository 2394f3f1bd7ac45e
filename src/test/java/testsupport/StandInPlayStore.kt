package testsupport

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.vending.billing.InAppBillingService
import org.robolectric.Shadows.shadowOf

/**
 * Puts the billing service stand-in (stubs/com/android/vending/billing) where the real Play Billing library
 * looks for Google Play's billing service: the device resolves the bind intent to it and binding gives it.
 * The store lists the app's active subscriptions with prices; it owns no purchase and takes no payment.
 */
object StandInPlayStore {
    const val PERSONAL_MONTHLY = "com.quadaro.mindmeister.personal.monthly.2004"
    const val PERSONAL_YEARLY = "com.quadaro.mindmeister.personal.yearly.2004"
    const val PRO_MONTHLY = "com.quadaro.mindmeister.pro.monthly.2004"
    const val PRO_YEARLY = "com.quadaro.mindmeister.pro.yearly.2004"
    const val PERSONAL_MONTHLY_TRIAL = "com.quadaro.mindmeister.personal.monthly.trial.2004"
    const val PERSONAL_YEARLY_TRIAL = "mindmeister.personal.yearly.trial.2304"

    fun install(app: Application, store: InAppBillingService = InAppBillingService()): InAppBillingService {
        val service = store.apply {
            addSubscription(PERSONAL_MONTHLY, "Personal", "€5.99", 5_990_000, "EUR", "P1M", null)
            addSubscription(PERSONAL_YEARLY, "Personal", "€47.88", 47_880_000, "EUR", "P1Y", null)
            addSubscription(PRO_MONTHLY, "Pro", "€9.99", 9_990_000, "EUR", "P1M", null)
            addSubscription(PRO_YEARLY, "Pro", "€83.88", 83_880_000, "EUR", "P1Y", null)
            addSubscription(PERSONAL_MONTHLY_TRIAL, "Personal", "€5.99", 5_990_000, "EUR", "P1M", "P14D")
            addSubscription(PERSONAL_YEARLY_TRIAL, "Personal", "€47.88", 47_880_000, "EUR", "P1Y", "P14D")
        }
        val component = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
        val bind = Intent(InAppBillingService.ACTION_BIND).setPackage(InAppBillingService.PACKAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(component), component, service)
        return service
    }
}

/**
 * Brings the app's process to the foreground as the device does when its first screen starts: the process
 * lifecycle (which the application follows to listen to the store while in the foreground) goes to RESUMED.
 * Robolectric does not run the start-up provider that attaches it, and its owner is one object for all tests
 * of a run, so a state left by an earlier test is first taken back to CREATED.
 */
fun startProcessLifecycle(app: Application) {
    val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
    if (process.currentState.isAtLeast(Lifecycle.State.STARTED)) process.currentState = Lifecycle.State.CREATED
    process.currentState = Lifecycle.State.RESUMED
}

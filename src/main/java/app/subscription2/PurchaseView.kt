package app.subscription2

/**
 * UI callbacks for a purchase flow, where hideProgress is the counterpart of showProgress.
 */
interface PurchaseView {
    /**
     * Show progress during purchases operation.
     */
    fun showProgress()

    /**
     * Hide progress bar when operation finished.
     */
    fun hideProgress()

    /**
     * Show error message.
     */
    fun showError(errorMessage: String)

    /**
     * Show success message.
     */
    fun showPurchaseSuccess()

    /**
     * Close the view.
     */
    fun dismiss()

    /**
     * Navigate user to the Churn Survey.
     */
    fun showChurnSurvey()
}

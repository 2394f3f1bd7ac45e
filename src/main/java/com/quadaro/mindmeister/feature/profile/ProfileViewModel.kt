/*
 * Builds the profile screen's display state from the current person and user profile in the
 * database and passes each new state to one listener. The state setter stores the value first and
 * then notifies the listener. loadProfile runs once at construction and again whenever the screen
 * asks, falling back to an empty state when either record is missing.
 */
package com.quadaro.mindmeister.feature.profile

import com.quadaro.mindmeister.app.AppConfig
import com.quadaro.mindmeister.model.extensions.getInitials
import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.Account as ModelAccount
import com.quadaro.mindmeisterkit.model.userProfileAccount

/**
 * ViewModel for Profile screen
 */
class ProfileViewModel(private val database: AppDatabase) {

    /**
     * Listener for state
     */
    var listener: ProfileStateListener? = null

    /**
     * Information for UI display
     */
    data class State(
        val userOnlineId: Long?,
        val initials: String,
        val userName: String,
        val userEmail: String,
        val userImageUrl: String?,

        val currentAccount: ModelAccount,
        val upgradeToAccount: Account?
    ) {

        enum class Account {
            PERSONAL,
            PRO
        }

        @Suppress("KotlinConstantConditions")
        val isNotDebugMode: Boolean
            get() = !AppConfig.isDebug

        /**
         * False in debug builds or when no higher tier exists.
         */
        val canUpgrade: Boolean
            get() = upgradeToAccount != null && !AppConfig.isDebug

        companion object {

            /**
             * Shortcut for an empty State
             */
            private val EMPTY = State(null, "", "--", "--", null, ModelAccount.BASIC, null)

            val emptyState: State
                get() = EMPTY
        }
    }

    /**
     * Current profile state
     */
    var state = State.emptyState
        private set(value) {
            // The field is stored before the listener is called, so a listener reading state sees
            // the new value.
            field = value
            listener?.onStateChanged(value)
        }

    /**
     * Refresh data
     */
    fun loadProfile() {
        val person = database.personDao().current()
        val profile = database.userProfileDao().current()

        if (person == null || profile == null) {
            state = State.emptyState
            return
        }

        val account = profile.userProfileAccount()
        // BASIC offers PERSONAL and PERSONAL offers PRO; any other account gets null, which means
        // no upgrade.
        val upgrade = when (account) {
            ModelAccount.BASIC -> State.Account.PERSONAL
            ModelAccount.PERSONAL -> State.Account.PRO
            else -> null
        }

        state = State(
            person.onlineID,
            person.getInitials(),
            person.fullName ?: "--",
            person.email ?: "--",
            person.avatarOriginal,
            account,
            upgrade
        )
    }

    /**
     * Placed after the state property so that its field is already initialized; the listener is
     * still null here, so this first load notifies no one.
     */
    init {
        loadProfile()
    }
}

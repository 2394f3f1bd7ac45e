/*
 * Declares a view model with no members of its own, typed by BaseViewModel.Event2.
 */
package viewmodel

import com.quadaro.mindmeister.architecture.view.BaseViewModel

class EmptyViewModel : BaseViewModel<BaseViewModel.Event2>()

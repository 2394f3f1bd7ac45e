package com.quadaro.mindmeister.architecture.view

/**
 * A [BaseViewModel] without any behaviour of its own.
 */
class PlaceholderViewModel : BaseViewModel<BaseViewModel.Event2>()

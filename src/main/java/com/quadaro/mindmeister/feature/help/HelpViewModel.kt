/*
 * Each click method emits one ViewEvent object through BaseViewModel.emitEvent. HelpActivity
 * receives these in handleEvent and performs the matching action.
 */
package com.quadaro.mindmeister.feature.help

import com.quadaro.mindmeister.architecture.view.BaseViewModel

class HelpViewModel : BaseViewModel<HelpViewModel.ViewEvent>() {

    fun clickHelp() {
        emitEvent { ViewEvent.OnClickHelp }
    }

    fun clickRecommend() {
        emitEvent { ViewEvent.OnClickRecommend }
    }

    fun onClickRate() {
        emitEvent { ViewEvent.OnClickRate }
    }

    fun clickVersion() {
        emitEvent { ViewEvent.OnClickVersion }
    }

    /**
     * Because ViewEvent is sealed, the when in HelpActivity must cover all four objects.
     */
    sealed interface ViewEvent : BaseViewModel.Event2 {
        data object OnClickHelp : ViewEvent
        data object OnClickRecommend : ViewEvent
        data object OnClickVersion : ViewEvent
        data object OnClickRate : ViewEvent
    }
}

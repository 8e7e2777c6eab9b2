package com.alrovik.ui.base

import androidx.lifecycle.ViewModel

/**
 * Base of every screen's ViewModel: it holds the screen's navigator, which the bindings call on
 * clicks (getNavigator()) and the screens set (setNavigator(this)).
 */
abstract class BaseViewModel<N> : ViewModel() {

    /**
     * Null until a screen calls setNavigator; a later call replaces it.
     */
    private var mNavigator: N? = null

    fun getNavigator(): N? = mNavigator

    fun setNavigator(navigator: N) {
        mNavigator = navigator
    }
}

package com.alrovik.ui.info

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Info's tabs screen holds no data of its own: its pages load theirs. */
@HiltViewModel
class InfoViewModel @Inject constructor() : BaseViewModel<InfoNavigator>()

package com.alrovik.ui.rewards

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the rewards screen's navigator; the screen shows the stored user. */
@HiltViewModel
class RewardsViewModel @Inject constructor() : BaseViewModel<RewardsNavigator>()

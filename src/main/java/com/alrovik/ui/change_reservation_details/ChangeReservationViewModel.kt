package com.alrovik.ui.change_reservation_details

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** ChangeReservationDetails' ViewModel: it only holds the navigator (the screen makes no call). */
@HiltViewModel
class ChangeReservationViewModel @Inject constructor() : BaseViewModel<ChangeReservationNavigator>()

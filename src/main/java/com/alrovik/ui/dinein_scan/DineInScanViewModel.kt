package com.alrovik.ui.dinein_scan

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The scan screen's ViewModel: the scanned code goes straight on to DineInHome. */
@HiltViewModel
class DineInScanViewModel @Inject constructor() : BaseViewModel<DineInScanNavigator>()

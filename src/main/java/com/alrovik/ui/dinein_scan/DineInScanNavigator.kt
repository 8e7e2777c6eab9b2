package com.alrovik.ui.dinein_scan

/** The scan screen's navigator: the screen has no clicks of its own. */
interface DineInScanNavigator

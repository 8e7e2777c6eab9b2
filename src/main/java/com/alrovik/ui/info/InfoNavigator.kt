package com.alrovik.ui.info

/** The Info screens' navigator: their rows wire their own taps, so it has no members. */
interface InfoNavigator

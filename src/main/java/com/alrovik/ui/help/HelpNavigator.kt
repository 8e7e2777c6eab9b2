package com.alrovik.ui.help

/** The help screen's navigator: its layout binds no clicks. */
interface HelpNavigator

/*
 * Empty navigator type for the splash screen; it declares no callbacks.
 */
package com.alrovik.ui.splash

interface SplashNavigator

/*
 * Navigator type for the main activity; it declares no callbacks.
 */
package com.alrovik.ui.main

interface MainActivityNavigator

package com.alrovik.ui.login

 /**
  * Declares the login screen's click callbacks; LoginViewModel supplies it as BaseViewModel's type
  * parameter.
  */
 interface LoginNavigator {

    fun onSkipTextClicked()
    fun onSignInClicked()
    fun onFbButtonClicked()
    fun onGoogleButtonClicked()
    fun onSignUpClicked()
    fun onForgotPasswordClick()
}

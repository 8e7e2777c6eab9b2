// Stand-in for Firebase's Kotlin entry point (Firebase is not served here), written for this
// project: only the members its code calls.
package com.google.firebase.ktx

object Firebase

// Stand-in for navigation-fragment-ktx's Fragment.findNavController() (that artifact does not
// resolve at the version this build can use), written for this project from its callers.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

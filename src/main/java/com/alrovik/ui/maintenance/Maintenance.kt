/*
 * Shows a maintenance screen whose refresh re-reads the remote config and leaves the screen once
 * maintenance is off. The fragment binds MaintenanceViewModel to the layout and registers itself
 * as its navigator; btnRefresh, a navigator method, starts the fetch. A successful fetch hides the
 * progress bar and picks the update or splash destination from the remote values.
 */
package com.alrovik.ui.maintenance

import android.util.Log
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentMaintenanceBinding
import com.alrovik.ui.base.BaseFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Maintenance :
    Hilt_Maintenance<FragmentMaintenanceBinding, MaintenanceViewModel>(), MaintenanceNavigator {

    private val maintenanceViewModel: MaintenanceViewModel by viewModels()

    override fun getLayoutId() = R.layout.fragment_maintenance

    /**
     * The navigator is set each time the base class asks for the view model, so it always points
     * at this fragment instance.
     */
    override fun getViewModel() = maintenanceViewModel.apply {
        setNavigator(this@Maintenance)
    }

    override fun getBindingVariable() = BR.maintenanceViewModel

    override fun setupUI() {

    }

    override fun setupObserver() {

    }

    override fun btnRefresh() {
        readFirebaseConfig()
    }

    private fun readFirebaseConfig() {
        viewDataBinding!!.progressMaintenance.visibility = View.VISIBLE
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A zero interval makes every refresh fetch from the server instead of returning
            // cached values.
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Binding the listener to the activity removes it when the activity stops, so no callback
        // runs on a dead screen.
        // Fetched values are activated at once, so the getters below read this refresh's values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                viewDataBinding!!.progressMaintenance.visibility = View.GONE
                Log.e("remoteConfig", "remoteConfig " + remoteConfig.getBoolean("is_in_maintenance"))

                // With maintenance off, a value above 21.0, e.g. 22.5, goes to the update screen,
                // while 21.0 or less goes to splash; 0.0, which getDouble also returns for a
                // missing key, keeps the user here.
                if (!remoteConfig.getBoolean("is_in_maintenance")) {
                    if (remoteConfig.getDouble("app_verion_individual") != 0.0) {
                        if (remoteConfig.getDouble("app_verion_individual") > 21.0) {
                            findNavController().navigate(
                                MaintenanceDirections.actionMaintenanceToUpdate()
                            )
                        } else {
                            findNavController().navigate(
                                MaintenanceDirections.actionMaintenanceToSplash()
                            )
                        }
                    }
                }

            }
        }
    }

}

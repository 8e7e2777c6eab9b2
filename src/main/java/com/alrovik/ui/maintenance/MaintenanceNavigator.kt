package com.alrovik.ui.maintenance

/** Click callbacks from the maintenance screen (FragmentMaintenanceBindingImpl). */
interface MaintenanceNavigator {
    /**
     * The binding calls this by name, so a rename must also change the layout.
     */
    fun btnRefresh()
}

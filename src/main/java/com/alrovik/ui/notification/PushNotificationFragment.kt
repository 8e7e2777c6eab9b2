/*
 * Supplies the push page's parts to NotificationPage, which does all showing and saving: the
 * switches come from the layout's included binding, the update LiveData from this page's own
 * PushViewModel.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

/** The push notification page (see NotificationPage). */
@AndroidEntryPoint(NotificationPage::class)
class PushNotificationFragment : Hilt_PushNotificationFragment<FragmentPushNotificationBinding, PushViewModel>() {

    private val pushViewModel: PushViewModel by viewModels()

    override val switches
        get() = viewDataBinding!!.switches

    override val lvUpdateSetting
        get() = pushViewModel.lvUpdateSetting

    override fun getBindingVariable(): Int = BR.notificationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_push_notification

    /**
     * Registers this page as navigator each time the base asks for the ViewModel, then returns it.
     */
    override fun getViewModel(): PushViewModel {
        pushViewModel.setNavigator(this)
        return pushViewModel
    }

    /**
     * values must hold seven entries; indexes 0 to 6 follow the switch order of NotificationPage's
     * list, so both orders must change together.
     */
    override fun send(id: String, values: List<String>) =
        pushViewModel.executeUpdateSetting(id, values[0], values[1], values[2], values[3], values[4], values[5], values[6])
}

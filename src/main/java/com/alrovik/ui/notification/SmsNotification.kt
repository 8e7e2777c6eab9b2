/*
 * Supplies the SMS page's parts to NotificationPage, which does all showing and saving: the
 * switches come from the layout's included binding, the update LiveData from this page's own
 * SmsViewModel.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentSmsNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

/** The SMS notification page (see NotificationPage). */
@AndroidEntryPoint(NotificationPage::class)
class SmsNotification : Hilt_SmsNotification<FragmentSmsNotificationBinding, SmsViewModel>() {

    private val smsViewModel: SmsViewModel by viewModels()

    override val switches
        get() = viewDataBinding!!.switches

    override val lvUpdateSetting
        get() = smsViewModel.lvUpdateSetting

    override fun getBindingVariable(): Int = BR.smsViewModel

    override fun getLayoutId(): Int = R.layout.fragment_sms_notification

    /**
     * Registers this page as navigator each time the base asks for the ViewModel, then returns it.
     */
    override fun getViewModel(): SmsViewModel {
        smsViewModel.setNavigator(this)
        return smsViewModel
    }

    /**
     * values must hold seven entries; indexes 0 to 6 follow the switch order of NotificationPage's
     * list.
     */
    override fun send(id: String, values: List<String>) =
        smsViewModel.executeUpdateSetting(id, values[0], values[1], values[2], values[3], values[4], values[5], values[6])
}

package com.alrovik.ui.rewards

/** Click callbacks from the rewards screen (FragmentRewardsBindingImpl; the history row is set by hand). */
interface RewardsNavigator {
    /**
     * One callback per bound view, except the history row, which is set by hand.
     */
    fun tvWebsiteClick()
    fun fabFacebookClick()
    fun fabWhatsappClick()
    fun fabShareClick()
    fun llReferralHistoryClick()
    fun llReferralWorksClick()
}

/*
 * Shows the logged-in user's referral code and loyalty points and shares a referral message
 * through Facebook, WhatsApp or the system chooser. setupUI reads the stored user and creates the
 * Facebook callback manager and share dialog. It then fills the views and builds the message that
 * the share handlers send. The share handlers and onActivityResult rely on setupUI having run
 * first. Navigation to the history and webview screens goes through RewardsDirections.
 */
package com.alrovik.ui.rewards

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentRewardsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Rewards : Hilt_Rewards<FragmentRewardsBinding, RewardsViewModel>(), RewardsNavigator {
    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null
    private var loggedInUser: UserDetails? = null
    /**
     * Scoped to this fragment, so it lives as long as the fragment's view model store.
     */
    private val rewardsViewModel: RewardsViewModel by viewModels()
    var message: String? = null
    override fun getBindingVariable(): Int {
        return BR.rewardsViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rewards
    }

    override fun getViewModel(): RewardsViewModel {
        // The navigator is attached on every call, so the view model's click callbacks land on
        // this fragment.
        rewardsViewModel.setNavigator(this)
        return rewardsViewModel
    }

    override fun setupUI() {
        // If no user is stored, loggedInUser is null. updateViews then skips its work, and the
        // message below carries no code.
        loggedInUser = myPreferences.loggedInUserDetails
        // Must exist before onActivityResult, which unwraps it with !!.
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(requireActivity())
        updateViews()
        // Built after loggedInUser is read, so the code comes from the stored user; all three
        // share handlers send this exact string.
        message = "Signup with my referral code " +
                loggedInUser?.referral_code.toNonNullString() + " on App.\n" +
                " iOS: https://apps.apple.com/in/app/sample-app/id1000000000\n" +
                " Android: https://play.google.com/store/apps/details?id=com.example.sampleapp"

        viewDataBinding!!.llReferralHistory.setOnClickListener {
            try {
                // Any exception from navigate is swallowed, for example a second tap after the
                // destination has already changed, so the screen stays as is.
                findNavController().navigate(RewardsDirections.actionRewardsToRewardsHistory())
            } catch (e: Exception) {
            }
        }
    }

    private fun updateViews() {
        if (loggedInUser != null) {
            viewDataBinding!!.tvReferralCode.text = "Use code: " + loggedInUser!!.referral_code
            viewDataBinding!!.tvRewardPoints.text = "You have " + loggedInUser!!.total_earn_point + " points"
            if (!Validators.isNullOrEmpty(loggedInUser!!.total_earn_point.toString())) {
                // The bar shows the point total capped at 100. For example, 40 points gives
                // progress 40 and the text "Earn 60 points more", while 150 points gives progress
                // 100.
                if (loggedInUser!!.total_earn_point >= 100) {
                    viewDataBinding!!.pbPoints.progress = 100
                    viewDataBinding!!.tvRewardPointsInfo.text = "Get 10% off on loyalty points redemption"
                } else {
                    viewDataBinding!!.pbPoints.progress = loggedInUser!!.total_earn_point
                    viewDataBinding!!.tvRewardPointsInfo.text = "Earn " + (100 - loggedInUser!!.total_earn_point) + " points more to get 10% off"
                }
            } else {
                viewDataBinding!!.pbPoints.progress = 0
            }
        }
    }

    override fun setupObserver() {}
    override fun tvWebsiteClick() {
        // The URL comes from a string resource and opens in whatever app handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.complete_website))))
    }

    override fun fabFacebookClick() {
        // When the SDK cannot show a link share, the tap does nothing and gives no feedback.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp"))
                    .setQuote(message)
                    .build()
            shareDialog!!.show(linkContent)
        }
    }

    override fun fabWhatsappClick() {
        val whatsappIntent = Intent(Intent.ACTION_SEND)
        whatsappIntent.type = "text/plain"
        // Pinning the package limits delivery to WhatsApp; if it is absent, startActivity throws
        // and the catch below shows a toast.
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            showToast("WhatsApp is not installed.", requireActivity())
        }
    }

    override fun fabShareClick() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(shareIntent, "Share using"))
    }

    /**
     * Navigation to the history screen is done by the click listener set in setupUI.
     */
    override fun llReferralHistoryClick() {}
    override fun llReferralWorksClick() {
        try {
            findNavController().navigate(RewardsDirections.actionRewardsToWebview("https://www.foodapp.example/users/referralWorks"))
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the Facebook SDK so share dialog callbacks can complete; setupUI
        // must have created the manager first.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }
}

package com.alrovik.data.model

/** Referral settings: referral_option "yes" when referrals are on, and the points a friend brings. */
class Referral {
    var referral_option: String? = null
    /**
     * Text, such as "50", so parse it before any arithmetic.
     */
    var invite_amount: String? = null
}

package com.alrovik.data.model

/**
 * Reward-points settings. value_type 1 means the reward is reward_percentage of the order,
 * otherwise reward_point points; minimum_order is the smallest order that earns or redeems.
 */
class Rewards {
    var reward_option: String? = null
    var minimum_order: Float = 0f
    /**
     * With value_type 1 and a reward_percentage of 10, a 25.00 order gives 2.50. Any other
     * value_type uses reward_point.
     */
    var value_type: Int = 0
    var reward_percentage: Float = 0f
    var reward_point: Float = 0f
}

/*
 * Shows the current restaurant's reviews in a vertical list, with a rating summary above it.
 * setupUI builds the adapter over the shared reviews list and fills the header from the restaurant
 * detail in myPreferences. It then asks ReviewViewModel to load the reviews. setupObserver listens
 * to lvGetReview: on success it refills that same list, and on error it shows a toast. The success
 * path dereferences reviewsAdapter, so setupUI must have created the adapter before a result
 * arrives.
 */
package com.alrovik.ui.info

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.RestaurantReviewsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Review
import com.alrovik.databinding.FragmentReviewsBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat

@AndroidEntryPoint(BaseFragment::class)
class RestaurantReviewsFragment : Hilt_RestaurantReviewsFragment<FragmentReviewsBinding, ReviewViewModel>(),
    InfoNavigator {

    /**
     * Scoped to this fragment, so getViewModel and the fetch and observe calls all use one
     * instance.
     */
    private val reviewViewModel: ReviewViewModel by viewModels<ReviewViewModel>()

    var restaurantID: Int = 0
    var average_rating = 0f
    var total_reviews = 0

    override fun getViewModel(): ReviewViewModel {
        // Registers this fragment as the navigator on every call, before handing the view model to
        // the base class.
        reviewViewModel.setNavigator(this)
        return reviewViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.reviewViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reviews
    }

    /**
     * The adapter is built around this list, so the observer fills it in place and never reassigns
     * it.
     */
    var reviews: ArrayList<Review> = ArrayList()

    private var reviewsAdapter: RestaurantReviewsAdapter? = null

    private fun setAdapter() {
        // Vertical and not reversed, so the first review in the list appears at the top.
        viewDataBinding!!.rvReviews!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvReviews!!.adapter = reviewsAdapter
    }

    private fun reviewClick(pos: Int, data: Any?): Unit = TODO("Not yet implemented")

    override fun setupUI() {
        try {
            reviewsAdapter = RestaurantReviewsAdapter(
                reviews,
                object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        reviewClick(position, data)
                    }
                })
            setAdapter()

            // Runs after the adapter is attached. If either step throws, the exception is printed
            // and the rest of the try block is skipped.
            updateViews()
        } catch (e: Exception){
            e.printStackTrace()
        }

        // Sits outside the try, so reviews are still requested even when setup fails.
        fetchReviews()
    }

    private fun updateViews() {

        try {
            if (myPreferences != null) {
                average_rating = if (myPreferences.currentRestaurantDetail != null){
                    myPreferences.currentRestaurantDetail!!.average_rating
                } else{
                    myPreferences.currentRestaurantDetail!!.average_rating
                }
                total_reviews = if (myPreferences.currentRestaurantDetail != null){
                    myPreferences.currentRestaurantDetail!!.total_reviews
                } else{
                    myPreferences.currentRestaurantDetail!!.total_reviews
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
        // One decimal place at most and no trailing zero, so 4.36 shows as "4.4/5" and 3.0 shows
        // as "3/5".
        val f = DecimalFormat("#.#")

        viewDataBinding!!.tvAverageRating!!.text = f.format(average_rating) +"/5"
        viewDataBinding!!.rating!!.rating = average_rating
        // A count of 0 shows "No rating yet", while 12 shows "Based on 12 reviews from customers".
        if (total_reviews > 0){
            viewDataBinding!!.tvRatingInfo!!.text = String.format("Based on %d reviews from customers", total_reviews)
        } else{
            viewDataBinding!!.tvRatingInfo!!.text = "No rating yet"
        }
    }

    private fun fetchReviews() {
        // Requires currentRestaurantDetail to be set, because its id is sent to the view model as
        // a string.
        reviewViewModel.executeGetReview(myPreferences.currentRestaurantDetail!!.id.toString(), "1")
    }

    override fun setupObserver() {
        reviewViewModel.lvGetReview.observe(viewLifecycleOwner) { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    // Each successful result replaces the rows, so a repeated fetch shows them
                    // once. The adapter holds this same list, which is why notifying it is enough.
                    reviews.clear()
                    reviews.addAll(it.data!!)
                    reviewsAdapter!!.notifyDataSetChanged()
                }
                // Loading and any other status fall through to the empty branch and leave the list
                // unchanged.
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
    }
}

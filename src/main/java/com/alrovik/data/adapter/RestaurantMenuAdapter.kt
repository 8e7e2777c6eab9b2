/*
 * Shows a restaurant menu as one RecyclerView list that mixes main headers, category headers, an
 * allergy grid, caution lines and dish rows. Each element's class picks a layout resource id. That
 * id is the view type, the layout inflated in onCreateViewHolder and the key for choosing the
 * holder class. onBindViewHolder fills each holder from shared state on Application (the opened
 * restaurant, currency, database and dine-in flag) and starts a background cart-count query for
 * every dish row. Taps on dishes and on the allergy grid go to the single listener passed in, and
 * dish taps share a one-second guard against repeats.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.graphics.Paint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.alrovik.R
import com.alrovik.data.model.Allergy
import com.alrovik.data.model.AllergyCaution
import com.alrovik.data.model.Category
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.Variant
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

/**
 * The listener may be null, which only turns off dish clicks. Allergy rows still call it through
 * `!!`. showMenuImage is mutable, and a new value applies to rows bound after the change.
 */
class RestaurantMenuAdapter(
    private val activity: Activity,
    items: ArrayList<Any>,
    var showMenuImage: Boolean,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Time of the last accepted dish tap, from SystemClock.elapsedRealtime, in milliseconds. There
     * is one value for the whole adapter, so a tap on any row blocks taps on every other row for
     * the interval.
     */
    var lastClickTime: Long = 0
    /**
     * Holds the same list object the caller passed in, not a copy. After changing that list, the
     * caller must notify the adapter so the counts and positions stay in step.
     */
    private var menuItems: ArrayList<Any> = ArrayList()
    /**
     * Minimum gap in milliseconds between accepted dish taps. A tap at 5000 followed by one at
     * 5800 gives a gap of 800, so the second is ignored. A tap at 6001 gives a gap of 1001 and is
     * accepted.
     */
    val MIN_CLICK_INTERVAL: Long = 1000

    init {
        menuItems = items
    }

    /**
     * Returns a layout id as the view type, so onCreateViewHolder can inflate it directly. The
     * order of the checks decides the type. Any element that is not a Header, Category, Allergy or
     * AllergyCaution, including Menu and DineInMenu, gets the dish-row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            menuItems[position] is Header -> R.layout.restaurant_menu_header_main
            menuItems[position] is Category -> R.layout.restaurant_menu_header_category
            menuItems[position] is Allergy -> R.layout.restaurant_allergy_recyclerview
            menuItems[position] is AllergyCaution -> R.layout.allergy_caution_item
            else -> R.layout.restaurant_menu_item
        }
    }

    /**
     * Header and Category rows share one holder because each only shows a title. The else branch
     * must stay in step with the else in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.restaurant_menu_header_category, R.layout.restaurant_menu_header_main -> RestaurantMenuHeaderViewHolder(view)
            R.layout.restaurant_allergy_recyclerview -> AllergiesViewHolder(view)
            R.layout.allergy_caution_item -> AllergyCautionViewHolder(view)
            else -> RestaurantMenuViewHolder(view)
        }
    }


    /**
     * Each branch below calls getItemViewType again and casts the element and the holder to the
     * types that method chose for this position. If the type mapping changes, these casts must
     * change with it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.restaurant_menu_item) {
            val holder = holder as RestaurantMenuViewHolder
            if (menuItems[position] is Menu) {
                val mData: Menu = menuItems[position] as Menu
                holder.tvMenuItemTitle.text = mData.menu_name
                holder.tvMenuItemDescription.text = mData.menu_description

                // The image view is shown only when images are enabled and the item has a
                // menu_image. Otherwise it is hidden, so a recycled holder does not keep the
                // previous dish's picture.
                if (showMenuImage && !Validators.isNullOrEmpty(mData.menu_image)) {
                    holder.ivMenuItem.visibility = View.VISIBLE
                    // Set image
                    Glide.with(activity)
                        .load(mData.image_url)
                        .placeholder(R.drawable.menu_item_placeholder)
                        .error(R.drawable.menu_item_placeholder)
                        .into(holder.ivMenuItem)
                } else {
                    holder.ivMenuItem.visibility = View.GONE
                }

                // Binding a dish row requires Application.openedRestaurantDetails to be set. The
                // check ignores case, so "no", "No" and "NO" all hide the add-to-cart icon.
                if (Application.openedRestaurantDetails!!.online_order.equals("no", true)) {
                    holder.ivAddToCart.visibility = View.GONE
                } else {
                    holder.ivAddToCart.visibility = View.VISIBLE
                }

                // The badge is hidden first so a recycled holder does not show the previous item's
                // count while the query runs. Its tag is the item the holder now shows, so a late
                // answer for an item bound before is dropped.
                holder.tvMenuItemCartCount.visibility = View.GONE
                holder.tvMenuItemCartCount.tag = mData
                // A new plain thread per bind keeps the database query off the main thread. The
                // result is applied inside runOnUiThread because views may only be changed on the
                // UI thread.
                Thread {
                    // A regular Menu item counts from the dine-in cart while dine-in is open and
                    // from the normal cart otherwise.
                    val itemsInCart: Int = if (Application.isDineInOpen()) {
                        Application.appDatabase!!.dineinCartItemDao()!!.getMenuItemCartCounts(mData.id)
                    } else {
                        Application.appDatabase!!.cartDao()!!.getMenuItemCartCounts(mData.id)
                    }
                    activity.runOnUiThread {
                        if (holder.tvMenuItemCartCount.tag !== mData) return@runOnUiThread
                        if (itemsInCart > 0) {
                            holder.tvMenuItemCartCount.visibility = View.VISIBLE
                            holder.tvMenuItemCartCount.text = itemsInCart.toString()
                        } else {
                            holder.tvMenuItemCartCount.visibility = View.GONE
                        }
                    }
                }.start()

                // Only the first variant sets the displayed price. With no variants, the price
                // text is cleared and the struck price is hidden.
                if (mData.variants != null && mData.variants?.size ?: 0 > 0) {
                    val variant: Variant = mData.variants!![0]
                    if (mData.productPercentage > 0) {
                        // productPercentage is the percent taken off. For an original price of 10
                        // and a percentage of 20, the deduction is 10 * 20 / 100 = 2. The row
                        // shows 8 as the price and 10 struck through.
                        val totalDeductionPrice = (variant.orginal_price * mData.productPercentage / 100)
                        val discount = variant.orginal_price - totalDeductionPrice
                        holder.tvMenuItemPrice.text = Application.currencySymbol + Application.format(discount)
                        holder.tvStrikedPrice.text = Application.currencySymbol + Application.format(variant.orginal_price)
                        holder.tvStrikedPrice.visibility = View.VISIBLE
                    } else {
                        holder.tvStrikedPrice.visibility = View.GONE
                        holder.tvMenuItemPrice.text = Application.currencySymbol + Application.format(variant.orginal_price)
                    }
                } else {
                    holder.tvMenuItemPrice.text = ""
                    holder.tvStrikedPrice.visibility = View.GONE
                }

                // The lambda captures this bind's position and item. The guard compares the
                // current time with the last accepted tap across all rows. showImage is copied
                // onto the item so the receiver knows whether images were on when it was tapped.
                holder.rlMenuItem.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime <= MIN_CLICK_INTERVAL) {
                        return@setOnClickListener
                    }
                    lastClickTime = now
                    if (recyclerViewItemClickListener != null) {
                        mData.showImage = showMenuImage
                        recyclerViewItemClickListener.onItemClick(position, mData)
                    }
                }

                // Hides each of the fourteen diet and allergen icons on every Menu bind. Nothing
                // in this adapter makes them visible again.
                holder.ivVegan.visibility = View.GONE
                holder.ivVegetarian.visibility = View.GONE
                holder.ivDairy.visibility = View.GONE
                holder.ivFish.visibility = View.GONE
                holder.ivHalal.visibility = View.GONE
                holder.ivNuts.visibility = View.GONE
                holder.ivGluten.visibility = View.GONE
                holder.ivEggs.visibility = View.GONE
                holder.ivCrab.visibility = View.GONE
                holder.ivShell.visibility = View.GONE
                holder.ivSulphites.visibility = View.GONE
                holder.ivSo2.visibility = View.GONE
                holder.ivMustard.visibility = View.GONE
                holder.ivKoshar.visibility = View.GONE
            } else if (menuItems[position] is DineInMenu) {
                // Dine-in items take their price directly from price, with no variant or discount
                // logic, so the struck price is left untouched in this branch.
                val mData: DineInMenu = menuItems[position] as DineInMenu
                holder.tvMenuItemTitle.text = mData.name
                holder.tvMenuItemDescription.text = mData.description
                holder.tvMenuItemPrice.text = Application.currencySymbol + Application.format(mData.price)

                if (showMenuImage && !Validators.isNullOrEmpty(mData.image_url)) {
                    holder.ivMenuItem.visibility = View.VISIBLE
                    // Set image
                    Glide.with(activity)
                        .load(mData.image_url)
                        .placeholder(R.drawable.menu_item_placeholder)
                        .error(R.drawable.menu_item_placeholder)
                        .into(holder.ivMenuItem)
                } else {
                    holder.ivMenuItem.visibility = View.GONE
                }

                if (Application.openedRestaurantDetails!!.online_order.equals("no", true)) {
                    holder.ivAddToCart.visibility = View.GONE
                } else {
                    holder.ivAddToCart.visibility = View.VISIBLE
                }

                // Uses the same tag guard as the Menu branch. The count always comes from the
                // dine-in cart, whatever the dine-in flag says.
                holder.tvMenuItemCartCount.visibility = View.GONE
                holder.tvMenuItemCartCount.tag = mData
                Thread {
                    val itemsInCart: Int = Application.appDatabase!!.dineinCartItemDao()!!.getMenuItemCartCounts(mData.id)
                    activity.runOnUiThread {
                        if (holder.tvMenuItemCartCount.tag !== mData) return@runOnUiThread
                        if (itemsInCart > 0) {
                            holder.tvMenuItemCartCount.visibility = View.VISIBLE
                            holder.tvMenuItemCartCount.text = itemsInCart.toString()
                        } else {
                            holder.tvMenuItemCartCount.visibility = View.GONE
                        }
                    }
                }.start()

                // Shares lastClickTime with Menu rows, so a tap on a dine-in dish also blocks a
                // Menu dish within the interval.
                holder.rlMenuItem.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime <= MIN_CLICK_INTERVAL) {
                        return@setOnClickListener
                    }
                    lastClickTime = now
                    if (recyclerViewItemClickListener != null) {
                        mData.showImage = showMenuImage
                        recyclerViewItemClickListener.onItemClick(position, mData)
                    }
                }
            }
        }
        if (getItemViewType(position) == R.layout.restaurant_menu_header_main) {
            val title = menuItems[position] as Header
            val mHolder = holder as RestaurantMenuHeaderViewHolder
            mHolder.tvTitle.text = title.title
        }
        if (getItemViewType(position) == R.layout.restaurant_menu_header_category) {
            val category = menuItems[position] as Category
            val mHolder = holder as RestaurantMenuHeaderViewHolder
            mHolder.tvTitle.text = category.category_name
        }
        if (getItemViewType(position) == R.layout.restaurant_allergy_recyclerview) {
            val allergy = menuItems[position] as Allergy
            val mHolder = holder as AllergiesViewHolder
            // A new seven-column grid manager and a new adapter are built on every bind of this
            // row, replacing those from any earlier bind.
            mHolder.rvAllergies.layoutManager = GridLayoutManager(mHolder.itemView.context, 7)
            // The two inner callbacks pass the inner position to the outer listener. They mark the
            // data as "more" or "less" instead of passing the inner item, so the receiver tells
            // the two actions apart by that string.
            mHolder.rvAllergies.adapter = AllergiesAdapter(
                allergy.allergies, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        recyclerViewItemClickListener!!.onItemClick(position, "more")
                    }
                }, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        recyclerViewItemClickListener!!.onItemClick(position, "less")
                    }
                }

            )
        }
        if (getItemViewType(position) == R.layout.allergy_caution_item) {
            val allergy = menuItems[position] as AllergyCaution
            val mHolder = holder as AllergyCautionViewHolder
            mHolder.tvText.text = allergy.text
            // An icon value of 0 means no info icon, and the text is then black. Any other value
            // shows the icon and dims the text to dark grey. The icon value itself is not used to
            // pick a drawable here.
            if (allergy.icon == 0) {
                mHolder.ivInfo.visibility = View.GONE
                mHolder.tvText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black
                    )
                )
            } else {
                mHolder.ivInfo.visibility = View.VISIBLE
                mHolder.tvText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.dark_grey_color
                    )
                )
            }
        }
    }

    /**
     * Counts every element of every kind, so headers, allergy rows and cautions each take one
     * position.
     */
    override fun getItemCount() = menuItems.count()

    /**
     * Looks up all views once, when the holder is created, so binding only sets their values.
     */
    class RestaurantMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMenuItemCartCount: TextView = itemView.findViewById(R.id.tvMenuItemCartCount)
        val tvMenuItemDescription: TextView = itemView.findViewById(R.id.tvMenuItemDescription)
        val tvMenuItemPrice: TextView = itemView.findViewById(R.id.tvMenuPrice)
        val tvStrikedPrice: TextView = itemView.findViewById(R.id.tvStrikedPrice)
        val tvMenuItemTitle: TextView = itemView.findViewById(R.id.tvMenuTitle)
        val ivAddToCart: ImageView = itemView.findViewById(R.id.ivAddToCart)
        val ivMenuItem: RoundedImageView = itemView.findViewById(R.id.ivMenuItem)
        val rlMenuItem: RelativeLayout = itemView.findViewById(R.id.cvMenuItem)
        val ivVegan: ImageView = itemView.findViewById(R.id.ivVegan)
        val ivHalal: ImageView = itemView.findViewById(R.id.ivHalal)
        val ivVegetarian: ImageView = itemView.findViewById(R.id.ivVegetarian)
        val ivNuts: ImageView = itemView.findViewById(R.id.ivNuts)
        val ivGluten: ImageView = itemView.findViewById(R.id.ivGluten)
        val ivDairy: ImageView = itemView.findViewById(R.id.ivDairy)
        val ivFish: ImageView = itemView.findViewById(R.id.ivFish)
        val ivEggs: ImageView = itemView.findViewById(R.id.ivEggs)
        val ivCrab: ImageView = itemView.findViewById(R.id.ivCrab)
        val ivSo2: ImageView = itemView.findViewById(R.id.ivSo2)
        val ivSulphites: ImageView = itemView.findViewById(R.id.ivSulphites)
        val ivShell: ImageView = itemView.findViewById(R.id.ivShell)
        val ivMustard: ImageView = itemView.findViewById(R.id.ivMustard)
        val ivKoshar: ImageView = itemView.findViewById(R.id.ivKoshar)

        init {
            // Applied once per holder, so the struck price always draws crossed out and
            // onBindViewHolder only has to set its text and visibility.
            tvStrikedPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Holds the caution text and the optional info icon toggled by AllergyCaution.icon.
     */
    protected class AllergyCautionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvText: TextView = itemView.findViewById(R.id.tvText)
        val ivInfo: ImageView = itemView.findViewById(R.id.ivInfo)

    }

    /**
     * Used for both main headers and category headers. Only tvTitle differs between them.
     */
    protected class RestaurantMenuHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }

    protected class AllergiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvAllergies: RecyclerView = itemView.findViewById(R.id.rvAllergies)

        init {
            // Nested scrolling is turned off so the inner allergy grid does not scroll by itself
            // inside the outer list, which handles the gestures instead.
            rvAllergies.isNestedScrollingEnabled = false
        }
    }
}

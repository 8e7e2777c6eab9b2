/*
 * Shows one menu item in an expanded bottom sheet. There the user picks a size variant, toggles
 * main and sub add-ons, sets a quantity and saves the line to the delivery cart or the dine-in
 * cart, as the isDineIn argument decides. setupUI reads the item from the arguments and asks the
 * view model for full details, and setupObserver then fills the variant list and add-on feed from
 * the response. Variant, add-on, plus and minus clicks change one in-memory cartItem or
 * dineinCartItem and reprice it. Database work runs on plain threads, with view updates posted
 * through runOnUiThread.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.AddonsAdapter
import com.alrovik.data.adapter.MenuVariantAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.Header
import com.alrovik.data.model.MainAddOn
import com.alrovik.data.model.Menu
import com.alrovik.data.model.SubAddOn
import com.alrovik.data.model.Variant
import com.alrovik.databinding.FragmentMenuitemViewBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.Application.Companion.appDatabase
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Hilt injects this sheet. Passing BaseBottomSheetFragment to the annotation places
 * Hilt_MenuItemDetailBottomsheetFragment between the two classes. Its binding and view-model type
 * arguments fix what viewDataBinding and getViewModel return.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MenuItemDetailBottomsheetFragment :
    Hilt_MenuItemDetailBottomsheetFragment<FragmentMenuitemViewBinding, MenuItemDetailViewModel>(),
    MenuItemDetailNavigator {


    /**
     * Starts as the menu parsed from the arguments and is replaced by the fetched details on a
     * successful response. Its id, name, restaurant, type and productPercentage feed every row
     * built here.
     */
    private var menuItem: Menu? = null
    /**
     * Read once from the arguments. It chooses dineinCartItem and the dine-in DAO over cartItem
     * and the cart DAO in each branch below.
     */
    private var isDineIn: Boolean = false
    /**
     * Size whose orginal_price sets the line price. updateViews defaults it to the first variant.
     * While it is null the update methods change nothing and addToBasket stops with a size
     * message.
     */
    private var selectedVariant: Variant? = null
    /**
     * Raw view-model response. manageAdapter does nothing until it is set and rebuilds the variant
     * list from its variants.
     */
    private var productDetails: Menu? = null
    /**
     * Set to true after a save. Once it is true, a minus tap at quantity 1 deletes the stored row
     * and dismisses the sheet instead of only hiding the button.
     */
    private var alreadyInDb: Boolean = false
    /**
     * Running sum of the chosen sub add-on prices. A sub add-on toggle raises or lowers it,
     * clearing a main add-on subtracts that main's selectedSubAddonsPrice, and a variant change
     * resets it to 0. It is added per unit: 2 units at 180 with 15 of add-ons total 2 * (180 + 15)
     * = 390.
     */
    private var addOnTotal = 0f
    /**
     * Totals already stored in the active cart, written from a background thread by
     * fetchCartSummary. They are added to the line total shown in tvCartTotal.
     */
    private var cartSummary: CartSummary? = null
    private var variantAdapter: MenuVariantAdapter? = null
    /**
     * Scoped to this fragment by viewModels(). getViewModel hands it to the base class after
     * registering this sheet as its navigator.
     */
    private val menuitemViewModel: MenuItemDetailViewModel by viewModels()
    private var addonAdapter: AddonsAdapter? = null
    /**
     * Backing list given to MenuVariantAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private val variants = ArrayList<Variant>()
    /**
     * Main add-ons of the selected variant, rebuilt by manageAdapter. onAddonSelect looks up a sub
     * add-on's parent here. When the list is empty, insertUpdateDataBase and updateCartItem take
     * their no-add-on paths.
     */
    private val mainAddOns = ArrayList<MainAddOn>()
    /**
     * Copied from the argument menu's showImage. When it is false, updateViews hides the image
     * card.
     */
    private var showImages = false
    /**
     * Delivery line being edited. createFirstItem creates it with quantity 1, and
     * insertUpdateDataBase writes it to the cart table.
     */
    private var cartItem: CartItem? = null
    /**
     * Dine-in counterpart of cartItem. createDineInFirstItem creates it with quantity 1.
     */
    private var dineinCartItem: DineInCartItem? = null
    /**
     * Rows shown by AddonsAdapter. It starts as the selected variant's main add-ons in mainAddOns
     * order. Selecting a main add-on appends a Header and that main's sub add-ons at the end, so
     * the main rows keep the same positions as in mainAddOns.
     */
    private val addonsFeed = ArrayList<Any>()
    /**
     * Gson needs a TypeToken to keep the element type of a generic list. setAddOnSimpleName uses
     * this one to read mainAddons JSON back into MainAddOn objects.
     */
    private val addonsType: Type = object : TypeToken<ArrayList<MainAddOn?>?>() {}.type
    /**
     * Same TypeToken pattern, for a list of Variant.
     */
    private val varaintsType: Type = object : TypeToken<ArrayList<Variant?>?>() {}.type
    private var addonUrl: String? = null
    /**
     * Registers this sheet as navigator on every call, then returns the fragment-scoped view
     * model.
     */
    override fun getViewModel(): MenuItemDetailViewModel {
        menuitemViewModel.setNavigator(this)
        return menuitemViewModel
    }

    /**
     * API levels above 21 use the app's bottom-sheet dialog theme. Level 21 and lower use the
     * parent's theme.
     */
    override fun getTheme(): Int {
        return if (Build.VERSION.SDK_INT > 21) {
            R.style.BottomSheetDialogTheme
        } else {
            super.getTheme()
        }
    }

    /**
     * The order matters. menuItem must be parsed before fetchItemDetails reads its id, and both
     * layout managers must be set before setAdapters attaches the adapters.
     */
    override fun setupUI() {
        // The menu arrives as JSON under "menu_data". requireArguments throws if the sheet was
        // created without an arguments bundle.
        menuItem = Gson().fromJson(requireArguments().getString("menu_data"), Menu::class.java)
        isDineIn = requireArguments().getBoolean("isDineIn", false)
        menuItem?.let {
            showImages = it.showImage
        }

        // Both lists are vertical; setAdapters later turns off their nested scrolling.
        viewDataBinding.rvMenuVariants.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding.rvAddons.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // This only starts a background read, so cartSummary can still be null when the first
        // totals are drawn. updateViews, updateCartItem and updateDineInCartItem then count the
        // stored cart as 0.
        fetchCartSummary()
        setAdapters()
        // Only starts the request. The result reaches setupObserver through lvGetMenuItemDetail.
        fetchItemDetails()
        setListeners()
    }

    /**
     * Wires the minus, plus and add-to-basket buttons. Minus and plus run on new threads because
     * they read or write the database. Their view changes go back through runOnUiThread inside
     * decrementCounter and incrementCounter.
     */
    private fun setListeners() {
        viewDataBinding.ivMinus.setOnClickListener {
            Thread { decrementCounter() }.start()
        }
        viewDataBinding.ivPlus.setOnClickListener {
            Thread {
                // Size key used to find an existing cart row. It is the variant's sub_name, or ""
                // when that repeats the menu name. It stays null when the menu has no variants.
                var menu_size: String? = null

                if (menuItem!!.variants != null && menuItem!!.variants!!.isNotEmpty()) {
                    menu_size = selectedVariant!!.sub_name
                    if (menuItem!!.menu_name.equals(menu_size, ignoreCase = true)) {
                        menu_size = ""
                    }
                }
                // Fetches the stored row for this menu and size, so the 25-item cap covers both
                // the stored and the pending quantity.
                val cartMenuItem: CartItem? = appDatabase!!.cartDao()!!
                    .getCartMenuItem(
                        menuItem!!.id, menu_size
                    )
                if (cartMenuItem != null) {
                    // Stored quantity plus the sheet's current quantity, or plus 1 before cartItem
                    // exists. With 20 stored and 4 pending the sum is 24, below 25, so the count
                    // rises to 5. With 20 and 5 the sum is 25, so the toast shows instead.
                    val quantity =
                        cartMenuItem.quantity + if (cartItem != null) cartItem!!.quantity else 1
                    if (quantity < 25) {
                        Thread { incrementCounter() }.start()
                    } else {
                        requireActivity().runOnUiThread {
                            showToast(
                                "You can't add more then 25 item!", requireActivity()
                            )
                        }
                    }
                } else { //just increment if this menu is not added in database
                    // With no stored row, only the sheet's own quantity is capped: 24 can still
                    // rise to 25, but 25 cannot rise.
                    if (cartItem != null) {
                        if (cartItem!!.quantity < 25) {
                            Thread { incrementCounter() }.start()
                        } else {
                            requireActivity().runOnUiThread {
                                showToast(
                                    "You can't add more then 25 item!", requireActivity()
                                )
                            }
                        }
                    } else {
                        Thread { incrementCounter() }.start()
                    }
                }
            }.start()
        }
        // Creates and prices the line first, so addToBasket's quantity checks see a non-null
        // cartItem or dineinCartItem that matches the current variant and add-ons.
        viewDataBinding.llAddToBasket.setOnClickListener {
            if (isDineIn) {
                createDineInFirstItem()
                updateDineInCartItem()
            } else {
                createFirstItem()
                updateCartItem()
            }
            addToBasket()
        }

    }

    /**
     * Validates on the main thread and saves on a background thread. After a successful save it
     * reloads the cart summary, shows the new total and dismisses the sheet.
     */
    private fun addToBasket() {
        try { //validate all conditions
            var error = ""
            for (item in addonsFeed) {
                if (item is MainAddOn) {
                    // selectedSubAddons is checked against both bounds. A main with mini_count 1
                    // and count 3 passes with 1 to 3 chosen, fails low at 0 and fails high at 4.
                    if (item.mainaddons_mini_count > item.selectedSubAddons) {
                        error =
                            "Please select at least " + item.mainaddons_mini_count + " " + item.mainaddons_name
                        break
                    } else if (item.mainaddons_count < item.selectedSubAddons) {
                        error =
                            "You can only select up to " + item.mainaddons_count + " " + item.mainaddons_name
                        break
                    }
                }
            }
            // Checks stop at the first failure: add-on counts in feed order, then a chosen size,
            // then a non-zero quantity. A missing size is reported only once the add-ons pass.
            if (error.isNotEmpty()) {
                showToast(error, requireActivity())
                return
            }
            if (selectedVariant == null) {
                showToast("Please select size first", requireActivity())
                return
            }
            if (isDineIn) {
                if (dineinCartItem!!.quantity == 0) {
                    showToast("Please enter quantity", requireActivity())
                    return
                }
            }
            if (!isDineIn) {
                if (cartItem!!.quantity == 0) {
                    showToast("Please enter quantity", requireActivity())
                    return
                }
            }
            Thread {
                // A failed save keeps the sheet open and says so.
                if (!insertUpdateDataBase()) {
                    showToast("Item could not be added to basket", requireActivity())
                    return@Thread
                }
                fetchCartSummary()
                requireActivity().runOnUiThread {
                    alreadyInDb = true
                    viewDataBinding.tvCartTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(cartSummary!!.total)
                }
                // Posted on the activity's fragment manager, so a listener registered there for
                // "menu_item_add" receives an empty Bundle after the save.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "menu_item_add", Bundle()
                )
                dismiss()
            }.start()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Writes the line being edited to the cart. If the item is already there, its quantity and
     * price are merged into the stored row instead of inserting a duplicate. Any exception is
     * printed and returns false, so addToBasket does not close the sheet as if it had saved.
     */
    private fun insertUpdateDataBase(): Boolean {
        try {
            // Runs first so that mainAddons JSON and addon_name are set on the line before any
            // lookup or insert reads cartItem.addon_name.
            saveSelectedAddons()
            if (isDineIn) {
                // Dine-in lines are inserted directly, with no lookup of an existing row.
                appDatabase!!.dineinCartItemDao()!!.insertAll(dineinCartItem)
            } else {
                if (selectedVariant != null) {
                    var menu_size: String? = null
                    // Discount in currency units. An orginal_price of 200 with productPercentage
                    // 10 gives 20, so menu_price becomes 180.
                    val percentValue =
                        (selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100


                    // Without add-ons, a cart row is identified by menu id plus size. With
                    // add-ons, getCartAddonMenuItem looks it up by size and add-on name.
                    if (mainAddOns.size == 0) {
                        // The menu has variants, so the size key is the variant's sub_name,
                        // blanked when it equals the menu name ignoring case. For example, menu
                        // "Pizza" with size "pizza" is stored under "".
                        if (menuItem!!.variants != null && menuItem!!.variants!!.isNotEmpty()) {
                            menu_size = selectedVariant!!.sub_name
                            if (menuItem!!.menu_name.equals(menu_size, ignoreCase = true)) {
                                menu_size = ""
                            }

                            val percentValue2 =
                                (selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100
                            val cartMenuItem: CartItem? = appDatabase!!.cartDao()!!.getCartMenuItem(
                                menuItem!!.id, menu_size
                            )
                            // No stored row exists for this menu and size. The whole line is
                            // filled from the selected variant and inserted as a new row.
                            if (cartMenuItem == null) {
                                cartItem!!.menu_price =
                                    selectedVariant!!.orginal_price - percentValue2
                                cartItem!!.menu_id = selectedVariant!!.menu_id
                                cartItem!!.id = selectedVariant!!.id
                                cartItem!!.menu_name = menuItem!!.menu_name
                                cartItem!!.menu_size =
                                    if (menuItem!!.menu_name.equals(
                                            selectedVariant!!.sub_name, ignoreCase = true
                                        )
                                    ) "" else selectedVariant!!.sub_name
                                cartItem!!.res_id = menuItem!!.restaurant_id
                                cartItem!!.menu_type = menuItem!!.menu_type
                                cartItem!!.addon_name = ""
                                cartItem!!.addon_price = 0f
                                cartItem!!.addon_price = addOnTotal
                                // total is the per-unit price times the quantity: 3 units at 180
                                // with 12 of add-ons give 3 * (180 + 12) = 576.
                                cartItem!!.total =
                                    cartItem!!.quantity * (cartItem!!.menu_price + cartItem!!.addon_price)
                                appDatabase!!.cartDao()!!.insertAll(cartItem)
                            } else { //variants add more
                                // The merge is refused with the 25-item toast once the combined
                                // count reaches 25, for example 20 stored plus 5 pending.
                                if (menuItem!!.variants == null || menuItem!!.variants!!.size <= 0
                                    || cartMenuItem.quantity + (if (cartItem != null) cartItem!!.quantity else 1) >= 25
                                ) {
                                    requireActivity().runOnUiThread {
                                        showToast(
                                            "You can't add more then 25 item!", requireActivity()
                                        )
                                    }
                                } else {
                                    // The stored row takes the extra quantity and the price of the
                                    // variant whose sub_name matches the selection. It keeps its
                                    // own addon_price and is updated in place.
                                    for (variant in menuItem!!.variants!!) {
                                        if (variant.sub_name.equals(
                                                selectedVariant!!.sub_name, ignoreCase = true
                                            )
                                        ) {
                                            cartMenuItem.quantity += cartItem!!.quantity
                                            cartMenuItem.menu_price =
                                                variant.orginal_price - percentValue2
                                            cartMenuItem.total =
                                                cartMenuItem.quantity * (cartMenuItem.menu_price + cartMenuItem.addon_price)
                                            appDatabase!!.cartDao()!!.update(cartMenuItem)
                                        }
                                    }
                                }
                            }
                        } else { //without variant
                            // The menu has no variants, so menu_size is still null and the lookup
                            // uses a null size.
                            val cartMenuItem: CartItem? = appDatabase!!.cartDao()!!.getCartMenuItem(
                                menuItem!!.id, menu_size
                            )
                            // A new row is inserted here. When one already exists, the line is not
                            // merged and only the limit toast is shown.
                            if (cartMenuItem == null) {
                                cartItem!!.menu_price =
                                    selectedVariant!!.orginal_price - percentValue
                                cartItem!!.menu_id = selectedVariant!!.menu_id
                                cartItem!!.id = selectedVariant!!.id
                                cartItem!!.menu_name = menuItem!!.menu_name
                                cartItem!!.menu_size =
                                    if (menuItem!!.menu_name.equals(
                                            selectedVariant!!.sub_name, ignoreCase = true
                                        )
                                    ) "" else selectedVariant!!.sub_name
                                cartItem!!.res_id = menuItem!!.restaurant_id
                                cartItem!!.menu_type = menuItem!!.menu_type
                                cartItem!!.addon_name = ""
                                cartItem!!.addon_price = 0f
                                cartItem!!.addon_price = addOnTotal
                                cartItem!!.total =
                                    cartItem!!.quantity * (cartItem!!.menu_price + cartItem!!.addon_price)
                                appDatabase!!.cartDao()!!.insertAll(cartItem)
                            } else {
                                requireActivity().runOnUiThread {
                                    showToast(
                                        "You can't add more then 25 item!", requireActivity()
                                    )
                                }
                            }
                        }
                    } else { //With Addons
                        // With add-ons, collects every main add-on marked selected across all
                        // variants of the menu.
                        val sub_addons: MutableList<MainAddOn> = ArrayList()
                        val percentValue2 =
                            (selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100
                        var addonName: String? = null
                        if (menuItem!!.variants != null && menuItem!!.variants!!.isNotEmpty()) {
                            for (variant in menuItem!!.variants!!) {
                                for (add_ons in variant.main_addons.orEmpty()) {
                                    if (add_ons.selected) {
                                        sub_addons.add(add_ons)
                                    }
                                }
                            }
                            if (sub_addons.size > 0) {
                                for (mainAddOn in sub_addons) {
                                    for (subAddOn in mainAddOn.sub_addons!!) {
                                        if (subAddOn.selected) {
                                            addonName = subAddOn.subaddons_name
                                        }
                                    }
                                }
                            } else {
                                addonName = selectedVariant!!.sub_name
                            }
                        }
                        // The stored row is looked up by menu id, size and the add-on text built
                        // by setAddOnSimpleName, so a different add-on choice gives a separate
                        // row.
                        val cartMenuItem: CartItem? =
                            appDatabase!!.cartDao()!!.getCartAddonMenuItem(menuItem!!.id, cartItem!!.menu_size, cartItem!!.addon_name)
                        if (cartMenuItem == null) {
                            // A new add-on combination is inserted exactly as updateCartItem
                            // priced it.
                            appDatabase!!.cartDao()!!.insertAll(cartItem)
                        } else { //if cartDb item is already added and variants is not null and any one add on selected
                            if (menuItem!!.variants == null || menuItem!!.variants!!.size <= 0
                                || cartMenuItem.quantity + (if (cartItem != null) cartItem!!.quantity else 1) >= 25
                            ) {
                                if (activity != null) requireActivity().runOnUiThread {
                                    showToast(
                                        "You can't add more then 25 item!", requireActivity()
                                    )
                                }
                            } else { //update db price
                                // The row is written once for each selected sub add-on, but the
                                // stored quantity grows by cartItem.quantity only once.
                                val quantity = cartMenuItem.quantity + cartItem!!.quantity
                                if (sub_addons.size > 0) {
                                    for (mainAddOn in sub_addons) {
                                        for (subAddOn in mainAddOn.sub_addons!!) {
                                            if (subAddOn.selected) {
                                                cartMenuItem.quantity = quantity
                                                cartMenuItem.menu_price =
                                                    selectedVariant!!.orginal_price - percentValue2
                                                cartMenuItem.total =
                                                    cartMenuItem.quantity * (cartMenuItem.menu_price + cartMenuItem.addon_price)
                                                appDatabase!!.cartDao()!!.update(cartMenuItem)
                                            }
                                        }
                                    }
                                } else {
                                    // With no selected main add-on, the row is merged once with
                                    // the pending quantity and the current variant price.
                                    cartMenuItem.quantity += cartItem!!.quantity
                                    cartMenuItem.menu_price =
                                        selectedVariant!!.orginal_price - percentValue2
                                    cartMenuItem.total =
                                        cartMenuItem.quantity * (cartMenuItem.menu_price + cartMenuItem.addon_price)
                                    appDatabase!!.cartDao()!!.update(cartMenuItem)
                                }
                            }
                        }
                    }
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Reads the saved mainAddons JSON back into objects and writes a readable add-on text into
     * addon_name. Each main name is followed by its sub add-ons as (name(symbol price)), joined by
     * ", ". With symbol $, main "Sauce" holding "Mayo" at 0 and "Chili" at 1.5 gives
     * "Sauce(Mayo($0.00)), (Chili($1.5))". When mainAddons is null, addon_name is left as it was.
     */
    private fun setAddOnSimpleName() {
        val addOnsNames = StringBuilder()
        val mainAddOns: ArrayList<MainAddOn>? = when (isDineIn) {
            true -> {
                if (dineinCartItem!!.mainAddons != null) Gson().fromJson(
                    dineinCartItem!!.mainAddons, addonsType
                ) as ArrayList<MainAddOn> else null
            }
            else -> {
                if (cartItem!!.mainAddons != null) Gson().fromJson(
                    cartItem!!.mainAddons, addonsType
                ) as ArrayList<MainAddOn> else null
            }
        }

        mainAddOns?.let {
            for (i in mainAddOns.indices) {
                val mainAddOn = mainAddOns[i]!!
                addOnsNames.append(mainAddOn.mainaddons_name)
                for (j in mainAddOn.sub_addons!!.indices) {
                    addOnsNames.append("(")
                    addOnsNames.append(mainAddOn.sub_addons!![j].subaddons_name)
                    if (mainAddOn.sub_addons!![j].subaddons_price == 0f) addOnsNames.append(
                        "(" + Application.currencySymbol + "0.00))"
                    )
                    else {
                        addOnsNames.append("(")
                        addOnsNames.append(Application.currencySymbol)
                        addOnsNames.append(mainAddOn.sub_addons!![j].subaddons_price)
                        addOnsNames.append("))")
                    }
                    if (j != mainAddOn.sub_addons!!.size - 1) addOnsNames.append(", ")
                }
                if (i != mainAddOns.size - 1) addOnsNames.append(", ")
            }
            if (isDineIn) {
                dineinCartItem!!.addon_name = addOnsNames.toString()
            } else {
                cartItem!!.addon_name = addOnsNames.toString()
            }
        }



    }

    /**
     * Trims the sub_addons list of each selected MainAddOn row in place to the chosen ones, then
     * stores those mains as Gson JSON in the active line's mainAddons. The trim changes the
     * objects shared with the feed, so unchosen sub add-ons are gone from them afterwards. With
     * nothing selected, mainAddons keeps its earlier value. setAddOnSimpleName then rebuilds
     * addon_name from that JSON.
     */
    private fun saveSelectedAddons() {
        val selectedPositions = ArrayList<Any>()
        for (item in addonsFeed) {
            if (item is MainAddOn) {
                val selectedSubAddons = ArrayList<SubAddOn>()
                val mainAddOn = item
                if (mainAddOn.selected) {
                    for (subAddOn in mainAddOn.sub_addons!!) {
                        if (subAddOn.selected) {
                            selectedSubAddons.add(subAddOn)
                        }
                    }
                    mainAddOn.sub_addons!!.clear()
                    mainAddOn.sub_addons!!.addAll(selectedSubAddons)
                    selectedPositions.add(item)
                }
            }
        }
        if (selectedPositions.size > 0) {
            if (isDineIn) {
                dineinCartItem!!.mainAddons = Gson().toJson(selectedPositions)
            } else {
                cartItem!!.mainAddons = Gson().toJson(selectedPositions)
            }
        }
        setAddOnSimpleName()
    }

    /**
     * Runs on a background thread started by the minus click. At quantity 1 or below it removes
     * the stored line or hides the button. Above 1 it lowers the count, reprices on another thread
     * and shows the new count on the UI thread.
     */
    private fun decrementCounter() {
        try {
            var productQty = 0
            if (isDineIn) {
                createDineInFirstItem()
                productQty = dineinCartItem!!.quantity
            } else {
                createFirstItem()
                productQty = cartItem!!.quantity
            }
            //let's check the user want to delete item or just quantity
            if (productQty <= 1) {
                // A saved line is deleted from its table at quantity 1. The "menu_item_add" result
                // is then posted and the sheet closes.
                if (alreadyInDb) {
                    showToast("Item removed from basket", requireActivity())
                    if (isDineIn) {
                        appDatabase!!.dineinCartItemDao()!!.delete(dineinCartItem) //delete from cartItem db
                    } else {
                        appDatabase!!.cartDao()!!.delete(cartItem) //delete from cartItem db
                    }
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "menu_item_add", Bundle()
                    )
                    dismiss()
                } else {
                    requireActivity().runOnUiThread { //let's simply hide the minus button
                        viewDataBinding.ivMinus.visibility = View.INVISIBLE
                    }
                }
            } else { //Decrement quantity and update database
                if (isDineIn) {
                    dineinCartItem!!.quantity -= 1
                    Thread { updateDineInCartItem() }.start()
                } else {
                    cartItem!!.quantity -= 1
                    Thread { updateCartItem() }.start()
                }
                requireActivity().runOnUiThread {
                    if (isDineIn) {
                        viewDataBinding.tvQuantity.text = dineinCartItem!!.quantity.toString()
                    } else {
                        viewDataBinding.tvQuantity.text = cartItem!!.quantity.toString()
                    }
                    // For an unsaved line, the minus button is hidden once the count reaches 1.
                    // For a saved line it stays visible, so a tap at 1 deletes the row.
                    if (alreadyInDb) {
                        viewDataBinding.ivMinus.visibility = View.VISIBLE
                    } else {
                        val cartQuantity = if (isDineIn) dineinCartItem!!.quantity else cartItem!!.quantity
                        if (cartQuantity == 1) {
                            viewDataBinding.ivMinus.visibility = View.INVISIBLE
                        } else {
                            viewDataBinding.ivMinus.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Called on a worker thread after the plus click passes the 25-item check. It raises the
     * active line's quantity, reprices it on another thread and shows the new count. The minus
     * button becomes visible from 2 upward.
     */
    private fun incrementCounter() {
        try {
            if (isDineIn) {
                createDineInFirstItem()
                dineinCartItem!!.quantity += 1
                Thread { updateDineInCartItem() }.start()
            } else {
                createFirstItem()
                cartItem!!.quantity += 1
                Thread { updateCartItem() }.start()
            }
            requireActivity().runOnUiThread {
                if (isDineIn) {
                    viewDataBinding.tvQuantity.text = dineinCartItem!!.quantity.toString()
                    if (dineinCartItem!!.quantity >= 2) viewDataBinding.ivMinus.visibility =
                        View.VISIBLE
                } else {
                    viewDataBinding.tvQuantity.text = cartItem!!.quantity.toString()
                    if (cartItem!!.quantity >= 2) viewDataBinding.ivMinus.visibility = View.VISIBLE
                }


            }


        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Creates the delivery line with quantity 1 only if it is missing, so callers can read
     * cartItem!! afterwards.
     */
    private fun createFirstItem() {
        if (cartItem == null) {
            cartItem = CartItem()
            cartItem!!.quantity = 1
        }
    }

    /**
     * Same lazy creation for the dine-in line.
     */
    private fun createDineInFirstItem() {
        if (dineinCartItem == null) {
            dineinCartItem = DineInCartItem()
            dineinCartItem!!.quantity = 1
        }
    }

    //addon price
    private fun updateDineInCartItem() {
        // Reprices the dine-in line from the selected variant, its discount and addOnTotal, then
        // shows the line total and the line plus stored cart total. Nothing changes without a
        // selected variant, and exceptions are swallowed without output.
        try {
            if (selectedVariant != null) {
                val percentValue =
                    (selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100
                // Example: orginal_price 150 with productPercentage 20 gives a discount of 30 and
                // a menu_price of 120. Two units with 10 of add-ons then total 2 * (120 + 10) =
                // 260.
                dineinCartItem!!.menu_price = selectedVariant!!.orginal_price - percentValue
                dineinCartItem!!.menu_id = selectedVariant!!.menu_id
                dineinCartItem!!.id = selectedVariant!!.id
                dineinCartItem!!.menu_name = menuItem!!.menu_name
                // The size is blanked when it repeats the menu name, matching the key used for
                // lookups.
                dineinCartItem!!.menu_size =
                    if (menuItem!!.menu_name.equals(selectedVariant!!.sub_name, ignoreCase = true)) "" else selectedVariant!!.sub_name
                dineinCartItem!!.res_id = menuItem!!.restaurant_id
                dineinCartItem!!.menu_type = menuItem!!.menu_type
                dineinCartItem!!.addon_name = ""
                dineinCartItem!!.addon_price = 0f
                dineinCartItem!!.addon_price = addOnTotal
                dineinCartItem!!.total =
                    dineinCartItem!!.quantity * (dineinCartItem!!.menu_price + dineinCartItem!!.addon_price)
                requireActivity().runOnUiThread {
                    viewDataBinding.tvAddOnTotal.text =
                        Application.currencySymbol + Application.format(dineinCartItem!!.total)
                    // tvAddOnTotal shows this line alone, and tvCartTotal adds the stored totals:
                    // 260 plus a stored 400 shows 660.
                    viewDataBinding.tvCartTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(dineinCartItem!!.total + (cartSummary?.total ?: 0f))
                }
            }
        } catch (ex: Exception) {
        }
    }

    //addon price
    private fun updateCartItem() {
        // Reprices the delivery line and does nothing until a variant is selected. Every branch
        // sets the same fields from selectedVariant, menuItem and addOnTotal, so the price depends
        // only on those and the quantity. Totals are then posted to the UI thread.
        if (selectedVariant != null) {
            val percentValue =
                (selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100
            if (mainAddOns!!.size == 0) {
                cartItem!!.menu_price = selectedVariant!!.orginal_price - percentValue
                cartItem!!.menu_id = selectedVariant!!.menu_id
                cartItem!!.id = selectedVariant!!.id
                cartItem!!.menu_name = menuItem!!.menu_name
                cartItem!!.menu_size =
                    if (menuItem!!.menu_name.equals(selectedVariant!!.sub_name, ignoreCase = true)) "" else selectedVariant!!.sub_name
                cartItem!!.res_id = menuItem!!.restaurant_id
                cartItem!!.menu_type = menuItem!!.menu_type
                cartItem!!.addon_name = ""
                cartItem!!.addon_price = 0f
                cartItem!!.addon_price = addOnTotal
                cartItem!!.total =
                    cartItem!!.quantity * (cartItem!!.menu_price + cartItem!!.addon_price)
            } else {
                // This local list shadows the field and holds only the selected main add-ons from
                // all variants. If none of them has a selected sub add-on, the line's fields stay
                // as they were.
                val mainAddOns: MutableList<MainAddOn> = ArrayList()
                if (menuItem!!.variants!!.size > 0) {
                    for (variant in menuItem!!.variants!!) {
                        if (variant.main_addons != null) {
                            for (add_ons in variant.main_addons!!) {
                                if (add_ons.selected) {
                                    mainAddOns.add(add_ons)
                                }
                            }
                        }
                    }
                }
                if (mainAddOns.size > 0) {
                    for (mainAddOn in mainAddOns) {
                        for (subAddOn in mainAddOn.sub_addons!!) {
                            if (subAddOn.selected) {
                                cartItem!!.menu_price =
                                    selectedVariant!!.orginal_price - percentValue
                                cartItem!!.menu_id = selectedVariant!!.menu_id
                                cartItem!!.id = selectedVariant!!.id
                                cartItem!!.menu_name = menuItem!!.menu_name
                                cartItem!!.menu_size =
                                    if (menuItem!!.menu_name.equals(
                                            selectedVariant!!.sub_name, ignoreCase = true
                                        )
                                    ) "" else selectedVariant!!.sub_name
                                cartItem!!.res_id = menuItem!!.restaurant_id
                                cartItem!!.menu_type = menuItem!!.menu_type
                                cartItem!!.addon_name = ""
                                cartItem!!.addon_price = 0f
                                cartItem!!.addon_price = addOnTotal
                                cartItem!!.total =
                                    cartItem!!.quantity * (cartItem!!.menu_price + cartItem!!.addon_price)
                            }
                        }
                    }
                } else {
                    // No selected main add-on, so the line is priced as on the no-add-on path.
                    cartItem!!.menu_price = selectedVariant!!.orginal_price - percentValue
                    cartItem!!.menu_id = selectedVariant!!.menu_id
                    cartItem!!.id = selectedVariant!!.id
                    cartItem!!.menu_name = menuItem!!.menu_name
                    cartItem!!.menu_size =
                        if (menuItem!!.menu_name.equals(selectedVariant!!.sub_name, ignoreCase = true)) "" else selectedVariant!!.sub_name
                    cartItem!!.res_id = menuItem!!.restaurant_id
                    cartItem!!.menu_type = menuItem!!.menu_type
                    cartItem!!.addon_name = ""
                    cartItem!!.addon_price = 0f
                    cartItem!!.addon_price = addOnTotal
                    cartItem!!.total =
                        cartItem!!.quantity * (cartItem!!.menu_price + cartItem!!.addon_price)
                }
            }
            requireActivity().runOnUiThread {
                viewDataBinding.tvAddOnTotal.text =
                    Application.currencySymbol + Application.format(cartItem!!.total)
                viewDataBinding.tvCartTotal.text =
                    "Total: " + Application.currencySymbol + Application.format(cartItem!!.total + (cartSummary?.total ?: 0f))
            }
        }
    }

    /**
     * Reads the summary of the delivery or dine-in cart, following isDineIn, on a new thread and
     * stores it in cartSummary.
     */
    private fun fetchCartSummary() {
        Thread {
            cartSummary = if (isDineIn) appDatabase!!.dineinCartItemDao()!!.getCartSummary() else appDatabase!!.cartDao()!!.getCartSummary()
        }.start()
    }

    /**
     * Asks the view model for the full item by id; the answer arrives through setupObserver.
     */
    private fun fetchItemDetails() {
        menuitemViewModel.executeMenuItemDetail(menuItem!!.id.toString())
    }

    /**
     * Builds both adapters over the fragment's own lists. The basket button starts disabled until
     * manageAdapter or validateButton enables it.
     */
    private fun setAdapters() {
        variantAdapter = MenuVariantAdapter(variants, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // The clicked variant is swapped for the matching instance in variants when
                // indexOf finds one, so the flag resets below act on the objects manageAdapter
                // reads.
                selectedVariant = data as Variant
                val position = variants!!.indexOf(selectedVariant)
                if (position != -1) {
                    selectedVariant =
                        variants!![position]
                }

                // Switching size clears every main and sub add-on flag and count on the new
                // variant, and addOnTotal is zeroed, so no selection carries over between sizes.
                if (selectedVariant!!.main_addons != null) { //clear previous selected and recreate
                    for (add_ons in selectedVariant!!.main_addons!!) { //clear everything
                        add_ons.selected = false
                        add_ons.selectedSubAddons = 0
                        add_ons.selectedSubAddonsPrice = 0.0f
                        for (subAddOn in add_ons.sub_addons!!) {
                            subAddOn.selected = false
                        }
                    }
                }
                addOnTotal = 0f
                // Rebuilds mainAddOns and the add-on feed for the new variant before the line is
                // repriced.
                manageAdapter()
                // The selection is recorded through MenuVariantAdapter's companion, not through
                // the variantAdapter instance.
                MenuVariantAdapter.setSelectedVariant(selectedVariant!!.id)
                if (isDineIn) {
                    createDineInFirstItem()
                    updateDineInCartItem()
                } else {
                    createFirstItem()
                    updateCartItem()
                }
            }
        })
        viewDataBinding.rvMenuVariants.adapter = variantAdapter
        addonAdapter = AddonsAdapter(addonsFeed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // Null clicks are ignored. Any other row goes to onAddonSelect with its adapter
                // position.
                data?.let { onAddonSelect(position, it) }
            }
        })

        viewDataBinding.rvAddons.adapter = addonAdapter
        viewDataBinding.rvMenuVariants.isNestedScrollingEnabled = false
        viewDataBinding.rvAddons.isNestedScrollingEnabled = false
        viewDataBinding.llAddToBasket.isEnabled = false
    }

    /**
     * Handles a tap on an add-on row, reading data.selected as the state after the tap. A
     * MainAddOn tap adds or removes its Header and sub rows. A SubAddOn tap updates its parent's
     * count and price within the parent's maximum. Either way the active line is repriced at the
     * end.
     */
    private fun onAddonSelect(position: Int, data: Any) {
        if (data is MainAddOn) {
            if (data.selected) {
                val header = Header()
                header.addonId = data.id
                // The header text follows the limits. A minimum of 2 gives "Sauce Choose at least
                // 2 add on(s)". A minimum of 0 with a maximum of 3 gives "Sauce Choose up to 3 add
                // on(s)". With no limits it is just the name.
                if (data.mainaddons_mini_count > 0) {
                    header.title =
                        data.mainaddons_name + " Choose at least " + data.mainaddons_mini_count + " add on(s)"
                } else if (data.mainaddons_mini_count == 0 && data.mainaddons_count > 0) {
                    header.title =
                        data.mainaddons_name + " Choose up to " + data.mainaddons_count + " add on(s)"
                } else {
                    header.title = data.mainaddons_name
                }
                // The header and sub add-ons go to the end of the feed, after all main rows, with
                // their flags reset.
                addonsFeed.add(header)
                if (data.sub_addons != null) {
                    for (item in data.sub_addons!!) {
                        item.selected = false
                        item.selectedForView = false
                    }
                }
                addonsFeed.addAll(data.sub_addons!!)
                addonAdapter!!.notifyDataSetChanged()
                validateButton()
            } else {
                // A Header holding only this main's id is used as the indexOf key to find and drop
                // its header row.
                val header = Header()
                header.addonId = data.id
                val headerIndex = addonsFeed.indexOf(header)
                if (headerIndex != -1) {
                    addonsFeed.removeAt(headerIndex)
                }
                for (item in data.sub_addons!!) {
                    item.selected = false
                    val index = addonsFeed.indexOf(item)
                    if (index != -1) {
                        addonsFeed.removeAt(index)
                    }
                    Log.e(item.subaddons_name, " is removed")
                }
                // The main's recorded sub add-on total is taken out of addOnTotal before its count
                // and total are reset.
                addOnTotal -= data.selectedSubAddonsPrice
                data.selectedSubAddons = 0
                data.selectedSubAddonsPrice = 0f //since main addon removed, also deselect sub addons
                addonsFeed[position] = data
                addonAdapter!!.notifyDataSetChanged()
                validateButton()
            }
        } else if (data is SubAddOn) { //find main addon of this sub addon
            // A MainAddOn holding only the parent id is the indexOf key into mainAddOns.
            val mainAddOn = MainAddOn()
            mainAddOn.id = data.mainaddons_id
            val mainAddOnPosition = mainAddOns!!.indexOf(mainAddOn)
            val mainAddOnTemp: MainAddOn? =
                if (mainAddOnPosition != -1) mainAddOns!![mainAddOnPosition] else null
            if (mainAddOnTemp != null) {
                var subAddOnsSelected = mainAddOnTemp.selectedSubAddons
                if (data.selected) {
                    // Selection is capped at mainaddons_count. With a maximum of 2 and 2 already
                    // chosen, a third tap shows the toast and flips the flag back.
                    if (subAddOnsSelected < mainAddOnTemp.mainaddons_count) {
                        ++subAddOnsSelected
                        mainAddOnTemp.selectedSubAddons = subAddOnsSelected
                        addOnTotal += data.subaddons_price
                        mainAddOnTemp.selectedSubAddonsPrice =
                            mainAddOnTemp.selectedSubAddonsPrice + data.subaddons_price
                        // mainAddOnPosition also indexes addonsFeed, because manageAdapter loads
                        // the main rows first in mainAddOns order and later rows are appended
                        // after them.
                        addonsFeed[mainAddOnPosition] = mainAddOnTemp
                    } else {
                        showToast(
                            "You can select only " + mainAddOnTemp.mainaddons_count + " " + mainAddOnTemp.mainaddons_name,
                            requireActivity()
                        )
                        data.selected = !data.selected
                        addonsFeed[position] = data
                    }
                } else {
                    --subAddOnsSelected
                    mainAddOnTemp.selectedSubAddons = subAddOnsSelected
                    addOnTotal -= data.subaddons_price
                    mainAddOnTemp.selectedSubAddonsPrice =
                        mainAddOnTemp.selectedSubAddonsPrice - data.subaddons_price
                    addonsFeed[mainAddOnPosition] = mainAddOnTemp
                }
                //set mark visible
                if (mainAddOnTemp.sub_addons != null) {
                    // After any sub add-on tap, all of this main's sub rows are marked
                    // selectedForView, which validateButton counts.
                    for (addOn in mainAddOnTemp.sub_addons!!) {
                        addOn.selectedForView = true
                    }
                }
                // The main's header row is removed after a sub add-on tap.
                val header = Header()
                header.addonId = mainAddOnTemp.id
                val headerIndex = addonsFeed.indexOf(header)
                if (headerIndex != -1) {
                    addonsFeed.removeAt(headerIndex)
                }
                validateButton()
            } else { //this is wrong so deselect data
                // No parent was found in mainAddOns, so the tap is undone and reported.
                data.selected = !data.selected
                addonsFeed[position] = data
                showToast("Invalid addon", requireActivity())
            }
            addonAdapter!!.notifyDataSetChanged()
            Log.e("Sub Addon Total: ", addOnTotal.toString())
        }
        if (isDineIn) {
            createDineInFirstItem()
            updateDineInCartItem()
        } else {
            createFirstItem()
            updateCartItem()
        }
    }

    /**
     * Enables the basket button unless a main add-on of the selected variant has a chosen count
     * outside mainaddons_mini_count to mainaddons_count, or a selected main is reached while no
     * selectedForView sub row has been collected yet. With no selected variant the button is
     * enabled. If main_addons is null, the !! throws, the catch prints it and the button keeps its
     * state.
     */
    private fun validateButton() {
        try {
            var allGood = true
            val subAddOns: MutableList<SubAddOn> = ArrayList()
            if (selectedVariant != null) {
                for (mainAddOn in selectedVariant!!.main_addons!!) {
                    if (mainAddOn.mainaddons_mini_count > mainAddOn.selectedSubAddons || mainAddOn.selectedSubAddons > mainAddOn.mainaddons_count) {
                        allGood = false
                    }
                    for (subAddOn in mainAddOn.sub_addons!!) {
                        if (subAddOn.selectedForView) {
                            subAddOns.add(subAddOn)
                        }
                    }
                    if (mainAddOn.selected && subAddOns.size == 0) {
                        allGood = false
                    }
                }
            }

            viewDataBinding.llAddToBasket.isEnabled = allGood
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Observes the detail request with this fragment as lifecycle owner. LOADING shows the loader
     * and hides the content. SUCCESS fades the loader out after 10 ms, swaps in the content and
     * installs the fetched menu. ERROR and other states change nothing.
     */
    override fun setupObserver() {
        menuitemViewModel.lvGetMenuItemDetail.observe(this) { resourceData ->
            when (resourceData.status) {
                Status.LOADING -> {
                    viewDataBinding.llLoading.visibility = View.VISIBLE
                    viewDataBinding.llData.visibility = View.GONE
                }
                Status.SUCCESS -> {
                    viewDataBinding.llLoading.postDelayed({
                        viewDataBinding.llLoading.animate().alpha(0.0f)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    // context is null once the fragment is detached, so the views
                                    // are switched only while it is attached.
                                    if (context != null) {
                                        viewDataBinding.llLoading.visibility = View.GONE
                                        viewDataBinding.llData.visibility = View.VISIBLE
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                    }, 10L)
                    productDetails = resourceData.data
                    // The fetched details replace the argument menu. The same variants list
                    // becomes both menu_details and dinein_menu_details, so updateViews can fill
                    // variants from it in either mode.
                    menuItem = productDetails
                    menuItem!!.menu_details = productDetails!!.variants
                    menuItem!!.dinein_menu_details = productDetails!!.variants
                    // updateViews picks the first variant before manageAdapter builds the add-on
                    // feed for it.
                    updateViews()
                    manageAdapter()
                }
                Status.ERROR -> {
                }

                else -> {
                }
            }
        }
    }

    /**
     * Fills the title, description and image and reloads variants for the current mode. The
     * selection defaults to the first variant, and the sheet starts at quantity 1 with its
     * discounted price.
     */
    private fun updateViews() {
        if (menuItem != null) {
            if (showImages) {
                viewDataBinding.cvMenuImage.visibility = View.VISIBLE
            } else viewDataBinding.cvMenuImage.visibility = View.GONE
            viewDataBinding.tvMenuTitle.text = menuItem!!.menu_name
            viewDataBinding.tvMenuItemDescription.text = menuItem!!.menu_description
            // Glide loads image_url and uses the placeholder both while loading and on failure. A
            // null menu_image hides the card.
            if (menuItem!!.menu_image != null) {
                Glide.with(requireActivity()).load(menuItem!!.image_url)
                    .placeholder(R.drawable.menu_item_placeholder)
                    .error(R.drawable.menu_item_placeholder).into(viewDataBinding.ivItem)
            } else {
                viewDataBinding.cvMenuImage.visibility = View.GONE
            }
            variants!!.clear()
            if (isDineIn) {
                variants!!.addAll(menuItem!!.dinein_menu_details!!)
            } else {
                variants!!.addAll(menuItem!!.menu_details!!)
            }
            if (variants!!.size > 0) {
                selectedVariant = variants!![0]
                MenuVariantAdapter.setSelectedVariant(selectedVariant!!.id)
            }

            variantAdapter!!.notifyDataSetChanged()
            viewDataBinding.tvQuantity.text = "1"
            try {
                if ((selectedVariant != null)) {
                    // Prices are shown only for a variant priced above 0. At 200 with 10 percent,
                    // both totals show 180, and the cart total becomes 180 plus the stored total
                    // once cartSummary is set.
                    if ((selectedVariant!!.orginal_price > 0)) {
                        val percentValue =
                            (selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100
                        viewDataBinding.tvAddOnTotal.text =
                            Application.currencySymbol + Application.format(selectedVariant!!.orginal_price - percentValue)
                        viewDataBinding.ivMinus.visibility = View.INVISIBLE
                        if (cartSummary == null) viewDataBinding.tvCartTotal.text =
                            "Total: " + Application.currencySymbol + Application.format(
                                selectedVariant!!.orginal_price - percentValue
                            ) else viewDataBinding.tvCartTotal.text =
                            "Total: " + Application.currencySymbol + Application.format(
                                selectedVariant!!.orginal_price - percentValue + cartSummary!!.total
                            )
                    }
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }

        }
    }

    /**
     * Resets the variant list from productDetails and loads the selected variant's main add-ons
     * into mainAddOns. The feed is reset to just those rows, dropping any headers and sub rows.
     * The basket button is enabled when there are no add-ons; otherwise it follows
     * validateButton's rule, here counting sub add-ons marked selected.
     */
    private fun manageAdapter() {
        try {
            if (productDetails != null) {
                variants!!.clear()
                if (productDetails!!.variants != null) variants!!.addAll(productDetails!!.variants!!)
                variantAdapter!!.notifyDataSetChanged()
                mainAddOns!!.clear()
                if (selectedVariant != null) {
                    if (selectedVariant!!.main_addons != null) {
                        val tempList = selectedVariant!!.main_addons
                        if (tempList != null) mainAddOns!!.addAll(tempList)
                    }
                    addonsFeed.clear()
                    if (mainAddOns!!.size > 0) {
                        val subAddOns: MutableList<SubAddOn> = ArrayList()
                        var isAllGood = true
                        for (subAddOn in selectedVariant!!.main_addons!!) {
                            if (subAddOn.mainaddons_mini_count > subAddOn.selectedSubAddons || subAddOn.selectedSubAddons > subAddOn.mainaddons_count) {
                                isAllGood = false
                            }
                            for (addOn in subAddOn.sub_addons!!) {
                                if (addOn.selected) {
                                    subAddOns.add(addOn)
                                }
                            }
                            if (subAddOn.selected && subAddOns.size == 0) {
                                isAllGood = false
                            }
                        }
                        viewDataBinding.llAddToBasket.isEnabled = isAllGood
                    } else {
                        viewDataBinding.llAddToBasket.isEnabled = true
                    }

                    addonsFeed.addAll(mainAddOns!!)
                    addonAdapter!!.notifyDataSetChanged()
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * When shown, the sheet opens fully expanded, skips the collapsed state when dragged down,
     * sizes to its content and uses a peek height of 1000 pixels.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog1: DialogInterface ->
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            // Finds the sheet container by the design_bottom_sheet id. If it is missing, the
            // behavior keeps its defaults.
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.stripe.android.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isFitToContents = true
                BottomSheetBehavior.from(bottomSheet).peekHeight = 1000
            }
        }
        return dialog
    }

    /**
     * Binding variable through which the layout reaches the view model.
     */
    override fun getBindingVariable(): Int {
        return BR.menuitemViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_menuitem_view
    }
}

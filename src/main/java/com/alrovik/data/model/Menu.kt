package com.alrovik.data.model

/**
 * A menu item as the server sends it. price_option "multiple" and menu_addon "yes" send it through
 * the item sheet; featured "yes" puts it under Recommended; productPercentage is its discount in
 * percent. Two items are equal when their ids are.
 */
class Menu {
    var id: Int = 0
    var restaurant_id: Int = 0
    var category_id: Int = 0
    var menu_name: String? = null
    var menu_description: String? = null
    var menu_type: String? = null
    var price_option: String? = null
    var menu_addon: String? = null
    var featured: String? = null
    /** 1: the basket suggests it. */
    var is_suggest: Int = 0
    /**
     * A productPercentage of 20 on a price of 10.00 leaves 8.00. A value of 0 means no discount.
     */
    var productPercentage: Float = 0f
    var menu_image: String? = null
    var image_url: String? = null
    var showImage: Boolean = false
    var variants: ArrayList<Variant>? = null
    var menu_details: ArrayList<Variant>? = null
    var dinein_menu_details: ArrayList<Variant>? = null

    /**
     * Only id counts, so two copies with different variants or images are one in a set or a
     * contains() check.
     */
    override fun equals(other: Any?): Boolean = other is Menu && other.id == id

    override fun hashCode(): Int = id
}

/** A menu category with its items. */
class MenuItemNew {
    var id: Int = 0
    var category_name: String? = null
    var menu: ArrayList<Menu>? = null
}

/** One size of a menu item, with the add-on groups it offers. */
class Variant {
    var id: Int = 0
    var menu_id: Int = 0
    var sub_name: String? = null
    var orginal_price: Float = 0f
    var main_addons: ArrayList<MainAddOn>? = null
}

/**
 * An add-on group: pick between mainaddons_mini_count and mainaddons_count of its sub add-ons.
 * selected, selectedSubAddons and selectedSubAddonsPrice are the sheet's own state. Equal by id.
 */
class MainAddOn {
    var id: Int = 0
    var mainaddons_name: String? = null
    /**
     * A mainaddons_mini_count of 1 and a mainaddons_count of 3 allow one to three choices. A
     * minimum of 0 makes the group optional.
     */
    var mainaddons_mini_count: Int = 0
    var mainaddons_count: Int = 0
    var selected: Boolean = false
    var selectedSubAddons: Int = 0
    var selectedSubAddonsPrice: Float = 0f
    var sub_addons: ArrayList<SubAddOn>? = null

    /**
     * selected and the picked count and price play no part, so a group the sheet changed still
     * equals the server's copy.
     */
    override fun equals(other: Any?): Boolean = other is MainAddOn && other.id == id

    override fun hashCode(): Int = id
}

/** One choice of an add-on group. */
class SubAddOn {
    var id: Int = 0
    var mainaddons_id: Int = 0
    var subaddons_name: String? = null
    var subaddons_price: Float = 0f
    var selected: Boolean = false
    var selectedForView: Boolean = false
}

/** A category in home's strip and feed; equal by category_id. */
class Category() {
    var category_name: String? = null
    var category_id: Int = 0
    var menuNew: ArrayList<Menu>? = null

    /**
     * Builds an entry with no items, so menuNew stays null until it is filled.
     */
    constructor(name: String, id: Int) : this() {
        category_name = name
        category_id = id
    }

    /**
     * Only category_id counts, so a strip entry and a feed entry with the same id are the same
     * category.
     */
    override fun equals(other: Any?): Boolean = other is Category && other.category_id == category_id

    override fun hashCode(): Int = category_id
}

/** A dine-in menu entry. */
class DineInMenu {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var price: Float = 0f
    var image_url: String? = null
    var showImage: Boolean = false
}

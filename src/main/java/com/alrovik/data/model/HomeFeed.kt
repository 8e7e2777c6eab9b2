package com.alrovik.data.model

/** Rows of home's feed and carousels. An icon of -1 marks the More/Less toggle of the allergy row. */
class AllergyItem(val name: String, val icon: Int)

class Allergy(val allergies: ArrayList<AllergyItem>)

class AllergyCaution(val text: String, val icon: Int)

class OfferSimplify(val title: String, val description: String)

/** The basket banner of the mini snippet: how many pieces and their total. */
class RestaurantMiniSnippet {
    /**
     * Text, such as "3", while total stays a number to format when shown.
     */
    var items: String? = null
    var total: Float = 0f
}

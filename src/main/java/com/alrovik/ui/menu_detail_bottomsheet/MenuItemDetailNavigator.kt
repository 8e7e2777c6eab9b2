package com.alrovik.ui.menu_detail_bottomsheet

/** The menu-item sheet's navigator: the sheet wires its own clicks, so it has no members. */
interface MenuItemDetailNavigator

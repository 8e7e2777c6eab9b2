package com.alrovik.ui.order_history_tabs

/** Order history's navigator: its binding calls none (the pages handle their rows). */
interface OrderHistoryNavigator

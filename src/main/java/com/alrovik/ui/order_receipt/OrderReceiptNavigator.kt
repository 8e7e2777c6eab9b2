package com.alrovik.ui.order_receipt

/** The receipt's navigator: its binding calls none. */
interface OrderReceiptNavigator

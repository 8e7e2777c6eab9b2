package com.alrovik.ui.voucher_list

/** The voucher list's navigator: its binding hands on no taps (the rows are the sheet's own). */
interface VoucherListNavigator

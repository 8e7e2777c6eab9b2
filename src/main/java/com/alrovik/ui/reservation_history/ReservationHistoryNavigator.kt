package com.alrovik.ui.reservation_history

/** Reservation history's navigator (its clicks are wired by the screen itself). */
interface ReservationHistoryNavigator

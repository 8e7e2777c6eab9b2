package com.alrovik.ui.transport

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen this program does not hold (GUIDE.md): home names it for its menu-search header, a row
 * its feed never shows, so nothing starts it. The class is here so that home compiles.
 */
class TransportActivity : AppCompatActivity()

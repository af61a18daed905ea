package com.renratix.aminmartkasir.data.local.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time now as the app stores it, "yyyy-MM-dd HH:mm:ss", so that the text sorts by date. */
fun currentTimestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

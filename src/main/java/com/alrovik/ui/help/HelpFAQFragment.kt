/*
 * Builds the help topic's question list by inflating one item_faq_answer row per answer into
 * llAnswers. Each question's click listener captures its own answer view, so rows toggle
 * independently.
 */
package com.alrovik.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrovik.R
import com.alrovik.data.model.FAQAnswer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint

/**
 * The questions of the help topic HelpMain hands over (its answers' JSON, "account_answer"); a
 * tap on a question opens its answer under it, another tap closes it.
 */
@AndroidEntryPoint(Fragment::class)
class HelpFAQFragment : Hilt_HelpFAQFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_help_faq, container, false)
        val llAnswers = view.findViewById<LinearLayout>(R.id.llAnswers)!!
        // A missing argument makes Gson return null, which orEmpty turns into no rows.
        val answers: ArrayList<FAQAnswer>? = Gson().fromJson(
            requireArguments().getString("account_answer"), object : TypeToken<ArrayList<FAQAnswer>>() {}.type
        )
        for (answer in answers.orEmpty()) {
            val row = inflater.inflate(R.layout.item_faq_answer, llAnswers, false)
            val tvAnswer = row.findViewById<TextView>(R.id.tvAnswer)!!
            row.findViewById<TextView>(R.id.tvQuestion)!!.apply {
                text = answer.question
                setOnClickListener {
                    // The answer's starting visibility comes from the row layout. Each tap flips
                    // it between visible and gone.
                    tvAnswer.visibility = if (tvAnswer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            tvAnswer.text = answer.answer
            llAnswers.addView(row)
        }
        return view
    }
}

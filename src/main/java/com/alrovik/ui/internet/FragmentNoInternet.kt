/*
 * Shows a lost-connection screen with a refresh button that leaves the screen once
 * CommonFunctions.isConnected reports a connection. The binding is inflated in onCreateView and
 * must exist before onViewCreated attaches the listener.
 */
package com.alrovik.ui.internet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.databinding.FragmentNoInternetBinding
import java.util.Timer
import java.util.TimerTask

class FragmentNoInternet : Fragment() {

    /**
     * Set only in onCreateView; the later !! uses depend on that call happening first.
     */
    var viewDataBinding: FragmentNoInternetBinding? = null

    var timer:Timer?=null
    var timerTask:TimerTask?=null

    var msg:String?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_internet, container, false)
        return viewDataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding!!.apply {

            btnRefresh.setOnClickListener{
                if(CommonFunctions.isConnected(requireActivity())){
                    // When still offline the tap does nothing, so the user stays on this screen
                    // and can retry.
                    requireActivity().onBackPressed()
                }
            }

        }
    }

    // Polls connectivity and leaves this screen once the connection is back
    private fun startTask() {
        timerTask = object : TimerTask() {
            override fun run() {
                if(CommonFunctions.isConnected(requireActivity())){
                    // Cancelling from inside run stops any further runs of this task on whatever
                    // timer schedules it.
                    timerTask!!.cancel()
                    Toast.makeText(requireActivity(),"Internet connection is back",Toast.LENGTH_LONG)
                    // TimerTask.run executes on the timer's background thread, so navigation is
                    // posted to the UI thread.
                    requireActivity().runOnUiThread {
                        requireActivity().onBackPressed()
                    }

                }
            }

        }
    }
}

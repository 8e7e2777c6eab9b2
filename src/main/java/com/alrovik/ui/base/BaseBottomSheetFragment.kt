/*
 * Gives every data-bound bottom sheet one setup path through the fragment lifecycle. onCreate
 * takes the ViewModel once, onCreateView inflates the binding, and onViewCreated builds the
 * progress dialog and attaches the ViewModel and lifecycle owner to the binding. Only after that
 * does it hand over to the subclass hooks. Subclasses supply the layout, the binding variable id
 * and the ViewModel, and they use viewDataBinding, progressDialog and the injected preferences.
 */
package com.alrovik.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.my_preferences.MyPreferences
import javax.inject.Inject

/**
 * Base of the data-bound bottom sheets, as BaseFragment: inflates getLayoutId() through data binding, binds
 * getViewModel() to getBindingVariable(), then runs setupUI() and setupObserver().
 */
abstract class BaseBottomSheetFragment<T : ViewDataBinding, V : BaseViewModel<*>?> : BottomSheetDialogFragment() {

    /** Set in onCreateView; sheets read it as viewDataBinding or viewDataBinding!!. */
    lateinit var viewDataBinding: T

    @Inject
    open lateinit var myPreferences: MyPreferences

    /**
     * Rebuilt in every onViewCreated, so it is unset until the first view exists.
     */
    lateinit var progressDialog: AlertDialog

    /**
     * Kept so that a recreated view binds the same instance taken in onCreate, without calling
     * getViewModel again.
     */
    private var mViewModel: V? = null

    abstract fun getBindingVariable(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): V

    abstract fun setupUI()

    abstract fun setupObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken before any view exists, and only once for each fragment instance.
        mViewModel = getViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = CommonFunctions.customProgressDialog(requireActivity())
        viewDataBinding!!.setVariable(getBindingVariable(), mViewModel)
        // The lifecycle owner lets LiveData in the layout update the views. Running the pending
        // bindings now means setupUI already finds the views filled from the ViewModel.
        viewDataBinding!!.lifecycleOwner = viewLifecycleOwner
        viewDataBinding!!.executePendingBindings()
        setupUI()
        setupObserver()
    }
}

/*
 * Inflates the first onboarding page's layout and holds its binding only while the view exists.
 */
package com.ms1881.startup.onboarding.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.ms1881.databinding.TabOnboarding1Binding

class TabOnboarding1Fragment @Keep constructor() : Fragment() {

    private var _binding: TabOnboarding1Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; read outside that span, it throws
     * NullPointerException.
     */
    private val binding get() = _binding!!


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = TabOnboarding1Binding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view tree isn't held once the view is destroyed.
        _binding = null
    }

}

/*
 * Shows a full-screen Street View panorama for a latitude and longitude passed in the fragment
 * arguments. The layout is inflated first. Then onViewCreated builds a StreetViewPanoramaView,
 * adds it to the layout and requests the panorama asynchronously, and onStreetViewPanoramaReady
 * moves the panorama to the stored position. The panorama view's lifecycle is forwarded from the
 * fragment's own callbacks, so setupStreetView must run before onResume, onPause and onDestroyView
 * touch svpView. When no panorama is found, a snackbar offers to pop the navigation back stack.
 */
package com.ms1881.location.streetview.android.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.google.android.gms.maps.model.StreetViewPanoramaLocation
import com.google.android.gms.maps.model.StreetViewSource
import com.ms1881.R
import com.ms1881.databinding.FragmentStreetviewBinding
import com.ms1881.location.streetview.Coordinates
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar

class StreetViewFragment : DialogFragment(), OnStreetViewPanoramaReadyCallback {
    private var _binding: FragmentStreetviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that span.
     */
    private val binding get() = _binding!!
    private lateinit var svpView: StreetViewPanoramaView

    /**
     * Read once, on first use, from the keys written by bundle(). The -1.0 fallback applies only
     * when there are no arguments at all, because a Bundle missing a key returns 0.0 from
     * getDouble.
     */
    private val latLng: LatLng by lazy {
        LatLng(
            arguments?.getDouble("lat") ?: -1.0,
            arguments?.getDouble("lon") ?: -1.0
        )
    }

    override fun getTheme() = R.style.Theme_Material_1881_Dialog_FullScreen

    override fun onStart() {
        super.onStart()
        // When the fragment is not shown as a dialog, there is no window to animate.
        if (dialog == null) return

        // Then animate
        dialog?.window?.setWindowAnimations(R.style.DialogFragmentAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStreetviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * ─────────── Initialization ───────────
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setPrimarySurfaceStatusBar()

        setupToolbar()
        setupStreetView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The panorama view does not follow the fragment lifecycle on its own, so each callback is
        // passed on by hand.
        svpView.onResume()
    }

    override fun onPause() {
        svpView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        svpView.onDestroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * ─────────── Street View ───────────
     */

    override fun onStreetViewPanoramaReady(panorama: StreetViewPanorama) {
        if (panorama != null) {
            val videoAnimationLength = 0L

            // Re-applies the current zoom, tilt and bearing with a duration of 0, so the camera
            // jumps instead of animating.
            panorama.animateTo(
                StreetViewPanoramaCamera.Builder(panorama.panoramaCamera)
                    .zoom(panorama.panoramaCamera.zoom)
                    .tilt(panorama.panoramaCamera.tilt)
                    .bearing(panorama.panoramaCamera.bearing)
                    .build(),
                videoAnimationLength
            )
            // Searches within 100 metres of latLng, and only among outdoor panoramas.
            panorama.setPosition(latLng, 100, StreetViewSource.OUTDOOR)

            // A null location here means no panorama matched that search.
            panorama.setOnStreetViewPanoramaChangeListener { location: StreetViewPanoramaLocation? ->
                if (location == null) {
                    showSnack()
                }
            }
        } else {
            showSnack()
        }
    }

    private fun showSnack() {
        showMSSnackBar(
            requireActivity(),
            getString(R.string.streetview_not_available_snack),
            R.string.streetview_not_available_back_btn,
            { findNavController().popBackStack() },
            isAnchoredToBnv = false
        )
    }

    /**
     * ─────────── Private Setup ───────────
     */

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .title(getString(R.string.streetview_title))
            .colorSchemePrimary(true)
    }

    private fun setupStreetView(savedInstanceState: Bundle?) {
        svpView = StreetViewPanoramaView(
            requireContext(), StreetViewPanoramaOptions()
        )
        binding.streetViewRoot.addView(svpView)
        // onCreate must receive the saved state before the async request; the result arrives in
        // onStreetViewPanoramaReady.
        svpView.onCreate(savedInstanceState)
        svpView.getStreetViewPanoramaAsync(this)
    }

    companion object {
        /**
         * The keys must match the ones latLng reads.
         */
        fun bundle(coordinates: Coordinates) = Bundle().also {
            it.putDouble("lat", coordinates.lat)
            it.putDouble("lon", coordinates.lon)
        }
    }
}

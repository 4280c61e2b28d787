/*
 * Shows an error screen for a deep link, with an optional fps logo and, only under
 * FakturaApp.isDevScheme(), the link's text. Callers set deepLink and call setFps before the view
 * is created, because onCreateView reads both values just once.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentDeepLinkErrorBinding
import ru.taltavia.faktura.multibank.util.FakturaApp

class DeepLinkErrorFragment : BaseFragment() {

    private lateinit var binding: FragmentDeepLinkErrorBinding
    private var isFps = false
    var deepLink: Uri? = Uri.EMPTY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentDeepLinkErrorBinding.inflate(inflater, container, false)
        }
        // Both helpers read the current fields, so changing them after the view exists does not
        // update what is shown.
        setFpsLogo()
        showErrorDeepLink()
        return binding.root
    }

    private fun setFpsLogo() {
        // This only ever shows the logo and never hides it.
        if (isFps) {
            binding.deepLinkErrorFpsLogo.visibility = View.VISIBLE
        }
    }

    private fun showErrorDeepLink() {
        if (FakturaApp.isDevScheme()) {
            binding.deepLinkText.visibility = View.VISIBLE
            // A null deepLink shows as empty text.
            binding.deepLinkText.text = deepLink?.toString() ?: ""
        }
    }

    fun setFps(fps: Boolean) {
        isFps = fps
    }

    override fun setTitle() {
        setTitle(R.string.empty)
    }
}

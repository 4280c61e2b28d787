/*
 * Extends the button-based view state with an empty screen that has its own toolbar. The init
 * block looks up toolbar and empty-screen views inside container and points both the empty button
 * and the toolbar back button at backButtonFragment's click. setEmptyShow chooses what the toolbar
 * shows, fills in any given resources, and then switches the state from progress and content to
 * empty.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.setVisibility

class ViewStateWithToolbar(
        container: View?,
        inState: Bundle?,
        isProgressVisibleByDefault: Boolean,
        btnId: Int,
        host: ViewStateWithBtn.Host?,
        emptyImageId: Int,
        backButtonFragment: ImageButton?
) : ViewStateWithBtn(
        container,
        inState,
        isProgressVisibleByDefault,
        btnId,
        host,
        emptyImageId
) {
    /**
     * These references are null when container is null or the layout lacks the id, and every use
     * below is null-safe.
     */
    var backButton: AppCompatImageButton? = null
    var textViewTitle: TextView? = null
    var fpsToolbarImageView: ImageView? = null
    var imageView: ImageView? = null
    var bigTextView: TextView? = null
    var textView: TextView? = null
    var button: Button? = null

    /**
     * A null resource id leaves that view's previous text or image unchanged. For example, title =
     * null keeps the last title.
     */
    fun setEmptyShow(title: Int?, image: Int?, textBig: Int?, text: Int?, btnText: Int?, isFpsLogo: Boolean, isShowToolbar: Boolean) {
        setVisibilityViewsToolbar(isFpsLogo, isShowToolbar)
        title?.let { textViewTitle?.setText(it) }
        image?.let { imageView?.setImageResource(it) }
        textBig?.let { bigTextView?.setText(it) }
        text?.let { textView?.setText(it) }
        btnText?.let { button?.setText(it) }
        // These three calls come last, after the views are filled, so the empty state appears
        // already populated.
        progressHide()
        contentHide()
        emptyShow()
    }

    private fun setVisibilityViewsToolbar(isFpsLogo: Boolean, isShowToolbar: Boolean) {
        backButton.setVisibility(isShowToolbar)
        // The title and the logo never show together. With isShowToolbar = true and isFpsLogo =
        // true, the back button and logo show and the title is hidden.
        textViewTitle.setVisibility(isShowToolbar && !isFpsLogo)
        fpsToolbarImageView.setVisibility(isShowToolbar && isFpsLogo)
    }

    /**
     * This runs after the ViewStateWithBtn constructor, so setting empty here overrides any value
     * the superclass stored there.
     */
    init {
        button = container?.findViewById(R.id.emptyButton)
        empty = container?.findViewById(R.id.emptyToolbarConstraint)
        backButton = container?.findViewById(R.id.backButtonEmptyView)
        textViewTitle = container?.findViewById(R.id.emptyTextTitle)
        fpsToolbarImageView = container?.findViewById(R.id.emptyViewStateToolbarFpsLogo)
        imageView = container?.findViewById(R.id.emptyImage)
        bigTextView = container?.findViewById(R.id.emptyTextBig)
        textView = container?.findViewById(R.id.emptyText)

        // The empty-screen button acts as back too: it forwards to the fragment's own back button.
        button?.setOnClickListener { backButtonFragment?.performClick() }
        container?.findViewById<ImageButton>(R.id.backButtonEmptyView)?.setOnClickListener { backButtonFragment?.performClick() }
    }
}

package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

/**
 * Smallest scale a page shrinks to while it slides away, as a fraction of full size.
 */
private const val MIN_SCALE = 0.75f

package ru.rt.ebs.cryptosdk.photoflow

import androidx.fragment.app.Fragment

/**
 * Screen of the photo flows. The SDK's entry starts only the FZ115 (video) flow, so no flow
 * of this SDK navigates here.
 */
internal class PhotoRecordingFragment : Fragment()

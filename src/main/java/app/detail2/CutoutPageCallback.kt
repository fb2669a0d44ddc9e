package app.detail2

/** Page callback of the cutout detail screen; it holds the screen it reports to. */
class CutoutPageCallback(val fragment: CutoutDetailFragment)

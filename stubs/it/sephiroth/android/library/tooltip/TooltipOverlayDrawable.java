// Stand-in for the tooltip library's TooltipOverlayDrawable: only its log tag is used.
package it.sephiroth.android.library.tooltip;

public class TooltipOverlayDrawable {

    public static final String TAG = "TooltipOverlayDrawable";
}

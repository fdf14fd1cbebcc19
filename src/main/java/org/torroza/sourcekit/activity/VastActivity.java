/*
 * Lays out the player's overlay controls. It derives one size from the screen, builds four views
 * from it, and adds them to fktUt, skipping either of the last two when null.
 */
package org.torroza.sourcekit.activity;

import com.immersion.content.fq;

public class VastActivity extends fq {

    @Override
    protected final void aplCd() {
        // Controls are sized relative to the smaller screen dimension
        zvySJ = (int) (Math.min(wWPjX, TsLub) * 0.12);

        oAIDm = zlGDX(zvySJ);
        ZooIz = VBIyR(zvySJ);
        oPFOS = AxZmq(zvySJ, 18.0F);
        Integer margin = 0;
        Integer rightPadding = 22;
        WFVXb = AxZmq(zvySJ, margin, rightPadding);

        fktUt.addView(oAIDm);
        fktUt.addView(ZooIz);
        if (oPFOS != null) {
            fktUt.addView(oPFOS);
        }
        if (WFVXb != null) {
            fktUt.addView(WFVXb);
        }
    }
}

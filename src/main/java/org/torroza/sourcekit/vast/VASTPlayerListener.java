/*
 * Callbacks a VAST player reports through, from readiness and start to error, click, completion
 * and dismissal.
 */
package org.torroza.sourcekit.vast;

import com.immersion.content.aOJOp;

public interface VASTPlayerListener {
    void vastReady();

    void vastStart(aOJOp player);

    void vastError(int error);

    void vastComplete();

    void vastDismiss();

    void vastClick();
}

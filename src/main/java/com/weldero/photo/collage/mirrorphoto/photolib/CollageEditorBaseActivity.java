/*
 * Collage editor screen: the editor holder with CollageEditorBaseHelper supplying all of its
 * editing behaviour.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends EditorBaseActivityHolder {

    @Override
    protected PhotoEditorBaseHelper createHelper() {
        return new CollageEditorBaseHelper(this);
    }
}

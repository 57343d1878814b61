/*
 * Glide request listener that switches an ImageView's layer type around PictureDrawable loads:
 * software rendering on success, no layer after a failure.
 */
package ru.syvovio.today.utils.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<Object, PictureDrawable> {
    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // Requires the target to be an ImageViewTarget wrapping an ImageView; any other target
        // fails this cast.
        ImageView view = (ImageView) ((ImageViewTarget) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = (ImageView) ((ImageViewTarget) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false leaves Glide to deliver the drawable to the target after the layer
        // change.
        return false;
    }
}

/*
 * Glide transcoder that turns a decoded SVG into a PictureDrawable, so SVG images loaded through
 * Glide reach views as drawables.
 */
package ru.syvovio.today.utils.svg;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Renders a decoded SVG into a PictureDrawable.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        // The SVG is recorded once into a Picture, which the drawable replays on each draw.
        return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
    }

    @Override
    public String getId() {
        return "SvgDrawableTranscoder.ru.syvovio.today.utils.svg";
    }
}

/*
 * Parses the stream into an AndroidSVG object and wraps it as a Glide resource. A parse failure
 * reaches Glide as an IOException.
 */
package ru.syvovio.today.utils.svg;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SVG document from a stream for Glide.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
        try {
            return new SimpleResource<>(SVG.getFromInputStream(source));
        } catch (SVGParseException e) {
            // The SVGParseException is kept as the cause, so the original parse error stays
            // visible in Glide's failure.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public String getId() {
        // Glide includes this id in its cache keys, so changing it leaves earlier cached decodes
        // unused.
        return "SvgDecoder.ru.syvovio.today.utils.svg";
    }
}

package com.torlerio.angel.host;

import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The host's Movie (Robolectric has none): decodes a GIF's size and its frames' total delay, so an
 * animation runs for its own length. Nothing is drawn.
 */
@Implements(Movie.class)
public class ShadowMovie {

    private int width;
    private int height;
    private int duration;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        byte[] gif = out.toByteArray();
        if (gif.length < 10 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return null;
        }
        Movie movie = Shadow.newInstanceOf(Movie.class);
        ShadowMovie shadow = Shadow.extract(movie);
        shadow.width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
        shadow.height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
        // each graphic control extension (21 F9 04) holds its frame's delay in 1/100 s
        for (int i = 13; i + 5 < gif.length; i++) {
            if ((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xF9 && gif[i + 2] == 4) {
                shadow.duration += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10;
            }
        }
        return movie;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }
}

// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native library cannot load on this
// host: GifDrawable reads the GIF bytes from the AssetFileDescriptor and decodes them with the
// platform's own decoder (ImageDecoder, giving an AnimatedImageDrawable, on API 28+; android.graphics.Movie
// below). It draws that and start()/stop() run its animation.
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable frames;

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = afd.createInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        byte[] bytes = out.toByteArray();
        if (Build.VERSION.SDK_INT >= 28) {
            frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        } else {
            frames = new MovieDrawable(bytes);
        }
        // Nothing plays until start() is called, unlike the library, whose GifDrawable starts
        // animating as soon as it is made.
        frames.setCallback(this);
    }

    @Override
    public void start() {
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
    }

    @Override
    public void stop() {
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return frames instanceof Animatable && ((Animatable) frames).isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /** Before API 28: draws the Movie's frame for the time since start(), scaled to the bounds. */
    private static final class MovieDrawable extends Drawable implements Animatable, Runnable {
        private final Movie movie;
        private long startTime;
        private boolean running;

        MovieDrawable(byte[] bytes) throws IOException {
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw new IOException("not a GIF");
            }
        }

        @Override
        public void draw(Canvas canvas) {
            int duration = movie.duration();
            long t = running && duration > 0 ? (SystemClock.uptimeMillis() - startTime) % duration : 0;
            movie.setTime((int) t);
            Rect b = getBounds();
            canvas.save();
            canvas.translate(b.left, b.top);
            canvas.scale(b.width() / (float) movie.width(), b.height() / (float) movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + 16);
            }
        }

        @Override
        public void run() {
            invalidateSelf();
        }

        @Override
        public void start() {
            if (!running) {
                running = true;
                startTime = SystemClock.uptimeMillis();
                invalidateSelf();
            }
        }

        @Override
        public void stop() {
            running = false;
            unscheduleSelf(this);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public int getIntrinsicWidth() {
            return movie.width();
        }

        @Override
        public int getIntrinsicHeight() {
            return movie.height();
        }

        /**
         * Below API 28 alpha and the colour filter are ignored here, while the library's
         * GifDrawable applies both when drawing.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

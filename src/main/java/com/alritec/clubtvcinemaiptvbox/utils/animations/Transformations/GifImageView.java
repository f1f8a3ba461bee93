package com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * ImageView that animates a GIF resource given to setImageResource (the "sorry" image of the empty
 * screens). The frames are stepped with android.graphics.Movie. Any other resource, or a GIF with a
 * single frame, is shown by the plain ImageView.
 */
public class GifImageView extends ImageView {
    private Movie movie;
    private long movieStart = 0;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        movie = decodeGif(resId);
        if (movie != null) {
            // Movie draws through the software canvas only.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            super.setImageDrawable(null);
            movieStart = 0;
            requestLayout();
            invalidate();
        } else {
            super.setImageResource(resId);
        }
    }

    /**
     * Returns null for anything that is not an animated GIF, including a resource that can't be
     * opened as a raw stream (an XML drawable, for example) or a GIF that fails to decode.
     */
    private Movie decodeGif(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            byte[] bytes = out.toByteArray();
            // Every GIF starts with "GIF8" (GIF87a or GIF89a).
            if (bytes.length < 4 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F' || bytes[3] != '8') {
                return null;
            }
            Movie decoded = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (decoded != null && decoded.duration() > 0 && decoded.width() > 0 && decoded.height() > 0) {
                return decoded;
            }
        } catch (Exception | LinkageError ignored) {
            // LinkageError: a runtime without Movie's native decoder also gets the plain image.
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        movie.setTime((int) ((now - movieStart) % movie.duration()));

        // Fit the frame inside the padded area, keeping its aspect ratio, and centre it.
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availableWidth / movie.width(), availableHeight / movie.height());
        if (scale <= 0) {
            return;
        }
        float left = getPaddingLeft() + (availableWidth - movie.width() * scale) / 2f;
        float top = getPaddingTop() + (availableHeight - movie.height() * scale) / 2f;
        int saved = canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(saved);

        // Keep stepping frames only while the view can be seen.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (movie != null && visibility == VISIBLE) {
            invalidate();
        }
    }
}

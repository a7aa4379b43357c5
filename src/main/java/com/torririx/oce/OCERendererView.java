/*
 * Subclasses WebRTC's SurfaceViewRenderer to expose a z-order flag. The XML constructor reads
 * zOrderOnTop from the view's styled attributes and applies it through the overridden setter. That
 * setter caches the value, forwards it to the parent, and requests a redraw and a relayout;
 * iszOrderOnTop reads the cached value.
 */
package com.torririx.oce;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * OCERendererView represents the OCEView for video rendering
 */
public class OCERendererView extends SurfaceViewRenderer  {

    /**
     * Stays false for views built with the Context-only constructor, because that constructor
     * reads no attributes.
     */
    boolean zOrderOnTop = false;

    public OCERendererView(Context context) {
        super(context);
    }

    public OCERendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOCERendererView(context, attrs);
    }

    private void initOCERendererView(Context context, AttributeSet attrs) {

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.OCERendererView,
                0, 0);

        try {
            boolean zOrderOnTop = array.getBoolean(R.styleable.OCERendererView_zOrderOnTop, false);
            this.zOrderOnTop = zOrderOnTop;
            setZOrderOnTop(zOrderOnTop);

        } finally {
            // Recycled in finally so the attribute array is released even if reading it throws.
            array.recycle();
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        this.zOrderOnTop = onTop;
        super.setZOrderOnTop(onTop);
        this.invalidate();
        requestLayout();
    }

    public SurfaceViewRenderer getSurfaceView() {
        return this;
    }

    public boolean iszOrderOnTop(){
        return zOrderOnTop;
    }
}

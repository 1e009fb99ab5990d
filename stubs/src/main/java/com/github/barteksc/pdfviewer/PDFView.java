// Stand-in for AndroidPdfViewer's PDFView: opens a PDF file, stream or asset with Apache PDFBox, renders one page at a time at the view's size into a Bitmap and draws it, swiped to the next or previous.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

/**
 * Configurator setters only record options, and load() copies them into the view, closes any open
 * document and opens the new one synchronously on the calling thread. It reports the page count
 * right away, unlike the library, which decodes in the background and calls back after the first
 * render. onDraw renders only the current page again when its bitmap was cleared or the view size
 * changed. A swipe longer than an eighth of the view moves one page.
 */
public class PDFView extends View {
    private PDDocument document;
    private Bitmap pageBitmap;
    private int currentPage;
    private boolean swipeEnabled;
    private boolean swipeHorizontal;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;
    private int renderedWidth;
    private int renderedHeight;
    private float downX;
    private float downY;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, null, assetName);
    }

    private int getPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    private void showPage(int page) {
        if (page >= 0 && page < getPageCount() && page != currentPage) {
            currentPage = page;
            pageBitmap = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getPageCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pageBitmap == null || renderedWidth != getWidth() || renderedHeight != getHeight()) {
            renderedWidth = getWidth();
            renderedHeight = getHeight();
            PDRectangle box = document.getPage(currentPage).getCropBox();
            float scaleX = getWidth() / box.getWidth();
            float scaleY = getHeight() / box.getHeight();
            float scale = fitPolicy == FitPolicy.WIDTH ? scaleX : fitPolicy == FitPolicy.HEIGHT ? scaleY : Math.min(scaleX, scaleY);
            BufferedImage image;
            try {
                image = new PDFRenderer(document).renderImage(currentPage, scale, ImageType.RGB);
            } catch (Exception e) {
                Log.e("PDFView", "page " + currentPage + " failed", e);
                return;
            }
            int width = Math.min(getWidth(), image.getWidth());
            int height = Math.min(getHeight(), image.getHeight());
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageBitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        }
        canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f,
                fitPolicy == FitPolicy.WIDTH ? 0 : (getHeight() - pageBitmap.getHeight()) / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moved = swipeHorizontal ? event.getX() - downX : event.getY() - downY;
            float limit = (swipeHorizontal ? getWidth() : getHeight()) / 8f;
            if (Math.abs(moved) > limit) {
                showPage(currentPage + (moved < 0 ? 1 : -1));
            }
        }
        return true;
    }

    public class Configurator {
        private final File file;
        private final InputStream stream;
        private final String assetName;
        private OnRenderListener onRenderListener;
        private OnErrorListener onErrorListener;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        private Configurator(File file, InputStream stream, String assetName) {
            this.file = file;
            this.stream = stream;
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /**
         * pageSnap, pageFling, autoSpacing, spacing, enableDoubletap, enableAnnotationRendering
         * and enableAntialiasing ignore their arguments here, while the library applies them.
         */
        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            if (document != null) {
                try {
                    document.close();
                } catch (Exception ignored) {
                }
                document = null;
            }
            pageBitmap = null;
            swipeEnabled = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            fitPolicy = pageFitPolicy;
            try {
                if (file != null) {
                    document = Loader.loadPDF(file);
                } else {
                    try (InputStream in = assetName != null ? getContext().getAssets().open(assetName) : stream) {
                        document = Loader.loadPDF(new RandomAccessReadBuffer(in));
                    }
                }
                currentPage = Math.max(0, Math.min(defaultPage, document.getNumberOfPages() - 1));
                invalidate();
                if (onRenderListener != null) {
                    onRenderListener.onInitiallyRendered(document.getNumberOfPages());
                }
            } catch (Throwable t) {
                if (onErrorListener != null) {
                    onErrorListener.onError(t);
                } else {
                    Log.e("PDFView", "load failed", t);
                }
            }
        }
    }
}

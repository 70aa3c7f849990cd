package com.joanzapata.pdfview;

// Stand-in for android-pdfview's PDFView: draws no pages; load() counts the file's pages (via
// PdfRenderer where available, else 1) and reports the load and the default page.

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private static int countPages(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                PdfRenderer renderer = new PdfRenderer(
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int count = renderer.getPageCount();
                renderer.close();
                return Math.max(count, 1);
            } catch (IOException | RuntimeException | LinkageError e) {
                // IOException: unreadable file; SecurityException: password-protected file. A
                // runtime without PdfRenderer's native side (a JVM test run) fails with other
                // runtime errors, or with a missing method.
                return 1;
            }
        }
        return 1;
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDrawListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /** Kept only: no page is drawn, so the listener is never called. */
        public Configurator onDraw(OnDrawListener listener) {
            onDrawListener = listener;
            return this;
        }

        /** Ignored: no pages are shown. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        /** Ignored: no pages are shown. */
        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        /** Ignored: no pages are shown. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public void load() {
            int pageCount = countPages(file);
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(defaultPage, pageCount);
            }
        }
    }
}

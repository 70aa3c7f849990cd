package cn.bingoogolapple.qrcode.core;

// Stand-in for BGAQRCode's scanner view, a camera device: the camera's frame is the picture in the
// file the system property "qrscan.image" names. Starting to spot decodes it (processBitmapData, see
// ZXingView) and posts the text to the delegate on the main thread; with no file or no code in it,
// nothing is scanned, as a camera that sees no code.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    private Delegate delegate;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
        String image = System.getProperty("qrscan.image");
        Bitmap frame = image == null ? null : BitmapFactory.decodeFile(image);
        final String result = frame == null ? null : processBitmapData(frame);
        if (result != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) delegate.onScanQRCodeSuccess(result);
                }
            });
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    /** The text of the QR code in the frame, or null when there is none. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void onDestroy() {
        delegate = null;
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}

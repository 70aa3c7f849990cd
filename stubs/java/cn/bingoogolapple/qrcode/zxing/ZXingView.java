package cn.bingoogolapple.qrcode.zxing;

// Stand-in for BGAQRCode's ZXing scanner view (see QRCodeView: no camera, no scans).

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.dornetix.pagoqrsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * QR reader screen: camera preview frames and chosen images are decoded with ZXing and handed to
 * the listener; the titles, QR frame and buttons follow the Parameters it is given.
 */
public class BarcodeReaderFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    private static final String KEY_AUTO_FOCUS = "key_auto_focus";
    private static final String KEY_USE_FLASH = "key_use_flash";
    private static final String KEY_PARAMETERS = "key_parameters";
    private static final String KEY_OVERLAY = "key_overlay_visibility";

    private BarcodeReaderListener listener;
    private boolean autoFocus = true, useFlash, scanning = true, permissionAsked, surfaceReady;
    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    private ToneGenerator tone;

    private final ActivityResultLauncher<String> permission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) startCamera();
                else listener.onCameraPermissionDenied();
            });
    private final ActivityResultLauncher<String> picker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::decodeImage);

    public BarcodeReaderFragment() {
    }

    public static BarcodeReaderFragment newInstance(boolean autoFocus, boolean useFlash, Parameters parameters) {
        BarcodeReaderFragment fragment = newInstance(autoFocus, useFlash, View.VISIBLE);
        fragment.getArguments().putSerializable(KEY_PARAMETERS, parameters);
        return fragment;
    }

    public static BarcodeReaderFragment newInstance(boolean autoFocus, boolean useFlash, int overlayVisibility) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_AUTO_FOCUS, autoFocus);
        args.putBoolean(KEY_USE_FLASH, useFlash);
        args.putInt(KEY_OVERLAY, overlayVisibility);
        BarcodeReaderFragment fragment = new BarcodeReaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_barcode_reader, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        autoFocus = args.getBoolean(KEY_AUTO_FOCUS, true);
        useFlash = args.getBoolean(KEY_USE_FLASH, false);
        FrameView frame = v.findViewById(R.id.qr_frame);
        frame.setVisibility(args.getInt(KEY_OVERLAY, View.VISIBLE));
        holder = ((SurfaceView) v.findViewById(R.id.preview)).getHolder();
        holder.addCallback(this);
        v.findViewById(R.id.btn_close).setOnClickListener(b -> requireActivity().finish());
        v.findViewById(R.id.btn_lantern).setOnClickListener(b -> setTorch(!useFlash));
        v.findViewById(R.id.btn_choose).setOnClickListener(b -> picker.launch("image/*"));
        Parameters p = (Parameters) args.getSerializable(KEY_PARAMETERS);
        if (p != null) style(v, frame, p);
        return v;
    }

    private void style(View v, FrameView frame, Parameters p) {
        int bg = color(p.getBackgroundColor(), 0x99000000);
        v.findViewById(R.id.reader_top).setBackgroundColor(bg);
        v.findViewById(R.id.reader_bottom).setBackgroundColor(bg);
        frame.background.setColor(bg);
        frame.border.setColor(color(p.getBorderColorQr(), Color.WHITE));
        frame.border.setStrokeWidth(dp(p.getBorderSizeQr()));
        frame.line.setColor(color(p.getColorScanLine(), Color.RED));
        frame.lineSize = dp(p.getBorderSizeScanLine());
        frame.width = dp(p.getWidthQrField());
        frame.height = dp(p.getHeightQrField());
        frame.radius = dp(p.getBorderRoundedQr());
        frame.corners = p.isShowCorner();
        frame.scanLine = p.isShowScanLine();
        text(v.findViewById(R.id.tv_title1), p.getTextTitle1(), p.getFontSizeTitle1(), p.getFontFamilyTitle1(), p.getFontColorTitle1(), false);
        text(v.findViewById(R.id.tv_title2), p.getTextTitle2(), p.getFontSizeTitle2(), p.getFontFamilyTitle2(), p.getFontColorTitle2(), p.isFontBoldTitle2());
        text(v.findViewById(R.id.tv_title3), p.getTextTitle3(), p.getFontSizeTitle3(), p.getFontFamilyTitle3(), p.getFontColorTitle3(), p.isFontBoldTitle3());
        button(v.findViewById(R.id.btn_lantern), p.getLanternImage(), p.getBackgroundColorLantern(), p.getColorLantern(), p.getButtonSizeLantern(), p.getMarginLantern());
        text(v.findViewById(R.id.tv_lantern), p.getTextLantern(), p.getFontSizeLantern(), p.getFontFamilyLantern(), p.getFontColorLantern(), false);
        button(v.findViewById(R.id.btn_choose), p.getChooseImage(), p.getBackgroundColorChoose(), p.getColorChoose(), p.getButtonSizeChoose(), p.getMarginChoose());
        text(v.findViewById(R.id.tv_choose), p.getTextChoose(), p.getFontSizeChoose(), p.getFontFamilyChoose(), p.getFontColorChoose(), false);
        TextView close = v.findViewById(R.id.btn_close);
        close.setTextColor(color(p.getColorCloseButton(), Color.WHITE));
        close.setTextSize(p.getSizeCloseButton());
    }

    private void text(TextView view, String text, float size, String family, String color, boolean bold) {
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color(color, Color.WHITE));
        int font = family == null ? 0 : getResources().getIdentifier(family, "font", requireContext().getPackageName());
        Typeface face = font != 0 ? ResourcesCompat.getFont(requireContext(), font) : Typeface.create(family, Typeface.NORMAL);
        view.setTypeface(Typeface.create(face, bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /** A button is its image (child 0) over its label. */
    private void button(ViewGroup button, String image, String background, String color, int size, int margin) {
        ImageView img = (ImageView) button.getChildAt(0);
        if (!TextUtils.isEmpty(image)) img.setImageURI(Uri.parse(image));
        img.setColorFilter(color(color, Color.WHITE));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color(background, 0x4DFFFFFF));
        img.setBackground(circle);
        img.getLayoutParams().width = img.getLayoutParams().height = dp(size);
        ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).setMargins(dp(margin), dp(margin), dp(margin), dp(margin));
    }

    /** A colour left unset (a bare {@code new Parameters()}) keeps the default. */
    private static int color(String value, int fallback) {
        return value == null ? fallback : Color.parseColor(value);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            startCamera();
        else if (!permissionAsked) {
            permissionAsked = true;
            permission.launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void startCamera() {
        if (camera != null || !isResumed()) return;
        camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        if (autoFocus && params.getSupportedFocusModes() != null
                && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(params);
        previewSize = params.getPreviewSize();
        setTorch(useFlash);
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (surfaceReady) surfaceCreated(holder);
        camera.startPreview();
    }

    private void setTorch(boolean on) {
        useFlash = on;
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFlashModes() == null || !params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH))
            return;
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        try {
            if (camera != null) camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            listener.onScanError(e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning) return;
        int w = previewSize.width, h = previewSize.height;
        List<Barcode> found = decode(new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false));
        if (found.size() == 1) listener.onScanned(found.get(0));
        else if (found.size() > 1) listener.onScannedMultiple(found);
    }

    private void decodeImage(Uri uri) {
        if (uri == null) return;
        Bitmap bitmap;
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            listener.onScanError(e.getMessage());
            return;
        }
        List<Barcode> found = new ArrayList<>();
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            found = decode(new RGBLuminanceSource(w, h, pixels));
        }
        if (found.isEmpty()) {
            listener.onScanError("No QR code found in the image");
            return;
        }
        SparseArray<Barcode> codes = new SparseArray<>();
        for (int i = 0; i < found.size(); i++) codes.put(i, found.get(i));
        listener.onBitmapScanned(codes);
    }

    private static List<Barcode> decode(LuminanceSource source) {
        List<Barcode> codes = new ArrayList<>();
        try {
            for (Result r : new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)))) {
                Barcode b = new Barcode();
                b.rawValue = b.displayValue = r.getText();
                codes.add(b);
            }
        } catch (NotFoundException ignored) {
        }
        return codes;
    }

    public void pauseScanning() {
        scanning = false;
    }

    public void playBeep() {
        if (tone == null) tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tone != null) tone.release();
    }

    /** The QR frame: the background around a clear window, its border and corners, the scan line. */
    public static class FrameView extends View {
        final Paint background = new Paint(), border = new Paint(Paint.ANTI_ALIAS_FLAG), line = new Paint();
        final Path path = new Path();
        float width, height, radius, lineSize, offset;
        boolean corners = true, scanLine = true;

        public FrameView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float d = getResources().getDisplayMetrics().density;
            background.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * d);
            line.setColor(Color.RED);
            lineSize = 2 * d;
            width = height = 250 * d;
        }

        @Override
        protected void onDraw(Canvas c) {
            float l = (getWidth() - width) / 2, t = (getHeight() - height) / 2, r = l + width, b = t + height;
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(l, t, r, b, radius, radius, Path.Direction.CW);
            c.drawPath(path, background);
            if (border.getStrokeWidth() > 0) c.drawRoundRect(l, t, r, b, radius, radius, border);
            if (corners) {
                float k = Math.min(width, height) / 5, stroke = border.getStrokeWidth(), s = Math.max(3 * stroke, 4 * getResources().getDisplayMetrics().density);
                border.setStrokeWidth(s);
                for (float[] p : new float[][]{{l, t}, {r - k, t}, {l, b - k}, {r - k, b - k}}) {
                    c.save();
                    c.clipRect(p[0] - s, p[1] - s, p[0] + k + s, p[1] + k + s);
                    c.drawRoundRect(l, t, r, b, radius, radius, border);
                    c.restore();
                }
                border.setStrokeWidth(stroke);
            }
            if (scanLine && height > lineSize) {
                offset = (offset + height / 90) % (height - lineSize);
                c.drawRect(l, t + offset, r, t + offset + lineSize, line);
                postInvalidateDelayed(16);
            }
        }
    }
}

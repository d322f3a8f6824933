/*
 * Holds a shared single-entry set of barcode formats that admits QR codes only.
 */
package app.scan.config;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

public final class ScanFormats {
    public static final Set<BarcodeFormat> QR_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
}

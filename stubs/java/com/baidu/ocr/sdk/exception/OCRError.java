/* Stand-in for Baidu OCR (not served): the error a recognition reports. This build recognises nothing, so this is what a listener gets. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}

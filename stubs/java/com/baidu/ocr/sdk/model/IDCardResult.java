/* Stand-in for Baidu OCR (not served): an ID card recognition result. Never produced here, since nothing is recognised. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
}

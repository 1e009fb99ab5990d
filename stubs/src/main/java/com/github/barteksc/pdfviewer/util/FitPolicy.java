// Stand-in for AndroidPdfViewer's FitPolicy: which side of the view a page is scaled to fit.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}

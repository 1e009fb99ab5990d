// Stand-in for Android-SpeechRecognitionView's RecognitionProgressView: draws bars that follow the voice level and hands a SpeechRecognizer's callbacks to the listener.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recognizer callbacks update the speaking, processing and level fields and then pass the call on
 * to the listener, if one is set; onDraw reads these fields: while processing, the dots circle the
 * centre; while speaking, each bar's straight part is its maximum height times level; after
 * play(), an idle sine wave runs. level is rmsdB/10 clamped to 0.2–1, so 5 gives 0.5 and 30 gives
 * 1. Once play() is called, onDraw schedules itself every frame, and nothing here sets animating
 * back to false, unlike the library view, whose stop() ends it.
 */
public class RecognitionProgressView extends View implements RecognitionListener {
    private static final int[] COLORS = {0xFF3C8CE7, 0xFFE84C3D, 0xFFF5B400, 0xFF2DA94F, 0xFF3C8CE7};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private RecognitionListener recognitionListener;
    private int[] barMaxHeights = {20, 20, 20, 20, 20};
    private float circleRadius = 5;
    private float spacing = 11;
    private float idleAmplitude = 3;
    private float rotationRadius = 25;
    private boolean animating;
    private boolean speaking;
    private boolean processing;
    private float level;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        recognitionListener = listener;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        barMaxHeights = heights;
        invalidate();
    }

    public void setCircleRadiusInDp(int radius) {
        circleRadius = radius;
        invalidate();
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitude = amplitude;
        invalidate();
    }

    public void setRotationRadiusInDp(int radius) {
        rotationRadius = radius;
        invalidate();
    }

    public void play() {
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = barMaxHeights.length;
        float r = circleRadius * density;
        float step = 2 * r + spacing * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float startX = cx - step * (count - 1) / 2f;
        double t = SystemClock.uptimeMillis() / 150.0;
        for (int i = 0; i < count; i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            if (processing) {
                double angle = t / 2 + 2 * Math.PI * i / count;
                float rr = rotationRadius * density;
                canvas.drawCircle(cx + (float) (rr * Math.cos(angle)), cy + (float) (rr * Math.sin(angle)), r, paint);
                continue;
            }
            float half = speaking ? barMaxHeights[i] * density * level / 2
                    : animating ? (float) (idleAmplitude * density * Math.sin(t + i)) : 0;
            float x = startX + i * step;
            float h = Math.abs(half);
            canvas.drawRoundRect(x - r, cy - h - r, x + r, cy + h + r, r, r, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        processing = false;
        if (recognitionListener != null) {
            recognitionListener.onReadyForSpeech(params);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        speaking = true;
        if (recognitionListener != null) {
            recognitionListener.onBeginningOfSpeech();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        level = Math.max(0.2f, Math.min(1f, rmsdB / 10f));
        invalidate();
        if (recognitionListener != null) {
            recognitionListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (recognitionListener != null) {
            recognitionListener.onBufferReceived(buffer);
        }
    }

    @Override
    public void onEndOfSpeech() {
        speaking = false;
        processing = true;
        invalidate();
        if (recognitionListener != null) {
            recognitionListener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(int error) {
        speaking = false;
        processing = false;
        invalidate();
        if (recognitionListener != null) {
            recognitionListener.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        speaking = false;
        processing = false;
        invalidate();
        if (recognitionListener != null) {
            recognitionListener.onResults(results);
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (recognitionListener != null) {
            recognitionListener.onPartialResults(partialResults);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onEvent(eventType, params);
        }
    }
}

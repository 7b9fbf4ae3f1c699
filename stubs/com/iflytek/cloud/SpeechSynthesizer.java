/*
 * Plain stand-in for the iFlytek speech SDK (no registry serves it): a synthesizer that plays no
 * audio. startSpeaking walks through the given text on the main thread, reporting onSpeakBegin,
 * then buffer and speak progress in steps over the text, then onCompleted(null). Pause, resume and
 * stop act on the text being spoken; stop ends it without onCompleted. Creating one tells the init
 * listener success. Settings are accepted and, with no audio, change nothing.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    /** Progress steps per text, and the time each step takes. */
    private static final int STEPS = 10;
    private static final long STEP_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Utterance current;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        // onInit is posted to the main looper, so it runs after createSynthesizer returns, and its
        // code is always 0; the iFlytek SDK passes a nonzero error code when its engine fails to
        // start.
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Starts speaking text, ending whatever was being spoken. Returns 0 (success). */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        current = new Utterance(text == null ? "" : text, listener);
        handler.post(current);
        // This is 0 for every text, whereas the iFlytek SDK returns a nonzero error code when
        // synthesis cannot start.
        return 0;
    }

    /** True from startSpeaking until the text is completed or stopped, paused or not. */
    public boolean isSpeaking() {
        return current != null;
    }

    public void pauseSpeaking() {
        final Utterance utterance = current;
        if (utterance == null || utterance.paused) {
            return;
        }
        utterance.paused = true;
        handler.removeCallbacks(utterance);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == utterance && utterance.listener != null) {
                    utterance.listener.onSpeakPaused();
                }
            }
        });
    }

    public void resumeSpeaking() {
        final Utterance utterance = current;
        if (utterance == null || !utterance.paused) {
            return;
        }
        utterance.paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != utterance) {
                    return;
                }
                if (utterance.listener != null) {
                    utterance.listener.onSpeakResumed();
                }
                if (current == utterance && !utterance.paused) {
                    handler.removeCallbacks(utterance);
                    handler.postDelayed(utterance, STEP_MS);
                }
            }
        });
    }

    public void stopSpeaking() {
        if (current != null) {
            handler.removeCallbacks(current);
            current = null;
        }
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /** One text being spoken: each run reports the next event and schedules the one after. */
    private final class Utterance implements Runnable {
        final String text;
        final SynthesizerListener listener;
        final int steps;
        int step = -1;
        boolean paused;

        Utterance(String text, SynthesizerListener listener) {
            this.text = text;
            this.listener = listener;
            this.steps = Math.min(STEPS, text.length());
        }

        @Override
        public void run() {
            if (current != this || paused) {
                return;
            }
            if (step < 0) {
                step = 0;
                if (listener != null) {
                    listener.onSpeakBegin();
                }
            } else if (step < steps) {
                int begin = text.length() * step / steps;
                step++;
                int end = text.length() * step / steps;
                int percent = 100 * step / steps;
                if (listener != null) {
                    listener.onBufferProgress(percent, begin, end, null);
                }
                if (current == this && listener != null) {
                    listener.onSpeakProgress(percent, begin, end);
                }
            } else {
                current = null;
                if (listener != null) {
                    listener.onCompleted(null);
                }
                return;
            }
            if (current == this && !paused) {
                handler.postDelayed(this, STEP_MS);
            }
        }
    }
}

/*
 * Thin wrappers that speak or stop text on a TextToSpeech passed in by the caller, printing rather
 * than throwing any exception. Speaking uses QUEUE_FLUSH, which drops any pending speech.
 */
package clickright.educativeApp.handler;

import android.speech.tts.TextToSpeech;

public class SpeechHelper {

    public void speakText(TextToSpeech speech, String text){
        try {
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSpeech(TextToSpeech speech){
        try {
            speech.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

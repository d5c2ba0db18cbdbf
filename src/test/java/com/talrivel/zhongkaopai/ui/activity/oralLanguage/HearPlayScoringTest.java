/*
 * Checks the oral practice screen in two ways. In the first test, a fake microphone feed is
 * recorded for one sentence, which must then get pronunciation, integrity, fluency and total
 * scores and a saved WAV recording. In the second, recreating the screen must rebuild its pages at
 * the first sentence. The microphone is Robolectric's ShadowAudioRecord with a source installed
 * inside the test, and tearDown clears that source after every test.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HearPlayScoringTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * The microphone (Robolectric's AudioRecord) gives 1.2 s of a loud tone, then silence; the
     * evaluation ends by voice detection and the sentence page shows the scores computed from the
     * two-word sentence and that audio.
     */
    @Test
    public void recordedSentenceGetsScoreComputedFromItsAudio() {
        // Recording and storage permissions are granted, and external storage is marked mounted,
        // before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 16000 samples a second, times 2 bytes, times 1200 ms, divided by 1000: 38400 bytes of
        // tone.
        final int toneBytes = 16000 * 2 * 1200 / 1000;
        // A one-element array lets the anonymous source advance its byte position across calls.
        final int[] delivered = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Fills whole 16-bit samples only; when size is odd the last byte is left
                // untouched, but size is still returned.
                for (int i = 0; i + 1 < size; i += 2, delivered[0] += 2) {
                    int at = delivered[0];
                    // at / 2 is the sample index, and each sample is a 440 Hz sine of amplitude
                    // 8000 at 16 kHz until byte 38400, then 0.
                    short s = at < toneBytes ? (short) (8000 * Math.sin(at / 2 * 2 * Math.PI * 440 / 16000)) : 0;
                    // Little-endian: the low byte first, then the high byte.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });

        HearInfoContent.EnglishTextBookContentListDTO sentence = new HearInfoContent.EnglishTextBookContentListDTO();
        sentence.setContent("Good morning!");
        sentence.setChineseContent("早上好！");
        // 未评分 marks an unscored sentence; the wait below ends once the average score changes from
        // it.
        sentence.setAverageScore("未评分");
        sentence.setPronunciationScore("未评分");
        sentence.setFluencyScore("未评分");
        sentence.setIntegrityScore("未评分");
        ArrayList<HearInfoContent.EnglishTextBookContentListDTO> list = new ArrayList<>();
        list.add(sentence);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HearPlayActivity.class).putExtra("list", list);
        HearPlayActivity activity = Robolectric.buildActivity(HearPlayActivity.class, intent).setup().get();

        // imageView_2 starts recording, and the evaluation ends by voice detection, not by a
        // second click.
        activity.findViewById(R.id.imageView_2).performClick();
        ServerRule.await(() -> !"未评分".equals(sentence.getAverageScore()));

        // Tone at -15 dBFS: pronunciation 99; 1.2 s of voice for two words (0.8 s expected):
        // integrity 100, fluency 66; total 0.5*99 + 0.25*66.7 + 0.25*100.
        assertEquals("99", sentence.getPronunciationScore());
        assertEquals("100", sentence.getIntegrityScore());
        assertEquals("66", sentence.getFluencyScore());
        // 0.5 * 99 + 0.25 * 66.7 + 0.25 * 100 = 49.5 + 16.675 + 25 = 91.175, shown as 91.
        assertEquals("91", sentence.getAverageScore());
        assertEquals("91分", ((TextView) activity.findViewById(R.id.textView_3)).getText().toString());
        // The saved recording holds the audio up to the end of voice detection (44-byte header).
        File wav = new File(sentence.getRecordingUrl());
        // Header plus tone plus 900 ms of silence after it: 44 + 38400 + 28800 = 67244 bytes at
        // least.
        assertTrue(wav.length() >= 44 + toneBytes + 16000 * 2 * 900 / 1000);
    }

    /** Rotating the practice screen rebuilds its pages from the section, starting again at the first sentence. */
    @Test
    public void practiceScreenSurvivesRecreationAndShowsFirstSentenceAgain() {
        ArrayList<HearInfoContent.EnglishTextBookContentListDTO> list = new ArrayList<>();
        for (String content : new String[]{"Good morning!", "What's your name?"}) {
            // Each sentence starts with an unscored average.
            HearInfoContent.EnglishTextBookContentListDTO sentence = new HearInfoContent.EnglishTextBookContentListDTO();
            sentence.setContent(content);
            sentence.setAverageScore("未评分");
            list.add(sentence);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HearPlayActivity.class).putExtra("list", list);
        ActivityController<HearPlayActivity> controller = Robolectric.buildActivity(HearPlayActivity.class, intent).setup();
        // cardView_2 is clicked first; after the recreate the first sentence must be shown again.
        controller.get().findViewById(R.id.cardView_2).performClick();

        // recreate() destroys the activity and builds a new one, and get() returns that new
        // instance.
        HearPlayActivity activity = controller.recreate().get();

        // The rebuilt screen must stay open rather than finish.
        assertFalse(activity.isFinishing());
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals("Good morning!", ((TextView) activity.findViewById(R.id.textView_1)).getText().toString());
    }
}

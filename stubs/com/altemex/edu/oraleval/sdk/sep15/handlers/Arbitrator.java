// Stand-in for the speech-evaluation SDK (outside code): one evaluation session, run on the
// session's worker looper. It starts the recorder, reports start / volume / audio to the app's
// callback, ends on stop, cancel or voice-activity detection, and scores the recording itself:
// the oral text gives the words and the expected speaking time, the audio gives which 100 ms
// chunks hold voice and how loud; from these come integrity, fluency, pronunciation, a score per
// word (0-10) and the total (0-100) in the result JSON the app parses. The recording is saved as
// a WAV file whose path goes to onStop.
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalModel;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.JsonParseUtil;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Arbitrator implements MessageProcessor {
    public enum ExternalEvents { exStop, exCancel }

    public static Arbitrator THIS;

    /** RMS level (of 32767) above which a chunk counts as voice. */
    static final double VOICE_RMS = 500;
    private static final int MSG_AUDIO = 1;
    private static final int MSG_FINISH = 2;

    private final ISDK sdk;
    private final Handler handler;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private final List<Double> levels = new ArrayList<>();
    private VoiceSource source;
    private boolean ended;

    public Arbitrator(ISDK sdk) {
        this.sdk = sdk;
        THIS = this;
        handler = sdk.newHandler("Arbitrator", this);
        sdk.cb().onStartOralEval();
        try {
            source = new VoiceSource(handler, MSG_AUDIO);
        } catch (RuntimeException e) {
            LogBuffer.ONE.e("Arbitrator", "recorder", e);
            ended = true;
            sdk.cb().onError(sdk, new SDKError(SDKError.Category.Device, -1001, e),
                    IOralEvalSDK.OfflineSDKError.NOERROR);
            sdk.quit();
            return;
        }
        sdk.cb().onStart(sdk, 0);
    }

    public void trigger(ExternalEvents event, Object arg) {
        if (ended) return;
        if (event == ExternalEvents.exStop) {
            end(IOralEvalSDK.EndReason.UserAction);
        } else {
            ended = true;
            releaseSource();
            sdk.cb().onCancel();
            sdk.quit();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_AUDIO && !ended) {
            byte[] buf = (byte[]) msg.obj;
            int len = msg.arg1;
            pcm.write(buf, 0, len);
            double rms = rms(buf, len);
            levels.add(rms);
            sdk.cb().onVolume(sdk, volume(rms));
            sdk.cb().onAudioData(sdk, buf, 0, len);
            vad();
        } else if (msg.what == MSG_FINISH) {
            finish((IOralEvalSDK.EndReason) msg.obj);
        }
    }

    private void vad() {
        if (!sdk.getCfg().isVadEnable()) return;
        int first = -1, last = -1;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i) >= VOICE_RMS) {
                if (first < 0) first = i;
                last = i;
            }
        }
        int ms = levels.size() * VoiceSource.CHUNK_MS;
        if (first < 0 && ms >= sdk.getCfg().getVadBeforeMs()) {
            end(IOralEvalSDK.EndReason.NoVoice);
        } else if (first >= 0 && (levels.size() - 1 - last) * VoiceSource.CHUNK_MS >= sdk.getCfg().getVadAfterMs()) {
            end(IOralEvalSDK.EndReason.VoiceEnd);
        }
    }

    private void end(IOralEvalSDK.EndReason reason) {
        ended = true;
        releaseSource();
        // Posted, so that every chunk already queued is counted first.
        handler.obtainMessage(MSG_FINISH, reason).sendToTarget();
    }

    private void releaseSource() {
        if (source != null) {
            source.stop();
            source = null;
        }
        VoiceSource.THIS = null;
    }

    private void finish(IOralEvalSDK.EndReason reason) {
        String path = null;
        try {
            path = saveWav().getAbsolutePath();
        } catch (IOException e) {
            LogBuffer.ONE.e("Arbitrator", "save", e);
        }
        String json;
        try {
            json = score().toString();
        } catch (JSONException e) {
            sdk.cb().onError(sdk, new SDKError(SDKError.Category.Server, -1003, e),
                    IOralEvalSDK.OfflineSDKError.NOERROR);
            sdk.quit();
            return;
        }
        // The offline flag passed here is always false, and the JSON comes from score() in this
        // stub, whereas the real SDK scores the speech on its servers.
        sdk.cb().onStop(sdk, json, false, path, reason);
        sdk.quit();
    }

    private String sampleText() {
        String text = sdk.getCfg().getOralText();
        if (sdk.getCfg().getOralEvalMode() != OralEvalEnum.OnlineUS && text.startsWith("{")) {
            OralEvalModel model = JsonParseUtil.json2Object(text, OralEvalModel.class);
            if (model != null && model.getDisplayText() != null) return model.getDisplayText();
        }
        return text;
    }

    /**
     * Unlike the real SDK, which scores on its servers, this stub scores only how loud the voiced
     * 100 ms chunks are and when they fall. It never compares the speech with the text, so any
     * loud enough sound of about the expected length scores well.
     */
    private JSONObject score() throws JSONException {
        String text = sampleText();
        boolean cn = sdk.getCfg().getOralEvalMode() == OralEvalEnum.OnlineCH;
        Matcher m = Pattern.compile(cn ? "\\p{IsHan}|[A-Za-z']+|[^\\s\\p{IsHan}A-Za-z']"
                : "[A-Za-z0-9']+|[^\\sA-Za-z0-9']").matcher(text);
        List<String> tokens = new ArrayList<>();
        int letters = 0;
        while (m.find()) {
            tokens.add(m.group());
            if (isWord(m.group())) letters += m.group().length();
        }
        int words = 0;
        for (String t : tokens) if (isWord(t)) words++;

        int first = -1, last = -1, voiced = 0;
        double voicedLevel = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i) >= VOICE_RMS) {
                if (first < 0) first = i;
                last = i;
                voiced++;
                voicedLevel += levels.get(i);
            }
        }
        int chunk = VoiceSource.CHUNK_MS;
        double expectedMs = Math.max(400, words * (cn ? 250.0 : 400.0));
        double voicedMs = voiced * chunk;
        double spanMs = first < 0 ? 0 : (last - first + 1) * chunk;
        double integrity = 100 * Math.min(1, voicedMs / expectedMs);
        double fluency = spanMs == 0 ? 0 : 100 * (voicedMs / spanMs) * Math.min(1, expectedMs / spanMs);
        double pronunciation = 0;
        if (voiced > 0) {
            double db = 20 * Math.log10(voicedLevel / voiced / 32767.0);
            pronunciation = 100 * clamp((db + 50) / 35);
        }
        float adjust = sdk.getCfg().getScoreAdjuest();
        double total = Math.min(100, (0.5 * pronunciation + 0.25 * fluency + 0.25 * integrity) * adjust);

        JSONArray wordArray = new JSONArray();
        double at = first < 0 ? 0 : first * chunk;
        for (String t : tokens) {
            JSONObject w = new JSONObject();
            w.put("text", t);
            if (isWord(t)) {
                double len = letters == 0 ? 0 : spanMs * t.length() / letters;
                int from = (int) (at / chunk), to = (int) Math.ceil((at + len) / chunk);
                int inSlice = 0, voicedInSlice = 0;
                for (int i = from; i < to && i < levels.size(); i++) {
                    inSlice++;
                    if (levels.get(i) >= VOICE_RMS) voicedInSlice++;
                }
                double s = inSlice == 0 ? 0 : 10.0 * voicedInSlice / inSlice * Math.min(1, pronunciation / 100 + 0.2);
                w.put("type", 2);
                w.put("begin", round(at));
                w.put("end", round(at + len));
                w.put("score", round(Math.min(10, s * adjust)));
                at += len;
            } else {
                w.put("type", 7);
                w.put("begin", round(at));
                w.put("end", round(at));
            }
            wordArray.put(w);
        }

        double speed = spanMs == 0 ? 0 : words * 60000.0 / spanMs;
        JSONObject line = new JSONObject();
        line.put("sample", text);
        line.put("usertext", text);
        line.put("begin", round(first < 0 ? 0 : first * chunk));
        line.put("end", round(first < 0 ? 0 : (last + 1) * chunk));
        line.put("score", round(total));
        line.put("standardScore", round(total));
        line.put("integrity", round(integrity));
        line.put("fluency", round(fluency));
        line.put("pronunciation", round(pronunciation));
        line.put("voiceSpeed", round(speed));
        line.put("businessLevel", "");
        line.put("words", wordArray);

        JSONObject result = new JSONObject();
        result.put("version", "standin-1");
        result.put("evalType", cn ? "cn" : "general");
        result.put("score", round(total));
        result.put("standardScore", round(total));
        result.put("voiceSpeed", round(speed));
        result.put("lines", new JSONArray().put(line));
        return result;
    }

    private static boolean isWord(String token) {
        return Character.isLetterOrDigit(token.charAt(0)) || token.charAt(0) == '\'';
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double rms(byte[] buf, int len) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i + 1 < len; i += 2) {
            int s = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
            sum += (long) s * s;
        }
        return samples == 0 ? 0 : Math.sqrt((double) sum / samples);
    }

    static int volume(double rms) {
        if (rms < 1) return 0;
        return (int) (100 * clamp((20 * Math.log10(rms / 32767.0) + 60) / 60));
    }

    private File saveWav() throws IOException {
        byte[] data = pcm.toByteArray();
        File file = new File(OralEvalSDKFactory.audioDir(sdk.get_cxt()),
                "oraleval_" + System.currentTimeMillis() + ".wav");
        FileOutputStream out = new FileOutputStream(file);
        try {
            int rate = VoiceSource.SAMPLE_RATE;
            out.write("RIFF".getBytes("US-ASCII"));
            writeInt(out, 36 + data.length);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, rate);
            writeInt(out, rate * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write("data".getBytes("US-ASCII"));
            writeInt(out, data.length);
            out.write(data);
        } finally {
            out.close();
        }
        return file;
    }

    private static void writeInt(FileOutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(FileOutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}

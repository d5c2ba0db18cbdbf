// Stand-in for the speech-evaluation SDK (outside code, not served by any registry): the session
// interface the app holds and the callback it implements. See OralEvalSDKFactory.
package com.altemex.edu.oraleval.sdk.sep15;

public interface IOralEvalSDK {

    enum OfflineSDKError { NOERROR, WRONG_STATE, INVALID_PATH }

    enum EndReason { UserAction, VoiceEnd, NoVoice, MaxDuration }

    void stop();

    void cancel();

    String getLog();

    interface ICallback {
        void onStartOralEval();

        void onStart(IOralEvalSDK sdk, int audioDelay);

        void onError(IOralEvalSDK sdk, SDKError error, OfflineSDKError offlineError);

        void onStop(IOralEvalSDK sdk, String resultJson, boolean offline, String audioPath, EndReason reason);

        void onVolume(IOralEvalSDK sdk, int volume);

        void onAsyncResult(IOralEvalSDK sdk, String result);

        void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int length);

        void onOpusData(IOralEvalSDK sdk, byte[] data, int offset, int length);

        void onCancel();
    }
}

// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): what the recorder reports.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onError(int errorCode);

    void onDurationTooShort();

    void onRecordStarted();

    void onRecordStopped();

    void onSectionIncreased(long duration, long totalDuration, int sectionCount);

    void onSectionDecreased(long duration, long totalDuration, int sectionCount);

    void onRecordCompleted();
}

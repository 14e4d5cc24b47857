// Plain stand-in for Qiniu PLDroid ShortVideo (video recording/editing SDK; a camera and encoder, not rebuilt): the recorder. It has no camera: prepare reports ready at once; a section begun is at once recorded to
// the maximum duration (recording completes); concatSections writes a small placeholder clip at the record
// setting's video file path and reports it saved. Callbacks come at once, on the caller's thread.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    /** An MP4 file-type box and nothing else: a clip with no frames. */
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private final List<Long> sections = new ArrayList<>();
    private long total;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone, PLVideoEncodeSetting videoEncode,
                        PLAudioEncodeSetting audioEncode, PLFaceBeautySetting faceBeauty, PLRecordSetting record) {
        recordSetting = record;
        if (listener != null) listener.onReady();
    }

    public boolean beginSection() {
        if (recordSetting == null || total >= recordSetting.maxRecordDuration) return false;
        long duration = recordSetting.maxRecordDuration - total;
        sections.add(duration);
        total += duration;
        if (listener != null) {
            listener.onRecordStarted();
            listener.onRecordStopped();
            listener.onSectionIncreased(duration, total, sections.size());
            listener.onRecordCompleted();
        }
        return true;
    }

    public boolean endSection() {
        return false;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) return false;
        long duration = sections.remove(sections.size() - 1);
        total -= duration;
        if (listener != null) listener.onSectionDecreased(duration, total, sections.size());
        return true;
    }

    public void concatSections(PLVideoSaveListener saveListener) {
        if (recordSetting == null || recordSetting.videoFilepath == null) {
            saveListener.onSaveVideoFailed(-1);
            return;
        }
        String path = recordSetting.videoFilepath;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(CLIP);
        } catch (IOException e) {
            saveListener.onSaveVideoFailed(-1);
            return;
        }
        saveListener.onProgressUpdate(1f);
        saveListener.onSaveVideoSuccess(path);
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the app's REST backend: what users keep of their own page (extended data, signature,
// album, avatar waiting for review) and their verifications (ID card, diploma, Zhima, videos, the
// Qiniu uploads); the UserInfo keys extend, video, signature, albums come from here.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OwnData {
    /**
     * UserInfo's "extend" (endpoint notes section 3); 0 and "" = unset, but house and car, whose
     * codes index the editor's labels from 0, are unset at -1.
     */
    static final class Extend {
        String school = "", industry = "", work = "", origin_place = "";
        int position_status, house_status = -1, car_status = -1;
    }

    /** One album photo: albums[].{id, filename}. */
    static final class Photo {
        int id;
        String filename;

        Photo(int id, String filename) {
            this.id = id;
            this.filename = filename;
        }
    }

    /** One user's part. */
    static final class Own {
        final Extend extend = new Extend();
        String signature;                       // null until set
        final List<Photo> albums = new ArrayList<>();
        String newAvatar;                       // stored file name waiting for review, or null
        String videoUrl;                        // the verification video, or null
        String newVideoUrl;                     // a re-uploaded video waiting for review, or null
        int isVideo;                            // the open-video switch (1 = my video is shown)
        List<String> cardFiles = new ArrayList<>();
        String educationUrl;
    }

    /** A Qiniu upload token and the key and name it was issued for. */
    static final class QiniuToken {
        final String key, uploadName;

        QiniuToken(String key, String uploadName) {
            this.key = key;
            this.uploadName = uploadName;
        }
    }

    private final Map<Integer, Own> own = new HashMap<>();
    private int nextPhotoId = 1;
    final Map<String, QiniuToken> qiniuTokens = new HashMap<>();     // token → what it allows
    final Map<String, byte[]> qiniuFiles = new HashMap<>();          // key → uploaded bytes
    final Map<String, String> zhimaTickets = new HashMap<>();        // ticket → "credit:<id>" / "score:<id>"

    /** This backend's own-page data (the square shows the signatures too). */
    static OwnData of(Backend b) {
        return b.area(OwnData.class, k -> new OwnData());
    }

    Own of(int userId) {
        Own o = own.get(userId);
        if (o == null) own.put(userId, o = new Own());
        return o;
    }

    /** The user's part if there is one, else null (nothing kept yet). */
    Own peek(int userId) {
        return own.get(userId);
    }

    Photo addPhoto(int userId, String filename) {
        Photo p = new Photo(nextPhotoId++, filename);
        of(userId).albums.add(p);
        return p;
    }

    /** The user's Qiniu key registered under this upload name, or null. */
    String keyOfUploadName(String uploadName) {
        for (QiniuToken t : qiniuTokens.values()) {
            if (t.uploadName.equals(uploadName)) return t.key;
        }
        return null;
    }
}

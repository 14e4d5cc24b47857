/*
 * Presenter for the visitor, follow, praise, blacklist and topic-post screens. The view starts a
 * request through one of the Context-taking methods, and the model answers through the callBack
 * methods with a raw response string. Those methods parse the string and hand the JSON back to the
 * view. The List-returning methods turn that JSON into User or Topic_center entities. All four
 * user lists share the one userList field, so each call returns the same instance, cleared or
 * extended in place; topic posts likewise reuse listTopic.
 */
package com.syderix.orange.P;

import android.content.Context;
import android.text.TextUtils;

import com.syderix.orange.M.Visit_FollowActivityM;
import com.syderix.orange.M.Visit_FollowActivityMImpl;
import com.syderix.orange.V.Visit_FollowActivityV;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.Topic;
import com.syderix.orange.entity.Topic_center;
import com.syderix.orange.entity.User;
import com.syderix.orange.utils.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visit_FollowActivityPImpl implements Visit_FollowActivityP, Visit_FollowActivityM.callBack {
    private Visit_FollowActivityV activityV;
    /**
     * The model is created eagerly, and each request passes this presenter as its callBack, so
     * responses come back to the callback methods at the end of this class.
     */
    private Visit_FollowActivityM activityM = new Visit_FollowActivityMImpl();
    /**
     * One list is shared by all four User-list builders, so a list returned earlier is the same
     * object and changes when another builder runs.
     */
    private List<User> userList;
    /**
     * Scratch holders are overwritten on every loop pass; each element still gets its own instance
     * because each pass constructs a new one.
     */
    private User user;
    private List<Topic_center> listTopic;
    private Topic_center topic_center;
    private Topic topic;
    private List<Attach> listAttach;
    private Attach attach;

    public Visit_FollowActivityPImpl(Visit_FollowActivityV activityV) {
        this.activityV = activityV;
    }


    @Override
    public List<User> getBlackList(JSONArray datas) {
        // The list is created on first use and emptied otherwise, so the result holds only this
        // array's entries; for example, 5 items give a 5-element list.
        if (userList == null) {
            userList = new ArrayList<>();
        } else {
            userList.clear();
        }

        // Each element must hold a user object with avatar, nickname and user_id, plus a top-level
        // id.
        for (int i = 0; i < datas.length(); i++) {
            try {
                user = new User()
                        .setAvatar(datas.getJSONObject(i).getJSONObject("user").getString("avatar"))
                        .setNickname(datas.getJSONObject(i).getJSONObject("user").getString("nickname"))
                        .setHeight(datas.getJSONObject(i).getInt("id"))
                        .setUser_id(datas.getJSONObject(i).getJSONObject("user").getInt("user_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            userList.add(user);
        }
        return userList;
    }

    @Override
    public void getBlack(Context context, String user_id) {
        // Passes this presenter as the callBack, whose getBlackSuccess handles the blacklist
        // response.
        activityM.getBlack(context, user_id, this);
    }

    @Override
    public void getRecentVisit(Context context, final int pageNum) {
        // pageNum goes to the model, and the callback getRecentVisit(String, int) forwards its
        // page to the view as mNum.
        activityM.getRecentVisit(context, pageNum, this);
    }

    @Override
    public List<User> getRecentVisitList(JSONObject json, int pageNum) {
        if (userList == null) {
            userList = new ArrayList<>();
        } else {
            // Only page 1 or lower restarts the list; later pages append. Page 1 with 10 rows
            // followed by page 2 with 10 rows leaves 20 users.
            if (pageNum <= 1) {
                userList.clear();
            }
        }

        try {

            // Expects the response nested as data, then data, then an array named data; a missing
            // level throws before any user is added.
            for (int i = 0; i < json.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {
                JSONObject item = json.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
                // The first three items' avatars are stored under the keys visit0, visit1 and
                // visit2, and are overwritten on every call, later pages included, since i
                // restarts at 0.
                if (i < 3) {
                    LocalStorage.set("visit" + i, item.getJSONObject("user").getString("avatar"));
                }


                user = new User()
                        .setUser_id(item.getInt("user_id"))
                        .setPhone(item.getJSONObject("user").getString("phone"))
                        .setAvatar(item.getJSONObject("user").getString("avatar"))
                        .setEmail(item.getJSONObject("user").getString("email"))
                        .setUpdated_at(item.getString("updated_at"))
                        .setCreated_at(item.getString("created_at"))
                        .setNickname(item.getJSONObject("user").getString("nickname"));
                // Profile fields are read only when profile is non-empty and not JSON null, whose
                // string form is "null"; otherwise the user keeps only the basic fields set above.
                if (!(TextUtils.isEmpty(item.getJSONObject("user").get("profile").toString())) && !("null".equals(item.getJSONObject("user").get("profile").toString()))) {
                    // brain_test_value needs at least three entries, each parsed from its string
                    // form into brainA, brainB and brainC.
                    user.setGender(item.getJSONObject("user").getJSONObject("profile").getInt("gender"))
                            .setAge(item.getJSONObject("user").getJSONObject("profile").getInt("age"))
                            .setHeight(item.getJSONObject("user").getJSONObject("profile").getInt("height"))
                            .setEducation(item.getJSONObject("user").getJSONObject("profile").getString("education"))
                            .setCity_id(item.getJSONObject("user").getJSONObject("profile").getInt("city_id"))
                            .setAge(item.getJSONObject("user").getJSONObject("profile").getInt("age"))
                            .setIncome(item.getJSONObject("user").getJSONObject("profile").getInt("income"))
                            .setProvince_id(item.getJSONObject("user").getJSONObject("profile").getInt("province_id"))
                            .setCounty_id(item.getJSONObject("user").getJSONObject("profile").getInt("county_id"))
                            .setIs_id_verify(item.getJSONObject("user").getJSONObject("profile").getInt("is_id_verify"))
                            .setIs_video_verify(item.getJSONObject("user").getJSONObject("profile").getInt("is_video_verify"))
                            .setOrange_points(item.getJSONObject("user").getJSONObject("profile").getInt("orange_points"))
                            .setProvince(item.getJSONObject("user").getJSONObject("profile").getString("province"))
                            .setCity(item.getJSONObject("user").getJSONObject("profile").getString("city"))
                            .setCounty(item.getJSONObject("user").getJSONObject("profile").getString("county"))
                            .setBrainA(Integer.parseInt(item.getJSONObject("user").getJSONObject("profile").getJSONArray("brain_test_value").get(0).toString()))
                            .setBrainB(Integer.parseInt(item.getJSONObject("user").getJSONObject("profile").getJSONArray("brain_test_value").get(1).toString()))
                            .setBrainC(Integer.parseInt(item.getJSONObject("user").getJSONObject("profile").getJSONArray("brain_test_value").get(2).toString()));
                }
                userList.add(user);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, and users added before the failing item stay in the
            // returned list.
            e.printStackTrace();
        }
        return userList;
    }

    @Override
    public List<User> getRecentFollowList(JSONObject json) {
        // Unlike recent visits, every call starts from an empty list, so these results do not
        // page.
        if (userList == null) {
            userList = new ArrayList<>();
        } else {
            userList.clear();
        }

        try {

            for (int i = 0; i < json.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {
                JSONObject item = json.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
                System.out.println(item.toString());
                // Each row comes from the nested post: its title and its author's avatar, user_id
                // and nickname.
                user = new User()
                        .setAvatar(item.getJSONObject("post").getJSONObject("user").getString("avatar"))
                        .setTitle(item.getJSONObject("post").getString("title"))
                        .setUser_id(item.getJSONObject("post").getJSONObject("user").getInt("user_id"))
                        .setNickname(item.getJSONObject("post").getJSONObject("user").getString("nickname"));
                userList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    @Override
    public List<User> getRecentPraiseList(JSONObject json) {
        if (userList == null) {
            userList = new ArrayList<>();
        } else {
            userList.clear();
        }

        try {
            for (int i = 0; i < json.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {
                JSONObject item = json.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
                System.out.println(item.toString());
                // Same row shape as getRecentFollowList, read from the post and its author.
                user = new User()
                        .setAvatar(item.getJSONObject("post").getJSONObject("user").getString("avatar"))
                        .setTitle(item.getJSONObject("post").getString("title"))
                        .setUser_id(item.getJSONObject("post").getJSONObject("user").getInt("user_id"))
                        .setNickname(item.getJSONObject("post").getJSONObject("user").getString("nickname"));
                userList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userList;
    }

    @Override
    public List<Topic_center> getOthersList(JSONObject json) {
        // Topic posts have their own list, so this call leaves userList untouched.
        if (listTopic == null) {
            listTopic = new ArrayList<>();
        } else {
            listTopic.clear();
        }
        try {
            for (int i = 0; i < json.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {
                JSONObject item = json.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
                user = new User()
                        .setAvatar(item.getJSONObject("user").getString("avatar"))
                        .setNickname(item.getJSONObject("user").getString("nickname"));
                topic = new Topic()
                        .setTopic_name(item.getJSONObject("topic").getString("topic_name"));

                // Attachments are read by filename only, into a fresh list for each post.
                if (item.getJSONArray("attach").length() != 0) {
                    listAttach = new ArrayList<>();
                    for (int j = 0; j < item.getJSONArray("attach").length(); j++) {
                        attach = new Attach()
                                .setFilename(item.getJSONArray("attach").getJSONObject(j).getString("filename"));
                        listAttach.add(attach);
                    }
                } else {
                    // a post without attachments must not reuse the previous post's list
                    listAttach = null;
                }

                // Each post bundles its author, topic and attachments with the counts, content and
                // timestamp read from the item.
                topic_center = new Topic_center()
                        .setPost_id(item.getInt("post_id"))
                        .setTitle(item.getString("title"))
                        .setLikes(item.getInt("likes"))
                        .setViews(item.getInt("replies"))
                        .setCentent(item.getString("content"))
                        .setIs_like(item.getInt("is_like"))
                        .setCreated_at(item.getString("created_at"))
                        .setUser(user)
                        .setTopic(topic)
                        .setAttaches(listAttach);
                listTopic.add(topic_center);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listTopic;
    }

    @Override
    public void getRecentFollow(Context context, String user_id) {
        activityM.getRecentFollow(context, user_id, this);
    }

    @Override
    public void getRecentPraise(Context context) {
        activityM.getRecentPraise(context, this);
    }

    @Override
    public void getOthers(Context context, int topic_id) {
        activityM.getOthers(context, topic_id, this);
    }

    @Override
    public void getBlackSuccess(String result) {
        try {
            // The response is reduced to its data.data array before it reaches the view, the same
            // array shape getBlackList reads.
            JSONArray array = new JSONObject(result).getJSONObject("data").getJSONArray("data");
            activityV.setAdapterForBlack(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getRecentVisit(String result, int page) {
        try {
            // A body that is not valid JSON is only logged, and the view is not called.
            JSONObject json = new JSONObject(result);
            // page is passed through so the view can tell a first page from a later one, matching
            // the clearing rule in getRecentVisitList.
            activityV.setAdapterForRecentVisit(json, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getRecentPraise(String result) {
        try {
            JSONObject json = new JSONObject(result);
            activityV.setAdapterForRecentPraise(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getRecentFollow(String result) {
        try {
            JSONObject json = new JSONObject(result);
            activityV.setAdapterForRecentFollow(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the whole parsed object; getOthersList reads its posts from the data.data.data array.
     */
    @Override
    public void getOthers(String result) {
        try {
            JSONObject json = new JSONObject(result);
            activityV.setAdapterForOthers(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

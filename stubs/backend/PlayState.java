// Stand-in for the app's REST backend: the state of check-ins, the prize wheels, game scores, steps,
// brain-test questions and feedback, with the seed keys "prizes", "vip_prizes", "game_scores",
// "steps" and "brain_questions" (users named by phone).
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Every public method is synchronized; tests reach it through {@link #of(Backend)}. */
public final class PlayState {
    /** One sector of a prize wheel: what GET luck lists. */
    static final class Prize {
        int id;
        String luck_name;
        String luck_rate;   // decimal text, e.g. "0.20"
        String points;      // whole number as text
    }

    /** One brain-test question; test_answer is the right option's index (0..2). */
    static final class Question {
        String test_question;
        String[] test_option;
        int test_answer;
    }

    /** A feedback as POST user/feed keeps it. */
    public static final class Feedback {
        public final int userId;
        public final String content;
        public final List<String> files;
        public final String createdAt;

        Feedback(int userId, String content, List<String> files, String createdAt) {
            this.userId = userId;
            this.content = content;
            this.files = files;
            this.createdAt = createdAt;
        }
    }

    // Gson shape of this area's part of seed.json
    private static final class Seed {
        List<Prize> prizes;
        List<Prize> vip_prizes;
        List<SeedScore> game_scores;
        List<SeedSteps> steps;
        Map<String, List<Question>> brain_questions;
    }

    private static final class SeedScore {
        String phone;
        int score;
    }

    private static final class SeedSteps {
        String phone;
        int days_ago;
        int step_total;
    }

    final List<Prize> prizes = new ArrayList<>();
    final List<Prize> vipPrizes = new ArrayList<>();
    /** test_type_id → its questions, in seed order. */
    final Map<Integer, List<Question>> questions = new HashMap<>();
    /** user id → best game score. */
    final Map<Integer, Integer> gameScores = new LinkedHashMap<>();
    /** day → (user id → the day's step total). */
    private final Map<LocalDate, Map<Integer, Integer>> steps = new TreeMap<>();
    private final Map<Integer, Set<LocalDate>> signDays = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();

    /** This area's state of the backend, made from the seed on first use. */
    public static PlayState of(Backend b) {
        return b.area(PlayState.class, PlayState::new);
    }

    private PlayState(Backend b) {
        Seed seed = b.seed(Seed.class);
        if (seed.prizes != null) prizes.addAll(seed.prizes);
        if (seed.vip_prizes != null) vipPrizes.addAll(seed.vip_prizes);
        if (seed.brain_questions != null) {
            for (Map.Entry<String, List<Question>> e : seed.brain_questions.entrySet()) {
                questions.put(Integer.parseInt(e.getKey()), e.getValue());
            }
        }
        if (seed.game_scores != null) {
            for (SeedScore s : seed.game_scores) gameScores.put(seededUser(b, s.phone).id, s.score);
        }
        if (seed.steps != null) {
            for (SeedSteps s : seed.steps) setSteps(b.today().minusDays(s.days_ago), seededUser(b, s.phone).id, s.step_total);
        }
    }

    private static User seededUser(Backend b, String phone) {
        User u = b.userByPhone(phone);
        if (u == null) throw new IllegalStateException("seed names no user with phone " + phone);
        return u;
    }

    // ---- check-ins -----------------------------------------------------------------------------

    public synchronized boolean signed(int userId, LocalDate day) {
        Set<LocalDate> days = signDays.get(userId);
        return days != null && days.contains(day);
    }

    /** True when this is the day's first check-in. */
    synchronized boolean sign(int userId, LocalDate day) {
        return signDays.computeIfAbsent(userId, k -> new HashSet<>()).add(day);
    }

    // ---- steps ---------------------------------------------------------------------------------

    public synchronized void setSteps(LocalDate day, int userId, int total) {
        steps.computeIfAbsent(day, k -> new HashMap<>()).put(userId, total);
    }

    /** The day's step totals as [user id, steps], most steps first (ties: lower id first). */
    public synchronized List<int[]> ranking(LocalDate day) {
        List<int[]> rows = new ArrayList<>();
        Map<Integer, Integer> totals = steps.get(day);
        if (totals != null) {
            for (Map.Entry<Integer, Integer> e : totals.entrySet()) rows.add(new int[]{e.getKey(), e.getValue()});
        }
        rows.sort((x, y) -> x[1] != y[1] ? Integer.compare(y[1], x[1]) : Integer.compare(x[0], y[0]));
        return rows;
    }

    /** The days the user has a step total on, newest first. */
    synchronized List<LocalDate> daysOf(int userId) {
        List<LocalDate> days = new ArrayList<>();
        for (Map.Entry<LocalDate, Map<Integer, Integer>> e : steps.entrySet()) {
            if (e.getValue().containsKey(userId)) days.add(e.getKey());
        }
        Collections.reverse(days);
        return days;
    }

    /** The user's step total on the day, or null. */
    public synchronized Integer stepsOf(int userId, LocalDate day) {
        Map<Integer, Integer> totals = steps.get(day);
        return totals == null ? null : totals.get(userId);
    }

    // ---- feedback ------------------------------------------------------------------------------

    synchronized void addFeedback(Feedback f) {
        feedback.add(f);
    }

    /** Every feedback kept, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }
}
